/*
 * Handles the asynchronous results that come back through QqLoginManager's shared WtloginHelper:
 * password login, captcha check, captcha refresh and passwordless ticket requests. Each callback
 * writes the resulting uin or captcha image into the manager. It then either ends the login
 * through notifyLoginSuccess or notifyLoginError, or moves the login state so the UI can react (3
 * for a rejected password, 5 for a captcha to show). The activity is used only to post the
 * wrong-password toast onto its UI thread.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mgame.R;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

class QqLoginListener extends WtloginListener {
    final QqLoginManager owner;
    final Activity activity;

    QqLoginListener (QqLoginManager o, Activity ctx) {
        this.owner = o;
        this.activity = ctx;
    }

    @Override
    public void OnCheckPictureAndGetSt(String uin, byte[] bArr, WUserSigInfo uSig, int errorCode, ErrMsg errMsg) {
        // Code 2 is treated as a wrong captcha answer with a fresh image, as the toast says. Only
        // the prompt and image of the existing captcha are replaced, and state 5 returns the user
        // to the captcha screen.
        if (errorCode == 0) {
            owner.uin = uin;
            owner.notifyLoginSuccess ();
        } else if (errorCode == 2) {
            byte[] mp = owner.helper.GetPictureData(uin);

            if (mp != null) {
                if (owner.captcha != null) {
                    owner.captcha.prompt = owner.helper.GetPicturePromptValue(uin);
                    owner.captcha.bitmap = BitmapFactory.decodeByteArray(mp, 0, mp.length);
                }
                owner.setLoginState(5);
                Toast.makeText(owner.context, R.string.error_incorrect_code, Toast.LENGTH_SHORT).show();
            } else {
                owner.notifyLoginError(-98, errorCode, "unhandled qq code verification");
            }
        } else if (errorCode == 160) {
            // Code 160 is the device-lock case: the lock details are logged and placed in the
            // intent extras under ACCOUNT and DEVLOCKINFO.
            DevlockInfo info = owner.helper.GetDevLockInfo(uin);
            if (info != null) {
                util.LOGI("DevlockInfo countrycode:" + info.CountryCode + " mobile:" + info.Mobile
                        + " smscodestatus:" + info.MbItemSmsCodeStatus + " availablemsgcnt:" + info.AvailableMsgCount
                        + " timelimit:" + info.TimeLimit);
                // No action or component is set on this intent, so resolveActivity below decides
                // whether anything can handle it.
                Intent i = new Intent();

                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("ACCOUNT", uin);
                bundle.putParcelable("DEVLOCKINFO", info);
                i.putExtras(bundle);
                // No screen in the app takes a device-lock check, so the login fails here.
                if (i.resolveActivity(owner.context.getPackageManager()) != null) {
                    owner.context.startActivity(i);
                } else {
                    owner.notifyLoginError(-98, errorCode, "qq device lock");
                }
            } else {
                owner.notifyLoginError(-98, errorCode, "qq device lock");
            }
        } else {
            // Any other code ends the login with type -99, passing on the SDK's error type and
            // message rather than the raw code.
            util.LOGI("time_difference:" + owner.helper.GetTimeDifference());
            util.LOGI("err: " + errorCode + " title:" + errMsg.getTitle() + " msg:" + errMsg.getMessage());

            owner.notifyLoginError(-99, errMsg.getType(), errMsg.getMessage());
        }
    }

    @Override
    public void OnGetStWithPasswd(String uin, long appId, int sigMap, long subAppId, String password, WUserSigInfo uSig, int errorCode, ErrMsg errMsg) {
        switch (errorCode) {
            case 0 :
                owner.uin = uin;
                owner.notifyLoginSuccess ();
                break;
            // Code 1 is a wrong password. Only a login started by loginWithPasswd (state 4) can
            // retry: it goes back to state 3, where the password is entered again. From any other
            // state the login fails.
            case 1 :
                // Posted through runOnUiThread so the toast is shown from the activity's UI
                // thread, whichever thread delivers this callback.
                activity.runOnUiThread(new WrongPasswordToast (QqLoginListener.this));

                if (owner.loginState == 4)
                    owner.setLoginState(3);
                else
                    owner.notifyLoginError(-98, errorCode, "qq inappropriate wrong pw");
                break;
            // Unlike the captcha-check path, the first challenge creates CaptchaData if needed and
            // records the uin, which refreshPicture and submitPictureCode later read.
            case 2 : {
                String verifyurl = errMsg.getOtherinfo();

                if (verifyurl != null && verifyurl.length() > 0) {
                }

                byte[] mp = owner.helper.GetPictureData(uin);

                if (mp != null) {
                    if (owner.captcha == null)
                        owner.captcha = new CaptchaData(owner);

                    owner.captcha.uin = uin;
                    owner.captcha.prompt = owner.helper.GetPicturePromptValue(uin);
                    owner.captcha.bitmap = BitmapFactory.decodeByteArray(mp, 0, mp.length);
                    owner.setLoginState(5);
                } else {
                    owner.notifyLoginError(-98, errorCode, "unhandled qq code verification");
                }
                break;
            }
            default:
                owner.notifyLoginError(-98, errorCode, "unhandled qq get st result");
                break;
        }
    }

    @Override
    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int mainSigMap, long dwSrcSubAppid, WUserSigInfo uSig, int errorCode, ErrMsg errMsg) {
        // Only code 0 counts as success here; every nonzero code is reported as a logout, with no
        // codes singled out as auth errors.
        switch (errorCode) {
            case 0 :
                owner.uin = uin;
                owner.notifyStResult(true, false, 0, 0, "");
                break;
            default:
                owner.notifyStResult(false, true, 0, errorCode, "");
                break;
        }
    }

    @Override
    public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo, byte[] bArr, int errorCode, ErrMsg errMsg) {
        // refresh() is called directly because the state stays 5, and setLoginState would not
        // refresh for an unchanged value.
        if (errorCode == 0) {
            byte[] mp = owner.helper.GetPictureData(uin);
            if (mp != null && owner.captcha != null) {
                owner.captcha.prompt = owner.helper.GetPicturePromptValue(uin);
                owner.captcha.bitmap = BitmapFactory.decodeByteArray(mp, 0, mp.length);
                owner.refresh();
            }
        }
    }
}
