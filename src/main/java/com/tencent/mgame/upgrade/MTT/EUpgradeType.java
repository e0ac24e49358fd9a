/*
 * Declares no members; UpgradeRsp.upgradeType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class EUpgradeType implements Serializable {
}
