package com.tencent.mgame.domain.model;

/**
 * Ids of the game-gift claim's platform and account channels. The platform row starts on this
 * device's platform; the channel row on the channel of the user's login (QQ login type 1).
 */
public class AmsConstants {
    /** Platform (area) id of Android; 0 is iOS. */
    public static final int ZONE_TYPE = 1;
    /** Channel id of QQ accounts. */
    public static final int CHANNEL_TYPE_MALE = 1;
    /** Channel id of WeChat accounts. */
    public static final int CHANNEL_TYPE_FEMALE = 2;
}
