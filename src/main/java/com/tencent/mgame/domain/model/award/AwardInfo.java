package com.tencent.mgame.domain.model.award;

/**
 * An award the user won in a contest: its id, when the contest ended (milliseconds), the
 * contest's name, the place reached and the Q币 amount.
 */
public class AwardInfo {
    public String id;
    public long time;
    public String activityName;
    public int rank;
    public int amount;
}
