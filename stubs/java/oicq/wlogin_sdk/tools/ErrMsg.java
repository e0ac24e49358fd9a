// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.tools): no login server behind it.
package oicq.wlogin_sdk.tools;

/**
 * What a login step says beside its result code: a type, a title and message to show, and
 * other information (a verification address, when there is one).
 */
public class ErrMsg {
    private final int type;
    private final String title;
    private final String message;
    private final String otherinfo;

    public ErrMsg(int type, String title, String message, String otherinfo) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.otherinfo = otherinfo;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOtherinfo() {
        return otherinfo;
    }
}
