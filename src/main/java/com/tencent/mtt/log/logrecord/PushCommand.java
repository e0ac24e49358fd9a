/*
 * Holds the settings of one pushed log command and turns them back into text. Commands travel as
 * text of key=value pairs joined by '&'. Each key is one of the KEY_ constants, and a flag is on
 * only when its value is "1". PushCommandParser fills the public fields, and any key not given
 * keeps the default set here. toString returns the stored command text when there is one;
 * otherwise it builds the text from the fields once and caches it in mCmdString, so later field
 * changes do not show until mCmdString is cleared.
 */
package com.tencent.mtt.log.logrecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PushCommand
{
	/**
	 * Values for mCmdType. The parser stores any integer from the c key, so values outside 0 to 8
	 * can also appear here.
	 */
	public static final int CMD_TYPE_NONE = 0;
	public static final int CMD_TYPE_START_LOG = 1;
	public static final int CMD_TYPE_STOP_LOG = 2;
	public static final int CMD_TYPE_UPLOAD_LOG = 3;
	public static final int CMD_TYPE_DELETE_LOG = 4;
	public static final int CMD_TYPE_ZIP_LOG = 5;
	public static final int CMD_TYPE_SET_REPORT_ON_ERROR = 6;
	public static final int CMD_TYPE_SET_REPORT_ON_BBS = 7;
	public static final int CMD_TYPE_UPDATE_DEFAULT_LEVEL = 8;

	/**
	 * Only this exact string turns a flag on; the parser treats "true" or "01" as off.
	 */
	public static final String SWITCH_ON = "1";

	/**
	 * "c=3&t=1" is first split on this into "c=3" and "t=1", and each pair is then split on
	 * CMD_PARAM_SEPERATOR into key and value.
	 */
	public static final String CMD_SEPERATOR = "&";
	public static final String CMD_PARAM_SEPERATOR = "=";
	public static final String FILE_TAG_SEP = ";";

	public static final String KEY_DATE = "date";
	public static final String KEY_BEFORE_DATE = "bdate";
	public static final String KEY_AFTER_DATE = "adate";
	public static final String KEY_COMMAND = "c";
	public static final String KEY_TOAST = "t";
	public static final String KEY_CORE = "core";
	public static final String KEY_LOGCAT_SWITCH = "lc";
	public static final String KEY_VIDEO = "v";
	public static final String KEY_LOG_LEVEL = "lv";
	public static final String KEY_SAVE = "s";
	public static final String KEY_INFO = "info";
	public static final String KEY_EXPIRE_HOUR = "eh";
	public static final String KEY_LOGCAT_TAG = "lct";
	public static final String KEY_FILE = "f";
	public static final String KEY_DIR = "dir";
	public static final String KEY_DEVLOG_TAG = "lt";
	public static final String KEY_GUID = "g";
	public static final String KEY_NO_GUID = "ng";
	public static final String KEY_UPLOAD_ON_ERROR = "ec";
	public static final String KEY_UPLOAD_ON_BBS = "bbson";
	public static final String KEY_BBSID = "bbsid";
	
	public boolean mNeedSaveLogcat = false;
	public boolean mNeedRecordScreen = false;
	public boolean mNeedCoreLog = false;
	public boolean mShowToast = false;
	public boolean mSaveToPreferrence = false;

	public boolean mIgnoreGuid = false;

	/**
	 * These two default to on, unlike the flags above, so only an ec or bbson pair whose value is
	 * not "1" turns them off.
	 */
	public boolean mEnableUploadOnError = true;
	public boolean mEnableUploadOnBBS = true;
	
	public int mCmdType = CMD_TYPE_NONE;
	/**
	 * Kept as the raw integer from the lv key; nothing in this class reads its bits.
	 */
	public int mLogLevelMask = 62;

	/**
	 * Read from bdate and adate as floats and written back with Java's float text, so the default
	 * 2.0f goes out as "bdate=2.0".
	 */
	public float mHoursBeforeGivenDate = 2.0f;
	public float mHoursAfterGivenDate = 0.1f;

	/**
	 * Defaults to the moment this object is created; a date pair replaces it only when its value
	 * parses with sDateFormat.
	 */
	public Date mDateOfLogToUpload = new Date();
	public String mExtraInfo = "";
	public String mBBSID = "";
	/**
	 * toString leaves out the eh pair when this is zero or negative.
	 */
	public int mExpireHours = 24;
	public ArrayList<String> mGuidList = new ArrayList<String>();
	public ArrayList<String> mLogcatTagList = new ArrayList<String>();
	public ArrayList<String> mAttachedFileList = new ArrayList<String>();
	public ArrayList<String> mDevLogTagList = new ArrayList<String>();

	public String mDevLogTagPartten = "";
	
	/**
	 * Either the text this command was parsed from or the cached result of toString; null or empty
	 * makes toString rebuild it.
	 */
	public String mCmdString = "";

	public void setCommandString(String commandString)
	{
		mCmdString = commandString;
	}

	public void addAttachedFiles(String filepath)
	{
		mAttachedFileList.add(filepath);
	}

	/**
	 * Shared by toString and the parser, so a date is written and read back in the same 14-digit
	 * year-to-second form.
	 */
	public static SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	@Override
	public String toString()
	{
		// Cached text wins: after parsing, toString returns the input unchanged, even if fields
		// were edited since.
		if (null == mCmdString || mCmdString.length() == 0)
		{
			// Only c, t, date, bdate, adate, lv, s, info, bbsid, eh and f are written here. The core, lc,
			// v, g, ng, lt, lct, ec and bbson settings are lost when a command is rebuilt from its
			// fields.
			StringBuilder sb = new StringBuilder();

			// set command type
			sb.append(KEY_COMMAND).append(CMD_PARAM_SEPERATOR)
					.append(mCmdType);

			// show toast flag
			if (mShowToast)
			{
				// t and s are always written, as 1 or 0, so the rebuilt text states both flags
				// explicitly.
				sb.append(CMD_SEPERATOR).append(KEY_TOAST)
						.append(CMD_PARAM_SEPERATOR).append(SWITCH_ON);
			} else
			{
				sb.append(CMD_SEPERATOR).append(KEY_TOAST)
						.append(CMD_PARAM_SEPERATOR).append("0");
			}

			// what day and hours of log to upload
			sb.append(CMD_SEPERATOR).append(KEY_DATE).append(CMD_PARAM_SEPERATOR)
					.append(sDateFormat.format(mDateOfLogToUpload));

			sb.append(CMD_SEPERATOR).append(KEY_BEFORE_DATE).append(CMD_PARAM_SEPERATOR).append(mHoursBeforeGivenDate);
			sb.append(CMD_SEPERATOR).append(KEY_AFTER_DATE).append(CMD_PARAM_SEPERATOR).append(mHoursAfterGivenDate);

			// log level
			sb.append(CMD_SEPERATOR).append(KEY_LOG_LEVEL).append(CMD_PARAM_SEPERATOR).append(mLogLevelMask);

			// if we need save the command
			if (mSaveToPreferrence)
			{
				sb.append(CMD_SEPERATOR).append(KEY_SAVE).append(CMD_PARAM_SEPERATOR).append(SWITCH_ON);
			} else
			{
				sb.append(CMD_SEPERATOR).append(KEY_SAVE).append(CMD_PARAM_SEPERATOR).append("0");
			}

			// info and bbsid are written only when non-empty, since the parser skips any pair
			// whose value is empty.
			if (mExtraInfo != null && mExtraInfo.length() != 0)
			{
				sb.append(CMD_SEPERATOR).append(KEY_INFO).append(CMD_PARAM_SEPERATOR).append(mExtraInfo);
			}

			if (mBBSID != null && mBBSID.length() != 0)
			{
				sb.append(CMD_SEPERATOR).append(KEY_BBSID).append(CMD_PARAM_SEPERATOR).append(mBBSID);
			}

			if (mExpireHours > 0)
			{
				sb.append(CMD_SEPERATOR).append(KEY_EXPIRE_HOUR).append(CMD_PARAM_SEPERATOR).append(mExpireHours);
			}

			// Each path becomes its own f pair, so two files give "&f=a&f=b"; paths that came from
			// dir pairs are also written back as f.
			if (null != mAttachedFileList && mAttachedFileList.size() > 0)
			{
				for (String fp : mAttachedFileList)
				{
					sb.append(CMD_SEPERATOR).append(KEY_FILE).append(CMD_PARAM_SEPERATOR).append(fp);
				}
			}

			mCmdString = sb.toString();
		}

		return mCmdString;
	}
}
