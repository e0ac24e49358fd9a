/*
 * Singleton front end over LogWriter: init wires the user-action plugin, sets the file-name
 * prefix, starts logging and deletes old log files on a background thread. The level methods
 * forward to LogWriter's static methods. upload queues a Task that logs the stored user actions,
 * pauses logging, flushes pending entries, gathers attachments chosen by a PushCommand and hands
 * them to UploadUtil. Logging resumes when the upload observer reports a result or when no log
 * directory is found. User actions arrive through onTeslyResult and are kept in a static list
 * guarded by the LogHelper class lock.
 */
package com.tencent.mtt.log.logrecord;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.log.framework.engine.Task;
import com.tencent.mtt.log.framework.engine.TaskManager;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.framework.utils.UploadUtil;
import com.tencent.mtt.log.useraction.engine.UserActionPlugin;
import com.tencent.mtt.log.useraction.plugin.ITeslyResultHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * @category 统计工具开放接口
 */
public class LogHelper implements ITeslyResultHandler {

	/**
	 * Used both in the log file prefix and in the upload request.
	 */
	private String mVersion = "";

	public static final String LOG_NAME_SEPERATOR = LogWriter.FILE_SEP;
	public static final String LOG_FILE_SUFFIX = LogWriter.FILE_SUFFIX;
	private static final String PROPERTIES_INFO_TAG = "Properties";
	private static final int LOG_MAX_ALIVE_DAY = 15;// 日志文件最长保存时间
		
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile LogHelper instance = null;
	private Context mContext;

	// 当前启动的key
	private String mUniqueID;
	
	private static final String USER_ACTION_TAG_1 = "UserAction1";
	private static final String USER_ACTION_TAG_2 = "UserAction2";
	/**
	 * Only ever appended to; replayed in full under USER_ACTION_TAG_2 on each upload and exit.
	 */
	private static List<String> userActions = new ArrayList<String>();

	private LogHelper()
	{		

	}

	public static LogHelper getInstance()
	{
		if (instance == null)
		{
			synchronized (LogHelper.class)
			{
				if (instance == null)
				{
					instance = new LogHelper();
				}
			}
		}

		return instance;
	}	
	
	
	public void init(Context context, String appSdcardDirname, String version, String sdcardDirHostPath)
	{
		mContext = context;
		
		UserActionPlugin.getInstance().addResultHandler(getInstance());
		UserActionPlugin.getInstance().start(context);
		
		//获得应用版本号
		mVersion = version;
		
		//初始化LogWriter
		LogWriter.LOG_FILENAME_PREFIX = appSdcardDirname + LogWriter.FILE_SEP + mVersion;
		// The prefix must be set before any file is created, since createLogFile reads it each
		// time; e.g. dirname "app" and version "2.0" give "app_2.0".
		LogWriter.startLog(sdcardDirHostPath);		
		
		// Runs on its own thread and checks only sdcardDirHostPath/.pushLog; a null host path
		// skips cleanup.
		removeLogOutOfDate(sdcardDirHostPath);
	}
	
	public void v(String tag, String msg)
	{
		LogWriter.v(tag, msg);
	}	
	
	/**
	 * DEBUG日志，正常调试过程中的log，一般用于测试网络等流程时，需要输出到日志中，方便定位问题
	 * @param TAG
	 * @param msg
	 */
	public void d(String tag, String msg)
	{
		LogWriter.d(tag, msg);
	}
	
	/**
	 * INFO日志，输出一些不重要的信息，例如，图片下载请求，图片下载完成等
	 * @param TAG
	 * @param msg
	 */
	public void i(String tag, String msg)
	{
		LogWriter.i(tag, msg);
	}
	
	/**
	 * WARN日志，输出警告信息，例如，图片宽度大小大于控件的宽度等，
	 * @param msg
	 */
	public void w(String tag, String msg)
	{
		LogWriter.w(tag, msg);
	}
	
	/**
	 * ERROR日志
	 * @param TAG
	 * @param msg
	 */
	public void e(String tag, String msg)
	{
		LogWriter.e(tag, msg);
	}
	
	/**
	 * 记录用户行为
	 * @param TAG
	 * @param msg
	 */
	public void t(String tag, String msg)
	{
		LogWriter.t(tag, msg);
	}

	/**
	 * 调试使用
	 * @param debug
	 */
	public void setWriteDelay(boolean debug)
	{
		LogWriter.setWriteDelay(debug);
	}
	

