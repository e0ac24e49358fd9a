/*
 * Runs a singleton that connects an Android app to a logging and upload pipeline. init stores the
 * context, package, version and id, and starts a low-priority handler thread. It reads
 * cloud-controlled switches from LogSDKSettingManager and, when writing is enabled, starts Logs
 * and registers a connectivity receiver and a signal-strength listener. Upload requests,
 * error-code reports and parsed push commands become queue entries in a shared static list guarded
 * by the LogSDKHelper.class lock, and startUpload sends them one at a time. onAppPause writes
 * pending entries to a text file, and onAppStart reads them back and drops expired ones.
 */
package com.tencent.mtt.log.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.tencent.mtt.log.framework.engine.LogSDKSettingManager;
import com.tencent.mtt.log.framework.engine.Task;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.framework.utils.LogSDKPropsUtils;
import com.tencent.mtt.log.logrecord.FileLogHandler;
import com.tencent.mtt.log.logrecord.PushCommand;
import com.tencent.mtt.log.logrecord.PushCommandParser;
import com.tencent.mtt.log.logrecord.UploadCommand;
import com.tencent.x5gamesdk.SdkContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日志上传访问类
 */
public class LogSDKHelper implements LogSDKInterfaces.LogSDKErrorCodeFilter {
	private static final String TAG = "LogSDKHelper";
	public static final String CONST_STR_NO_GUID = "No_Guid";
	private static final String BEACON_INFO_TAG = "BeaconInfo";
	public static final String PROPERTIES_INFO_TAG = "Properties";
	private static final String EXT_INFO_TAG = "ExtInfo";
	private static final String FILE_TO_SAVE_UPLOADTASK = "uploadtask.txt";

	public static final String LOG_NAME_SEPERATOR = "_";
	public static final String KEY_EVENT_TYPE = "event_type";
	public static final String KEY_EVENT_RESULT = "event_result";
	public static final String KEY_ERROR_CODE = "error_code";
	public static final String KEY_FT_NAME = "ft_name";
	public static final String KEY_EXT_STR = "ext_info_str";

	/**
	 * Compared against the stored per-key count with a strict greater-than, so a key is skipped
	 * only once its count reaches 2.
	 */
	public static final int ERROR_CODE_REPORT_COUNT_LIMIT = 1;

	/**
	 * Mask copied into each UploadCommand built by upload(int, ...); init reloads it from
	 * key_log_default_upload_level, and a type 8 push command replaces and persists it.
	 */
	private int mDefaultUploadLogLevel = 62;

	/**
	 * The 14-digit pattern has second resolution, so enqueue times saved by onAppPause come back
	 * from onAppStart without their milliseconds.
	 */
	public static final SimpleDateFormat sDateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Double-checked lazy creation; because sInstance is volatile, a thread that skips the lock
	 * still sees a fully built instance.
	 */
	public static LogSDKHelper getInstance() {
		if (sInstance == null) {
			synchronized (LogSDKSettingManager.class) {
				if (sInstance == null) {
					sInstance = new LogSDKHelper();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Runs on the main looper's callbacks; it only logs and asks for a ping, and never touches the
	 * queue.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * Per-listener timestamp, so the weak-signal log line appears at most once in any 5000 ms
		 * window.
		 */
		private long sLastOutTime = 0;
		private int MINIMUM_OUT_SIGNAL_TIME = 5 * 1000;

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// getGsmSignalStrength reports 0..31, or 99 when unknown (as LTE/5G phones report it).
			// Below 15 counts as weak; unknown does not. The log line is limited to once per 5 s,
			// but a ping is requested every time, and postDelayPing has its own 30 s limit.
			if (signalStrength.getGsmSignalStrength() != 99 && signalStrength.getGsmSignalStrength() < 15) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - sLastOutTime > MINIMUM_OUT_SIGNAL_TIME) {
					sLastOutTime = currentTime;
					Logs.d(TAG, "SignalStrength:" + signalStrength.getGsmSignalStrength(), true);
				}
				postDelayPing(0);
			}
		}
	}

