/*
 * Collects log-upload requests from pushed commands, manual and BBS actions and matched error
 * events, and sends them one at a time through Logs.uploadByCommand. Each request becomes a
 * QueuedCommand in the static commandList. enqueueCommand appends it after writing a
 * device-properties block, startUpload starts the head, and the observer built in uploadByCmd
 * removes or requeues it and then starts the next. The queue and isUploading are changed under the
 * LogPushUploadHelper.class lock, and most work is posted to RoutineDaemon. wirteLogWhenExit saves
 * pending commands to a file, which onBrowserStart reads back on the next start, skipping expired
 * entries.
 */
package com.tencent.mtt.log.inhost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;
import com.tencent.common.http.RequesterFactory;
import com.tencent.common.serverconfig.IPListUtils;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.ActivityHandler;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.NetworkUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.browser.engine.AppBroadcastObserver;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.engine.WebEngine;
import com.tencent.mtt.businesscenter.config.QbInfoManager;
import com.tencent.mtt.businesscenter.utils.QBInfoUtils;
import com.tencent.mtt.log.access.LogConstant;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.framework.engine.Task;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.logrecord.PushCommand;
import com.tencent.mtt.log.logrecord.PushCommandParser;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.PublicSettingManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used as a singleton through getInstance. It receives broadcasts only after init or a start
 * command has registered that instance with AppBroadcastReceiver.
 */
public class LogPushUploadHelper implements AppBroadcastObserver{

	private static final String TAG = "LogPushUploadHelper";

	private static final String BAIDU_URL = "http://www.baidu.com";
	private static final String BOOKCITY_URL="http://bookshelf.example";
	private static final String CURRENT_PROCESS_NAME = "com.tencent.mtt_main";

	public static final String PROJECT_NAME = "qb";

	/**
	 * Formats enqueue times in the saved task file and in the BBS extra info. The same pattern
	 * must parse saved lines, so if it changes, lines saved earlier fail to parse and are skipped
	 * on restore.
	 */
	public static final SimpleDateFormat sDateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
	private static LogPushUploadHelper instance = null;
	public static final String LOG_FILE_SUFFIX = ".qlog";
	public static final String LOG_SERVER_URL_PREFIX = "http://logsdk.example/query?extra_info=";
	public static final String EXT_INFO_PREFIX_FROM_CLICK = "FROM_CLICK_";
	private static final String SDK_TASK_TITLE = "7.1Beta1";
	public static final String LOG_NAME_SEPERATOR = "_";

	/**
	 * Together with sLastReportTime, matchErrorcode uses this to drop a repeat of the same
	 * combined code within MINIMUM_REPROT_SPAN. Both are set only when a table row matched.
	 */
	private static String sLastReportErrorCode = "";//上次上报的错误码,防止频繁上报问题；
	private static long sLastReportTime = 0;//上次上报的时间
	private static long sLastWifiStatusChangedTime = 0;
	private static long sLastBBSReportTime = 0;
	/**
	 * Counts BBS uploads accepted by uploadLogFromBBS. Nothing here resets it, so at most
	 * sBBSMaxReportTimes BBS uploads are accepted while the class stays loaded.
	 */
	private static int sBBSReportNumber = 0;
	/**
	 * Set when postDelayPing schedules a ping, not when the ping runs, so the 30-second gap is
	 * measured between schedulings.
	 */
	private static long sLastPingTime=0;
	private static int MINIMUM_PING_TIME=30*1000;//30S
	/**
	 * Guarded by the LogPushUploadHelper.class lock. While isUploading is true, the head is the
	 * command being uploaded, and the upload observer finds it by comparing PushCommand
	 * references.
	 */
	private static LinkedList<QueuedCommand> commandList = new LinkedList<QueuedCommand>();//task queue,缓存未上传日志的cmd

	/**
	 * Neither flag is ever reset here, so each error kind enqueues at most one upload while the
	 * class stays loaded.
	 */
	private static boolean sHasReportCoreErrorOneTime = false;//控制core error上传的时机
	private static boolean sHasReportWifiErrorOneTime = false;//控制wifi error上传的时机
	
	/**
	 * The same 60,000 ms window applies to wifi-triggered uploads, BBS uploads and the duplicate
	 * error-code check.
	 */
	private static final int MINIMUM_REPROT_SPAN=60*1000;
	private static final int sBBSMaxReportTimes=5;
	/// error code tables
	static String[][] ERROR_CODES_ARRAY_67_H5GAME = new String[][] { 
			{"error_code", "1200", "ERR_CODE_EVENT_REFRESH_TOKEN_ERROR"}
	};

