/*
 * Decides which reported error events should trigger a log upload, starts manual and
 * forum-triggered uploads, and writes device, network and account details into the log. A lazily
 * created singleton loads three settings from PublicSettingManager when it is built:
 * upload-on-error, upload-on-BBS and the default log level mask. The upload methods copy these
 * values into UploadCommand objects and pass them to LogSDKHelper. accept() sends each event, by
 * its event code name, to a business-specific branch that may ping URLs and log directory listings
 * before calling matchErrorcode. matchErrorcode checks the code against a static table and
 * throttles repeats through static last-code and last-time fields shared by all callers.
 */
package com.tencent.mtt.log.inhost;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;
import com.tencent.common.http.RequesterFactory;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.NetworkUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.browser.engine.WebEngine;
import com.tencent.mtt.businesscenter.config.QbInfoManager;
import com.tencent.mtt.businesscenter.utils.QBInfoUtils;
import com.tencent.mtt.log.access.LogSDKContextHolder;
import com.tencent.mtt.log.access.LogSDKHelper;
import com.tencent.mtt.log.access.LogSDKInterfaces;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.framework.utils.LogSDKPropsUtils;
import com.tencent.mtt.log.logrecord.PushCommand;
import com.tencent.mtt.log.logrecord.UploadCommand;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.PublicSettingManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Plugs into the log SDK in three roles: error-code filter (accept), network monitor
 * (getPingNetworkRetCode) and property printer (printProperties).
 */
