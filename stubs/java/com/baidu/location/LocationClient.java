/*
 * Stand-in for Baidu location's com.baidu.location.LocationClient. The device's position is not
 * rebuilt: once started, a request reports the city that the system property "pelvarex.city"
 * names (default 北京) to the listeners on the main thread, one report for requests made
 * before it arrives.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Reports once; Baidu's client repeats its reports every scan span set in the options, which
	 * are ignored here.
	 */
	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started || pending) {
			return;
		}
		pending = true;
		handler.post(new Runnable() {
			public void run() {
				pending = false;
				BDLocation location = new BDLocation(System.getProperty("pelvarex.city", "北京") + "市");
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
