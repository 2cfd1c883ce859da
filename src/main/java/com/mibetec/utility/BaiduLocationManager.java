/*
 * Listens for location answers from Baidu's location client and passes each one to whichever
 * single listener is set at that moment. The constructor sets up the client and registers one
 * forwarding callback, which reads the listener field on every answer. Because of this,
 * setLocationListener or start(Listener) can swap the receiver at any time without registering
 * again. start(Listener) puts in a wrapper that keeps only answers naming a city and stores that
 * city in the static CITY, which every manager shares.
 */
package com.mibetec.utility;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.BaseApplication;

/**
 * The older screens' location: Baidu's location client with an address (city) in its answers,
 * handed on to one listener until stop().
 */
public class BaiduLocationManager {

	/**
	 * Called with each answer exactly as the client delivers it; the forwarding callback does no
	 * filtering of its own.
	 */
	public interface BaiduLocationListener {
		void onLocationListener(BDLocation location);
	}

	/**
	 * One client per manager, built on the application context so the manager holds no activity.
	 */
	private final LocationClient client;
	/**
	 * The only receiver at a time; setting a new one drops the old, and while it is null answers
	 * are silently discarded.
	 */
	private BaiduLocationListener listener;

	public BaiduLocationManager() {
		client = new LocationClient(BaseApplication.appContext);
		LocationClientOption option = new LocationClientOption();
		// High accuracy mode, bd09ll coordinates, and address data in the answers; start(Listener)
		// depends on the address data to read a city.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		// Registered once here; it reads the field at delivery time, so a listener set later still
		// receives answers.
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (listener != null) {
					listener.onLocationListener(location);
				}
			}
		});
	}

	public void setLocationListener(BaiduLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * Set the listener before calling this, or answers that arrive first are dropped by the null
	 * check.
	 */
	public void start() {
		client.start();
	}

	/** The city of the last answer that named one (null until then). */
	public static String CITY;

	/** The older picker's listener: gets the city name of each answer that names one. */
	public interface Listener {
		void onLocated(String city);
	}

	/**
	 * Overwrites any listener given to setLocationListener; calling stop() is the only way to end
	 * delivery.
	 */
	public void start(final Listener cityListener) {
		setLocationListener(new BaiduLocationListener() {
			@Override
			public void onLocationListener(BDLocation location) {
				// A null answer, a null city or an empty city is skipped, so cityListener only
				// ever gets a non-empty name and CITY is never cleared.
				if (location != null && location.getCity() != null && location.getCity().length() > 0) {
					CITY = location.getCity();
					cityListener.onLocated(CITY);
				}
			}
		});
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
