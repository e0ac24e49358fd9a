/*
 * Declares no members; UpgradeReq.cpuType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class ECpuType implements Serializable {
}
