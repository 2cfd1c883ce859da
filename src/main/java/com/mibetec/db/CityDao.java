/*
 * Wraps CityManager's results in CityEntity objects of id and name, building new lists on every
 * call. Matching and order come from CityManager's table.
 */
package com.mibetec.db;

import android.content.Context;

import com.mibetec.entity.CityEntity;

import org.map.CityInfo;
import org.map.CityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' view of the local city table (org.map.CityManager over the city.db asset).
 */
public class CityDao {

	/**
	 * The context is not used. CityManager.init runs for every new CityDao.
	 */
	public CityDao(Context context) {
		CityManager.init();
	}

	/** The city a name starts with ("杭州市" finds "杭州"), or null. */
	public CityEntity findByName(String name) {
		CityInfo info = CityManager.getCityByName(name);
		// A name with no matching city gives null.
		return info == null ? null : new CityEntity(info.id, info.name);
	}

	/** The provinces (and municipalities), in table order. */
	public List<CityEntity> findProvinces() {
		List<CityEntity> list = new ArrayList<CityEntity>();
		for (CityInfo info : CityManager.getProvinceList()) {
			list.add(new CityEntity(info.id, info.name));
		}
		return list;
	}

	/** The cities of a province (or the municipality itself), in table order. */
	public List<CityEntity> queryCities(int provinceId) {
		List<CityEntity> list = new ArrayList<CityEntity>();
		// Scans every province. An unknown id gives an empty list, and a repeated id would add its
		// cities once for each match.
		for (CityInfo province : CityManager.getProvinceList()) {
			if (province.id == provinceId) {
				for (CityInfo info : province.children) {
					list.add(new CityEntity(info.id, info.name));
				}
			}
		}
		return list;
	}
}