	/**
	 * Each row is {event type, error code, description}. matchErrorcode trims both sides before
	 * comparing, so a padded entry such as " 41" still matches an incoming "41".
	 */
	static String[][] ERROR_CODES_ARRAY_67_QQMarket = new String[][] {
		{"B21", "1", "ERRORCODE_NO_SDCARD"},
		{"B21", "2", "ERRORCODE_NO_SPACE_CREATE"},
		{"B21", " 41", "ERRORCODE_NO_SPACE_WRITE"},
		{"B21", "3", "ERRORCODE_NETWORK_ERROR_200"}, 
		{"B21", " 42", "ERRORCODE_NETWORK_ERROR_EXCEPTION"},
		{"B21", "4", "ERRORCODE_FILE_DELETED"},
		{"B21", "5", "ERRORCODE_WRITE_EXCEPTION"},
		{"B21", "6", "ERRORCODE_RESPONSE_ERROR_416"},
		{"B21", "43", "ERRORCODE_RESPONSE_ERROR_OTHER"},
		{"B21", "8", "ERRORCODE_ERROR_ETAG_CHANGED"},
		{"B21", "9", "ERRORCODE_ERROR_RENAME_FAILED"},
		{"B21", "10", "ERRORCODE_ERROR_40x"},
		{"B21", " 44", "ERRORCODE_ERROR_WRONG_RANGE"},
		{"B21", "11", "ERRORCODE_PARSE_M3U8_ERROR"},
		{"B21", "12", "ERRORCODE_CHECK_DIFF_FILE_ERROR"},
		{"B21", "13", "ERRORCODE_UPDATE_FILE_ERROR"},
		{"B21", "14", "ERRORCODE_MORE_302"},
		{"B21", "15", "ERRORCODE_SYSTEM"},
		{"B21", "16", "ERRORCODE_SNIFF_FAIL"},
		{"B21", " 17", "ERRORCODE_DOWNLOADER_RETRY_MORE"},
		{"B21", " 18", "ERRORCODE_DOWNLOADER_416EMPTY_URL"},
		{"B21", "19", "ERRORCODE_WRITE_EXCEPTION_NEWFILE"},
		{"B21", "20", "ERRORCODE_WRITEFILE_WRITEERROR"},
		{"B21", "21", "ERRORCODE_WRITE_EXCEPTION_RESUME_TASK"},
		{"B21", "22", "ERRORCODE_FINISHERROR_DOWNLOADSIZE_LESS"},
		{"B21", "23", "ERRORCODE_FINISHERROR_WRITESIZE_LESS"},
		{"B21", "24", "ERRORCODE_CREATE_FILEERROR_NEWFILE"},
		{"B21", "25", "ERRORCODE_FINISHERROR_FILENOTEXISTS"},
		{"B21", "26", "ERRORCODE_CREATE_FILEERROR_ONWRITETASK"},
		{"B21", "27", "ERRORCODE_CREATE_FILEERROR_NOTEXISTS_WHEN_DOWNLOADER_FIN"},
		{"B21", "28", "ERRORCODE_DOWNLOADER_FINISH_BUT_DOWNLOADSIZE_ERROR"},
		{"B21", "29", "ERRORCODE_CREATE_FILEERROR_READONLY_FS"},
		{"B21", "30", "ERRORCODE_CREATE_FILEERROR_BUS_ERROR"},
		{"B21", "31", "ERRORCODE_CREATE_FILE_ERROR"},
		{"B21", "32", "ERRORCODE_WRITEFILE_WRITEERROR_READONLY_FS"},
		{"B21", "33", "ERRORCODE_WRITEFILE_WRITEERROR_BUS_ERROR"},
		{"B21", "34", "ERRORCODE_NETWORK_UNKOWN_HOST_ERROR"},
		{"B21", "35", "ERRORCODE_NETWORK_URLFORMAT_ERROR"},
		{"B21", "36", "ERRORCODE_NETWORK_CONNECTSVR_ERROR"},
		{"B21", "37", "ERRORCODE_NETWORK_CONNECTSVR_TIMEOUT_ERROR"},
		{"B21", "38", "ERRORCODE_NETWORKR_SOCKET_ERROR"},
		{"B21", "39", "ERRORCODE_NETWORKR_SOCKET_TIMEOUT_ERROR"},
		{"B21", "40", "ERRORCODE_NETWORKR_SVR_UNREACH_ERROR"},
		{"B21", "101", "ERRORCODE_UNKNOWN"},
		{"B21", "102", "ERRORCODE_PKG_BROKEN"},
	};

	/**
	 * The novel branch of onTeslyResult matches against these rows. Its first column must equal
	 * the event type unless that type is empty.
	 */
	static String[][] ERROR_CODES_ARRAY_67_NOVEL = new String[][] { 
		{"3", "13", "ERR_OFFCON_INDEX_NOT_FOUND"},
		{"3", "23", "ERR_OFFCON_FILE2JSON_FNF"},
		{"3", "24", "ERR_OFFCON_INDEX_NOT_FOUND2"},
	};

	/**
	 * Matched for MTT_DEV_DEBUG_ACTION events whose ft_name is wifi and whose event_result is
	 * "-1". The first column is compared with event_type.
	 */
	static String[][] ERROR_CODES_ARRAY_71_WIFI = new String[][] { 
		{"1", "1", "CHANGE-AP"},
		{"1", "2", "LOST-SIGNAL"},
		{"1", "3", "OV_OC"},
		{"1", "4", "OV_C"},
		{"1", "5", "OV_T"},
		{"1", "6", "OTHER"},
	};

	/**
	 * The event-type column is empty because the core branch never sets an event type. With an
	 * empty event type, matchErrorcode compares only the error code. Trailing spaces in the
	 * descriptions are removed by trim before logging.
	 */
	static String[][] ERROR_CODES_ARRAY_67_CORE = new String[][] { 
		{"", "-2", "ERR_FAILED "},
		{"", "-7", "ERR_TIMED_OUT "},
		{"", "-15", "ERR_SOCKET_NOT_CONNECTED "},
		{"", "-101", "ERR_CONNECTION_RESET "},
		{"", "-102", "ERR_CONNECTION_REFUSED "}
	};

	public static final String TAG_PING_ERROR_URL = "PING_ERROR_URL";
	public static final String TAG_PING_BAIDU_URL = "PING_BAIDU_URL";

	private static final String PROPERTIES_INFO_TAG="Properties";
	private static final String BEACON_INFO_TAG="BeaconInfo";

	/**
	 * Stored in the app files directory. Each line holds one command: command text, source, retry
	 * count and enqueue time, joined by FILE_TAG_SEP.
	 */
	private static final String FILE_TO_SAVE_UPLOADTASK = "uploadtask.txt";
	private static final String FILE_TAG_SEP=";";

	/**
	 * This field and the two below are loaded from PublicSettingManager in the constructor. Push
	 * command types 6, 7 and 8 overwrite them, together with their stored settings, so the values
	 * carry over to the next start.
	 */
	private boolean mEnableUploadOnError = true;
	private boolean mEnableUploadOnBBS = true;

	private int mDefaultUploadLogLevel = 62;

	private MyPhoneStateListener mPhoneStateListener ;

	/**
	 * Set true just before uploadByCmd and set false in its observer, so only one upload is in
	 * flight at a time. It is read and written only under the class lock.
	 */
	private boolean isUploading = false;

	/**
	 * Reads the stored settings, falling back to the field defaults when a key is absent. It also
	 * creates the listener that registerPhonestateListener later registers.
	 */
	private LogPushUploadHelper()
	{
		mEnableUploadOnError = PublicSettingManager.getInstance().getBoolean("key_log_enable_upload_on_error", true);
		mPhoneStateListener = new MyPhoneStateListener();
		mEnableUploadOnBBS = PublicSettingManager.getInstance().getBoolean("key_log_enable_upload_on_bbs", true);
		mDefaultUploadLogLevel = PublicSettingManager.getInstance().getInt("key_log_default_upload_level", 62);
	}

