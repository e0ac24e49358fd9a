// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.sharemem): no login server behind it.
package oicq.wlogin_sdk.sharemem;

/**
 * Basic facts of an account: nickname and picture address.
 */
public class WloginSimpleInfo {
    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
