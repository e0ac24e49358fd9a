package com.tencent.mgame.domain.feature;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProcessNameTask extends BaseTask {

	ProcessNameListener listener;
	
	/**
	 * Returns null on any error, including an empty file, where readLine yields null. trim also
	 * strips the trailing NUL bytes of cmdline.
	 */
	public static String readProcessName() {
		String processName = null;

		try {
			File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
			processName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
		} catch (Exception e) {

		}

		return processName;
	}
	
	@Override
	public void run() {
		String processName = readProcessName();
		// The listener must be set before this runs, since the delivery reads it.
		getDataSource().post(new ProcessNameDelivery(this, processName));
	}

	protected ProcessNameTask() {
		super(null, null);
	}
}
