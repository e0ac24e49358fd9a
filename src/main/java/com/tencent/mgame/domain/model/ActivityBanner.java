package com.tencent.mgame.domain.model;

/**
 * One activity shown in the home screen's hover banner, as the activity-info call reports it.
 */
public class ActivityBanner {

    /**
     * What a tap opens: an mgame:// link inside the app, or a web page.
     */
    public enum ActionType {
        URL, MGAME
    }

    public String id;
    public String name;
    public ActionType type;
    public String url;
    public String imageUrl;
}
