/*
 * Holds a check-in result: two day counts, a list of reward entries and a point count, built
 * directly or from a QbgReportCheckInEventRsp.
 */
package com.tencent.mgame.domain.checkin;

import com.tencent.mgame.MTT.QbgReportCheckInEventRsp;

import java.util.ArrayList;

public class CheckInData {
    public CheckInData(int i, int j, ArrayList arraylist, int k) {
        continuousDays = i;
        totalDays = j;
        events = arraylist;
        points = k;
    }

    /**
     * Maps checkInDays to continuousDays, totalPoints to totalDays, a copy of rewardIds to events
     * and rewardCount to points; rewardIds must not be null.
     */
    public static CheckInData fromResponse(QbgReportCheckInEventRsp qbgreportcheckineventrsp) {
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(qbgreportcheckineventrsp.rewardIds);
        return new CheckInData(qbgreportcheckineventrsp.checkInDays, qbgreportcheckineventrsp.totalPoints, arraylist, qbgreportcheckineventrsp.rewardCount);
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show in this object.
     */
    public ArrayList getEvents() {
        return events;
    }

    public int getPoints() {
        return points;
    }

    private int continuousDays;
    private int totalDays;
    private ArrayList events;
    private int points;
}
