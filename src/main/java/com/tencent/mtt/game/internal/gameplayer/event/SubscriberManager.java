/*
 * Keeps one shared, lazily created list of subscribers with no duplicates and hands each published
 * event to all of them; register, unregister and the snapshot taken in publish all lock the
 * instance.
 */
package com.tencent.mtt.game.internal.gameplayer.event;

import com.tencent.mtt.game.base.event.GameEvent;
import com.tencent.mtt.game.internal.gameplayer.loading.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The running players' subscriptions to pushed game events. publish hands an event to each.
 */
public class SubscriberManager {
	private static SubscriberManager instance;
	private final List<Subscriber> subscribers = new ArrayList<Subscriber>();

	public static synchronized SubscriberManager getInstance() {
		if (instance == null) {
			instance = new SubscriberManager();
		}
		return instance;
	}

	public synchronized void register(Subscriber subscriber) {
		// A null subscriber or one already registered is ignored.
		if (subscriber != null && !subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Subscriber subscriber) {
		subscribers.remove(subscriber);
	}

	/** Returns true when a subscriber accepted the event. */
	public boolean publish(GameEvent event) {
		List<Subscriber> copy;
		synchronized (this) {
			// The snapshot lets onEvent register or unregister without breaking the loop and keeps
			// the callbacks outside the lock.
			copy = new ArrayList<Subscriber>(subscribers);
		}
		boolean accepted = false;
		for (Subscriber s : copy) {
			// |= does not short-circuit, so every subscriber still gets the event after one has
			// accepted it.
			accepted |= s.onEvent(event);
		}
		return accepted;
	}
}
