// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.request): no login server behind it.
package oicq.wlogin_sdk.request;

/**
 * The signatures of one login; uin is the account they belong to.
 */
public class WUserSigInfo {
    public String uin = "";
}
