/*
 * Sends one feedback submission as a chain of asynchronous requests. Each attached image is
 * decoded, shrunk, compressed and uploaded on its own. Only after the last upload completes,
 * successfully or not, is the feedback text sent with the URLs that came back. The chain is driven
 * by uploadIndex: startSubmit resets it, and every upload callback calls advanceUpload to raise it
 * and start the next upload, or the send once the index passes the end. Both request kinds return
 * through the same WUPRequestCallback methods, told apart by their type byte; progress and results
 * go to the FeedbackListener.
 */
package com.tencent.mgame.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.common.device.DeviceUtils;
import com.tencent.common.wup.WUPDispatcher;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPRequestCallback;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mgame.account.AccountInfo;
import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.feedback.MTT.DeviceInfo;
import com.tencent.mgame.feedback.MTT.LevelInfo;
import com.tencent.mgame.feedback.MTT.MsgInfo;
import com.tencent.mgame.feedback.MTT.RequestPackageHead;
import com.tencent.mgame.feedback.MTT.SendFeedbackRequest;
import com.tencent.mgame.feedback.MTT.SendFeedbackResp;
import com.tencent.mgame.feedback.MTT.UploadDataRequest;
import com.tencent.mgame.feedback.MTT.UploadDataResp;
import com.tencent.mgame.feedback.MTT.UserInfo;
import com.tencent.tbs.common.daemon.ClientInfo;
import com.tencent.tbs.common.daemon.GuidFactory;
import com.tencent.tbs.common.utils.ScreenUtils;
import com.tencent.tbs.common.wup.WUPRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Request types: 10 = send feedback, 20 = upload a screenshot.
public class FeedbackSender
    implements WUPRequestCallback
{

    private String content;
    private Context context;
    private FeedbackListener listener;
    /**
     * Private copy made by startSubmit, so later edits in the activity cannot shift the indices in
     * the middle of the chain.
     */
    private List pictures;
    /**
     * Index of the picture being uploaded; it only moves forward, one step per finished or skipped
     * upload.
     */
    private int uploadIndex;
    /**
     * Maps a URI string to the URL the server returned for it. startSubmit does not clear it, so
     * it spans every submission made through the same sender.
     */
    private Map uploadedUrls;

    public FeedbackSender(Context context1, FeedbackListener feedbacklistener)
    {
        context = context1.getApplicationContext();
        listener = feedbacklistener;
        pictures = new ArrayList();
        uploadedUrls = new HashMap();
    }

    /**
     * Maps an SDK level to a display name by exact match, so 19 gives android 4.4.x; any level not
     * listed, such as 6 or 25, gives UnKnown.
     */
    private String androidVersionName(int i)
    {
        String s;
        if(i < 7)
        {
            s = "UnKnown";
        } else
        {
            switch(i)
            {
            default:
                s = "UnKnown";
                break;

            case 7:
                s = "android 2.1";
                break;

            case 8:
                s = "android 2.2";
                break;

            case 9:
                s = "android 2.3";
                break;

            case 10:
                s = "android 2.3.3";
                break;

            case 11:
                s = "android 3.0";
                break;

            case 12:
                s = "android 3.1";
                break;

            case 13:
                s = "android 3.2";
                break;

            case 14:
                s = "android 4.0";
                break;

            case 15:
                s = "android 4.0.x";
                break;

            case 16:
                s = "android 4.1.x";
                break;

            case 17:
                s = "android 4.2.x";
                break;

            case 18:
                s = "android 4.3.x";
                break;

            case 19:
                s = "android 4.4.x";
                break;

            case 21:
                s = "android 5.0";
                break;

            case 22:
                s = "android 5.1";
                break;

            case 23:
                s = "android 6.0";
                break;

            case 24:
                s = "android N";
                break;
            }
        }
        return s;
    }

    /**
     * Called after each picture finishes; a false flag reports the failure with the current index
     * before moving on, so one bad picture does not stop the rest.
     */
    private void advanceUpload(boolean flag)
    {
        if(!flag)
        {
            listener.onUploadingPicFailed(uploadIndex);
        }
        uploadIndex = 1 + uploadIndex;
        uploadNextPicture();
    }

    /**
     * Each call does one of four things: sends the feedback once the index is past the last
     * picture, skips a null entry as failed, skips an already uploaded one, or issues one upload
     * whose callback continues the chain. Skips recurse at once.
     */
    private void uploadNextPicture()
    {
        if(uploadIndex >= pictures.size())
        {
            sendFeedback();
            return;
        }
        listener.onUploadingPic(uploadIndex, pictures.size());
        Uri uri = (Uri)pictures.get(uploadIndex);
        if(uri == null)
        {
            advanceUpload(false);
            return;
        }
        // A picture that already has a URL from an earlier submission is not sent again, and it
        // counts as uploaded.
        if(!TextUtils.isEmpty((String)uploadedUrls.get(uri.toString())))
        {
            advanceUpload(true);
            return;
        }
        try
        {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            // Halves each side before compressing to JPEG at quality 50, so a 1080x1920 image is
            // sent as 540x960.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() >> 1, bitmap.getHeight() >> 1, true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, bytearrayoutputstream);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            UserInfo userinfo = buildUserInfo();
            DeviceInfo deviceinfo = buildDeviceInfo();
            RequestPackageHead requestpackagehead = new RequestPackageHead("1.0.0", "mgame", (byte)1, (byte)0, (byte)0, "", userinfo, deviceinfo);
            // The data name is pic plus the current index, so the first picture is pic0.
            UploadDataRequest uploaddatarequest = new UploadDataRequest(requestpackagehead, (new StringBuilder()).append("pic").append(uploadIndex).toString(), "jpg", abyte0);
            WUPRequest wuprequest = new WUPRequest();
            wuprequest.setServerName("feedbackservice");
            wuprequest.setFuncName("feedbackDataUpload");
            wuprequest.put("req", uploaddatarequest);
            wuprequest.setRequestCallback(this);
            wuprequest.setNeedEncrypt(true);
            // The URI travels with the request so that onRequestSucceeded can store the returned
            // URL under it.
            wuprequest.setBindObject(uri);
            wuprequest.setType((byte)20);
            wuprequest.setClassLoader(getClass().getClassLoader());
            WUPDispatcher.send(wuprequest);
        }
        catch(Throwable throwable)
        {
            advanceUpload(false);
        }
    }

    /**
     * Fills the account fields when an account exists: type 1 sets qqUin, type 2 sets wxUin, and
     * any other type sets neither. With no account, an empty UserInfo is sent.
     */
    private UserInfo buildUserInfo()
    {
        UserInfo userinfo = new UserInfo();
        AccountInfo accountinfo = AccountManager.getInstance(context).getAccountInfo();
        if(accountinfo != null)
        {
            userinfo.qbId = accountinfo.qbId;
            userinfo.nickName = accountinfo.nickName;
            if(accountinfo.type == 1)
            {
                userinfo.qqUin = accountinfo.uin;
            } else
            if(accountinfo.type == 2)
            {
                userinfo.wxUin = accountinfo.uin;
            }
        }
        return userinfo;
    }

    /**
     * If the package lookup fails, versionName and versionCode stay unset while the other fields
     * are still filled. The resolution is width*height, such as 1080*1920.
     */
    private DeviceInfo buildDeviceInfo()
    {
        Context context1 = context.getApplicationContext();
        DeviceInfo deviceinfo = new DeviceInfo();
        try
        {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0);
            deviceinfo.versionName = packageinfo.versionName;
            // Appending to an empty string turns the int version code into text.
            deviceinfo.versionCode = (new StringBuilder()).append("").append(packageinfo.versionCode).toString();
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception) { }
        deviceinfo.guid = GuidFactory.getInstance().getGuid();
        deviceinfo.clientId = ClientInfo.getClientId();
        deviceinfo.deviceId = ScreenUtils.getDeviceId(context1);
        deviceinfo.deviceModel = ScreenUtils.getDeviceModel();
        deviceinfo.osVersion = androidVersionName(ScreenUtils.getSdkInt());
        deviceinfo.resolution = (new StringBuilder()).append(ScreenUtils.getScreenWidth(context1)).append("*").append(ScreenUtils.getScreenHeight(context1)).toString();
        deviceinfo.serial = DeviceUtils.getSerial();
        return deviceinfo;
    }

    @Override
    public void onRequestFailed(WUPRequestBase wuprequestbase)
    {
        // The condition reduces to type == 20: upload failures move on to the next picture, and a
        // failed final send is reported with code 0.
        if(wuprequestbase != null && wuprequestbase.getType() != 10 && wuprequestbase.getType() == 20)
        {
            advanceUpload(false);
        } else
        if(wuprequestbase != null && wuprequestbase.getType() == 10)
        {
            listener.onFeedbackFailed(0, "request failed");
        }
    }

    @Override
    public void onRequestSucceeded(WUPRequestBase wuprequestbase, WUPResponseBase wupresponsebase)
    {
        // For a send, a null response object reports code 0 with a message, and a non-zero retCode
        // is passed on as the failure code.
        if(wuprequestbase != null)
        {
            if(wuprequestbase.getType() == 10)
            {
                SendFeedbackResp sendfeedbackresp = (SendFeedbackResp)wupresponsebase.get("resp");
                if(sendfeedbackresp != null)
                {
                    if(sendfeedbackresp.retCode == 0)
                    {
                        listener.onFeedbackSent();
                    } else
                    {
                        listener.onFeedbackFailed(sendfeedbackresp.retCode, "");
                    }
                } else
                {
                    listener.onFeedbackFailed(0, "resp is null");
                }
            } else
            if(wuprequestbase.getType() == 20)
            {
                // An upload counts as done only if the response, the bound URI and a zero retCode
                // are all present; anything else is reported as a failed picture. A zero retCode
                // with an empty URL is still stored, but it is later treated as missing, so
                // sendFeedback leaves it out and the next submission uploads that picture again.
                Uri uri = (Uri)wuprequestbase.getBindObject();
                UploadDataResp uploaddataresp = (UploadDataResp)wupresponsebase.get("resp");
                boolean flag = false;
                if(uploaddataresp != null)
                {
                    flag = false;
                    if(uri != null)
                    {
                        flag = false;
                        if(uploaddataresp.retCode == 0)
                        {
                            uploadedUrls.put(uri.toString(), uploaddataresp.url);
                            flag = true;
                        }
                    }
                }
                advanceUpload(flag);
            }
        }
    }

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    /**
     * Sends the text with the URLs of the pictures that uploaded, in list order; failed or null
     * pictures are left out, and with no pictures the URL list is null rather than empty.
     */
    public void sendFeedback()
    {
        // The listener is told first, so the title change is posted before the request goes out.
        listener.onSendingFeedback();
        UserInfo userinfo = buildUserInfo();
        DeviceInfo deviceinfo = buildDeviceInfo();
        RequestPackageHead requestpackagehead = new RequestPackageHead("1.0.0", "mgame", (byte)1, (byte)0, (byte)0, "", userinfo, deviceinfo);
        LevelInfo levelinfo = new LevelInfo("", 0, "", "");
        ArrayList arraylist = null;
        if(!pictures.isEmpty())
        {
            arraylist = new ArrayList();
            Iterator iterator = pictures.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                Uri uri = (Uri)iterator.next();
                if(uri != null)
                {
                    String s = (String)uploadedUrls.get(uri.toString());
                    if(!TextUtils.isEmpty(s))
                    {
                        arraylist.add(s);
                    }
                }
            } while(true);
        }
        MsgInfo msginfo = new MsgInfo("2", 0L, System.currentTimeMillis(), "", content, arraylist, null, "", "", "");
        SendFeedbackRequest sendfeedbackrequest = new SendFeedbackRequest(requestpackagehead, levelinfo, msginfo);
        WUPRequestBase wuprequestbase = new WUPRequestBase();
        wuprequestbase.setServerName("feedbackservice");
        wuprequestbase.setFuncName("sendFeedback");
        wuprequestbase.put("req", sendfeedbackrequest);
        wuprequestbase.setRequestCallback(this);
        wuprequestbase.setNeedEncrypt(true);
        wuprequestbase.setType((byte)10);
        wuprequestbase.setClassLoader(getClass().getClassLoader());
        WUPDispatcher.send(wuprequestbase);
    }

    /**
     * Entry point for one submission: it copies the list and resets the index before any request
     * starts. With empty text the listener gets a failure at once and nothing is sent; with no
     * pictures the feedback is sent directly.
     */
    protected void startSubmit(String s, List list)
    {
        content = s;
        pictures = new ArrayList(list);
        uploadIndex = 0;
        if(TextUtils.isEmpty(content))
        {
            listener.onFeedbackFailed(0, "content is empty");
            return;
        }
        if(!pictures.isEmpty())
        {
            uploadNextPicture();
            return;
        } else
        {
            sendFeedback();
            return;
        }
    }
}
