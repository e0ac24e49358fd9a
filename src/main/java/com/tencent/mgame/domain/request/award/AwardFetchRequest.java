package com.tencent.mgame.domain.request.award;

import android.text.TextUtils;

import com.tencent.mgame.MTT.Contest;
import com.tencent.mgame.MTT.ContestAwards;
import com.tencent.mgame.MTT.GetContestAwardsRsp;
import com.tencent.mgame.MTT.PlayerAward;
import com.tencent.mgame.domain.model.award.AwardInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Asks for the user's contest awards. An award of status 0 is new and is shown; one of status 0
 * or 1 still waits for the QQ number it is paid to; other statuses are paid.
 */
public class AwardFetchRequest extends AwardRequest {

    /** Award status: won, not shown yet. */
    public static final int STATUS_NEW = 0;
    /** Award status: shown, waiting for a QQ number. */
    public static final int STATUS_SHOWN = 1;

    private AwardFetchCallback callback;

    public void send(String contestId, AwardFetchCallback callback) {
        this.callback = callback;
        send("getContestAwards", contestId, null, qbid());
    }

    @Override
    void onNoAnswer() {
        callback.onError(NO_RESULT, null);
    }

    @Override
    void onRefused(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    void onAnswer(GetContestAwardsRsp reply) {
        AwardInfo info = null;
        boolean hasAward = false;
        if (reply.awards != null) {
            for (Object c : reply.awards) {
                ContestAwards contestAwards = (ContestAwards) c;
                if (contestAwards == null || contestAwards.awards == null) {
                    continue;
                }
                for (Object a : contestAwards.awards) {
                    PlayerAward award = (PlayerAward) a;
                    if (award == null || (award.status != STATUS_NEW && award.status != STATUS_SHOWN)) {
                        continue;
                    }
                    hasAward = true;
                    if (info == null && award.status == STATUS_NEW) {
                        info = toInfo(contestAwards.contest, award);
                    }
                }
            }
        }
        if (info == null && !hasAward) {
            callback.onNone();
        } else {
            callback.onResult(info, hasAward);
        }
    }

    private static AwardInfo toInfo(Contest contest, PlayerAward award) {
        AwardInfo info = new AwardInfo();
        info.id = award.awardId;
        info.amount = award.amount;
        // An award's priority is the place its winner reached.
        info.rank = award.priority;
        info.activityName = contest != null ? contest.name : "";
        info.time = contest != null ? parseTime(contest.endTime) : 0;
        return info;
    }

    /**
     * Contest times are milliseconds, or a "yyyy-MM-dd HH:mm:ss" date; anything else is 0.
     */
    static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
            } catch (ParseException pe) {
                return 0;
            }
        }
    }
}
