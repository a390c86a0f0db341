// Stand-in for AMap's location client: reports the point set in the system property "app.location"
// ("lat,lng"; default 23.1291,113.2644, central Guangzhou) on the main thread, once or every interval;
// the first fix comes a second after the start, as a device needs a moment for it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] latLng = System.getProperty("app.location", "23.1291,113.2644").split(",");
            AMapLocation location = new AMapLocation("lbs");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            location.setTime(System.currentTimeMillis());
            if (!option.onceLocation)
                handler.postDelayed(this, option.interval);
            if (listener != null)
                listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, 1000);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