public class QBLogSDKHelper implements LogSDKInterfaces.LogSDKErrorCodeFilter, LogSDKInterfaces.LogSDKNetworkMonitor,
		LogSDKInterfaces.LogSDKPrinter
{
	private static final String TAG = "QBLogSDKHelper";
	/**
	 * Limits forum-triggered uploads per process: sBBSReportNumber is only ever incremented here,
	 * so after five accepted calls uploadLogFromBBS returns an empty string.
	 */
	private static final int sBBSMaxReportTimes = 5;
	/**
	 * 60 * 1000 ms is one minute. It sets both the minimum gap between forum uploads and the
	 * window in which a repeated identical error key is rejected.
	 */
	private static final int MINIMUM_REPROT_SPAN = 60 * 1000; // 一段时间内最多上报一次
	public static final String TAG_PING_ERROR_URL = "PING_ERROR_URL";
	public static final String TAG_PING_BAIDU_URL = "PING_BAIDU_URL";
	/**
	 * Logged as the "title" line at the start of printProperties output.
	 */
	private static final String SDK_TASK_TITLE = "7.1Beta1";
	/**
	 * Manual uploads get this prefix followed by the click time, so uploadLogManually() with no
	 * argument produces "FROM_CLICK_0".
	 */
	public static final String EXT_INFO_PREFIX_FROM_CLICK = "FROM_CLICK_";
	/**
	 * uploadLogFromBBS appends the command's extra info to this prefix and returns the resulting
	 * link to its caller.
	 */
	public static final String LOG_SERVER_URL_PREFIX = "http://logsdk.example/query?extra_info=";
	private static final String BAIDU_URL = "http://www.baidu.com";
	private static final String BOOKCITY_URL = "http://bookshelf.example";
	public static final String LOG_NAME_SEPERATOR = "_";
	/**
	 * Formats to fourteen digits, year through second, with no separators. Used as the timestamp
	 * suffix of forum upload keys.
	 */
	public static final SimpleDateFormat sDateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

	// 单例对象
	private static QBLogSDKHelper instance = null;

	// 上次上报内容 用来过虑上次已经上报过的信息
	private static String sLastReportErrorCode = "";
	// 上次上报时间 用来控制上报频率
	private static long sLastReportTime = 0;
	/**
	 * Forum throttle state. It is static, so every caller shares it and it lasts until the process
	 * ends.
	 */
	private static long sLastBBSReportTime = 0;
	private static int sBBSReportNumber = 0;

	/**
	 * These defaults apply only until the constructor replaces them with saved settings. The saved
	 * settings fall back to the same values.
	 */
	private boolean mEnableUploadOnError = true;
	private boolean mEnableUploadOnBBS = true;
	/**
	 * Used as the level mask for manual and forum uploads. The constructor reloads it from
	 * "key_log_default_upload_level" with this value as the fallback.
	 */
	private int mDefaultUploadLogLevel = 62;

	/**
	 * One-shot flags, set inside matchErrorcode the first time a core or wifi event matches.
	 */
	private static boolean sHasReportCoreErrorOneTime = false;
	private static boolean sHasReportWifiErrorOneTime = false;

	/**
	 * Log tag for every line written by printProperties and printPingStatisInfo, including the
	 * ping statistics that accept() triggers.
	 */
	private static final String PROPERTIES_INFO_TAG = "Properties";
	
	/**
	 * Each row of the error tables is {event type, error code, name}. matchErrorcode compares
	 * column 1 with the reported code and column 0 with the event type.
	 */
	static String[][] ERROR_CODES_ARRAY_67_H5GAME = new String[][]
	{
		{"error_code","1200","ERR_CODE_EVENT_REFRESH_TOKEN_ERROR"},
	};
	

	/**
	 * Codes written with a leading space, such as " 41", still match "41" because matchErrorcode
	 * trims both sides before comparing.
	 */
	static String[][] ERROR_CODES_ARRAY_67_QQMarket = new String[][] {
		   {"B21","1","ERRORCODE_NO_SDCARD"} ,//SDCard不存在
	       {"B21","2","ERRORCODE_NO_SPACE_CREATE"} ,//创建文件时，提示SDCard空间不足
	       {"B21"," 41","ERRORCODE_NO_SPACE_WRITE"} ,//写入文件时，提示SDCard空间不足
	       {"B21","3","ERRORCODE_NETWORK_ERROR_200"} ,//网络失败：http code 200
	       {"B21"," 42","ERRORCODE_NETWORK_ERROR_EXCEPTION"} ,//网络失败:中断异常
	       {"B21","4","ERRORCODE_FILE_DELETED"} ,//下载的apk文件被删除
	       {"B21","5","ERRORCODE_WRITE_EXCEPTION"} ,//写apk文件异常
	       {"B21","6","ERRORCODE_RESPONSE_ERROR_416"} ,//http code 416
	       {"B21","43","ERRORCODE_RESPONSE_ERROR_OTHER"} ,//HTTPCODE错误
	       {"B21","8","ERRORCODE_ERROR_ETAG_CHANGED"} ,//ETag发生了变化，文件出现变化，需要重新下载
	       {"B21","9","ERRORCODE_ERROR_RENAME_FAILED"} ,//文件重命名失败
	       {"B21","10","ERRORCODE_ERROR_40x"} ,//提示HTTP 40X 错误
	       {"B21"," 44","ERRORCODE_ERROR_WRONG_RANGE"} ,//下载范围出错
	       {"B21","11","ERRORCODE_PARSE_M3U8_ERROR"} ,//m3u8 文件解析失败
	       {"B21","12","ERRORCODE_CHECK_DIFF_FILE_ERROR"} ,//m3u8普通视频文件校验错误
	       {"B21","13","ERRORCODE_UPDATE_FILE_ERROR"} ,//m3u8差异视频文件更新错误
	       {"B21","14","ERRORCODE_MORE_302"} ,//302跳转次数过多
	       {"B21","15","ERRORCODE_SYSTEM"} ,//系统错误
	       {"B21","16","ERRORCODE_SNIFF_FAIL"} ,//Sniff错误
	       {"B21"," 17","ERRORCODE_DOWNLOADER_RETRY_MORE"} ,//重试多次下载失败
	       {"B21"," 18","ERRORCODE_DOWNLOADER_416EMPTY_URL"} ,//资源出现变化，http code 416
	       {"B21","19","ERRORCODE_WRITE_EXCEPTION_NEWFILE"} ,//新建文件时写入异常
	       {"B21","20","ERRORCODE_WRITEFILE_WRITEERROR"} ,//写入文件失败
	       {"B21","21","ERRORCODE_WRITE_EXCEPTION_RESUME_TASK"} ,//恢复任务时写入异常
	       {"B21","22","ERRORCODE_FINISHERROR_DOWNLOADSIZE_LESS"} ,//结束时下载量不足
	       {"B21","23","ERRORCODE_FINISHERROR_WRITESIZE_LESS"} ,//结束时写入量不足
	       {"B21","24","ERRORCODE_CREATE_FILEERROR_NEWFILE"} ,//创建文件错误
	       {"B21","25","ERRORCODE_FINISHERROR_FILENOTEXISTS"} ,//完成文件，但文件不存在(文件已经被删除)
	       {"B21","26","ERRORCODE_CREATE_FILEERROR_ONWRITETASK"} ,//写入过程中文件消失了
	       {"B21","27","ERRORCODE_CREATE_FILEERROR_NOTEXISTS_WHEN_DOWNLOADER_FIN"} ,//完成文件，但文件不存在(文件已经被删除)
	       {"B21","28","ERRORCODE_DOWNLOADER_FINISH_BUT_DOWNLOADSIZE_ERROR"} ,//下载结束但下载量不对
	       {"B21","29","ERRORCODE_CREATE_FILEERROR_READONLY_FS"} ,//创建文件错误:Read-only file system
	       {"B21","30","ERRORCODE_CREATE_FILEERROR_BUS_ERROR"} ,//创建文件错误:Bus error
	       {"B21","31","ERRORCODE_CREATE_FILE_ERROR"} ,//创建文件层面的所有其他错误
	       {"B21","32","ERRORCODE_WRITEFILE_WRITEERROR_READONLY_FS"} ,//写入文件失败,Read-only file system
	       {"B21","33","ERRORCODE_WRITEFILE_WRITEERROR_BUS_ERROR"} ,//写入文件失败,Bus error
	       {"B21","34","ERRORCODE_NETWORK_UNKOWN_HOST_ERROR"} ,//域名无法解析
	       {"B21","35","ERRORCODE_NETWORK_URLFORMAT_ERROR"} ,//download url格式错误
	       {"B21","36","ERRORCODE_NETWORK_CONNECTSVR_ERROR"} ,//连接不上服务器
	       {"B21","37","ERRORCODE_NETWORK_CONNECTSVR_TIMEOUT_ERROR"} ,//连接服务器超时
	       {"B21","38","ERRORCODE_NETWORKR_SOCKET_ERROR"} ,//socket错误
	       {"B21","39","ERRORCODE_NETWORKR_SOCKET_TIMEOUT_ERROR"} ,//socket超时
	       {"B21","40","ERRORCODE_NETWORKR_SVR_UNREACH_ERROR"} ,//服务器不可达
	       {"B21","101","ERRORCODE_UNKNOWN"} ,//未知错误
	       {"B21","102","ERRORCODE_PKG_BROKEN"} ,//包不完整
	};
	
	/**
	 * Used by the novel branch of accept(). All rows have event type "3", so only type-3 events,
	 * or events with an empty type, can match.
	 */
	static String[][] ERROR_CODES_ARRAY_67_NOVEL = new String[][] {
		{"3","13","ERR_OFFCON_INDEX_NOT_FOUND"},
		{"3","23","ERR_OFFCON_FILE2JSON_FNF"},
		{"3","24","ERR_OFFCON_INDEX_NOT_FOUND2"},
	};
	
	/**
	 * Used by the MTT_DEV_DEBUG_ACTION branch, which only gets here for ftName "wifi" with
	 * eventResult "-1".
	 */
	static String[][] ERROR_CODES_ARRAY_71_WIFI = new String[][] {
			{"1","1","CHANGE-AP"},
			{"1","2","LOST-SIGNAL"},
			{"1","3","OV_OC"},
			{"1","4","OV_C"},
			{"1","5","OV_T"},
			{"1","6","OTHER"}
		};
	
	//核心错误码没有第一个参数
	static String[][] ERROR_CODES_ARRAY_67_CORE = new String[][] {
			{"","-2","ERR_FAILED "},
			{"","-7","ERR_TIMED_OUT "},
			{"","-15","ERR_SOCKET_NOT_CONNECTED "},
			{"","-101","ERR_CONNECTION_RESET "},
			{"","-102","ERR_CONNECTION_REFUSED "},
		};
	
	// 构造方法
	private QBLogSDKHelper()
	{
		// 从精简中读取是否开启流程上报配置，流程上报中事件触发上报的开关的缺省开关为true
		mEnableUploadOnError = PublicSettingManager.getInstance()
				.getBoolean("key_log_enable_upload_on_error", true);

		// 从精简中读取是否开启BBS立即生成日志上报配置，缺省开关为true
		mEnableUploadOnBBS = PublicSettingManager.getInstance().getBoolean(
				"key_log_enable_upload_on_bbs", true);

		// 从精简中读取用户手动上报日志时默认的上报等级
		mDefaultUploadLogLevel = PublicSettingManager.getInstance().getInt(
				"key_log_default_upload_level", 62);
	}

	// 获取单例对象
	public synchronized static QBLogSDKHelper getInstance()
	{
		// getInstance is synchronized, so two threads cannot both see null and each build an
		// instance.
		if(instance == null)
		{
			// The constructor reads the three switches from PublicSettingManager, so the first
			// call does settings I/O.
			instance = new QBLogSDKHelper();
		}

		return instance;
	}

	// 设置流程上报开关
	private void enableReportOnError(PushCommand command)
	{
		// 更新本地开关变量
		mEnableUploadOnError = command.mEnableUploadOnError;

		// 将生成环境的开关持久化保存
		PublicSettingManager.getInstance().setBoolean(
				"key_log_enable_upload_on_error", command.mEnableUploadOnError);
	}

	// 设置是否BBS立即生成日志上报的开关
	private void enableReportOnBBS(PushCommand command)
	{
		// 更新本地开关变量
		mEnableUploadOnBBS = command.mEnableUploadOnBBS;

		// 将生成环境的开关持久化保存
		PublicSettingManager.getInstance().setBoolean(
				"key_log_enable_upload_on_bbs", command.mEnableUploadOnBBS);
	}

	// 用于更新用户手动上报时默认的上报等级
	private void updateDefaultReportLevel(PushCommand command)
	{
		// 更新本地开关变量
		mDefaultUploadLogLevel = command.mLogLevelMask;

		// 将生成环境的开关持久化保存
		PublicSettingManager.getInstance().setInt(
				"key_log_default_upload_level", command.mLogLevelMask);
	}
	/**
	 * 获取返回值
	 * @param url
	 * @return HTTP状态码，url为空返回-1，请求失败返回-2
	 */
	@Override
	public int getPingNetworkRetCode(String url)
	{
		// A null URL returns -1 without a request. An empty string is not filtered here and goes
		// through to the requester.
		if(url == null)
			return -1;
		// Adds the Q-UA and Q-GUID headers so the probe carries the app's identity.
		MttRequestBase mMttRequest = RequesterFactory.getMttRequestBase();
		mMttRequest.setUrl(url);
		mMttRequest.addHeader("Q-UA", QBInfoUtils.getQUA());
		mMttRequest.addHeader("Q-GUID",
				GUIDManager.getInstance().getStrGuid());
		mMttRequest.setMethod((byte)3);
		Requester mRequester = RequesterFactory.getRequester(0);
		// Sets 20-second connect and read timeouts. The call blocks its thread while it runs, and
		// accept() may make two of these calls in a row.
		mRequester.setConnectTimeout(20*1000);
		mRequester.setReadTimeout(20*1000);
		MttResponse mttResponse;
		// Starts at -2 so a failed request is told apart from the null-URL result of -1 and from
		// any real HTTP status.
		int httpRetCode = -2;// ping失败，-1和HTTP返回码冲突改为-2
		try
		{
			// Any Throwable from execute or getStatusCode leaves the result at -2.
			mttResponse = mRequester.execute(mMttRequest);
			httpRetCode = mttResponse.getStatusCode();
		}
		catch(Throwable e)
		{
			// The exception is logged only when it has a message. A message-less failure still
			// returns -2 but leaves no trace.
			if (e.getMessage() != null)
				Logs.d(TAG, e.getMessage(),true);
		}
		
		return httpRetCode;
	}

	// 将本地日志上传
	public void uploadLogManually()
	{
		// 0 is used as "no click time", giving extra info "FROM_CLICK_0".
		uploadLogManually(0l);//不带击键时间
	}
	//带上击键时间
	public void uploadLogManually( long uploadTime)
	{
		UploadCommand command = new UploadCommand();
		// The level comes from the persisted setting, and the time window is 2.0 hours.
		command.mLogLevelMask = mDefaultUploadLogLevel;
		command.mHoursBeforeGivenDate = 2.0f;
		command.mExtraInfo = EXT_INFO_PREFIX_FROM_CLICK
				+ uploadTime;
		// The second argument is 3 on this path, 6 on the forum path and 7 on the file-list path.
		LogSDKHelper.getInstance().upload(command, 3, null);
	}

	
	/**
	 * Starts an upload tied to a forum post and returns a link to it, or "" when uploads are
	 * disabled or throttled.
	 */
	public String uploadLogFromBBS(String bbsId)
	{	
		// When the switch is off, the method skips the throttle and returns "".
		if(mEnableUploadOnBBS)
		{
			long curTime = System.currentTimeMillis();
			// Both limits must hold. The first call passes because sLastBBSReportTime starts at 0.
			// A second call 30 seconds later fails because 30000 is not greater than 60000. A
			// sixth call fails on the count even if a minute has passed.
			if(((curTime - sLastBBSReportTime) > (MINIMUM_REPROT_SPAN))
					&& sBBSReportNumber < sBBSMaxReportTimes)
			{
				// Throttle state is updated before the upload is posted, so the attempt counts
				// even if the upload later fails.
				sLastBBSReportTime = curTime;
				sBBSReportNumber++;
				final UploadCommand command = new UploadCommand();
				command.mLogLevelMask = mDefaultUploadLogLevel;
				// Forum uploads cover 6.0 hours, compared with 2.0 for manual clicks.
				command.mHoursBeforeGivenDate = 6.0f;
				command.mBBSID = bbsId;
				// The extra info "BBS_<guid>_<timestamp>" is both attached to the upload and used
				// as the query key in the returned link.
				command.mExtraInfo = "BBS_"
						+ GUIDManager.getInstance().getStrGuid() + "_"
						+ sDateFormatter.format(new Date());
				// The upload runs on RoutineDaemon, so the caller gets the link at once without
				// waiting for the transfer.
				RoutineDaemon.getInstance().post(new Runnable() {
					
					@Override
					public void run() {	
						LogSDKHelper.getInstance().upload(command, 6, null);
					}
				});
				// Returns the link as soon as the upload is posted, before it finishes or
				// succeeds.
				return LOG_SERVER_URL_PREFIX + command.mExtraInfo;
			}
		}
		// Returned when the switch is off, within a minute of the last forum upload, or after five
		// of them.
		return "";
	}
	
	/**
	 * Sends the caller's files directly with the callback. This path does not check the switches
	 * or throttles.
	 */
	public void uploadLogManually(List <File> userFiles, TaskObserver callback)
	{
		LogSDKHelper.getInstance().upload(7, userFiles, null, callback);
	}
	
	
	/**
	 * 上报条件
	 * @param eventid
	 * @param eventType
	 * @param errorCodeStr
	 * @return 是否命中错误码
	 */
	public boolean matchErrorcode(String ft,String eventid,String eventType, String errorCodeStr,String[][] errorCodeDict,Map <String, String> params) {
		// A null eventType becomes "" so the key can be built, and the table check then treats it
		// as matching any row's type.
		if(eventType == null)
			eventType = "";
		// The key joins all four parts with "_". For example, ft "novel", event "novel_event",
		// type "3" and code "13" give "novel_novel_event_3_13".
		final String currentErrorCode = ft+"_"+eventid+"_"+eventType+"_"+errorCodeStr;
		// 同一错误码在一段时间内只上报一次
		long currentTime = System.currentTimeMillis();
		// The same key within 60 seconds of the last match is rejected before the table is
		// consulted. Because the key and time are stored only on a match, a non-matching event
		// never starts this window.
		if(sLastReportErrorCode.equals(currentErrorCode)
				&& ((currentTime - sLastReportTime) <= (MINIMUM_REPROT_SPAN)))
		{
			return false;
		}
			
		// A null error code never matches.
		if(errorCodeStr != null)
		{
			// A null or empty table returns false.
			if(errorCodeDict!=null && errorCodeDict.length>0)
				for(int i = 0; i<errorCodeDict.length; i++)
				{
					// Codes are compared after trimming. An empty eventType matches any row, while
					// a non-empty one must equal the row's trimmed type. Core rows have an empty
					// type, so they match only when eventType is empty.
					if(errorCodeDict[i][1].trim().equals(errorCodeStr.trim())&&
							(eventType == null || eventType.length() <= 0 || errorCodeDict[i][0].trim().equals(eventType.trim())))
					{
						//命中条件
						if("novel_event".equals(eventid)&&"3".equals(eventType)){
							if(params!=null){
								String bookId = params.get("book_id");
								if(bookId!= null&&bookId.length()>0){
									String bookIndexFilePath = FileUtils.getQQBrowserDir()
											.getAbsolutePath()
											+ File.separator
											+ ".novels"
											+ File.separator
											+ bookId
											+ File.separator
											+ bookId +"-"+".indx";
									String bookHeaderFilePath = FileUtils.getQQBrowserDir()
											.getAbsolutePath()
											+ File.separator
											+ ".novels"
											+ File.separator
											+ bookId
											+ File.separator
											+ bookId + "file_header.header";
							
									List <File> attachFileList = new ArrayList<File>();
									attachFileList.add(new File(bookIndexFilePath));
									attachFileList.add(new File(bookHeaderFilePath));
								}
							}
						} else if("MTT_CORE_PAGE_INFO_FAILED".equals(eventid)) {
							if(!sHasReportCoreErrorOneTime) {
							    final UploadCommand command = new UploadCommand();
							    command.mLogLevelMask = 32;
							    command.mExtraInfo = currentErrorCode;
							    sHasReportCoreErrorOneTime = true;
							}
						} else if("MTT_DEV_DEBUG_ACTION".equals(eventid)) {
							if(!sHasReportWifiErrorOneTime) {
							    final UploadCommand command = new UploadCommand();
							    command.mLogLevelMask = 32;
							    command.mExtraInfo = currentErrorCode;
							    sHasReportWifiErrorOneTime = true;
							}
						}

						// 记录上次命中的位置信息
						sLastReportErrorCode = currentErrorCode;
						// 记录上次命中的时间信息
						sLastReportTime = currentTime;
						// Returns on the first matching row, after the key and time have been
						// stored for the repeat check.
						return true;
					}
				}	
		}
		return false;
	}
	
	
	/**
	 * Writes one line made of 50 '=' characters, the title, and 50 more '=' characters.
	 */
	private void printDoubleSeperator(String TAG,String title)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 50; i++) 
			sb.append("=");
		sb.append(title);
		for (int i = 0; i < 50; i++) 
			sb.append("=");
		Logs.d(TAG, sb.toString(),true);
	}
	
	/**
	 * Runs "ls -Rla" on the path and logs each output line, so a directory is listed recursively
	 * with permissions. A null or empty path does nothing.
	 */
	private void printDirFileInfos(String TAG, String filePath)
	{
		if (!TextUtils.isEmpty(filePath))
		{
			Process process = null;
			try
			{
				ProcessBuilder	processBuilder = new ProcessBuilder("ls", "-Rla", filePath);
				process = processBuilder.start();
				
				PrintWriter out = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				
				// The child's stdin is opened and flushed, but nothing is written to it.
				out.flush();
				String resultLine = null;
				// Reads until end of stream, which comes when ls exits or closes its output.
				while ((resultLine = in.readLine()) != null)
				{
					Logs.d(TAG, resultLine,true);
				}
			} catch (IOException e)
			{
				// Only IOException is caught. It is logged under the fixed class tag, not the tag
				// passed in.
				Logs.d("QBLogSDKHelper", "Get files permissions encounter exception:" + e.getMessage(),true);
			} finally
			{
				// destroy runs in finally, so the child process is ended even when starting or
				// reading fails partway.
				if (process != null)
				{
					process.destroy();
				}
			}
		}
	}

	/**
	 * Writes one line of 100 '-' characters.
	 */
	private void printSingleSeperator(String TAG)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 100; i++) 
			sb.append("-");
		Logs.d(TAG, sb.toString(),true);
	}
	
	/**
	 * 判断是否需要截段当前日志上报
	 * 
	 * @param eventType
	 * @param errorCode
	 * @return 是否需要截段
	 */
	@Override
	public boolean accept(String eventCodeName, String ftName, String eventType, String eventResult, String errorCode, Map<String, String> params) {
		// Starts false, so any event code not handled by a branch below returns false.
		boolean isMatch = false;
		
		// 书城环境下精简处理逻辑
		if("novel_event".equals(eventCodeName))
		{
			String ft = "novel";
			// 所有的request_result不等于1的都要判断
			String reqResult = params.get("request_result");
			// Events with request_result "1" or with no request_result are skipped and return
			// false.
			if(reqResult != null && !"1".equals(reqResult)) 
			{
				
				//事件类型为5，判断网络是否可达
				if("5".equals(eventType))
				{
				    // The ping code is only logged and does not affect whether the event matches.
				    int pingNetworkRetCode = getPingNetworkRetCode(BOOKCITY_URL);
				    Logs.d(TAG_PING_ERROR_URL, "Ping book city Url:" + pingNetworkRetCode,true);
				    
					printPingStatisInfo(BOOKCITY_URL);
				}
				
				// An error code of "0" forces eventType to "0". No novel row has code "0", so such
				// events do not match either way.
				if("0".equals(errorCode))
				{
					eventType = "0";
				}
				
				// For the three novel index and file errors under type 3, logs the whole .novels
				// tree first, then each book directory again.
				if("3".equals(eventType) && ("13".equals(errorCode)||"23".equals(errorCode)||"24".equals(errorCode))){
					String bookId = params.get("book_id");
					Logs.i(TAG, "start!!!");
					String dir = FileUtils.getQQBrowserDir().getAbsolutePath()
							+ File.separator + ".novels";
					printDirFileInfos("QB71_Novel_3_all", dir);
					File f = new File(dir);
					if (f.exists() && bookId != null)
					{
						// Keeps only subdirectories, since book data is expected to live in
						// per-book folders.
						File[] fileList = f.listFiles(new FileFilter(){

							@Override
							public boolean accept(File pathname) {
								if (pathname.isDirectory())
									return true;
								return false;
							}
							
						});
						
						// listFiles returns null when the directory cannot be read, and then the
						// per-book listing is skipped.
						if (fileList != null)
						for(File ff : fileList)
						{
							String ffPath = ff.getAbsolutePath();
							// This is a substring test, so a short book id can match several
							// directory paths, and each of them is listed.
							if (ffPath.contains(bookId))
							{
								printDirFileInfos("QB71_Novel_3_book", ffPath);
							}
						}
					}
				}
				// The key prefix is "novel", so novel keys differ from core and wifi keys even
				// when the codes are the same.
				isMatch = matchErrorcode(ft,  eventCodeName, eventType,errorCode,ERROR_CODES_ARRAY_67_NOVEL,params);	
			}
		}
		
		// 核心错误码
		else if ("MTT_CORE_PAGE_INFO_FAILED".equals(eventCodeName))
		{
			String ft = "Core";
			String mainErrorId = params.get("mainerrorid");
			String errorUrlStr = params.get("pageurl");
			// A missing pageurl gives "url=null" in the logged line, but that value is still
			// passed to the ping below.
			String encodeUrl = "url=" + errorUrlStr;
			// 记录当前错误码
			String currentErrorcode = "[" + encodeUrl + "][errorCode=" + mainErrorId + "]\n";
			Logs.d("MTT_CORE_PAGE_INFO_FAILED", currentErrorcode,true);

			// 核心错误ID为空时不上报
			if (mainErrorId == null || "".equals(mainErrorId))
			{
				// With no mainerrorid, the method returns before either ping, so no network time
				// is spent.
				return false;
			}

			// ping错误码的URL质量
			int pingNetworkRetCode = getPingNetworkRetCode(errorUrlStr);
			Logs.d(TAG_PING_ERROR_URL, "Ping Error Url:" + pingNetworkRetCode,true);
			
			// ping百度URL质量
            pingNetworkRetCode = getPingNetworkRetCode(BAIDU_URL);
            Logs.d(TAG_PING_BAIDU_URL, "Ping Baidu:" + pingNetworkRetCode,true);
            
            printPingStatisInfo(errorUrlStr);
			// mainerrorid is used as the error code, and the core rows have an empty type, so a
			// non-empty eventType prevents a match.
			isMatch = matchErrorcode(ft, eventCodeName, eventType, mainErrorId, ERROR_CODES_ARRAY_67_CORE, params);
		}
        else if("MTT_DEV_DEBUG_ACTION".equals(eventCodeName))
        {
            // 只处理Wifi业务, 且事件结果为-1的情况
            if(!(ftName != null && "wifi".equalsIgnoreCase(ftName)))
            {
                // The wifi check ignores case. A null ftName is rejected.
                return false;
            }
            
            if(!(eventResult != null && "-1".equals(eventResult)))
            {
                // Only an eventResult of exactly "-1" continues.
                return false;
            }   
            
            // ftName itself becomes the key prefix, so "WiFi" and "wifi" produce different
            // throttle keys.
            isMatch = matchErrorcode(ftName, eventCodeName, eventType, errorCode, ERROR_CODES_ARRAY_71_WIFI, params);
        }
		return (isMatch);
	}
	
	// 将属性信息输出到文件中
	@Override
	public void printProperties()
	{
		printDoubleSeperator(PROPERTIES_INFO_TAG,"设备信息");
		Logs.d(PROPERTIES_INFO_TAG, "title=" + SDK_TASK_TITLE, true);
		Logs.d(PROPERTIES_INFO_TAG, "qua=" + QBInfoUtils.getQUA(), true);

		// Uses a local formatter, separate from the shared compact sDateFormatter, to print a
		// readable creation time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logs.d(PROPERTIES_INFO_TAG, "bug_create_time=" + sdf.format(new Date()), true);
        Logs.d(PROPERTIES_INFO_TAG, "build_fingerprint=" + Build.FINGERPRINT, true);
        Logs.d(PROPERTIES_INFO_TAG, "build_version_release=" + Build.VERSION.RELEASE, true);
        Logs.d(PROPERTIES_INFO_TAG, "build_display=" + Build.DISPLAY, true);
        Logs.d(PROPERTIES_INFO_TAG, "build_serial=" + Build.SERIAL, true);
        Logs.d(PROPERTIES_INFO_TAG, "telephony_phone_type=" + DeviceUtils.getPhoneType(), true);
        Logs.d(PROPERTIES_INFO_TAG, "app_lc=" + QBInfoUtils.getLC(), true);
        Logs.d(PROPERTIES_INFO_TAG, "app_lcid=" + QBInfoUtils.getLCID(), true);
        // The service result is cast and used with no null check, so the service must be
        // registered.
        IWUPBusiness iWUPBusiness = (IWUPBusiness)QBContext.getInstance().getService(IWUPBusiness.class);
        Logs.d(PROPERTIES_INFO_TAG, "app_channel_id=" + iWUPBusiness.getCurrentChannelID(), true);
        Logs.d(PROPERTIES_INFO_TAG, "build_model=" + DeviceUtils.getDeviceModel(), true);
        Logs.d(PROPERTIES_INFO_TAG, "build_brand=" + DeviceUtils.getDeviceBrand(), true);
        Logs.d(PROPERTIES_INFO_TAG, "build_manufacturer=" + DeviceUtils.getDeviceManufacturer(), true);
        Logs.d(PROPERTIES_INFO_TAG, "build_version_sdk_int=" + Build.VERSION.SDK_INT, true);
        Logs.d(PROPERTIES_INFO_TAG, "telephony_device_id=" + QbInfoManager.getQIMEI(), true);
        Logs.d(PROPERTIES_INFO_TAG, "network_type=" + NetworkUtils.getNetworkType(), true);
    
        //wifi信息
        String[] wifiInfo = LogSDKPropsUtils.obtainWifiInfo(LogSDKContextHolder.getContext());
        // When wifi info is present, indices 0 to 7 are read, so the array must have at least
        // eight entries.
        if(wifiInfo != null)
        {
            Logs.d(PROPERTIES_INFO_TAG, "wifi_ssid=" + wifiInfo[0], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_bssid=" + wifiInfo[1], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_mac=" + wifiInfo[2], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_supplicant=" + wifiInfo[3], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_rssi=" + wifiInfo[4], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_speed=" + wifiInfo[5], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_network_id=" + wifiInfo[6], true);
            Logs.d(PROPERTIES_INFO_TAG, "wifi_strength=" + wifiInfo[7], true);
        }
        
        //硬件数据
        Logs.d(PROPERTIES_INFO_TAG, "hardware_sd_card_avail=" + (FileUtils.getSdcardFreeSpace() / 1024 / 1024) + "MB", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_sd_card_total=" + (FileUtils.getSdcardTotalSpace() / 1024 / 1024) + "MB", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_ram_total=" + DeviceUtils.getTotalRAMMemory() + "MB", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_ram_avail=" + DeviceUtils.getDeviceAvailableMemory(ContextHolder.getAppContext()) + "MB", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_display_resolution=" + DeviceUtils.getWidth() + "*" + DeviceUtils.getHeight(), true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_display_density=" + DeviceUtils.getDensity() + " DM", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_display_density_dpi=" + ContextHolder.getAppContext().getResources().getDisplayMetrics().densityDpi + "DS", true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_cpu=" + PublicSettingManager.getInstance().getCPUProcessor(), true);
        Logs.d(PROPERTIES_INFO_TAG, "rom_type=" + Build.MODEL, true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_rom_avail=" + (FileUtils.getDataFreeSpace( ContextHolder.getAppContext()) / 1024 / 1024) + "MB",true);
        Logs.d(PROPERTIES_INFO_TAG, "hardware_rom_total=" + DeviceUtils.getROMMemery() + "MB", true);
        Logs.d(PROPERTIES_INFO_TAG, "rom_rooted=" + DeviceUtils.getIsRoot(ContextHolder.getAppContext()), true);
        // A null SD card directory is logged as the text "sdcard_is_null", not as null.
        File path = FileUtils.getSDcardDir(ContextHolder.getAppContext());
        String sdcardPath;
        if (path == null ){
        	sdcardPath = "sdcard_is_null" ;
        }else {
        	sdcardPath = path.getPath() ;
        }
        Logs.d(PROPERTIES_INFO_TAG, "sdcard_path=" + sdcardPath, true);
        Logs.d(PROPERTIES_INFO_TAG, "wifi_ip_address=" + NetworkUtils.getIpAddress(ContextHolder.getAppContext()) ,true);
        IAccountService iAccountService = (IAccountService)QBContext.getInstance().getService(IAccountService.class);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_isUserLogined=" + iAccountService.isUserLogined(),true);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_isFirstLogin=" + iAccountService.isFirstLogin(),true);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_isCurrentWxUser=" + iAccountService.isCurrentWxUser(),true);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_isCurrentQQUser=" + iAccountService.isCurrentQQUser(),true);
        // The current user's info is dereferenced directly for nickname, id and qbId.
        AccountInfo currentUserInfo = iAccountService.getCurrentUserInfo();
        Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserName=" + currentUserInfo.nickName,true);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserNumber=" + currentUserInfo.getQQorWxId(),true);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_getCurrentUserQBID=" + currentUserInfo.qbId,true);
        // Makes a live network request while printing, so this method can block for up to the ping
        // timeouts.
        int pingNetworkRetCode = getPingNetworkRetCode(BAIDU_URL);
        Logs.d(PROPERTIES_INFO_TAG, "bugly_getPingNetworkRetCode=" + pingNetworkRetCode,true);
        
        printPingStatisInfo(BAIDU_URL);
        
        Logs.d(PROPERTIES_INFO_TAG, "bugly_coreAction=" + WebEngine.getInstance().getCrashExtraMessage(),true);
	}
	
    /**
     * Logs eight ping statistics for the URL in a fixed index order. A null result logs nothing.
     */
    private void printPingStatisInfo(String url)
    {
        String[] pingNetworkStatisInfo = LogSDKPropsUtils.getPingNetworkStatisInfo(url);
        if(pingNetworkStatisInfo != null)
        {
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_packetsTransmitted=" + pingNetworkStatisInfo[0],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_received=" + pingNetworkStatisInfo[1],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_packetLoss=" + pingNetworkStatisInfo[2],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_rtt=" + pingNetworkStatisInfo[3],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_min=" + pingNetworkStatisInfo[4],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_avg=" + pingNetworkStatisInfo[5],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_max=" + pingNetworkStatisInfo[6],true);
            Logs.d(PROPERTIES_INFO_TAG, "bugly_pingNetworkStatisInfo_mdev=" + pingNetworkStatisInfo[7],true);
        }
    }
}
