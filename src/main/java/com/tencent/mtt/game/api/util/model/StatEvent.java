package com.tencent.mtt.game.api.util.model;

/**
 * One statistics event of the game library, reported through PlayerStatistics. Number fields
 * start at -100, the "unset" mark that the report sends as an empty value.
 */
public class StatEvent {
    public int eventType = -100;
    public int eventResult = -100;
    public int errorCode = -100;
    public int extraErrorCode = 0;
    public int shareItem = -100;
    public int loginType = -100;
    public int phase = -100;
    /** The account kind (1 when the account has a login type). */
    public int accountType = -100;
    /** Attempt stage: 3 first try, 4 after a token refresh. */
    public int stage = -100;
    public int channelType = -100;
    public int retryCount = -100;
    public long cost = -100L;
    public String expand = "";
    public String gameId = "";
    public String qbOpenId = "";
    public String pluginVersion = "";
    public String engineName = "";
    public boolean realTime = false;

    public static StatEvent create(int type) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 2;
        return e;
    }

    /** A finished step: result 0 at the given stage after cost ms. */
    public static StatEvent create(int type, int stage, long cost) {
        StatEvent e = createResult(type, stage, cost);
        return e;
    }

    /** A successful step with extra text. */
    public static StatEvent create(int type, String expand, int stage, long cost) {
        StatEvent e = createResult(type, stage, cost);
        e.expand = expand;
        return e;
    }

    /** A failed step with its error code. */
    public static StatEvent create(int type, int errorCode, int stage, long cost) {
        return createFailure(type, errorCode, stage, cost);
    }

    /** A failed step with its error code, the server's code and a message. */
    public static StatEvent create(int type, int errorCode, int extraErrorCode, String expand, int stage, long cost) {
        return createError(type, errorCode, extraErrorCode, expand, stage, cost);
    }

    public static StatEvent createError(int type, int errorCode, int extraErrorCode, String expand, int stage, long cost) {
        StatEvent e = createFailure(type, errorCode, stage, cost);
        e.extraErrorCode = extraErrorCode;
        e.expand = expand == null ? "" : expand;
        return e;
    }

    public static StatEvent createFailure(int type, int errorCode, int stage, long cost) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 1;
        e.errorCode = errorCode;
        e.stage = stage;
        e.phase = stage;
        e.cost = cost;
        return e;
    }

    /** A failed step with only its error code. */
    public static StatEvent createError(int type, int errorCode) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 1;
        e.errorCode = errorCode;
        return e;
    }

    /** How long a phase of a step took. */
    public static StatEvent createTiming(int type, int phase, long cost) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 0;
        e.phase = phase;
        e.cost = cost;
        return e;
    }

    public static StatEvent createResult(int type, int stage, long cost) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 0;
        e.stage = stage;
        e.phase = stage;
        e.cost = cost;
        return e;
    }

    /** The start of a step (result 2). */
    public static StatEvent createStart(int type) {
        return create(type);
    }

    public static StatEvent start(int type) {
        return create(type);
    }

    /** The successful end of a step. */
    public static StatEvent finish(int type) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 0;
        return e;
    }

    public static StatEvent createFinish(int type) {
        return finish(type);
    }

    /** The end of a step with result, error code and cost. */
    public static StatEvent result(int type, int result, int errorCode, long cost) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = result;
        e.errorCode = errorCode;
        e.cost = cost;
        return e;
    }

    /** A failed end of a step with the error code, the detail code and a message. */
    public static StatEvent resultWithMessage(int type, int errorCode, int extraErrorCode, String expand) {
        StatEvent e = new StatEvent();
        e.eventType = type;
        e.eventResult = 1;
        e.errorCode = errorCode;
        e.extraErrorCode = extraErrorCode;
        e.expand = expand == null ? "" : expand;
        return e;
    }

    @Override
    public String toString() {
        return "StatEvent[type=" + eventType + " result=" + eventResult + " error=" + errorCode + "/" + extraErrorCode
                + " stage=" + stage + " cost=" + cost + " expand=" + expand + "]";
    }
}