	/**
	 * Each connectivity broadcast asks for a ping 2 s later, still subject to the 30 s ping limit.
	 * It then either restarts the queue on wifi or cancels uploads in Logs otherwise.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				postDelayPing(2000);

				if (LogSDKPropsUtils.isWifi(mContext)) {// wifi
					long currentTime = System.currentTimeMillis();
					// 1*60*1000 = 60000 ms, so a wifi broadcast within a minute of the last
					// accepted one neither logs nor restarts the queue.
					if (currentTime - sLastWifiStatusChangedTime > 1 * 60 * 1000) {
						sLastWifiStatusChangedTime = currentTime;
						Logs.d(TAG, "Network:wifi.", true);
						startUpload();
					}
				} else {
					Logs.d(TAG, "Network:None-wifi.", true);

					// Only in-flight work in Logs is cancelled; commandList is left intact, and
					// off wifi startUpload sends only source-3 entries.
					Logs.cancelAllUploadTask();
				}
			}
		}
	}

	/**
	 * Instances come only from getInstance.
	 */
	private LogSDKHelper() {

	}

	/**
	 * One queue entry. onAppPause does not save callback, so entries recovered by onAppStart
	 * always have a null callback.
	 */
	private static class QueuedCommand {
		public PushCommand command;
		public int cmdFrom;
		public TaskObserver callback;
		public int retryTimes = 0;
		public Date enqueuedTime;
	}

	/**
	 * Each saved line has four fields split on this character; a command whose toString contains
	 * ';' yields more than four parts and is skipped on recovery.
	 */
	private static final String SAVED_TASK_SEPERATOR = ";";

	private String mGuidStr;
	private String mSdcardDirPath;
	private String mPkgName;
	private String mVersion;

	private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
	/**
	 * Lets removedBroadcastListener run more than once without calling unregisterReceiver on a
	 * receiver that is not registered, which Android rejects with an exception.
	 */
	private boolean mReceiverRegistered = false;

	/**
	 * One background thread runs every posted runnable in order: recovery, enqueueing, upload
	 * kick-off and delayed pings.
	 */
	private HandlerThread handlerThread;

	private Looper mLooper;
	private Handler mHandler;

	private MyPhoneStateListener mPhoneStateListener;

	/**
	 * Optional; while null, postDelayPing schedules nothing.
	 */
	private LogSDKInterfaces.LogSDKNetworkMonitor networkMonitor;
	/**
	 * Optional hook called at the end of each properties block.
	 */
	private LogSDKInterfaces.LogSDKPrinter printer;

	/**
	 * The ping address is the setting KEY_LOG_PING_URL; null (no request) while it is unset.
	 */
	public static String getPingUrl() {
		String url = LogSDKSettingManager.getInstance().getSettingString(LogSDKSettingManager.KEY_LOG_PING_URL, "");
		return url == null || url.length() == 0 ? null : url;
	}

	/**
	 * Set by init and used later by the receiver, the start and stop commands, and
	 * unregisterPhonestateListener.
	 */
	private static Context mContext = null;

	private static volatile LogSDKHelper sInstance = null;

	// 允许云控上传控制变量
	private boolean mEnableUploadOnError;
	/**
	 * Both switches default to true in init; push command types 6 and 7 overwrite and persist
	 * them.
	 */
	private boolean mEnableUploadOnBBS;

	// 避免重复上报同一错误码
	private static String sLastReportErrorCode = "";
	/**
	 * Together with MINIMUM_REPROT_SPAN (60000 ms), onErrorCode drops a report whose error code
	 * equals the last one sent less than a minute ago.
	 */
	private static long sLastReportTime = 0;
	private static final int MINIMUM_REPROT_SPAN = 1 * 60 * 1000;

	/**
	 * True while one command is in flight; it is set in startUpload and cleared in the upload
	 * callback, both under the class lock, so only one upload runs at a time.
	 */
	private boolean isUploading = false;

	/**
	 * Shared FIFO of pending commands; every read or write in this class holds LogSDKHelper.class.
	 */
	private static LinkedList<QueuedCommand> commandList = new LinkedList<QueuedCommand>();
	private static long sLastWifiStatusChangedTime = 0;
	/**
	 * Shared by the signal listener and the network receiver, so pings from both start at most
	 * once per 30000 ms.
	 */
	private static long sLastPingTime = 0;
	private static int MINIMUM_PING_TIME = 30 * 1000;

