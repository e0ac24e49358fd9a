/*
 * Turns a command string of key=value pairs joined by '&' into a PushCommand. It stores the raw
 * string on the command, splits it into pairs, and compares each key with the KEY_ constants,
 * ignoring case, to choose the field it sets. Pairs that are empty, have no '=', have a blank key
 * or value, or use an unknown key are skipped. A number or date that fails to parse prints a stack
 * trace and leaves the field as it was. Null or empty input returns a command with all defaults.
 */
package com.tencent.mtt.log.logrecord;

import java.text.ParseException;
import java.util.Date;

public class PushCommandParser
{
	public static PushCommand parsePushCommand(String commandString)
	{
		PushCommand command = new PushCommand();
		// Stored before parsing, so toString on the result returns this exact text.
		command.setCommandString(commandString);

		if (null != commandString && commandString.length() > 0)
		{
			// split commandString into key=value sections
			String[] keyValuesArray = commandString.split(PushCommand.CMD_SEPERATOR);

			if (null != keyValuesArray && keyValuesArray.length > 0)
			{
				for (int i = 0; i < keyValuesArray.length; i++)
				{
					String aParamLine = keyValuesArray[i];
					if (null != aParamLine && aParamLine.length() > 0)
					{
						// Only the first two pieces are used, so "info=a=b" sets info to "a".
						String[] aParamArray = aParamLine.split(PushCommand.CMD_PARAM_SEPERATOR);
						if (null != aParamArray && aParamArray.length > 1)
						{
							// Trimmed, so " c = 3 " counts as c=3. A value made only of spaces
							// becomes empty, and the pair is skipped.
							String key = aParamArray[0].trim();
							String value = aParamArray[1].trim();

							if (key.length() == 0 || value.length() == 0)
							{
								continue;
							}

							// Single-value fields take the last pair, so "c=1&c=3" ends with type
							// 3. The f, dir, lt, lct and g keys append instead and keep
							// duplicates.
							if (PushCommand.KEY_COMMAND.equalsIgnoreCase(key))
							{
								// set command type
								try
								{
									// A non-number keeps the type set by any earlier c pair, or
									// CMD_TYPE_NONE.
									command.mCmdType = Integer.parseInt(value);
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_TOAST.equalsIgnoreCase(key))
							{
								// set if need to show Toast
								command.mShowToast = value.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_CORE.equalsIgnoreCase(key))
							{
								command.mNeedCoreLog = value.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_LOGCAT_SWITCH.equalsIgnoreCase(key))
							{
								command.mNeedSaveLogcat = value.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_VIDEO.equalsIgnoreCase(key))
							{
								command.mNeedRecordScreen = value
										.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_LOG_LEVEL
									.equalsIgnoreCase(key))
							{
								try
								{
				                // Any integer is accepted, negatives included.
				                int logLevel = Integer.valueOf(value);
				                command.mLogLevelMask = logLevel;
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_SAVE.equalsIgnoreCase(key))
							{
								command.mSaveToPreferrence = value
										.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_DATE.equalsIgnoreCase(key))
							{
								try
								{
									// SimpleDateFormat is lenient by default, so out-of-range
									// fields roll over into the next unit instead of failing.
									Date date = PushCommand.sDateFormat
											.parse(value);
									if (null != date)
									{
										command.mDateOfLogToUpload = date;
									}
								} catch (ParseException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_BEFORE_DATE.equalsIgnoreCase(key))
							{
								try
								{
									command.mHoursBeforeGivenDate = Float.parseFloat(value);
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_AFTER_DATE.equalsIgnoreCase(key))
							{
								try
								{
									command.mHoursAfterGivenDate = Float.parseFloat(value);
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_INFO.equalsIgnoreCase(key))
							{
								command.mExtraInfo = value;
							} else if (PushCommand.KEY_BBSID.equalsIgnoreCase(key))
							{
								command.mBBSID = value;
							} else if (PushCommand.KEY_EXPIRE_HOUR.equalsIgnoreCase(key))
							{
								try
								{
									// Zero or negative values are stored as given; toString then
									// omits eh.
									command.mExpireHours = Integer.parseInt(value);
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							} else if (PushCommand.KEY_FILE.equalsIgnoreCase(key))
							{
								// f and dir pairs both land in mAttachedFileList, so the list does
								// not tell files from folders.
								command.addAttachedFiles(value);
							} else if (PushCommand.KEY_DIR.equalsIgnoreCase(key))
							{
								// a folder is specified
								command.addAttachedFiles(value);
							} else if (PushCommand.KEY_DEVLOG_TAG.equalsIgnoreCase(key))
							{
								command.mDevLogTagList.add(value);
							} else if (PushCommand.KEY_LOGCAT_TAG.equalsIgnoreCase(key))
							{
								command.mLogcatTagList.add(value);
							} else if (PushCommand.KEY_GUID.equalsIgnoreCase(key))
							{
								command.mGuidList.add(value);
							} else if (PushCommand.KEY_NO_GUID.equalsIgnoreCase(key))
							{
								// guid not in upload
								command.mIgnoreGuid = value
										.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_UPLOAD_ON_ERROR.equalsIgnoreCase(key))
							{
								// ec
								command.mEnableUploadOnError = value.equals(PushCommand.SWITCH_ON);
							} else if (PushCommand.KEY_UPLOAD_ON_BBS.equalsIgnoreCase(key))
							{
								// bbson
								command.mEnableUploadOnBBS = value.equals(PushCommand.SWITCH_ON);
							}
						}
					}
				}
			}
		}

		return command;
	}
}
