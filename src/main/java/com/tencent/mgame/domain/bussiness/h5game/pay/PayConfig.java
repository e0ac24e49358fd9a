/*
 * Static Midas payment settings that PaymentBridge copies into each request; the fields are public
 * and not final, so any code can change them.
 */
package com.tencent.mgame.domain.bussiness.h5game.pay;

import com.tencent.mtt.game.base.utils.EnvUtils;

public class PayConfig {

    public static String pf = "huyu_m-2001-android";

    public static String pfKeyName = "pfKey";

    public static String zoneId = "1";

    public static String appId = "YOUR_MIDAS_APP_ID";

    public static String getEnvironment(){
        // Env type 0 maps to "release"; every other value maps to "test".
        return EnvUtils.getEnvType() == 0 ? "release" : "test";
    }

}
