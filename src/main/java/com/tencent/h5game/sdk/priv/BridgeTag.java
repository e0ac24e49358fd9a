/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.tencent.h5game.sdk.priv;

public interface BridgeTag {
}
