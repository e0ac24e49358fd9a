/*
 * Handles the result of the passwordless ticket request that QqLoginManager.authorize starts, and
 * passes it on through notifyStResult. Code 0 stores the uin and reports a login. Codes -1009,
 * -1007 and -1000 report an auth error with the SDK message. Any other code is reported as a
 * logout.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class PasswordlessLoginListener extends WtloginListener {
    final QqLoginManager owner;

    PasswordlessLoginListener (QqLoginManager o) {
        this.owner = o;
    }

    @Override
    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int mainSigMap, long dwSrcSubAppid, WUserSigInfo uSig, int errorCode, ErrMsg errMsg) {
        switch (errorCode) {
            case -1009:
            case -1007:
            case -1000:
                owner.notifyStResult(false, false, -1, errorCode, errMsg != null ? errMsg.getMessage() : "");
                break;
            case 0 :
                owner.uin = uin;
                owner.notifyStResult(true, false, 0, 0, "");
                break;
            default:
                owner.notifyStResult(false, true, 0, errorCode, "");
                break;
        }
    }
}
