/*
 * Static logging entry point that keeps one LogWriter per level in writerMap, created on first
 * use. Each call wraps the message in a LogData and adds it to that writer's in-memory queue (L1).
 * When the queue is over BUFFERED_MESSAGE_STR_LENGTH entries and logging is neither paused nor
 * delayed, the queue is posted to the level's FileLogHandler on a shared low-priority
 * HandlerThread and replaced. Nothing is queued until startLog sets isLogStart.
 * writeAllBufferedLog2File drains every queue and flushes every handler buffer on the caller's
 * thread, stopLog closes the streams, and resumeLog makes each handler start a new file.
 */
package com.tencent.mtt.log.logrecord;

import android.os.HandlerThread;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * log写入工具类
 * 说明：1，目前简单的文件级别的写入
 * 2，log文件可压缩后上传
 *
 */
public class LogWriter
{
	public static final String TAG = "LogWriter";

	//级别定义
	public static final int LOG_VERBOSE_NUM = 1;
	public static final int LOG_DEBUG_NUM = 2;
	public static final int LOG_INFO_NUM = 3;
	public static final int LOG_WARN_NUM = 4;
	public static final int LOG_ERROR_NUM = 5;
	public static final int LOG_USERACTION_NUM = 6;

	//级别
	public static final String LOG_VERBOSE = "verbose";
	public static final String LOG_DEBUG = "debug";
	public static final String LOG_INFO = "info";
	public static final String LOG_WARN = "warn";
	public static final String LOG_ERROR = "error";
	public static final String LOG_USERACTION = "useraction";
	/**
	 * Overwritten by LogHelper.init and read by every createLogFile call.
	 */
	public static String LOG_FILENAME_PREFIX = "com.tencent.mtt_main";
	public static String LOG_WRITER_VERSION = "1.0";
	public static final long LOG_CUT_TIME_LIMIT = 1 * 60 * 60 * 1000;//每隔1个小时切换

	//log日志缓冲字符串的大小
	public static final int BUFFERED_WRITE_STR_LENGTH	= 512;
	/**
	 * Counted in queued entries, not characters.
	 */
	private static final int BUFFERED_MESSAGE_STR_LENGTH = 200;
	
	//push log dir
	public static final String PUSH_LOG_DIR = ".pushLog";
	
	//qq浏览器SD目录
	public static final String QQ_BROWSER_SD_DIR = "QQBrowser";
	
	//log类型: push log
	public static final int TYPE_PUSH_LOG = 0;
	
	//文件名称的后缀
	public static final  String FILE_SUFFIX = ".qlog";
	//文件分隔符
	public static final String FILE_SEP = "_";
	//文件名的日期格式化
	public static final SimpleDateFormat dateFormatter =
			new SimpleDateFormat("yyyyMMddHHmmss");
	
	//log写入开关
	public static boolean isLogStart= false;
	/**
	 * Set while an upload gathers files; it blocks posting to the handler but not queueing.
	 */
	public static boolean isLogPause = false;
	//是否延迟写, 大批量写场景
	public static boolean mLogWriteDelay = false;
	/**
	 * Entries are only added, so the static helpers iterate over every level logged so far.
	 */
	private static ConcurrentHashMap<Integer, LogWriter> writerMap= new ConcurrentHashMap<Integer, LogWriter>(); 
	
	/**
	 * Shared by all writers; created once under the class lock.
	 */
	public static HandlerThread looperThread = null;	//独立的looper
	
	//缓存
	private FileLogHandler fileLog = null;			//L2
	/**
	 * Replaced, not cleared, when posted, so the handler thread alone reads the old queue.
	 */
	private ConcurrentLinkedQueue<LogData> messageLogBufferQueue = null;//L1
	
	/**
	 * Every constructor puts the same six pairs; read for file names and upload filtering.
	 */
	public static ConcurrentHashMap<Integer, String> levelMap= new ConcurrentHashMap<Integer, String>(); 
	/**
	 * Handed to each new FileLogHandler, whose constructor stores it in a static shared by all
	 * handlers.
	 */
	public static String sdcardDirPath = null;
	
