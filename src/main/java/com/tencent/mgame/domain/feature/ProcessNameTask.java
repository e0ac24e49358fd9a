package com.tencent.mgame.domain.feature;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProcessNameTask extends BaseTask {

	ProcessNameListener listener;
	
	/**
	 * The platform's name for this process from API 28 on. Before that it is read from cmdline,
	 * and null on any error, including an empty file, where readLine yields null. trim also
	 * strips the trailing NUL bytes of cmdline.
	 */
	public static String readProcessName() {
		if (Build.VERSION.SDK_INT >= 28) {
			return Application.getProcessName();
		}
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
