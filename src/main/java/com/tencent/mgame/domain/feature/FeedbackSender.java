/*
 * Sends a user's feedback text, with optional pictures, to the feedbackservice backend. submit
 * uploads the pictures one after another, each as a halved, JPEG-compressed image. Only after the
 * last one does it send the feedback, carrying the URLs the server returned for the uploads that
 * succeeded. Both kinds of request use this object as their callback and are told apart by their
 * type byte: 20 for a picture and 10 for the feedback. uploadIndex, imageUris and uploadedUrls are
 * shared across these calls, so one submit should finish before the next begins.
 */
package com.tencent.mgame.domain.feature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.mgame.MTT.RequestPackageHead;
import com.tencent.mgame.MTT.SendFeedbackRequest;
import com.tencent.mgame.MTT.SendFeedbackResp;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.feedback.MTT.DeviceInfo;
import com.tencent.mgame.domain.data.feedback.MTT.LevelInfo;
import com.tencent.mgame.domain.data.feedback.MTT.MsgInfo;
import com.tencent.mgame.domain.data.feedback.MTT.UploadDataRequest;
import com.tencent.mgame.domain.data.feedback.MTT.UploadDataResp;
import com.tencent.mgame.domain.data.feedback.MTT.UserInfo;
import com.tencent.x5gamesdk.common.config.ConfigUtils;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.x5gamesdk.tbs.common.wup.WUPRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackSender implements WupCallback {
	private Context appContext = null;
	private FeedbackListener listener = null;
	private String content = null;
	/**
	 * Picture Uris for the current submit; a null entry is reported as a failed picture.
	 */
	private List imageUris = null;
	private int uploadIndex = 0;
	/**
	 * Filled only by successful picture replies, keyed by Uri.toString(), with the server's
	 * resultMessage as the value.
	 */
	private Map uploadedUrls = null;

	public FeedbackSender(Context context, FeedbackListener listener) {
		appContext = context.getApplicationContext();
		this.listener = listener;
		imageUris = new ArrayList();
		uploadedUrls = new HashMap();
	}

	/**
	 * uris must not be null, since it is copied into a new ArrayList. Empty content fails at once
	 * with code 0 and uploads nothing, and an empty list goes straight to sendFeedback.
	 */
	public void submit(String content, List uris) {
		this.content = content;
		imageUris = new ArrayList(uris);
		uploadIndex = 0;

		if (TextUtils.isEmpty(this.content)) {
			listener.onFeedbackFailed(0, "content is empty");
		} else {
			if (imageUris.isEmpty()) {
				sendFeedback();
			} else {
				uploadNextPic();
			}
		}
	}

	/**
	 * Handles the picture at uploadIndex, or sends the feedback once the index passes the end.
	 * Null and already-uploaded entries finish at once through onPicUploaded, which calls back
	 * into this method. A real upload returns here, and the chain continues from onResponse or
	 * onRequestFailed.
	 */
	private void uploadNextPic() {
		if (uploadIndex >= imageUris.size()) {
			sendFeedback();

			return;
		}

		listener.onUploadingPic(uploadIndex, imageUris.size());

		Uri imageUri = (Uri) imageUris.get(uploadIndex);
		if (null == imageUri) {
			onPicUploaded(false);
			return;
		}

		// An image already uploaded, even by an earlier submit, is not sent again; it counts as
		// uploaded and sendFeedback still includes its stored URL.
		String url = (String) uploadedUrls.get(imageUri.toString());
		if (!TextUtils.isEmpty(url)) {
			onPicUploaded(true);
			return;
		}

		try {
			Bitmap bm = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), imageUri);
			// Halves both sides, so 1080x1920 becomes 540x960. A side of 1 pixel halves to 0,
			// createScaledBitmap then throws, and the catch reports the picture as failed.
			bm = Bitmap.createScaledBitmap(bm, bm.getWidth() >> 1, bm.getHeight() >> 1, true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			byte[] picData = bos.toByteArray();

			UserInfo userInfo = buildUserInfo();
			DeviceInfo deviceInfo = buildDeviceInfo();
			RequestPackageHead head = new RequestPackageHead("1.0.0", "mgame", (byte) 1, (byte) 0, (byte) 0, "",
					userInfo, deviceInfo);
			// The upload name is "pic" plus the index, so the third picture is pic2.
			UploadDataRequest request = new UploadDataRequest(head, "pic" + uploadIndex, "jpg", picData);
			WUPRequest wupRequest = new WUPRequest();
			wupRequest.setServerName("feedbackservice");
			wupRequest.setFuncName("feedbackDataUpload");
			wupRequest.put("req", request);
			wupRequest.setCallback(this);
			wupRequest.setAsync(true);
			// The Uri travels as the tag, so onResponse can store the returned URL under it.
			wupRequest.setTag(imageUri);
			wupRequest.setType((byte) 20);
			wupRequest.setClassLoader(getClass().getClassLoader());
			WupClient.send(wupRequest);
		} catch (Throwable tr) {
			// Any error while decoding, scaling or building the request counts as a failed
			// picture, and the chain moves on.
			onPicUploaded(false);
		}
	}

	/**
	 * A failure is reported with the failing index before the index advances; a success adds no
	 * call of its own.
	 */
	private void onPicUploaded(boolean success) {
		if (!success) {
			listener.onUploadingPicFailed(uploadIndex);
		}
		uploadIndex++;
		uploadNextPic();
	}

	/**
	 * Maps an SDK level to a name, so 19 gives "android 4.4.x". Any level with no case, such as 6
	 * or 25, stays "UnKnown".
	 */
	private String getOsVersionName(int sdkLevel) {
		String osVersionName = "UnKnown";

		if (sdkLevel >= 7) {
			switch (sdkLevel) {
			case 7:
				osVersionName = "android 2.1";
				break;
			case 8:
				osVersionName = "android 2.2";
				break;
			case 9:
				osVersionName = "android 2.3";
				break;
			case 10:
				osVersionName = "android 2.3.3";
				break;
			case 11:
				osVersionName = "android 3.0";
				break;
			case 12:
				osVersionName = "android 3.1";
				break;
			case 13:
				osVersionName = "android 3.2";
				break;
			case 14:
				osVersionName = "android 4.0";
				break;
			case 15:
				osVersionName = "android 4.0.x";
				break;
			case 16:
				osVersionName = "android 4.1.x";
				break;
			case 17:
				osVersionName = "android 4.2.x";
				break;
			case 18:
				osVersionName = "android 4.3.x";
				break;
			case 19:
				osVersionName = "android 4.4.x";
				break;
			case 21:
				osVersionName = "android 5.0";
				break;
			case 22:
				osVersionName = "android 5.1";
				break;
			case 23:
				osVersionName = "android 6.0";
				break;
			case 24:
				osVersionName = "android N";
				break;
			}
		}

		return osVersionName;
	}

	/**
	 * Fills the user fields from the current account, if there is one. Type 1 puts uin into token,
	 * type 2 puts uin into avatarUrl, and other types set only the id and name. With no account,
	 * the UserInfo keeps its defaults.
	 */
	private UserInfo buildUserInfo() {
		UserInfo userInfo = new UserInfo();
		AccountInfo account = AccountManager.getInstance(appContext).getCurrentAccount();
		if (null != account) {
			userInfo.userId = account.qbid;
			userInfo.userName = account.nickName;
			if (account.type == 1) {
				userInfo.token = account.uin;
			} else if (account.type == 2) {
				userInfo.avatarUrl = account.uin;
			}
		}

		return userInfo;
	}

	/**
	 * Collects the device fields sent in every request head. The app's versionName goes into
	 * osVersion, and its versionCode, as text, into manufacturer. If the package lookup fails,
	 * these two keep their defaults and the other fields are still filled.
	 */
	private DeviceInfo buildDeviceInfo() {
		Context context = appContext.getApplicationContext();
		DeviceInfo deviceInfo = new DeviceInfo();
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
					appContext.getApplicationInfo().packageName, 0);
			deviceInfo.osVersion = packageInfo.versionName;
			deviceInfo.manufacturer = "" + packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		deviceInfo.deviceId = GuidManager.getInstance().getGuid();
		deviceInfo.deviceModel = DeviceUtils.getModel();
		deviceInfo.androidId = DeviceUtils.getAndroidId(context);
		deviceInfo.ramSize = DeviceUtils.getRamSize();
		// romSize gets the name from getOsVersionName, and screenDensity gets the width and height
		// joined by *, such as "1080*1920".
		deviceInfo.romSize = getOsVersionName(DeviceUtils.getSdkLevel());
		deviceInfo.screenDensity = "" + DeviceUtils.getScreenWidth(context) + "*"
				+ DeviceUtils.getScreenHeight(context);
		deviceInfo.timezone = ConfigUtils.getTimezone();

		return deviceInfo;
	}

	/**
	 * Public, so it can also be called without submit; it then sends the current content with
	 * whatever URLs uploadedUrls holds for imageUris.
	 */
	public void sendFeedback() {
		listener.onSendingFeedback();

		UserInfo userInfo = buildUserInfo();
		DeviceInfo deviceInfo = buildDeviceInfo();
		RequestPackageHead head = new RequestPackageHead("1.0.0", "mgame", (byte) 1, (byte) 0, (byte) 0, "", userInfo,
				deviceInfo);
		LevelInfo levelInfo = new LevelInfo("", 0, "", "");
		// pics stays null when there were no pictures. Otherwise it holds, in submit order, only
		// the URLs of uploads that succeeded, so failed pictures are left out rather than failing
		// the feedback.
		ArrayList pics = null;
		if (!imageUris.isEmpty()) {
			pics = new ArrayList();
			for (Object uri : imageUris) {
				if (null != uri) {
					String url = (String) uploadedUrls.get(uri.toString());
					if (!TextUtils.isEmpty(url)) {
						pics.add(url);
					}
				}
			}
		}
		MsgInfo msgInfo = new MsgInfo("2", 0L, System.currentTimeMillis(), "", content, pics, null, "", "", "", "", 1,
				null);
		SendFeedbackRequest request = new SendFeedbackRequest(head, levelInfo, msgInfo);
		WUPRequestBase wupRequest = new WUPRequestBase();
		wupRequest.setServerName("feedbackservice");
		wupRequest.setFuncName("sendFeedback");
		wupRequest.put("req", request);
		wupRequest.setCallback(this);
		wupRequest.setAsync(true);
		wupRequest.setType((byte) 10);
		wupRequest.setClassLoader(getClass().getClassLoader());
		WupClient.send(wupRequest);
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	/**
	 * A failed feedback request passes on the request's error code and message. A failed picture
	 * counts as a failed upload, and the chain continues. A null request reports nothing.
	 */
	@Override
	public void onRequestFailed(WUPRequestBase wupRequest) {
		if (null != wupRequest) {
			if (wupRequest.getType() == 10) {
				listener.onFeedbackFailed(wupRequest.getErrorCode(), wupRequest.getErrorMessage());
			} else if (wupRequest.getType() == 20) {
				onPicUploaded(false);
			}
		}
	}

	/**
	 * A feedback reply with resultCode 0 ends in onFeedbackSent. Any other code ends in
	 * onFeedbackFailed with that code, and a missing resp ends in onFeedbackFailed with code 0.
	 */
	@Override
	public void onResponse(WUPRequestBase wupRequest, WUPResponseBase wupResponse) {
		if (null != wupRequest) {
			if (wupRequest.getType() == 10) {
				SendFeedbackResp response = (SendFeedbackResp) wupResponse.get("resp");
				if (null != response) {
					if (response.resultCode == 0) {
						listener.onFeedbackSent();
					} else {
						listener.onFeedbackFailed(response.resultCode, "");
					}
				} else {
					listener.onFeedbackFailed(0, "resp is null");
				}
			} else if (wupRequest.getType() == 20) {
				// A picture counts as uploaded only when there is a resp, a Uri tag and resultCode
				// 0; its resultMessage is then kept as the picture's URL.
				boolean success = false;
				Uri imageUri = (Uri) wupRequest.getTag();
				UploadDataResp response = (UploadDataResp) wupResponse.get("resp");
				if (null != response && null != imageUri) {
					if (response.resultCode == 0) {
						success = true;
						uploadedUrls.put(imageUri.toString(), response.resultMessage);
					}
				}
				onPicUploaded(success);
			}
		}
	}
}
