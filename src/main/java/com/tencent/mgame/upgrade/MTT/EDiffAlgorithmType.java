/*
 * Declares no members; UpgradeRsp.diffAlgorithmType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class EDiffAlgorithmType implements Serializable {
}