	/**
	 * Set only by init; gates the public entry points and accept.
	 */
	private boolean mInitSuccess = false;

	public LogSDKInterfaces.LogSDKNetworkMonitor getNetworkMonitor() {
		return this.networkMonitor;
	}

	/**
	 * Must be set for any ping to be scheduled.
	 */
	public void setNetworkMonitor(LogSDKInterfaces.LogSDKNetworkMonitor newNetworkMonitor) {
		this.networkMonitor = newNetworkMonitor;
	}

	public LogSDKInterfaces.LogSDKPrinter getPrinter() {
		return this.printer;
	}

	public void setPrinter(LogSDKInterfaces.LogSDKPrinter newPrinter) {
		this.printer = newPrinter;
	}

	/**
	 * Package and version are taken from the installed app.
	 */
	public void init(Context ctx, String guid) {
		init(ctx, null, null, guid);
	}

	public void init(Context ctx, String pkgName, String version, String guid) {
		// getExternalCacheDir returns null when shared storage is unavailable; init then fails and
		// every gated method becomes a no-op.
		if (ctx != null && ctx.getExternalCacheDir() != null) {
			mInitSuccess = true;
		} else {
			mInitSuccess = false;
			return;
		}

		mSdcardDirPath = ctx.getExternalCacheDir().getAbsolutePath();

		SdkContext.init(ctx);
		mContext = ctx;

		// Null arguments fall back to the installed package name, the No_Guid constant and the
		// installed version name.
		this.mPkgName = pkgName == null ? LogSDKPropsUtils.getPkgName(ctx) : pkgName;
		this.mGuidStr = guid == null ? CONST_STR_NO_GUID : guid;
		this.mVersion = version == null ? LogSDKPropsUtils.getVersionName(ctx) : version;
		// The thread starts before Logs and onAppStart so that the runnables they post have a
		// handler.
		initHandlerThread();

		// 读取云控上传开关变量
		mEnableUploadOnError = LogSDKSettingManager.getInstance().getSettingBoolean(
				"key_log_enable_upload_on_error", true);
		mPhoneStateListener = new MyPhoneStateListener();

		mEnableUploadOnBBS = LogSDKSettingManager.getInstance().getSettingBoolean("key_log_enable_upload_on_bbs",
				true);

		mDefaultUploadLogLevel = LogSDKSettingManager.getInstance().getSettingInt("key_log_default_upload_level",
				62);

		// When writing is off, neither Logs nor the listeners are set up; a later type 1 push
		// command can turn them on.
		boolean bEnabledLogger = LogSDKSettingManager.getInstance().getSettingBoolean("key_log_enable_writing", true);

		if (bEnabledLogger) {
			Logs.init(ctx, mPkgName, version == null ? LogSDKPropsUtils.getVersionName(ctx) : version, mSdcardDirPath);
			Logs.d(TAG, "start init");
			// Posts recovery of tasks saved by an earlier onAppPause.
			onAppStart();
			addBroadcastListener();
			registerPhonestateListener(ctx);
		}
	}

	/**
	 * Reuses an existing thread; getLooper blocks until that thread's looper is ready.
	 */
	private void initHandlerThread() {
		if (handlerThread == null) {
			handlerThread = new HandlerThread("LogSDKHelper");
			handlerThread.setPriority(Thread.MIN_PRIORITY);
			handlerThread.start();
		}
		mLooper = handlerThread.getLooper();
		mHandler = new Handler(mLooper);
	}

	private void addBroadcastListener() {
		// The action string equals ConnectivityManager.CONNECTIVITY_ACTION, which the receiver
		// checks.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		mContext.registerReceiver(networkChangeReceiver, intentFilter);
		mReceiverRegistered = true;
	}

	private void removedBroadcastListener() {
		if (mReceiverRegistered) {
			mContext.unregisterReceiver(networkChangeReceiver);
			mReceiverRegistered = false;
		}
	}

