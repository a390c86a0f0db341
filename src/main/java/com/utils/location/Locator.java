/*
 * Turns coordinates into a LocationInfo with the platform Geocoder, on a new thread for each
 * geocode call, and posts the result to the main thread. The callback is read at delivery time, so
 * one set after geocode still receives the result. With no callback set, the result is dropped.
 */
package com.utils.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.model.LocationInfo;

import java.util.List;
import java.util.Locale;

import util.Logger;

/**
 * 逆地理编码：坐标转地址，结果在主线程回调
 */
public class Locator {

	public interface Callback {
		void onAddressResolved(LocationInfo info);
	}

	final Context context;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	Callback callback;

	public Locator(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void geocode(final double lat, final double lng) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LocationInfo info = new LocationInfo();
				info.setLatitude(lat);
				info.setLongitude(lng);
				try {
					// Asks for at most one result in the Chinese locale. If none comes back or the
					// lookup throws, the error is logged and the callback still gets an info with
					// only the coordinates set.
					List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						info.setProvince(a.getAdminArea());
						info.setCity(a.getLocality());
						info.setDistrict(a.getSubLocality());
						info.setAddress(a.getAddressLine(0));
					}
				} catch (Exception e) {
					Logger.getInstance().error(e);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onAddressResolved(info);
						}
					}
				});
			}
		}).start();
	}
}
