/*
 * A single shared wrapper around an AMap location client. It asks for one high-accuracy fix and
 * hands the latitude and longitude to the current listener. start tears down any previous client
 * first, so only one client and one listener are live. stop destroys the client and drops the
 * listener.
 */
package com.utils.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

/**
 * 高德定位：取得一次当前位置交给监听者
 */
public class LocationHelper implements AMapLocationListener {

	public interface LocationListener {
		void onLocationChanged(LatLng latLng);
	}

	private static LocationHelper instance;
	AMapLocationClient client;
	LocationListener listener;

	/**
	 * The instance is created lazily under the class lock.
	 */
	public static synchronized LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	public void start(Context context, LocationListener listener) {
		stop();
		this.listener = listener;
		// Uses the application context, so the client does not hold on to the caller's context.
		// The client stays alive after its single fix until stop or the next start.
		client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.setLocationListener(this);
		client.startLocation();
	}

	public void stop() {
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
			client = null;
		}
		listener = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Results are dropped when no listener is set, as after stop.
		if (listener != null && location != null) {
			listener.onLocationChanged(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}
}