	/**
	 * onAppPause runs first so pending commands are saved before Logs is shut down.
	 */
	public void onAppExit() {
		if (mInitSuccess) {
			onAppPause();
			printProperties("exit", "");

			Logs.exit();
			removedBroadcastListener();
			unregisterPhonestateListener();
		}
	}

	/**
	 * Writes each queued command as one line and empties the list; with an empty list the file is
	 * not touched.
	 */
	public void onAppPause() {
		if (!mInitSuccess) {
			return;
		}

		if (commandList.size() <= 0) {
			return;
		}

		File pushDir = FileLogHandler.getPushLogDir();
		if (pushDir == null || !pushDir.exists()) {
		}

		File f = new File(pushDir, FILE_TO_SAVE_UPLOADTASK);
		OutputStreamWriter writer = null;
		try {
			// createNewFile does nothing if the file exists, and FileOutputStream truncates it, so
			// the file holds only the current queue.
			f.createNewFile();
			writer = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			// The lock covers writing and clearing, so no command added by another thread is
			// cleared without being written; a line looks like "<command>;3;0;<14-digit time>".
			synchronized (LogSDKHelper.class) {
				for (QueuedCommand qc : commandList) {
					writer.write(qc.command.toString() + SAVED_TASK_SEPERATOR + qc.cmdFrom + SAVED_TASK_SEPERATOR
							+ qc.retryTimes + SAVED_TASK_SEPERATOR + sDateFormatter.format(qc.enqueuedTime) + "\n");
				}
				commandList.clear();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recovery runs on the handler thread. The file is deleted in finally, so each saved set is
	 * restored at most once, even after an IOException.
	 */
	public void onAppStart() {
		if (mInitSuccess) {
			getRunningHandler().post(new Runnable() {
				public void run() {
					File pushDir = FileLogHandler.getPushLogDir();
					if (pushDir == null || !pushDir.exists()) {
					}
					File savedTaskFile = new File(pushDir, FILE_TO_SAVE_UPLOADTASK);
					if (savedTaskFile.exists()) {
						String line = null;
						String subStr[] = null;
						BufferedReader reader = null;
						Date enqueuedTime = null;
						try {
							reader = new BufferedReader(new InputStreamReader(new FileInputStream(savedTaskFile)));
							while ((line = reader.readLine()) != null) {
								Logs.d(TAG, line, true);
								// command;commandsource;retrytimes;enqueuedTime
								subStr = line.split(SAVED_TASK_SEPERATOR);

								// Lines without exactly four fields are skipped silently.
								if (subStr.length == 4) {
									QueuedCommand c = new QueuedCommand();
									c.command = PushCommandParser.parsePushCommand(subStr[0]);
									c.cmdFrom = Integer.parseInt(subStr[1]);
									c.retryTimes = Integer.parseInt(subStr[2]);
									try {
										enqueuedTime = sDateFormatter.parse(subStr[3]);
										c.enqueuedTime = enqueuedTime;
										GregorianCalendar gCalendar = new GregorianCalendar();
										gCalendar.setTime(enqueuedTime);
										// Example: an entry enqueued at 10:00:00 with mExpireHours
										// 24 expires at 10:00:00 the next day; if it is read after
										// that, it is logged as out of time and skipped.
										gCalendar.add(Calendar.HOUR_OF_DAY, c.command.mExpireHours);
										if (gCalendar.getTime().before(new Date())) {
											Logs.d(TAG, "Task is out of time," + line, true);
											continue;
										}
									} catch (ParseException e) {
										// An unreadable time field drops just that line.
										continue;
									}
									synchronized (LogSDKHelper.class) {
										commandList.add(c);
									}
								}
							}
							// The count includes entries already queued before recovery.
							Logs.d(TAG, "Recover " + commandList.size() + " tasks", true);
							if (commandList.size() > 0) {
								startUpload();
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							savedTaskFile.delete();
							if (reader != null) {
								try {
									reader.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Creates the thread lazily if init has not run yet.
	 */
	private Handler getRunningHandler() {
		if (mHandler == null) {
			initHandlerThread();
		}
		return mHandler;
	}

	private int getWaitingTaskNumber() {
		synchronized (LogSDKHelper.class) {
			return commandList.size();
		}
	}

	/**
	 * Signal events reach MyPhoneStateListener until unregisterPhonestateListener passes
	 * LISTEN_NONE.
	 */
	private void registerPhonestateListener(Context ctx) {
		TelephonyManager mTel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		mTel.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void unregisterPhonestateListener() {
		TelephonyManager mTel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mTel.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Persists writing as on, then starts Logs and both listeners, mirroring the enabled branch of
	 * init.
	 */
	private void handleStartCommand(PushCommand command) {
		if (command == null || command.mCmdType != 1) {
			return;
		}

		LogSDKSettingManager.getInstance().setSettingBoolean("key_log_enable_writing", true);
		Logs.init(mContext, mPkgName, mVersion == null ? LogSDKPropsUtils.getVersionName(mContext) : mVersion, mSdcardDirPath);

		addBroadcastListener();
		registerPhonestateListener(mContext);
	}

	/**
	 * Persists writing as off, so later inits skip Logs and listener setup until a type 1 command
	 * arrives.
	 */
	private void handleStopCommand(PushCommand command) {
		LogSDKSettingManager.getInstance().setSettingBoolean("key_log_enable_writing", false);
		removedBroadcastListener();
		unregisterPhonestateListener();

		Logs.exit();
	}

	/**
	 * Updates the field and the stored setting, so the next init reads the same value.
	 */
	private void enableReportOnError(PushCommand command) {
		mEnableUploadOnError = command.mEnableUploadOnError;
		LogSDKSettingManager.getInstance().setSettingBoolean("key_log_enable_upload_on_error",
				command.mEnableUploadOnError);
	}

	private void enableReportOnBBS(PushCommand command) {
		mEnableUploadOnBBS = command.mEnableUploadOnBBS;
		LogSDKSettingManager.getInstance().setSettingBoolean("key_log_enable_upload_on_bbs",
				command.mEnableUploadOnBBS);
	}

	/**
	 * The new mask applies to commands built afterwards; commands already queued keep theirs.
	 */
	private void updateDefaultReportLevel(PushCommand command) {
		mDefaultUploadLogLevel = command.mLogLevelMask;
		LogSDKSettingManager.getInstance().setSettingInt("key_log_default_upload_level", command.mLogLevelMask);
	}

	/**
	 * Writes the source, extra info, id, network type and version to the log before each command
	 * is queued, so every upload carries this context.
	 */
	private void printProperties(String commandFrom, String extraInfo) {
		LogSDKPropsUtils.printDoubleSeperator(PROPERTIES_INFO_TAG, "设备信息");

		Logs.d(PROPERTIES_INFO_TAG, "command_source=" + commandFrom, true);
		Logs.d(PROPERTIES_INFO_TAG, "command_extraInfo=" + extraInfo, true);

		Logs.d(PROPERTIES_INFO_TAG, "bug_guid=" + mGuidStr, true);
		Logs.d(PROPERTIES_INFO_TAG, "connect_network_type=" + LogSDKPropsUtils.getNetworkState(mContext), true);
		Logs.d(PROPERTIES_INFO_TAG, "app_version_name=" + LogSDKPropsUtils.getVersionName(mContext), true);
		Logs.d(PROPERTIES_INFO_TAG, "app_version_code=" + LogSDKPropsUtils.getVersionCode(mContext), true);

		if (printer != null) {
			printer.printProperties();
		}
	}

	/**
	 * Example: a weak signal at t=0 schedules a ping; another at t=10 s is ignored; one at t=31 s
	 * schedules again. The timestamp advances even when networkMonitor is null.
	 */
	private void postDelayPing(final int delayTime) {
		long time = System.currentTimeMillis();
		if (time - sLastPingTime > MINIMUM_PING_TIME) {
			sLastPingTime = time;
			if (networkMonitor != null) {
				getRunningHandler().postDelayed(new Runnable() {

					public void run() {
						Logs.d(TAG,
								"PingNetworkRetCode=" + networkMonitor.getPingNetworkRetCode(getPingUrl()), true);
					}
				}, delayTime);
			}
		}
	}

	/**
	 * Uses this helper as the filter, whose accept needs a successful init and a non-empty error
	 * code.
	 */
	public void onErrorCode(String ftName, String eventCodeName, Map<String, String> params) {
		onErrorCode(ftName, eventCodeName, params, this);
	}

	public void onErrorCode(final String ftName, final String eventCodeName, final Map<String, String> params,
			final LogSDKInterfaces.LogSDKErrorCodeFilter filter) {
		if (!mInitSuccess) {
			return;
		}
		final String currentFtName;
		// With an empty ftName, the feature name comes from params under ft_name.
		if (ftName == null || ftName.length() <= 0) {
			currentFtName = params.get(KEY_FT_NAME);
		} else {
			currentFtName = ftName;
		}

		final String eventType = params.get(KEY_EVENT_TYPE);
		final String eventResult = params.get(KEY_EVENT_RESULT);
		final String errorCode = params.get(KEY_ERROR_CODE);

		// Example key: ft "pay", event "submit", type "net", code "404" gives
		// "pay_submit_net_404"; its stored count grows only when an upload reports result 2.
		String currentErrorCode = currentFtName + LOG_NAME_SEPERATOR + eventCodeName + LOG_NAME_SEPERATOR + eventType
				+ LOG_NAME_SEPERATOR + errorCode;
		// ------判断是否达到错误码上报次数限制
		int errorCodeReportCount = LogSDKSettingManager.getInstance().getSettingInt(currentErrorCode, 0);
		if (errorCodeReportCount > ERROR_CODE_REPORT_COUNT_LIMIT) {
			return;
		}

		// Filtering and uploading run on the handler thread; the persisted count was already
		// checked on the caller's thread.
		getRunningHandler().post(new Runnable() {
			public void run() {
				if (params != null) {
					if (ftName != null && ftName.length() > 0) {
						// Writes into the caller's map so the beacon block shows the feature name.
						params.put(KEY_FT_NAME, ftName);
					}
					long currentTime = System.currentTimeMillis();
					long diffTime = currentTime - sLastReportTime;
					// Deduplication compares only the error code, not the whole key: code 404 sent
					// at t=0 blocks any 404 until 60 s have passed, whatever the feature.
					if (!sLastReportErrorCode.equals(errorCode) || diffTime > MINIMUM_REPROT_SPAN) {
						if (filter.accept(eventCodeName, currentFtName, eventType, eventResult, errorCode, params)) {
							printBeaconInfo(eventCodeName, errorCode, params);

							final String currentErrorCode = currentFtName + LOG_NAME_SEPERATOR + eventCodeName + LOG_NAME_SEPERATOR
									+ eventType + LOG_NAME_SEPERATOR + errorCode;

							Map<String, String> extInfoMap = new HashMap<String, String>();
							extInfoMap.put(KEY_FT_NAME, currentFtName);
							extInfoMap.put(KEY_EXT_STR, currentErrorCode);
							// Source type 2 with no attached files; the callback raises the key's
							// stored count on result 2.
							upload(2, null, extInfoMap, new TaskObserver() {

								public void onTaskCallBack(Task task, int resultCode, String errMsg) {
									if (resultCode == 2) {
										// 保存状态
										int currentErrorCodeCount = LogSDKSettingManager.getInstance().getSettingInt(
												currentErrorCode, 0);
										LogSDKSettingManager.getInstance().setSettingInt(currentErrorCode,
												currentErrorCodeCount + 1);
									}
								}
							});

							// Recorded only after the filter accepted, so rejected reports do not
							// start the one-minute window.
							sLastReportErrorCode = errorCode;
							sLastReportTime = currentTime;
						}
					}
				}
			}
		});
	}

	/**
	 * Default filter used when onErrorCode is called without one.
	 */
	@Override
	public boolean accept(String eventCodeName, String ftName, String eventType, String eventResult, String errorCode,
			Map<String, String> params) {
		return (mInitSuccess && errorCode != null && errorCode.length() > 0);
	}

	/**
	 * Builds a command with the current level mask and mHoursBeforeGivenDate 3. mExtraInfo is the
	 * source string, plus "_" and ext_info_str when present, e.g. "<source>_pay_submit_net_404".
	 */
	public void upload(int cmdFromType, List<File> userFiles, Map<String, String> extraInfo, TaskObserver callback) {
		if (!mInitSuccess) {
			return;
		}

		UploadCommand command = new UploadCommand();
		command.mLogLevelMask = mDefaultUploadLogLevel;
		command.mHoursBeforeGivenDate = 3f;
		command.mExtraInfoMap = extraInfo;
		if (extraInfo != null && extraInfo.get(KEY_EXT_STR) != null) {
			command.mExtraInfo = LogConstant.getCmdSourceString(cmdFromType) + LOG_NAME_SEPERATOR
					+ extraInfo.get(KEY_EXT_STR);
		} else {
			command.mExtraInfo = LogConstant.getCmdSourceString(cmdFromType);
		}

		if (userFiles != null) {
			for (File f : userFiles) {
				command.addAttachedFiles(f.getAbsolutePath());
			}
		}

		enqueueCommand(command, cmdFromType, callback);
	}

	/**
	 * Logs properties and ext info first, then appends to the queue and tries to send, all on the
	 * handler thread.
	 */
	private void enqueueCommand(final PushCommand command, final int cmdFromType, final TaskObserver callback) {
		getRunningHandler().post(new Runnable() {
			public void run() {
				printProperties(LogConstant.getCmdSourceString(cmdFromType), command.mExtraInfo);
				if (command instanceof UploadCommand) {
					UploadCommand translatedCommand = (UploadCommand) command;
					printExtInfo(translatedCommand.mExtraInfoMap);
				}

				QueuedCommand item = new QueuedCommand();
				item.command = command;
				item.cmdFrom = cmdFromType;
				item.callback = callback;
				item.enqueuedTime = new Date();

				synchronized (LogSDKHelper.class) {
					commandList.add(item);
				}

				startUpload();
			}
		});
	}

	/**
	 * The wifi check is made outside the lock. Off wifi, only the first entry from source 3 is
	 * sent: [A(2), B(3), C(2)] becomes [B, A, C] and B is uploaded, while the others wait for
	 * wifi.
	 */
	private void startUpload() {
		boolean isWifi = LogSDKPropsUtils.isWifi(mContext);
		synchronized (LogSDKHelper.class) {
			if (commandList.size() > 0 && !isUploading) {
				if (!isWifi) {
					QueuedCommand commandUploadImmediately = null;
					for (Iterator<QueuedCommand> it = commandList.iterator(); it.hasNext();) {
						QueuedCommand temp = it.next();
						if (temp.cmdFrom == 3) {
							commandUploadImmediately = temp;
							it.remove();
							break;
						}
					}

					if (commandUploadImmediately != null) {
						commandList.add(0, commandUploadImmediately);
						isUploading = true;
						upload(commandUploadImmediately.command, commandUploadImmediately.callback);
					}
				} else {
					isUploading = true;
					// The head stays in the queue while it uploads. The wrapped callback removes
					// it on result 2 or 4, and moves it to the tail on result 3 or 5, so the head
					// always marks the command in flight.
					QueuedCommand temp = commandList.getFirst();// 出队在上传回调中处理
					upload(temp.command, temp.callback);
				}
			}
		}
	}

	/**
	 * Accepts a prepared command and recomputes only mExtraInfo from its map; the level mask and
	 * time window stay as the caller set them.
	 */
	public void upload(UploadCommand command, int cmdFromType, TaskObserver callback) {
		if (!mInitSuccess) {
			return;
		}

		Map<String, String> extraInfo = command.mExtraInfoMap;
		if (extraInfo != null && extraInfo.get(KEY_EXT_STR) != null) {
			command.mExtraInfo = LogConstant.getCmdSourceString(cmdFromType) + LOG_NAME_SEPERATOR
					+ extraInfo.get(KEY_EXT_STR);
		} else {
			command.mExtraInfo = LogConstant.getCmdSourceString(cmdFromType);
		}

		enqueueCommand(command, cmdFromType, callback);
	}

	/**
	 * Wraps the caller's observer so the queue is updated first, then the caller is notified, then
	 * the next upload starts. The head is matched by reference, so a different head is left alone.
	 */
	private void upload(final PushCommand command, final TaskObserver callback) {
		getRunningHandler().post(new Runnable() {
			public void run() {
				TaskObserver observer = new TaskObserver() {
					public void onTaskCallBack(Task task, int resultCode, String errMsg) {
						Logs.d(TAG, errMsg, true);
						if (resultCode == 5 || resultCode == 3) {
							synchronized (LogSDKHelper.class) {
								if (commandList.size() > 0 && commandList.getFirst().command == command) {
									QueuedCommand temp = commandList.removeFirst();
									// One retry only. On the first result 5 or 3, retryTimes goes 0→1
									// and the command goes to the tail. On the second, it is dropped.
									if (temp.retryTimes < 1) {
										temp.retryTimes++;
										commandList.add(temp);
									}
								}
							}
						} else if (resultCode == 2 || resultCode == 4) {
							synchronized (LogSDKHelper.class) {
								if (commandList.size() > 0 && commandList.getFirst().command == command) {
									commandList.removeFirst();
								}
							}
						}

						if (callback != null) {
							callback.onTaskCallBack(task, resultCode, errMsg);
						}

						// For result codes other than 2 to 5, the head stays in place and this
						// startUpload sends it again.
						synchronized (LogSDKHelper.class) {
							isUploading = false;
							startUpload();
						}
					}
				};
				// Logs performs the upload with the id, extra info and package, and reports
				// through observer.
				Logs.uploadByCommand(mGuidStr, command.mExtraInfo, command, observer, mPkgName);
			}
		});
	}

	/**
	 * Dispatches on mCmdType: type 3 is queued with no callback, types 1, 2, 6, 7 and 8 change
	 * settings or listeners, and other types are ignored.
	 */
	public void handlePushCommand(String commandString, int cmdFromType) {
		if (!mInitSuccess) {
			return;
		}

		PushCommand command = PushCommandParser.parsePushCommand(commandString);
		if (command.mCmdType == 3) {
			enqueueCommand(command, cmdFromType, null);
		} else if (command.mCmdType == 1) {
			handleStartCommand(command);
		} else if (command.mCmdType == 2) {
			handleStopCommand(command);
		} else if (command.mCmdType == 6) {
			enableReportOnError(command);
		} else if (command.mCmdType == 7) {
			enableReportOnBBS(command);
		} else if (command.mCmdType == 8) {
			updateDefaultReportLevel(command);
		}
	}

	/**
	 * Writes each parameter URL-decoded under the BeaconInfo tag; a value that fails to decode
	 * loses only its own line.
	 */
	private void printBeaconInfo(String eventCode, String errorCodeDesc, Map<String, String> params) {
		if (params == null) {
			return;
		}
		Set<String> keys = params.keySet();

		if (keys == null) {
			return;
		}

		LogSDKPropsUtils.printDoubleSeperator(BEACON_INFO_TAG, "灯塔信息");
		Logs.d(BEACON_INFO_TAG, "[event_code=" + eventCode + "]", true);
		Logs.d(BEACON_INFO_TAG, "[error_code_desc=" + errorCodeDesc + "]", true);

		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String val = params.get(key);
			if (val == null) {
				val = "";
			}

			try {
				Logs.d(BEACON_INFO_TAG, "[" + key + "=" + URLDecoder.decode(val, "UTF-8") + "]", true);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		LogSDKPropsUtils.printSingleSeperator(BEACON_INFO_TAG);
	}

	/**
	 * Same layout as printBeaconInfo, under the ExtInfo tag and without event or code lines.
	 */
	private void printExtInfo(Map<String, String> extInfoMap) {
		if (extInfoMap == null) {
			return;
		}

		Set<String> keys = extInfoMap.keySet();

		if (keys == null) {
			return;
		}

		LogSDKPropsUtils.printDoubleSeperator(EXT_INFO_TAG, "Ext信息");

		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String val = extInfoMap.get(key);
			if (val == null) {
				val = "";
			}

			try {
				Logs.d(EXT_INFO_TAG, "[" + key + "=" + URLDecoder.decode(val, "UTF-8") + "]", true);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		LogSDKPropsUtils.printSingleSeperator(EXT_INFO_TAG);
	}
}
