/*
 * Runs on the log looper thread and turns batches of LogData into tab-separated text, collects it
 * in logDataBuffer, and writes it to the current log file as one compressed, encrypted record per
 * flush, each ended by a newline. A buffer that has grown past LogWriter.BUFFERED_WRITE_STR_LENGTH
 * is flushed before the next entry is appended. Each handler serves one level, and handleMessage
 * ignores messages for any other level. getLogOutput picks the file: it creates one when none
 * exists and rotates when the time in the file's name is at least LogWriter.LOG_CUT_TIME_LIMIT
 * old.
 */
package com.tencent.mtt.log.logrecord;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;

import com.tencent.x5gamesdk.tbs.common.database.ByteCipher;
import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.mtt.log.framework.utils.ZipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileLogHandler extends Handler
{	
	//日期格式化
	private static Time timeFmt = new Time(); 
	
	public File logFile;
	/**
	 * Read once in the constructor; when false, handleMessage drops every batch.
	 */
	private boolean hasSDCard = true;
	/**
	 * Static, and overwritten by every constructor, so the handler built last decides the
	 * directory that getPushLogDir returns for all handlers.
	 */
	public static String sdcardDirPath = null;
	
	/**
	 * Picks the level part of the file name through LogWriter.levelMap and filters messages in
	 * handleMessage.
	 */
	private int level;
	/**
	 * Append stream for logFile; null until the first flush and again after closeOutputStream.
	 */
	private FileOutputStream logOutput;
	private byte[] enter = "\n".getBytes();
	/**
	 * Formatted text waiting to be compressed; zipAndDesLog clears it unless encryption fails.
	 */
	public StringBuffer logDataBuffer = new StringBuffer();


	
	public FileLogHandler(Looper looper, int level, String sdcardPathStr)
	{
		super(looper);
		this.level = level;
		hasSDCard = FileUtils.hasSDcard();
		sdcardDirPath = sdcardPathStr;
	}
	
	/**
	 * 返回指定目录, 获取本地的路径
	 * @return
	 */
	public static File getPushLogDir()
	{
		File appSdcardDir;
		
		// A null path falls back to the default directory from FileUtils.getLogFileDir.
		if(sdcardDirPath != null)
		{
			appSdcardDir = new File(sdcardDirPath);
		}
		else
		{
			appSdcardDir = FileUtils.getLogFileDir(LogWriter.QQ_BROWSER_SD_DIR);
		}		
		
		File file = null;
		// Returns null when the base directory is missing; the result of mkdirs is ignored, so
		// callers such as createLogFile check exists() again.
		if (appSdcardDir != null && appSdcardDir.exists())
		{
			file = new File(appSdcardDir, LogWriter.PUSH_LOG_DIR);
			if (!file.exists())
			{
				file.mkdirs();
			}
		}
		
		return file;
	}
	
	public File createLogFile()
	{
		File ret = null;
		File pushLogDir = getPushLogDir();
		if (pushLogDir != null && pushLogDir.exists())
		{
			// Name is prefix_level_version_timestamp plus FILE_SUFFIX, with the yyyyMMddHHmmss
			// timestamp last, e.g. prefix_error_1.0_<14 digits>.qlog; getTimeFromLogFileName and
			// LogHelper's filters parse that last segment.
			String logFileName = LogWriter.LOG_FILENAME_PREFIX + LogWriter.FILE_SEP + LogWriter.levelMap.get(level) + LogWriter.FILE_SEP +
								 LogWriter.LOG_WRITER_VERSION + LogWriter.FILE_SEP + LogWriter.dateFormatter.format(System.currentTimeMillis()) + LogWriter.FILE_SUFFIX;
			ret = new File(pushLogDir, logFileName);
			try
			{
				// createNewFile leaves an existing file untouched; a failure is only printed and
				// the File is still returned.
				ret.createNewFile();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 关闭log文件输出流
	 */
	public void closeOutputStream()
	{		
		try
		{
			if (logOutput != null)
			{
				logOutput.close();
				// A closed stream is never written again; the next write opens a new one.
				logOutput = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	@Override
	public void handleMessage(Message msg)
	{
		if (!hasSDCard)
		{
			return;			
		}
		
		// The payload is a one-element Object array holding the queue that LogWriter detached for
		// this level.
		if(level == msg.what)
		{  
			ConcurrentLinkedQueue<LogData> logDataQueue = (ConcurrentLinkedQueue<LogData>)((Object[])msg.obj)[0];
			writeToL2Cache(logDataQueue);
		}
	}

	private void writeToL2Cache(ConcurrentLinkedQueue<LogData> bufferedLogQueue)
	{
		for(LogData logData: bufferedLogQueue)
		{
			StringBuffer logBuffer = getLogStrFromLogData(logData);
			if(logBuffer != null)
			{
				// Checked before appending, so the new entry starts the next record after the
				// flush.
				if (logDataBuffer.length() > LogWriter.BUFFERED_WRITE_STR_LENGTH)
				{
					zipAndDesLog();
				}
				logDataBuffer.append(logBuffer);	
			}
		}
	}
	
	public StringBuffer getLogStrFromLogData(LogData logData)
	{
		long tick = logData.time; // 时间
		long tid = logData.tid; // 线程ID
		int level = logData.level; // 日志级别
		String tag = logData.tag; // 标签
		String log_raw = logData.log; // 日志原文
		long seq = logData.seq;

		timeFmt.set(tick);
		// The remainder is negative for times before the epoch; adding 1000 keeps the field in
		// 0..999, e.g. tick -1 gives -1, then 999.
		long millis = tick % 1000;
		millis += millis < 0 ? 1000 : 0;
		// Prefix fields, tab-separated: date and time with milliseconds, thread id in hex, level
		// as two digits, tag, sequence number.
		String pre = String.format("%s.%03d\t%s\t%02d\t%s\t%s\t", //
				timeFmt.format("%Y-%m-%d %H:%M:%S"), //
				millis, //
				Long.toHexString(tid), //
				level, //
				tag, //
				Long.toString(seq) //
				);
		
		StringBuffer log = new StringBuffer();
		// Each non-blank line of a multi-line message becomes its own record with the same prefix;
		// an all-blank message yields an empty buffer, not null.
		for (String l : log_raw.split("\\n"))
		{
			if (l != null && l.trim().length() > 0)
				log.append(pre).append(l).append("\n");
		}

		return log;
	}
	
	/**
	 * 压缩加密后写log到文件
	 */
	public void zipAndDesLog()
	{
		byte[] zippededLogStrBytes = ZipUtil.compressString(logDataBuffer.toString());
		byte[] encryptedLogStrBytes = null;
		try
		{
			// Any failure returns before the buffer is cleared, so that text is tried again on the
			// next flush.
			encryptedLogStrBytes = new ByteCipher().encrypt(zippededLogStrBytes, "YOUR_KEY");
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return;
		}
		byte[] logDataBytes = new byte[encryptedLogStrBytes.length + enter.length];
		System.arraycopy(encryptedLogStrBytes, 0, logDataBytes, 0, encryptedLogStrBytes.length);
		System.arraycopy(enter, 0, logDataBytes, encryptedLogStrBytes.length, enter.length);
		try
		{
			FileOutputStream logOutput = getLogOutput();
			if (logOutput != null)
			{
				logOutput.write(logDataBytes, 0, logDataBytes.length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Cleared even when no stream was available or the write threw, so that text is not
		// retried.
		logDataBuffer.setLength(0);
	}

	private FileOutputStream getLogOutput()
	{
		boolean isFileChange = false;
		// A missing file, including one cleared by LogWriter.refreshLogFile, forces a new file.
		if (logFile == null || !logFile.exists())
		{
			logFile = createLogFile();
			isFileChange = true;
		}
		
		boolean isValidHourTime = isValidLogTimeByHour(logFile);
		if (logOutput == null || !isValidHourTime ||isFileChange)
		{
			// With a stream still open, a new file is created and the old stream closed before
			// reopening.
			if (logOutput != null)
			{
				logFile = createLogFile();
				closeOutputStream();
			}
						
			try
			{
				// Returns null when no file could be created; zipAndDesLog then skips the write.
				if(logFile == null)
					return null;
				logOutput = new FileOutputStream(logFile, true);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

		}

		return logOutput;
	}
	
	/*
	 * 1h 文件切换
	 */
	private boolean isValidLogTimeByHour(File logFile)
	{		
		// A null or missing file counts as valid; age comes from the name's timestamp, so a file
		// stamped 3,600,000 ms or more ago is rotated.
		if(logFile != null && logFile.exists())
		{
			String fileName = logFile.getName();
			long fileNameTime = getTimeFromLogFileName(fileName);	
			
			if((System.currentTimeMillis() - fileNameTime) >= LogWriter.LOG_CUT_TIME_LIMIT)
			{
				//超过1个小时时间要切换日志文件.
				return false;
			}
		}
		
		return true;
	}
	
	private long getTimeFromLogFileName(String fileName)
	{
		// The timestamp is the text between the last FILE_SEP and the last dot; a parse failure
		// yields 0, which makes the file look old enough to rotate.
		int start = fileName.lastIndexOf(LogWriter.FILE_SEP);
		int end = fileName.lastIndexOf(".");
		String timeStr = fileName.substring(start+1, end);
		long ret = 0;
		try
		{
			ret = LogWriter.dateFormatter.parse(timeStr).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

}
