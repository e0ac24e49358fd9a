// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.request): no login server behind it.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Receives the results of the helper's requests, on the main thread. errorCode 0 is success;
 * for a password login 1 is a wrong password and 2 asks for a picture code.
 */
public class WtloginListener {

    public void OnGetStWithPasswd(String uin, long appId, int sigMap, long subAppId, String password,
                                  WUserSigInfo userSigInfo, int errorCode, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String uin, long srcAppId, long dstAppId, int sigMap, long subAppId,
                                     WUserSigInfo userSigInfo, int errorCode, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String uin, byte[] code, WUserSigInfo userSigInfo, int errorCode,
                                       ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo, byte[] picture, int errorCode,
                                     ErrMsg errMsg) {
    }
}
