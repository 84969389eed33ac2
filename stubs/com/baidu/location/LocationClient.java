package com.baidu.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baidu's location SDK LocationClient, handing on to Android's LocationManager:
 * after start() the listener gets the phone's last known position (GPS provider when the option
 * opens GPS, else the network one) at once and then every scan span ms on the main thread, until
 * stop(). start() also asks the provider for updates so that the last known position stays fresh.
 * Nothing is reported while no position is known (or location permission is missing).
 */
public class LocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = location -> { };
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            try {
                Location location = manager.getLastKnownLocation(provider());
                if (location != null && listener != null) {
                    listener.onReceiveLocation(new BDLocation(location));
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission, or no such provider on this phone: nothing to report
            }
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        stop();
        try {
            manager.requestLocationUpdates(provider(), Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException ignored) {
            // the last known position, if any, is still reported
        }
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
        manager.removeUpdates(updates);
    }

    private String provider() {
        return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
