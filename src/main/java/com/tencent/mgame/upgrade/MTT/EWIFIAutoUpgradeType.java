/*
 * Declares no members; UpgradeRsp.wifiAutoUpgradeType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class EWIFIAutoUpgradeType implements Serializable {
}
