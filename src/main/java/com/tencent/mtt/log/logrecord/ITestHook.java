/*
 * Declares one callback that takes an upload request (URL, apk name, version, file list) and
 * reports its outcome through a TaskObserver.
 */
package com.tencent.mtt.log.logrecord;

import com.tencent.mtt.log.framework.engine.TaskObserver;

import java.io.File;
import java.util.List;

/**
 * 一组打桩接口, 用于测试代码
 *
 */

public interface ITestHook {
	
	public void uploadFiles(String url,
	                        String apkName,
	                        String version,
	                        List<File> files,
	                        TaskObserver taskObserver);

}