	//是否log出应用程序位置(文件名 + 行数 + 方法名称)
	public static boolean sLogLocation = false;
	
	public  LogWriter(int level)
	{
		messageLogBufferQueue = new ConcurrentLinkedQueue<LogData>();
		
		levelMap.put(LOG_VERBOSE_NUM, LOG_VERBOSE);
		levelMap.put(LOG_DEBUG_NUM, LOG_DEBUG);
		levelMap.put(LOG_INFO_NUM, LOG_INFO);
		levelMap.put(LOG_WARN_NUM, LOG_WARN);
		levelMap.put(LOG_ERROR_NUM, LOG_ERROR);		
		
		levelMap.put(LOG_USERACTION_NUM, LOG_USERACTION);
		
		try
		{
			synchronized (LogWriter.class)
			{
				if (looperThread == null)
				{
					looperThread = new HandlerThread(
							"LogWriter-Handler-Thread");
					looperThread.setPriority(Thread.MIN_PRIORITY); // in low
																	// priority
					looperThread.start();
				}
				// getLooper waits until the thread's looper is ready.
				fileLog = new FileLogHandler(looperThread.getLooper(), level, sdcardDirPath);
			}
		}		
		catch(Throwable e)
		{
			// A failure leaves fileLog null; writeToL1Cache and writeBufferedLog2File then skip
			// the handler.
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * 暂停log向文件中写入
	 * @return
	 */
	public static synchronized boolean pauseLog()
	{
		boolean res = false;
		// Returns true only for the call that changed the state; resumeLog does the same.
		if (!isLogPause)
		{
			isLogPause = true;
			res = true;
		}
		
		return res;
	}
	
	/**
	 * 调试使用
	 * @param debug
	 */
	public static synchronized void setWriteDelay(boolean debug)
	{
		mLogWriteDelay = debug;
	}
	
	/**
	 * 恢复log向文件中写入
	 * @return
	 */
	public static synchronized boolean resumeLog()
	{
		boolean res = false;
		
		if (isLogPause)
		{
			// Clearing each handler's file before unpausing sends later writes to a fresh file
			// rather than one that may have been uploaded and deleted.
			refreshLogFile();
			isLogPause = false;
			res = true;
		}
		
		return res;
	}

	private static void refreshLogFile()
	{
		Enumeration<Integer> keys = writerMap.keys();
		while(keys.hasMoreElements())
		{
			int level = keys.nextElement().intValue();
			LogWriter logWriter = writerMap.get(level);
			FileLogHandler fileLog = logWriter.fileLog;
			if(fileLog != null)
			{
				// Only the File reference is cleared; getLogOutput sees the change, creates a file
				// and closes the old stream.
				fileLog.logFile = null;
			}
		}
	}

	public static synchronized void writeAllBufferedLog2File()
	{
		Enumeration<Integer> keys = writerMap.keys();
		while(keys.hasMoreElements())
		{
			int level = keys.nextElement().intValue();
			LogWriter logWriter = writerMap.get(level);			
			// Runs on the caller's thread, not the handler thread.
			logWriter.writeBufferedLog2File();
		}
	}
	
	public static synchronized void startLog()
	{
		startLog(null);
	}
	
	/**
	 * 启动log写入
	 */
	public static synchronized void startLog(String sdcardDirPathStr)
	{
		if(!isLogStart)
		{
			isLogStart= true;
		}
		
		// Replaced on every call, even when logging was already started; it reaches only handlers
		// built afterward.
		sdcardDirPath = sdcardDirPathStr;
	}
		
	/**
	 * 停止log写入
	 *
	 */
	public static synchronized void stopLog()
	{		
		if(isLogStart)
		{
			isLogStart= false;
			
			Enumeration<Integer> keys = writerMap.keys();
			while(keys.hasMoreElements())
			{
				int level = keys.nextElement().intValue();
				LogWriter logWriter = writerMap.get(level);
				FileLogHandler fileLog = logWriter.fileLog;
				if(fileLog != null)
				{
					// Only streams are closed; queued entries and handler buffers remain.
					fileLog.closeOutputStream();
				}					
			}
		}
	}	
	
	public void writeBufferedLog2File()
	{
		if(fileLog != null)
		{
			if(messageLogBufferQueue.size() > 0)
			{
				LogData logData;
				// Drains only the current queue; batches already posted are written later by the
				// handler thread.
				while((logData = messageLogBufferQueue.poll()) != null)
				{
					StringBuffer logBuffer = fileLog.getLogStrFromLogData(logData);
					fileLog.logDataBuffer.append(logBuffer);
				}
			}
			// Flushes whatever text is buffered, whatever its length compared with
			// BUFFERED_WRITE_STR_LENGTH.
			if(fileLog.logDataBuffer.length() > 0)
			{
				try
				{
					fileLog.zipAndDesLog();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}					
		}
	}
	
	public static void t(String TAG, String msg)
	{
		LogWriter.log(LOG_USERACTION_NUM, TAG, msg);
	}
	
	public static void d(String TAG, String msg)
	{
		LogWriter.log(LOG_DEBUG_NUM, TAG, msg);
	}

	public static void v(String TAG, String msg)
	{
		LogWriter.log(LOG_VERBOSE_NUM, TAG, msg);
	}
	
	public static void i(String TAG, String msg)
	{
		LogWriter.log(LOG_INFO_NUM, TAG, msg);
	}
	
	public static void w(String TAG, String msg)
	{
		LogWriter.log(LOG_WARN_NUM, TAG, msg);
	}
	
	public static void e(String TAG, String msg)
	{
		LogWriter.log(LOG_ERROR_NUM, TAG, msg);
	}

	//log定位用户程序位置
	public static void log(int level, String tag, String msg)
	{
		// Null messages are logged as a placeholder rather than dropped.
		if (msg == null)
			msg = "NULL MSG";

		if (sLogLocation)
		{
			// Index 2 is the caller of the level wrapper (t, d, v, i, w or e) that called log.
			StackTraceElement stk = new Throwable().fillInStackTrace()
					.getStackTrace()[2];
			msg = String.format("[%s,%d,%s] %s", stk.getFileName(),
					stk.getLineNumber(),
					stk.getMethodName(),
					msg);
		}

		LogWriter logWriter = writerMap.get(level);
		if(logWriter == null)
		{
			logWriter  = new LogWriter(level);
			// If two threads build a writer for the same level at once, both use the one stored
			// first.
			LogWriter existingWriter = writerMap.putIfAbsent(level, logWriter);
			if(existingWriter != null)
			{
				logWriter = existingWriter;
			}
		}
		logWriter.writeToL1Cache(level, tag, msg);
	}

	private void writeToL1Cache(int level, String tag, String log)
	{	
		if (isLogStart)
		{
			// Size is checked before adding, so with a limit of 200 the 202nd call posts the 201
			// queued entries and starts a new queue with its own entry. While paused or delayed
			// the queue keeps growing until writeBufferedLog2File drains it.
			if((messageLogBufferQueue.size() > BUFFERED_MESSAGE_STR_LENGTH) && !isLogPause && !mLogWriteDelay)
			{
				if(fileLog != null)
				{
					Message msg = fileLog.obtainMessage();		
					msg.obj = new Object[]{messageLogBufferQueue};
					// what carries the level, which the handler compares with its own before
					// writing.
					msg.what = level;
					fileLog.sendMessage(msg);				
				}
				
				messageLogBufferQueue = new ConcurrentLinkedQueue<LogData>();
			}
			
			// Time and thread id are taken on the calling thread.
			messageLogBufferQueue.add(new LogData(log,
												  System.currentTimeMillis(),
												  level,
												  tag,
												  Thread.currentThread().getId()));			
		}
	}
}
