package com.mibetec.welian.ui.activity.map;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Map click listener holding the activity it was made for: a tap picks that place.
 */
class SharedMapActivity$1 implements BaiduMap.OnMapClickListener
{
  final SharedMapActivity val$a;

  static
  {
    fixHelper.fixfunchotfix(new int[]{3463, 3464});
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists2.class.toString();
    }
  }

  SharedMapActivity$1(SharedMapActivity activity)
  {
    val$a = activity;
  }

  /**
   * A tap picks the place under it.
   */
  @Override
  public void a(LatLng latLng)
  {
    val$a.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
  }

  /**
   * A tapped point of interest is picked like any other place.
   */
  @Override
  public boolean a(MapPoi poi)
  {
    a(poi.getPosition());
    return false;
  }
}
