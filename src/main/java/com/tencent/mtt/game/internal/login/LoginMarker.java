/*
 * Empty interface: it declares no methods, constants or nested types.
 */
package com.tencent.mtt.game.internal.login;

public interface LoginMarker
{
}
