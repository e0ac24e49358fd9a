package com.tencent.mgame.domain.bussiness.qqsupport;

import android.graphics.Bitmap;

/**
 * The pending captcha. Its uin is the account that requested it.
 */
public class CaptchaData {
    final QqLoginManager owner;
    String uin;
    public String prompt; // the captcha hint string
    public Bitmap bitmap; // the captcha image bitmap

    public CaptchaData (QqLoginManager o) {
        this.owner = o;
        uin = "";
        prompt = "";
        bitmap = null;
    }
}