	/**
	 * 统计上报（统计上报不经过跑马灯，直接提示用户）
	 * @param reportID
	 */
	public void upload(String reportID, String apkName, final PushCommand command, final TaskObserver callback, final String project)
	{
		// Read later inside the task as LogHelper.this.mUniqueID.
		mUniqueID = reportID;
		//启动log上报task
		Task upload = new Task(){
			@Override
			public void cancel(){}

			@Override
			public void run()
			{
				//上报前把用户行为输出到UserAction2
				printUserAction();
				
				//上报前释放logwriter里的日志
				LogWriter.pauseLog();
				// Pausing first stops writeToL1Cache from posting batches to the handler thread
				// while files are gathered; new entries keep queuing in memory until resumeLog.
				LogWriter.writeAllBufferedLog2File();
				
				File logDirFile = null;
				logDirFile = FileLogHandler.getPushLogDir();
				if (logDirFile == null)
				{
					LogWriter.resumeLog();
					if(callback != null)
						callback.onTaskCallBack(this, 3, null);
					return;
				}

				String logDir = logDirFile.getAbsolutePath();
				if(logDir == null)
				{
					LogWriter.resumeLog();
					if(callback != null)
						callback.onTaskCallBack(this, 3, null);
					return;
				}
				
				//获得附件
				final ArrayList<File> attachments = getAttachFilesByCommand(command);
				
				//启动之后的监视
				TaskObserver observer = new TaskObserver(){
					@Override
					public void onTaskCallBack(Task task, int result, String msg)
					{
						// 2: 上报成功
						if(result == 2)
						{
							// Only files with the log suffix are deleted after success; other
							// files named in the command are kept.
							for(File f:attachments)
								if(f.getName().endsWith(LogWriter.FILE_SUFFIX))
								{
									f.delete(); 
								}
						}						
						LogWriter.resumeLog();						
						if(callback != null)
							callback.onTaskCallBack(task, result, msg);
					}
				}; 
								
				//上报日志文件
				try
				{
					// A null command throws here on mBBSID; the catch below turns that, like any
					// other throwable, into result 3, and the observer resumes logging.
					UploadUtil.uploadFiles(LogHelper.this.mUniqueID, LogHelper.this.mVersion, apkName, project, command.mBBSID, logDir, attachments, observer);					
				}
				catch (Throwable e)
				{
					if (observer != null)
					{
						// 3: 上报失败
						observer.onTaskCallBack(this, 3, e.getMessage());
					}
				}
			}	
		};
		TaskManager.getInstance().addTask(upload);				
	}
    
    /**
     * 停止log上传
     *
     */
    public void cancelAllUploadTask()
    {
    	UploadUtil.cancelAllTask();
    }
    
    
    /**
     * 根据PushCommond返回附件列表
     * @param command
     * @return
     */
    public static ArrayList<File> getAttachFilesByCommand(final PushCommand command)
    {
    	final ArrayList<File> attachments = new ArrayList<File>();
		
		//文件附件
		if(command != null && command.mAttachedFileList != null && command.mAttachedFileList.size() > 0)
		{
			for (String fileName : command.mAttachedFileList)
			{
				File f = new File(fileName);
				// Empty or missing files named in the command are skipped.
				if(f.exists() && f.length() > 0)
				{
					attachments.add(f);
				}
			}
		}
		
		//时间段附件含UserAction信息
		if(command != null && command.mDateOfLogToUpload != null)
		{
			// 1. 把精确时间附近的本地日志/错日志压缩上报
			File logDir = FileLogHandler.getPushLogDir();
			if (logDir != null)
			{
				final int anHour = 60;
				GregorianCalendar gCalendar = new GregorianCalendar();
				gCalendar.setTime(command.mDateOfLogToUpload);
				// Hours are applied as minutes, so a fractional value such as 1.5 moves the start
				// back 90 minutes; the int cast drops any fraction of a minute.
				gCalendar.add(Calendar.MINUTE, -(int)(anHour*command.mHoursBeforeGivenDate));				
				final Date startDateTime = gCalendar.getTime();
				
				gCalendar.setTime(command.mDateOfLogToUpload);
				int afterMinutes = (int)(anHour*command.mHoursAfterGivenDate);
				gCalendar.add(Calendar.MINUTE, afterMinutes);
				final Date endDateTime = gCalendar.getTime();
					
				
				File[] logFiles = logDir.listFiles(new FilenameFilter()
				{
					public boolean accept(File dir, String filename)
					{
						if (filename.endsWith(LOG_FILE_SUFFIX))
						{
							// After the suffix is removed, the timestamp is the last FILE_SEP
							// segment.
							String[] subNames = filename.replace(LOG_FILE_SUFFIX, "").split(LOG_NAME_SEPERATOR);													
							boolean errorLevelMatched = isLogMatchUploadLevel(filename, command.mLogLevelMask);
							if(errorLevelMatched)
							{
								try
								{							
									Date dateOfLog = LogWriter.dateFormatter.parse(subNames[subNames.length-1]);									
									// Both bounds are exclusive, and only the file's start stamp
									// is compared, so a file begun just before the window is left
									// out.
									if (dateOfLog.after(startDateTime) && dateOfLog.before(endDateTime))
									{
										return true;
									}
								}
								catch (ParseException e)
								{
									e.printStackTrace();
								}
								
							}
						}
						return false;
					}
				});
				if(logFiles != null && logFiles.length > 0)
				{ 
					for(File f: logFiles)
					{
						// Skips files already listed by name in the command.
						if(!attachments.contains(f))
							attachments.add(f);
					}
				}
			}
		}
		
		return attachments;
    }
    