	/**
	 * On every connectivity change a reachability ping is scheduled. On wifi, the queue is
	 * restarted at most once per 60 seconds; otherwise all upload tasks in Logs are cancelled.
	 */
	public void onBroadcastReceiver(Intent intent) {
		String action = intent.getAction();

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			postDelayPing(2000);
			if (Apn.isWifiMode()) {
				long curTime = System.currentTimeMillis();
				// For example, a wifi change at 0 s starts an upload, one at 45 s is ignored, and
				// one at 61 s starts an upload again.
				if (curTime - sLastWifiStatusChangedTime > MINIMUM_REPROT_SPAN) {
					sLastWifiStatusChangedTime = curTime;
					Logs.d(TAG, "Network:wifi.", true);

					startUpload();
				}
			} else {
				Logs.d(TAG, "Network:None-wifi.", true);
				
				Logs.cancelAllUploadTask();
			}
		}
	}

	/**
	 * Lazily creates the single instance. The method is synchronized, so concurrent first calls do
	 * not create two instances.
	 */
	public static synchronized LogPushUploadHelper getInstance() {
		if (instance == null)
			instance = new LogPushUploadHelper();
		return instance;
	}

	/**
	 * Does nothing while the key_log_enable_writing setting is false, which handleStopCommand
	 * sets. This means a stopped logger stays stopped across restarts until a start command
	 * arrives.
	 */
	public void init(Context ctx, String currentProcessName, String version, String rootPath) {

		if (PublicSettingManager.getInstance().getBoolean("key_log_enable_writing", true)) {

			// A null version falls back to the package versionName, or to "CantGetVersionName" if
			// the package lookup fails.
			String versionName = version == null ? getVersionName(ctx) : version;
			Logs.init(ctx, currentProcessName, versionName, rootPath);
			Logs.d(TAG, "start init");
			onBrowserStart();
			AppBroadcastReceiver.getInstance().addBroadcastObserver(getInstance());
			registerPhonestateListener();
		}
	}

	/**
	 * Saves the pending queue so onBrowserStart can resume it, then writes a final properties
	 * block and shuts Logs down. Only the command, source, retry count and time are saved;
	 * observers are lost.
	 */
	public void wirteLogWhenExit()
	{
		if (commandList.size() > 0) {

			File dir = FileUtils.getFilesDir(ContextHolder.getAppContext());

			if (dir != null) {
				File file = new File(dir, FILE_TO_SAVE_UPLOADTASK);
				OutputStreamWriter outputStreamWriter = null;
				try {
					// If the file already exists, FileOutputStream truncates it, so only the
					// current queue remains on disk.
					file.createNewFile();

					outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
					// Writing and clearing happen under one lock, so a command added concurrently
					// is either saved or left in the queue, not lost between the two steps.
					synchronized(LogPushUploadHelper.class) {
						for (QueuedCommand qc : commandList) {
							outputStreamWriter.write(qc.command.toString() + FILE_TAG_SEP + qc.cmdFrom
									+ FILE_TAG_SEP + qc.retryTimes + FILE_TAG_SEP + sDateFormatter.format(qc.enqueuedTime) + "\n");
						}
						commandList.clear();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (outputStreamWriter != null) {
						try {
							outputStreamWriter.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Passing false skips the blocking network ping that printProperties does for uploads.
		printProperties("exit", "", false);
		Logs.exit();
	}

	/**
	 * Runs on RoutineDaemon. It rebuilds queued commands from the saved file, drops lines that are
	 * malformed or expired, deletes the file, and starts uploading if anything was recovered.
	 */
	public void onBrowserStart() {

		RoutineDaemon.getInstance().post(new Runnable() {

			public void run() {
				File dir = FileUtils.getFilesDir(ContextHolder.getAppContext());

				if (dir != null) {
					File file = new File(dir, FILE_TO_SAVE_UPLOADTASK);
					if (file.exists()) {
						BufferedReader bufferedReader = null;
						try {
							bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
							String temp = "";
							while ((temp = bufferedReader.readLine()) != null) {
								Logs.d(TAG, temp, true);

								String[] subStr = temp.split(FILE_TAG_SEP);

								// A command whose text itself contains FILE_TAG_SEP splits into
								// more than four parts, and that line is silently skipped.
								if (subStr.length == 4) {
									QueuedCommand command = new QueuedCommand();
									command.command = PushCommandParser.parsePushCommand(subStr[0]);
									command.cmdFrom = Integer.parseInt(subStr[1]);
									command.retryTimes = Integer.parseInt(subStr[2]);
									try {
										// Expiry is the enqueue time plus the command's
										// mExpireHours. For example, enqueued at 10:00 with 24
										// hours, the command is dropped if the app restarts after
										// 10:00 the following day.
										command.enqueuedTime = sDateFormatter.parse(subStr[3]);
										GregorianCalendar gc = new GregorianCalendar();
										gc.setTime(command.enqueuedTime);
										gc.add(GregorianCalendar.HOUR_OF_DAY, command.command.mExpireHours);
										if (gc.getTime().before(new Date())) {
											Logs.d(TAG, "Task is out of time," + temp, true);
											continue;
										}
									} catch (ParseException e) {
										// A timestamp that does not fit sDateFormatter drops only
										// that line; reading goes on with the next one.
										continue;
									}

									synchronized(LogPushUploadHelper.class) {
										commandList.add(command);
									}
								}
							}
							Logs.d(TAG, "Recover " + commandList.size() + " tasks", true);
							if (commandList.size() > 0) {
								getInstance().startUpload();
							}

						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// The file is deleted in finally, so saved tasks are restored at most
							// once even if reading fails partway.
							file.delete();
							if (bufferedReader != null) {
								try {
									bufferedReader.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 已有的任务数目
	 */
	public int getWaitingTaskNumber() {
		synchronized(LogPushUploadHelper.class) {
			return commandList.size();
		}
	}

	/**
	 * 注册Phone状态监听器
	 */
	private void registerPhonestateListener(){
		// Listens only for signal-strength changes, which drive MyPhoneStateListener's ping
		// trigger.
		TelephonyManager mTel = (TelephonyManager) ContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		mTel.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	/**
	 * 反注册Phone状态监听器
	 */
	private void unregisterPhonestateListener(){
		TelephonyManager mTel = (TelephonyManager) ContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		mTel.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Start Command from browser
	 * @param command
	 */
	private void handleStartCommand(PushCommand command) {
		// Type 1 re-enables writing, both as a stored setting and by re-initialising Logs. Logs is
		// re-initialised with the main activity, the fixed main-process name and a null root path,
		// then the broadcast and signal listeners are registered again.
		if (command != null && command.mCmdType == 1) {
			PublicSettingManager.getInstance().setBoolean("key_log_enable_writing", true);
			Logs.init(ActivityHandler.getInstance().getMainActivity(), CURRENT_PROCESS_NAME, getVersionName(ContextHolder.getAppContext()), null);
			AppBroadcastReceiver.getInstance().addBroadcastObserver(getInstance());
			registerPhonestateListener();
		}

	}
	/**
	 * Stop Command from browser
	 * @param command
	 */
	private static void handleStopCommand(PushCommand command) {
		// Undoes handleStartCommand. Storing false also makes init skip setup on later starts.
		PublicSettingManager.getInstance().setBoolean("key_log_enable_writing", false);
		AppBroadcastReceiver.getInstance().removeBroadcastObserver(getInstance());
		getInstance().unregisterPhonestateListener();
		Logs.exit();
	}

	/**
	 * Enable Log Writing/Uploading on error
	 * @param command
	 */
	private void enableReportOnError(PushCommand command)
	{
		// Stored immediately so the constructor restores the same value after a restart.
		mEnableUploadOnError = command.mEnableUploadOnError;
		PublicSettingManager.getInstance().setBoolean("key_log_enable_upload_on_error", command.mEnableUploadOnError);
	}
	
	private void enableReportOnBBS(PushCommand command)
	{
		mEnableUploadOnBBS = command.mEnableUploadOnBBS;
		PublicSettingManager.getInstance().setBoolean("key_log_enable_upload_on_bbs", command.mEnableUploadOnBBS);
	}

	/**
	 * Update Upload Log Level from Command
	 * @param command
	 */
	private void updateDefaultReportLevel(PushCommand command) {
		mDefaultUploadLogLevel = command.mLogLevelMask;
		PublicSettingManager.getInstance().setInt("key_log_default_upload_level", command.mLogLevelMask);
	}

	/**
	 * Writes one labelled block of device, app, network, storage and account values under
	 * PROPERTIES_INFO_TAG. When upload is true, it also performs a blocking ping, which can take
	 * up to the request timeouts.
	 */
	private void printProperties(String commandFrom, String extraInfo, boolean upload) {

		printDoubleSeperator(PROPERTIES_INFO_TAG, "设备信息");

		Logs.d(PROPERTIES_INFO_TAG, "title=" + SDK_TASK_TITLE, true);
		Logs.d(PROPERTIES_INFO_TAG, "command_source=" + commandFrom, true);
		Logs.d(PROPERTIES_INFO_TAG, "command_extraInfo=" + extraInfo, true);

		String guid = GUIDManager.getInstance().getStrGuid();
		Logs.d(PROPERTIES_INFO_TAG, "bug_guid=" + guid, true);

		String qua = QBInfoUtils.getQUA();
		Logs.d(PROPERTIES_INFO_TAG, "qua=" + qua, true);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String bugTime = sdf.format(new Date());
		Logs.d(PROPERTIES_INFO_TAG, "bug_create_time=" + bugTime, true);

		Logs.d(PROPERTIES_INFO_TAG, "build_fingerprint=" + android.os.Build.FINGERPRINT, true);
		Logs.d(PROPERTIES_INFO_TAG, "build_version_release=" + android.os.Build.VERSION.RELEASE, true);
		Logs.d(PROPERTIES_INFO_TAG, "build_display=" + android.os.Build.DISPLAY, true);
		Logs.d(PROPERTIES_INFO_TAG, "build_serial=" + android.os.Build.SERIAL, true);
		Logs.d(PROPERTIES_INFO_TAG, "telephony_phone_type=" + DeviceUtils.getPhoneType(), true);

		// app
		Logs.d(PROPERTIES_INFO_TAG, "app_version_name=" + getVersionName(ContextHolder.getAppContext()), true);
		Logs.d(PROPERTIES_INFO_TAG, "app_version_code=" + getVersionCode(ContextHolder.getAppContext()), true);
		Logs.d(PROPERTIES_INFO_TAG, "app_lc=" + QBInfoUtils.getLC(), true);
		Logs.d(PROPERTIES_INFO_TAG, "app_lcid=" + QBInfoUtils.getLCID(), true);
		IWUPBusiness wup = (IWUPBusiness) QBContext.getInstance().getService(IWUPBusiness.class);
		Logs.d(PROPERTIES_INFO_TAG, "app_channel_id=" + wup.getCurrentChannelID(), true);

		// build
		Logs.d(PROPERTIES_INFO_TAG, "build_model=" + DeviceUtils.getDeviceModel(), true);
		Logs.d(PROPERTIES_INFO_TAG, "build_brand=" + DeviceUtils.getDeviceBrand(), true);
		Logs.d(PROPERTIES_INFO_TAG, "build_manufacturer=" + DeviceUtils.getDeviceManufacturer(), true);
		Logs.d(PROPERTIES_INFO_TAG, "build_version_sdk_int=" + android.os.Build.VERSION.SDK_INT, true);
		Logs.d(PROPERTIES_INFO_TAG, "telephony_device_id=" + QbInfoManager.getQIMEI(), true);

		// network
		Logs.d(PROPERTIES_INFO_TAG, "network_type=" + NetworkUtils.getNetworkType(), true);
		Logs.d(PROPERTIES_INFO_TAG, "wifi_ssid=" + (NetworkUtils.getCurrentSSID(ContextHolder.getAppContext()) == null ? "NoWifi" : NetworkUtils.getCurrentSSID(ContextHolder.getAppContext())), true);

		// hardware
		Logs.d(PROPERTIES_INFO_TAG, "hardware_sd_card_avail=" + (FileUtils.getSdcardFreeSpace()/1024/1024) + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_sd_card_total=" + (FileUtils.getSdcardTotalSpace()/1024/1024) + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_ram_total=" + DeviceUtils.getTotalRAMMemory() + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_ram_avail=" + DeviceUtils.getDeviceAvailableMemory(ContextHolder.getAppContext()) + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_display_resolution=" + DeviceUtils.getWidth() + "*" + DeviceUtils.getHeight(), true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_display_density=" + DeviceUtils.getDensity() + " DM", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_display_density_dpi=" + ContextHolder.getAppContext().getResources().getDisplayMetrics().densityDpi + "DS", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_cpu=" + PublicSettingManager.getInstance().getCPUProcessor(), true);

		// rom
		Logs.d(PROPERTIES_INFO_TAG, "rom_type=" + android.os.Build.MODEL, true);//Rom Name
		Logs.d(PROPERTIES_INFO_TAG, "hardware_rom_avail=" + (FileUtils.getDataFreeSpace(ContextHolder.getAppContext())/1024/1024) + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "hardware_rom_total=" + DeviceUtils.getROMMemery() + "MB", true);
		Logs.d(PROPERTIES_INFO_TAG, "rom_rooted=" + DeviceUtils.getIsRoot(ContextHolder.getAppContext()), true);

		// sdcard
		File file = FileUtils.getSDcardDir(ContextHolder.getAppContext());
		String path = file == null ? "sdcard_is_null" : file.getPath();
		Logs.d(PROPERTIES_INFO_TAG, "sdcard_path=" + path, true);

		String ip = NetworkUtils.getIpAddress(ContextHolder.getAppContext());

		// IP
		Logs.d(PROPERTIES_INFO_TAG, "wifi_ip_address=" + ip, true);

		//QB ID
		IAccountService service = (IAccountService) QBContext.getInstance().getService(IAccountService.class);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_isUserLogined=" + service.isUserLogined(), true);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_isFirstLogin=" + service.isFirstLogin(), true);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_isCurrentWxUser=" + service.isCurrentWxUser(), true);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_isCurrentQQUser=" + service.isCurrentQQUser(), true);
		AccountInfo userInfo = service.getCurrentUserInfo();
		Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserName=" + userInfo.nickName, true);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserNumber=" + userInfo.getQQorWxId(), true);
		Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserQBID=" + userInfo.qbId, true);
		if (upload) {
			Logs.d(PROPERTIES_INFO_TAG, "bugly_getPingNetworkRetCode=" + getPingNetworkRetCode(BAIDU_URL), true);
		}

		//Action
		Logs.d(PROPERTIES_INFO_TAG, "bugly_coreAction=" + WebEngine.getInstance().getCrashExtraMessage(), true);
	}
	/**
	 * Schedules at most one ping per MINIMUM_PING_TIME. Calls at 0 s, 10 s and 31 s schedule pings
	 * for the first and third only.
	 */
	private static void postDelayPing(int delay){
		long currentTime=System.currentTimeMillis();
		//通知过于频繁就不延迟，直接返回
		if(currentTime-sLastPingTime>MINIMUM_PING_TIME){
			sLastPingTime=currentTime;
			RoutineDaemon.getInstance().postDelayed(new Runnable() {
				public void run() {
					int pingNetworkRetCode=getPingNetworkRetCode(BAIDU_URL);
					Logs.d(TAG,"PingNetworkRetCode="+pingNetworkRetCode,true);
				}
			},delay);
		}
	}

	/**
	 * Returns the HTTP status code on success, -1 for a null URL, and -2 when the request throws
	 * anything. The call blocks, with 20-second connect and read timeouts.
	 */
	private static int getPingNetworkRetCode(String URL) {
		int ret = -1;
		if (URL == null) {
			return ret;
		}

		MttRequestBase mMttRequest = RequesterFactory.getMttRequestBase();
		mMttRequest.setUrl(URL);
		mMttRequest.addHeader("Q-UA", QBInfoUtils.getQUA());
		mMttRequest.addHeader("Q-GUID", GUIDManager.getInstance().getStrGuid());
		mMttRequest.setMethod((byte) 3);
		Requester mRequester = RequesterFactory.getRequester(0);
		mRequester.setConnectTimeout(20*1000);
		mRequester.setReadTimeout(20*1000);
		try {
			MttResponse mttResponse = mRequester.execute(mMttRequest);
			ret = mttResponse.getStatusCode();
		} catch (Throwable th) {
			//OutOfMemoryError throwable
			if (th.getMessage() != null) {
				Logs.d(TAG, th.getMessage(), true);
			}
			ret = -2;
		}

		return ret;
	}

	//获取当前版本的名字
	private String getVersionName(Context context) {
		// Both version helpers fall back to a fixed value when getPackageInfo returns null after a
		// lookup failure.
		PackageInfo packageInfo = getPackageInfo(context);
		return packageInfo == null ? "CantGetVersionName" : packageInfo.versionName;
	}

	private int getVersionCode(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		return packageInfo == null ? -1 : packageInfo.versionCode;
	}

	private PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * 手动上传log
	 * */
	public void uploadLogManually() {
		// Passes 0 as the time, so the extra info becomes "FROM_CLICK_0".
		uploadLogManually(0);
	}

	/**
	 * Uses source 3. When not on wifi, this is the only source that startUpload will upload.
	 * mHoursBeforeGivenDate is 2 here, compared with 6 for BBS and 3 for upload.
	 */
	public void uploadLogManually(long time) {
		final PushCommand command = new PushCommand();
		command.mCmdType = 3;
		command.mLogLevelMask = mDefaultUploadLogLevel;
		command.mHoursBeforeGivenDate = 2;
		command.mExtraInfo = EXT_INFO_PREFIX_FROM_CLICK + String.valueOf(time);

		enqueueCommand(command, 3, null);
	}

	public String uploadLogFromBBS(final String bbsId) {
		if (mEnableUploadOnBBS) {
			long curTime = System.currentTimeMillis();
			// Both the 60-second gap and the per-load cap must hold. A second call 30 seconds
			// after the first returns "" and queues nothing.
			if (curTime - sLastBBSReportTime > MINIMUM_REPROT_SPAN&&sBBSReportNumber<sBBSMaxReportTimes) {
				sLastBBSReportTime = curTime;
				sBBSReportNumber+=1;
				final PushCommand command = new PushCommand();
				command.mCmdType = 3;
				command.mLogLevelMask = mDefaultUploadLogLevel;
				command.mHoursBeforeGivenDate = 6;
				command.mBBSID = bbsId;
				command.mExtraInfo = "BBS_" + GUIDManager.getInstance().getStrGuid() + "_" + sDateFormatter.format(new Date());
				// Posted to RoutineDaemon, and enqueueCommand posts again, so the URL is returned
				// before the command is actually queued.
				RoutineDaemon.getInstance().post(new Runnable() {
					@Override
					public void run() {
						enqueueCommand(command, 6, null);
					}
				});
				// The returned query URL embeds the same extra info sent with the upload, for
				// example LOG_SERVER_URL_PREFIX followed by "BBS_<guid>_<yyyyMMddHHmmss>".
				return LOG_SERVER_URL_PREFIX + command.mExtraInfo;
			} 
		}
		return "";
	}

	public void uploadLogManually(List<File> files, TaskObserver observer) {
		upload(7, files, "", observer);
	}

	/**
	 * Builds a type-3 command from the caller's source and file list. Each file is attached by
	 * absolute path, and a null requestId becomes "".
	 */
	public void upload(int cmdFrom, List<File> files, String requestId, TaskObserver observer) {

		final PushCommand command = new PushCommand();
		command.mCmdType = 3;
		command.mLogLevelMask = mDefaultUploadLogLevel;
		command.mHoursBeforeGivenDate = 3;
		command.mExtraInfo = requestId == null ? "" : requestId;

		if (files != null) {
			for (File f : files) {
				command.addAttachedFiles(f.getAbsolutePath());
			}
		}

		enqueueCommand(command, cmdFrom, observer);
	}

	/**
	 * 处理浏览器Push过来的各种命令
	 */
	public void handlePushCommand(String command, int cmdFrom) {

		// Dispatches on mCmdType: 3 queues an upload, 1 and 2 start or stop logging, and 6, 7 and
		// 8 update stored settings. Any other type is ignored.
		PushCommand pushCmd = PushCommandParser.parsePushCommand(command);
		if (pushCmd.mCmdType == 3) {
			enqueueCommand(pushCmd, cmdFrom, null);
		} else if (pushCmd.mCmdType == 1) {
			handleStartCommand(pushCmd);
		} else if (pushCmd.mCmdType == 2) {
			handleStopCommand(pushCmd);
		} else if (pushCmd.mCmdType == 6) {
			enableReportOnError(pushCmd);
		}else if(pushCmd.mCmdType == 7){
			enableReportOnBBS(pushCmd);
		} else if (pushCmd.mCmdType == 8) {
			updateDefaultReportLevel(pushCmd);
		}
	}

	/**
	 * Every enqueue first writes a properties block, including the ping, so the block appears in
	 * the uploaded log before the command joins the queue.
	 */
	private void enqueueCommand(final PushCommand command, final int cmdSource, final TaskObserver callback) {
		RoutineDaemon.getInstance().post(new Runnable() {

			@Override
			public void run() {
				printProperties(LogConstant.getCmdSourceString(cmdSource), command.mExtraInfo, true);
				QueuedCommand qCmd = new QueuedCommand();
				qCmd.command = command;
				qCmd.cmdFrom = cmdSource;
				qCmd.callback = callback;
				qCmd.enqueuedTime = new Date();
				synchronized(LogPushUploadHelper.class) {
					commandList.add(qCmd);
				}
				// Called after each add. It does nothing if an upload is already running, since
				// the observer will call it again afterwards.
				startUpload();
			}
		});
	}

	/**
	 * Connection type 1 is treated as wifi here. Off wifi, only the first source-3 command is
	 * moved to the head and sent; other commands wait until wifi returns.
	 */
	private void startUpload() {
		boolean isWifiMode = ((IPListUtils.getConnectType(ContextHolder.getAppContext())) == 1);

		synchronized(LogPushUploadHelper.class) {
			// An empty queue, or an upload already in flight, leaves everything unchanged.
			if (commandList.size() > 0) {

				if (!isUploading) {
					if (!isWifiMode) {
						// without wifi, only a command started by a click is uploaded, moved to the head of the queue
						QueuedCommand qc = null;
						for (Iterator<QueuedCommand> iter = commandList.iterator(); iter.hasNext(); ) {
							QueuedCommand temp = iter.next();
							if (temp.cmdFrom == 3) {
								qc = temp;
								iter.remove();
								break;

							}
						}
						if (qc != null) {
							// The chosen command must be at the head, because the upload observer
							// removes or requeues only commandList.getFirst().
							commandList.add(0, qc);
							isUploading = true;
							uploadByCmd(qc.command, qc.cmdFrom, qc.callback);
						}

					} else {
						isUploading = true;
						QueuedCommand qc = commandList.getFirst();
						uploadByCmd(qc.command, qc.cmdFrom, qc.callback);
					}
				}
			}
		}
	}

	/**
	 * Runs the upload on RoutineDaemon. The observer removes or requeues the queue head, forwards
	 * the result to the caller's callback, then clears isUploading and starts the next command.
	 */
	private void uploadByCmd(final PushCommand command, int cmdForm, final TaskObserver callback) {

		RoutineDaemon.getInstance().post(new Runnable() {

			@Override
			public void run() {

				TaskObserver observer = new TaskObserver() {

					@Override
					public void onTaskCallBack(Task task, int state, String note) {
						Logs.d(TAG, note, true);
						// For example, with a queue [A], a first failure moves A to the tail with
						// retryTimes 1 and uploads it again; a second failure drops A for good.
						if (state == 5) {
							// failed: requeue at the tail, retried at most once
							synchronized(LogPushUploadHelper.class) {
								// The reference check stops the observer from removing a different
								// command if the head changed during the upload, for example after
								// wirteLogWhenExit cleared the queue.
								if (commandList.size() > 0 && commandList.getFirst().command == command) {
									QueuedCommand qc = commandList.removeFirst();
									if (qc.retryTimes < 1) {
										qc.retryTimes++;
										commandList.add(qc);
									}
								}
							}
						} else {
							// Any state other than 5 counts as finished, and the command is
							// removed without a retry.
							synchronized(LogPushUploadHelper.class) {
								if (commandList.size() > 0 && commandList.getFirst().command == command)
									commandList.removeFirst();
							}
						}

						if (callback != null) {
							callback.onTaskCallBack(task, state, note);
						}

						// Clearing the flag and restarting under the same lock keeps a concurrent
						// startUpload from starting a second upload in between.
						synchronized(LogPushUploadHelper.class) {
							isUploading = false;
							startUpload();
						}
					}
				};

				Logs.uploadByCommand(GUIDManager.getInstance().getStrGuid(), command.mExtraInfo, command, observer, PROJECT_NAME);
			}
		});
	}

	//上报相关Beacon错误
	public boolean onTeslyResult(final Object... args) {
		// Runs on RoutineDaemon and reads the event code from args[1] and the parameter map from
		// args[2]. Each branch collects a feature name, event type and error code, then passes
		// them to matchErrorcode with that feature's table.
		RoutineDaemon.getInstance().post(new Runnable() {
			public void run() {
				if(mEnableUploadOnError){

					Map<String, String> earliestParams=null;
					String stack = "";
					String errorCode = "";
					String ft = "";
					String eventType = "";
					String useraction = "";
					String eventCode = (String) args[1];
					earliestParams = (Map<String, String>) args[2];

					if ("novel_event".equals(eventCode)) {//Novel
						ft = "Novel";
						eventType = earliestParams.get("event_type");
						errorCode = earliestParams.get("error_code");
						String requestResult=earliestParams.get("request_result");
						// A null request_result also skips reporting, because only a non-null
						// value other than "1" gets through.
						if (requestResult != null && !"1".equals(requestResult)) {
							//如果request_result为1,说明请求成功，不上报日志
							if ("5".equals(eventType)) { // 上报“书架”接口访问情况
								Logs.d(TAG_PING_ERROR_URL, "Ping book city Url:" + getPingNetworkRetCode(BOOKCITY_URL), true);
							}
							// Error code "0" changes the event type to "0". No novel row has type
							// "0", so such events never match.
							if ("0".equals(errorCode)) {
								eventType = "0";
							}
							/* 只对限定的eventType和errorCode进行上报 */
							if ("3".equals(eventType)) {
								// Only these codes list the novel directory on disk, and for each
								// book directory whose path contains book_id, its contents too.
								if ("13".equals(errorCode) || "23".equals(errorCode)
										|| "24".equals(errorCode)) {
									String book_id = earliestParams.get("book_id");
									Logs.i("LogPushUploadHelper", "start!!!");
									String novel_index_path = FileUtils.getQQBrowserDir().getAbsolutePath()+File.separator+".novels";
									printDirFileInfos("QB71_Novel_3_all", novel_index_path);
									File rootDir = new File(novel_index_path);

									if (rootDir.exists() && book_id != null) {
										File[] bookFiles = rootDir.listFiles(new FileFilter() {

											@Override
											public boolean accept(File pathname) {

												if (pathname.isDirectory()) {
													return true;
												}
												return false;
											}
										});
										if (bookFiles != null)
										for (File temp : bookFiles) {
											String temp_index_path = temp.getAbsolutePath();
											// This is a substring test, so a short book_id can
											// match several directories, and each of them is
											// listed.
											if (temp_index_path.contains(book_id)) {
												printDirFileInfos("QB71_Novel_3_book", temp_index_path);
											}
										}
									}
								}
							}

							matchErrorcode(stack, useraction, ft, eventCode, eventType,
									errorCode, ERROR_CODES_ARRAY_67_NOVEL, earliestParams);
						}
					} else if ("MTT_CORE_PAGE_INFO_FAILED".equals(eventCode)) {
						ft = "Core";
						errorCode=earliestParams.get("mainerrorid");
						String  pageurl=earliestParams.get("pageurl");

						String errorMsg="[url="+pageurl+"][errorCode="+errorCode+"]"+"\n";
						Logs.d(eventCode,errorMsg,true);
						// A missing or empty mainerrorid ends here, with no ping and no table
						// match.
						if(errorCode!=null&&!"".equals(errorCode)){
							Logs.d(TAG_PING_ERROR_URL, "Ping Error Url:" + getPingNetworkRetCode(pageurl), true);
							Logs.d(TAG_PING_BAIDU_URL, "Ping Baidu:" + getPingNetworkRetCode(BAIDU_URL), true);

							matchErrorcode(stack, useraction, ft, eventCode, eventType,
									errorCode, ERROR_CODES_ARRAY_67_CORE, earliestParams);
						}
					} else if ("MTT_DEV_DEBUG_ACTION".equals(eventCode)) {
						ft = earliestParams.get("ft_name");
						if(ft!=null&&"wifi".equalsIgnoreCase(ft)){
							eventType = earliestParams.get("event_type");
							String event_result = earliestParams.get("event_result");
							errorCode = earliestParams.get("error_code");
							// Only event_result "-1" is reported; other results are ignored.
							if(event_result!=null&&"-1".equals(event_result)) {
								matchErrorcode(stack, useraction, ft, eventCode, eventType,
										errorCode, ERROR_CODES_ARRAY_71_WIFI, earliestParams);
							}
						}
					}
				}
			}
		});
		// Always returns false; any report is made later on RoutineDaemon.
		return false;
	}

	/**
	 * Builds a combined key such as "Core_MTT_CORE_PAGE_INFO_FAILED__-7" from ft, event code,
	 * event type and error code. The same key within 60 seconds is dropped, but a different key
	 * goes through at once. Each matching table row logs the beacon parameters and triggers an
	 * upload chosen by event code.
	 */
	public void matchErrorcode(String stack, String useraction, String ft, String eventCode, String eventType,
			String errorCode, String[][] errorCodesArray, Map<String, String> earliestParams) {

		if (eventType == null) {
			eventType = "";
		}
		//根据错误类型，错误子类型和错误码组合出一个新的Code，以判断是否是重复上报
		String tempErrorCode = ft + "_" + eventCode + "_" + eventType + "_" + errorCode;

		long currentTime = System.currentTimeMillis();
		long timeDiff = currentTime - sLastReportTime;
		//相同的Code上报频率需要小于一分钟,才会被过滤；不同的Code会被立即上报；
		if (!sLastReportErrorCode.equals(tempErrorCode) || timeDiff > MINIMUM_REPROT_SPAN) {
			// A null error code, a null table or an empty table reports nothing and leaves the
			// duplicate-check state unchanged.
			if (errorCode != null && errorCodesArray != null && errorCodesArray.length > 0) {
				for (int i=0; i<errorCodesArray.length; ++i) {
					// For example, novel type "3" with code "23" matches the row {"3", "23", ...}.
					// With an empty event type, any row with code "23" would match.
					if (errorCodesArray[i][1].trim().equals(errorCode.trim())
							&& (eventType == null || eventType.length() <= 0 || errorCodesArray[i][0].trim().equals(eventType.trim()))) {

						String error_code_desc = errorCodesArray[i][2].trim();
						long life = System.currentTimeMillis();

						printBeaconInfo(stack, useraction, eventCode, error_code_desc, earliestParams);

						// Novel type-3 errors attach the book's index and header files, using
						// source 2 and the combined key as request id. An empty or missing book_id
						// uploads nothing.
						if ("novel_event".equals(eventCode) && "3".equals(eventType)) {
							if (earliestParams != null) {
								String bookId = earliestParams.get("book_id");
								if (bookId != null && bookId.length() > 0) {

									String bookIndexFilePath = FileUtils.getQQBrowserDir().getAbsolutePath()+File.separator+".novels" + File.separator + bookId + File.separator + bookId + "-.indx";
									String bookHeaderFilePath = FileUtils.getQQBrowserDir().getAbsolutePath()+File.separator+".novels" +  File.separator + bookId + File.separator + bookId + "file_header.header";
									List<File> attachFileList = new ArrayList<File>();
									attachFileList.add(new File(bookIndexFilePath));
									attachFileList.add(new File(bookHeaderFilePath));

									upload(2, attachFileList, tempErrorCode, null);

								}
							}
						} else if ("MTT_CORE_PAGE_INFO_FAILED".equals(eventCode)) {
							//core 只上报一次
							if(!sHasReportCoreErrorOneTime){
								PushCommand command = new PushCommand();
								command.mCmdType = 3;
								command.mLogLevelMask = 32;
								command.mExtraInfo = tempErrorCode;
								// Core and wifi errors queue a command with mLogLevelMask 32
								// instead of mDefaultUploadLogLevel.
								enqueueCommand(command, 2, null);

								sHasReportCoreErrorOneTime=true;
							}
						} else if ("MTT_DEV_DEBUG_ACTION".equals(eventCode)) {
							//wifi  只上报一次
							if(!sHasReportWifiErrorOneTime){
								PushCommand command = new PushCommand();
								command.mCmdType = 3;
								command.mLogLevelMask = 32;
								command.mExtraInfo = tempErrorCode;
								enqueueCommand(command, 2, null);

								sHasReportWifiErrorOneTime=true;
							}
						} else {
							upload(2, null, tempErrorCode, null);
						}

						// Set only after a match, so an unmatched event does not block a later
						// matching report with the same key.
						sLastReportErrorCode = tempErrorCode;
						sLastReportTime = currentTime;
					}
				}
			}
		}
	}

	/**
	 * Writes the event code, the matched description and every parameter, URL-decoded as UTF-8,
	 * between separators. A null value is logged as empty. If decoding fails, that entry is
	 * skipped and the loop continues.
	 */
	private void printBeaconInfo(String stack, String useraction, String eventCode, String error_code_desc, Map<String, String> earliestParams) {

		if (earliestParams != null) {
			Set<String> keySet=earliestParams.keySet();

			if (keySet != null) {
				printDoubleSeperator(BEACON_INFO_TAG, "灯塔信息");

				Logs.d(BEACON_INFO_TAG,"["+"event_code"+"="+eventCode+"]",true);
				Logs.d(BEACON_INFO_TAG,"["+"error_code_desc"+"="+error_code_desc+"]",true);

				Iterator<String> it=keySet.iterator();

				while(it.hasNext()) {
					String beaconKey = it.next();
					String beaconValue = earliestParams.get(beaconKey);
					if (beaconValue == null) {
						beaconValue="";
					}

					try {
						Logs.d(BEACON_INFO_TAG,"["+beaconKey+"="+URLDecoder.decode(beaconValue,"UTF-8")+"]",true);
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}

				printSingleSeperator(BEACON_INFO_TAG);
			}
		}
	}

	private void printDoubleSeperator(String tag, String title) {
		String separator = "==================================================";
		Logs.d(tag, separator + title + separator, true);
	}
	/**
	 * Runs ls -Rla on the directory and writes each output line to the log under the given tag. An
	 * empty path returns at once, and the process is destroyed in finally whether or not reading
	 * succeeded.
	 */
	private void printDirFileInfos(String tag,String dir){
		if(TextUtils.isEmpty(dir)){
			return;
		}
		Process process=null;
		try{
			ProcessBuilder pb=new ProcessBuilder("ls","-Rla",dir);
			process=pb.start();
			PrintWriter pr=new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
			BufferedReader rd=new BufferedReader(new InputStreamReader(process.getInputStream()));
			pr.flush();
			String line;
			while((line=rd.readLine())!=null){
				Logs.d(tag,line,true);
			}
		}catch(IOException e){
			Logs.d(TAG,"Get files permissions encounter exception:"+e.getMessage(),true);
		}finally{
			if(process!=null){
				process.destroy();
			}
		}
	}
	private void printSingleSeperator(String tag) {
		String separator = "----------------------------------------------------------------------------------------------------";
		Logs.d(tag, separator, true);
	}

	/**
	 * 命令队列元素
	 */
	private static class QueuedCommand {
		public PushCommand command; // 命令
		public int cmdFrom; // 命令来源
		public TaskObserver callback; // 上报的回调事件
		/**
		 * Raised by the upload observer on the first failure. At 1, the next failure drops the
		 * command. It is also saved and restored with the task file.
		 */
		public int retryTimes = 0;
		/**
		 * Set when the command is queued. onBrowserStart adds mExpireHours to it to decide whether
		 * a restored command has expired.
		 */
		public Date enqueuedTime;
	}

	/**
	 * Treats a poor GSM signal as a reason to check reachability: it writes the strength to the
	 * log at most once per 5 seconds and requests a ping each time.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		private long sLastOutTime = 0l;
		private int MINIMUM_OUT_SIGNAL_TIME = 5000;
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			// 99 is the value the platform reports when the GSM strength is unknown; any value
			// below 15 also counts as poor here.
			if (signalStrength.getGsmSignalStrength() == 99 || signalStrength.getGsmSignalStrength() < 15) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - sLastOutTime > MINIMUM_OUT_SIGNAL_TIME) {
					sLastOutTime = currentTime;
					Logs.d(TAG, "SignalStrength:" + signalStrength.getGsmSignalStrength(), true);
				}
				// Called on every poor reading, but postDelayPing itself limits pings to one per
				// 30 seconds.
				postDelayPing(0);
			}

		}
	}
}
