/*
 * Carries a process name, which may be null, to the owning ProcessNameTask's listener when the
 * posted runnable runs.
 */
package com.tencent.mgame.domain.feature;

class ProcessNameDelivery implements Runnable {

	final ProcessNameTask owner;
	final String processName;
	
	ProcessNameDelivery(ProcessNameTask task, String processName) {
		owner = task;
		this.processName = processName;
	}
	
	@Override
	public void run() {
		owner.listener.onProcessName(processName);
	}

}
