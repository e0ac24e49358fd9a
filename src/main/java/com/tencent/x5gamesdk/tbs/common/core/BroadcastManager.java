/*
 * Gives one connectivity receiver to many observers. addBroadcastObserver stores an observer, then
 * calls register, which registers only once SdkContext has a context, and again only if that
 * context changes. onReceive copies the observer list under its lock and calls each observer
 * outside it.
 */
package com.tencent.x5gamesdk.tbs.common.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.broadcast.BroadcastObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity broadcast once for the process and hands each intent to every
 * observer. The receiver is registered with the application context when the first observer
 * comes and a context is known.
 */
public class BroadcastManager extends BroadcastReceiver {
	private static BroadcastManager instance = null;

	private final List<BroadcastObserver> observers = new ArrayList<BroadcastObserver>();
	/**
	 * The context last registered with. Removing observers never unregisters the receiver.
	 */
	private Context registeredWith = null;

	public static synchronized BroadcastManager getInstance() {
		if (instance == null) {
			instance = new BroadcastManager();
		}
		return instance;
	}

	public void addBroadcastObserver(BroadcastObserver observer) {
		synchronized (observers) {
			if (observer != null && !observers.contains(observer)) {
				observers.add(observer);
			}
		}
		// Runs even for a null or duplicate observer, so a context that appears later is picked up
		// by the next add.
		register();
	}

	public void removeBroadcastObserver(BroadcastObserver observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	private synchronized void register() {
		Context context = SdkContext.getContext();
		if (context == null || registeredWith == context) {
			return;
		}
		registeredWith = context;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BroadcastObserver[] copy;
		synchronized (observers) {
			// The copy lets observers add or remove themselves during delivery without a
			// ConcurrentModificationException, and keeps the lock free while they run.
			copy = observers.toArray(new BroadcastObserver[observers.size()]);
		}
		for (BroadcastObserver observer : copy) {
			observer.onBroadcastReceived(intent);
		}
	}
}
