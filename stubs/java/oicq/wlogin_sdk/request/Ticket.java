// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.request): no login server behind it.
package oicq.wlogin_sdk.request;

/**
 * A ticket held for a logged-in account.
 */
public class Ticket {
    public byte[] _sig;

    public Ticket(byte[] sig) {
        _sig = sig;
    }
}
