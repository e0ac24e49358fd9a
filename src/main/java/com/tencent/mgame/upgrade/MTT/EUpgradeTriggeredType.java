/*
 * Declares no members; UpgradeReq.triggeredType holds this type as an int.
 */
package com.tencent.mgame.upgrade.MTT;

import java.io.Serializable;

public final class EUpgradeTriggeredType implements Serializable
{
}
