// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.request): no login server behind it. It logs in
// the account and password it is given and keeps the tickets on the device.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Login of an account. A password login with a non-empty account and password succeeds and
 * stores a ticket made from the account; an empty one is a wrong password (code 1). When the
 * preference {@code ask_picture_code} of the file {@code wlogin_stand_in} is true, a password
 * login first asks for the characters of a picture (code 2); a wrong answer asks again with a new
 * picture. There is no QQ client to hand a quick login to, so PrepareQloginIntent gives null.
 * Requests answer -1001 (sent) and report to the listener on the main thread.
 */
public class WtloginHelper {

    private static final int SENT = -1001;
    private static final int NOTHING_PENDING = -1;
    private static final int WRONG_PASSWORD = 1;
    private static final int NEED_PICTURE_CODE = 2;
    private static final String PREFS = "wlogin_stand_in";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String PROMPT = "请输入图片中的字符";

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /** The picture code each account waiting for one has to type. */
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private WtloginListener listener;

    public WtloginHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Pictures here are always PNG, whatever type is asked for. */
    public void SetImgType(int type) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public Intent PrepareQloginIntent(long appId, long subAppId, String version) {
        return null;
    }

    /** A quick-login result comes only from a QQ client, which there is none of here. */
    public WUserSigInfo ResolveQloginIntent(Intent data) {
        return null;
    }

    public int GetStWithPasswd(final String uin, final long appId, final long subAppId, final int sigMap,
                               final String password, final WUserSigInfo sigInfo) {
        final int code;
        final ErrMsg msg;
        if (isEmpty(uin) || isEmpty(password)) {
            code = WRONG_PASSWORD;
            msg = new ErrMsg(WRONG_PASSWORD, "登录失败", "帐号或密码错误", "");
        } else if (prefs.getBoolean("ask_picture_code", false)) {
            newPicture(uin);
            code = NEED_PICTURE_CODE;
            msg = new ErrMsg(NEED_PICTURE_CODE, "", PROMPT, "");
        } else {
            storeTicket(uin, sigInfo);
            code = 0;
            msg = new ErrMsg(0, "", "", "");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WtloginListener l = listener;
                if (l != null) {
                    l.OnGetStWithPasswd(uin, appId, sigMap, subAppId, password, sigInfo, code, msg);
                }
            }
        });
        return SENT;
    }

    public int CheckPictureAndGetSt(final String uin, final byte[] answer, final WUserSigInfo sigInfo) {
        String expected = pendingCodes.get(uin);
        if (expected == null) {
            return NOTHING_PENDING;
        }
        final int code;
        final ErrMsg msg;
        if (answer != null && expected.equalsIgnoreCase(new String(answer).trim())) {
            pendingCodes.remove(uin);
            pictures.remove(uin);
            storeTicket(uin, sigInfo);
            code = 0;
            msg = new ErrMsg(0, "", "", "");
        } else {
            newPicture(uin);
            code = NEED_PICTURE_CODE;
            msg = new ErrMsg(NEED_PICTURE_CODE, "验证码错误", PROMPT, "");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WtloginListener l = listener;
                if (l != null) {
                    l.OnCheckPictureAndGetSt(uin, answer, sigInfo, code, msg);
                }
            }
        });
        return SENT;
    }

    public int RefreshPictureData(final String uin, final WUserSigInfo sigInfo) {
        if (!pendingCodes.containsKey(uin)) {
            return NOTHING_PENDING;
        }
        final byte[] picture = newPicture(uin);
        handler.post(new Runnable() {
            @Override
            public void run() {
                WtloginListener l = listener;
                if (l != null) {
                    l.OnRefreshPictureData(uin, sigInfo, picture, 0, new ErrMsg(0, "", "", ""));
                }
            }
        });
        return SENT;
    }

    public byte[] GetPictureData(String uin) {
        return pictures.get(uin);
    }

    public String GetPicturePromptValue(String uin) {
        return pendingCodes.containsKey(uin) ? PROMPT : "";
    }

    /**
     * Renews the ticket of an account that holds one; one that holds none must log in with its
     * password again (code 1).
     */
    public int GetStWithoutPasswd(final String uin, final long srcAppId, final long dstAppId, final long subAppId,
                                  final int sigMap, final WUserSigInfo sigInfo) {
        final int code;
        if (GetLocalTicket(uin, dstAppId, 0) != null) {
            storeTicket(uin, sigInfo);
            code = 0;
        } else {
            code = WRONG_PASSWORD;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WtloginListener l = listener;
                if (l != null) {
                    l.OnGetStWithoutPasswd(uin, srcAppId, dstAppId, sigMap, subAppId, sigInfo, code,
                            new ErrMsg(code, "", "", ""));
                }
            }
        });
        return SENT;
    }

    public boolean IsNeedLoginWithPasswd(String uin, long appId) {
        return GetLocalTicket(uin, appId, 0) == null;
    }

    public Ticket GetLocalTicket(String uin, long appId, int sigType) {
        String sig = isEmpty(uin) ? null : prefs.getString("sig_" + uin, null);
        return sig == null ? null : new Ticket(sig.getBytes());
    }

    /** No nickname or picture is known for an account here: it goes by its number. */
    public void GetBasicUserInfo(String uin, WloginSimpleInfo info) {
        info._nick = uin.getBytes();
        info._img_url = new byte[0];
    }

    public void ClearUserLoginData(String uin, long appId) {
        prefs.edit().remove("sig_" + uin).commit();
    }

    /** No account has a device lock here. */
    public DevlockInfo GetDevLockInfo(String uin) {
        return null;
    }

    public long GetTimeDifference() {
        return 0;
    }

    private void storeTicket(String uin, WUserSigInfo sigInfo) {
        String sig = "st_" + uin + "_" + Long.toHexString(System.currentTimeMillis());
        prefs.edit().putString("sig_" + uin, sig).commit();
        if (sigInfo != null) {
            sigInfo.uin = uin;
        }
    }

    /** Draws a new code for the account and keeps its PNG picture. */
    private byte[] newPicture(String uin) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        Bitmap bitmap = Bitmap.createBitmap(130, 53, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(random.nextInt(130), random.nextInt(53), random.nextInt(130), random.nextInt(53), paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            canvas.drawText(String.valueOf(code.charAt(i)), 12 + i * 28, 36 + random.nextInt(10), paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        byte[] picture = out.toByteArray();
        pendingCodes.put(uin, code.toString());
        pictures.put(uin, picture);
        return picture;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
