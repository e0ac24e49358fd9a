/*
 * A PushCommand preset to the upload type, with an extra-info map that starts out null.
 */
package com.tencent.mtt.log.logrecord;

import java.util.Map;

public class UploadCommand extends PushCommand
{
	public Map<String, String> mExtraInfoMap;
	public UploadCommand()
	{
		this.mCmdType = CMD_TYPE_UPLOAD_LOG;
	}
}
