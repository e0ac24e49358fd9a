package com.tencent.mgame.domain.model;

/**
 * A mall banner or a way to earn coins: a picture, and the link a tap opens.
 */
public class ItemAction {

    /**
     * MGAME_APP_SCHEMA: an mgame:// link inside the app; MGAME_OPEN_URL: a web page in the app's
     * browser; OPEN_EXTERNAL: a link the system opens.
     */
    public enum ActionType {
        MGAME_OPEN_URL, MGAME_APP_SCHEMA, OPEN_EXTERNAL;

        /**
         * The server's action type (QBG_BANNER_ACTION_TYPE): 0 a web page, 1 an app link.
         */
        public static ActionType valueOf(int type) {
            switch (type) {
                case 0:
                    return MGAME_OPEN_URL;
                case 1:
                    return MGAME_APP_SCHEMA;
                default:
                    return OPEN_EXTERNAL;
            }
        }
    }

    public ActionType type;
    public String title;
    public String link;
    public String imageUrl;
}
