/*
 * Declares an empty final Serializable type with no fields, constants or methods.
 */
package com.tencent.mgame.domain.data.upgrade.MTT;

import java.io.Serializable;

public final class EUpgradeType implements Serializable {
}