    private static boolean isLogMatchUploadLevel(String fileName, int LogLevelMask)
    {
    	//文件名中包含levelName, 则说明符合上报级别
    	for(Map.Entry<Integer, String> entry: LogWriter.levelMap.entrySet())
    	{
    		// Level n maps to bit n-1: mask 0x11 (bits 0 and 4) selects levels 1 and 5, verbose
    		// and error.
    		int levelMask = (1 << (entry.getKey()-1));
    		boolean isMaskContainsLevel = ((LogLevelMask & levelMask) > 0);
    		if(!isMaskContainsLevel)
    		{
    			continue;
    		}
    		else
    		{
        		String levelName = entry.getValue();
        		// A substring test on the whole file name, not on the level segment alone.
        		if(!TextUtils.isEmpty(levelName) && fileName.contains(levelName))
        		{
        			return true;
        		}
    		}
    	}
    	
		return false;
    }
    

	public void exit()
	{
		//结束前把用户行为输出到UserAction2
		printUserAction();
		
		// User actions are logged before the flush so they reach the file before stopLog closes
		// the streams.
		LogWriter.writeAllBufferedLog2File();
		
		LogWriter.stopLog();
	}
	
	private void printDeviceInfos(Map<String, String> deviceInfos)
	{
		//info.
		if (deviceInfos != null)
		{
			printDoubleSeperator(PROPERTIES_INFO_TAG, "");

			for (Map.Entry<String, String> dataEntry : deviceInfos.entrySet())
			{
				// Entries with an empty key or value are skipped; the rest are written as
				// key=value at user-action level.
				if(TextUtils.isEmpty(dataEntry.getKey()) || TextUtils.isEmpty(dataEntry.getValue()))
					continue;
				
				String t = (String) dataEntry.getKey();
				String desp = (String) dataEntry.getValue();
				
				LogWriter.t(PROPERTIES_INFO_TAG, t + "=" + desp);
			}
		}
	}
	
	private static void printDoubleSeperator(String tag, String description)
	{
		LogWriter.t(tag, "==================================================" + description+ "==================================================");
	}

	@Override
	public boolean onTeslyResult(Object... results)
	{
		// Only the second argument is used and must be a String; it is logged now under
		// USER_ACTION_TAG_1 and kept for replay.
		LogWriter.t(USER_ACTION_TAG_1, (String)results[1]);
		
		synchronized (LogHelper.class)
		{
			userActions.add((String)results[1]);
		}
		
		return true;
	}
	
	private void printUserAction()
	{
		//use synchronized block
		printDoubleSeperator(USER_ACTION_TAG_2, "用户行为");
		List<String> actions = null;
		synchronized (LogHelper.class)
		{
			// Copies under the lock so the list is not held while the entries are logged.
			actions = new ArrayList<String>(userActions);
		}
			
		for(String s: actions)
		{
			LogWriter.t(USER_ACTION_TAG_2, s);
		}
	}
	
	private void removeLogOutOfDate(final String sdcardDirPath)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				if(sdcardDirPath == null)
				{
					return;
				}
				File sdcardDir = new File(sdcardDirPath, LogWriter.PUSH_LOG_DIR);
				if(sdcardDir != null)
				{
					File[] logFiles = sdcardDir.listFiles(new FilenameFilter()
					{
						public boolean accept(File dir, String filename)
						{
							if(filename.endsWith(LogHelper.LOG_FILE_SUFFIX))
							{
								String[] subNames = filename.replace(LOG_FILE_SUFFIX, "").split(LOG_NAME_SEPERATOR);								
								
								try
								{
									// A file whose name stamp is earlier than now minus 15 days is
									// deleted; names that fail to parse are kept.
									Date dateOfLog = LogWriter.dateFormatter.parse(subNames[subNames.length-1]);
									GregorianCalendar gCalendar = new GregorianCalendar();
									gCalendar.add(Calendar.DAY_OF_YEAR, -LOG_MAX_ALIVE_DAY);
									if (dateOfLog.before(gCalendar.getTime()))
									{
										return true;
									}
								}
								catch (ParseException e)
								{
									e.printStackTrace();
								}								
							}
							return false;
						}
					});
					if(logFiles != null)
					{ 
						for(File f: logFiles)
						{
							f.delete();
						}
					}
				}
			}
		};
		t.start();
	}

}
