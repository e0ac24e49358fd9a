/*
 * Runs a task once after a fixed number of countDown calls, on whichever thread brings the count
 * to exactly zero.
 */
package com.tencent.mtt.game.internal.login;

import java.util.concurrent.atomic.AtomicInteger;

class CompletionCounter
{
	private AtomicInteger count;
	private Runnable onComplete;

	public CompletionCounter(int initialCount, Runnable task)
	{
		count = null;
		onComplete = null;
		count = new AtomicInteger(initialCount);
		onComplete = task;
	}

	public void countDown()
	{
		if(count.addAndGet(-1) == 0 && onComplete != null)
			onComplete.run();
	}
}
