/*
 * Adapts ReadLoop to the TaskExecutor: execute runs the whole blocking read loop until it ends.
 */
package com.tencent.mgame.domain.data.net.socket;

import com.tencent.x5gamesdk.common.task.SimpleTask;

class ReadLoopTask extends SimpleTask {

	final ReadLoop loop;

	ReadLoopTask(ReadLoop readloop) {
		super();
		loop = readloop;
	}

	@Override
	public void execute() {
		loop.readLoop();
	}
}
