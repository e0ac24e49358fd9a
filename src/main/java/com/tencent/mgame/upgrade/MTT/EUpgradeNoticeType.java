/*
 * Declares no members; UpgradeRsp.noticeType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class EUpgradeNoticeType implements Serializable {
}
