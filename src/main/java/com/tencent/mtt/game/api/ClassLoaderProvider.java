/*
 * Supplies the class loader from which DexLoaderThread builds a StaticInvoker.
 */
package com.tencent.mtt.game.api;

public interface ClassLoaderProvider {
  ClassLoader getClassLoader();
}
