/*
 * Loads a class by name through a given class loader and calls one of its static methods by
 * reflection, returning null instead of throwing on any failure.
 */
package com.tencent.mtt.game.api;

import android.util.Log;

import java.lang.reflect.Method;

public class StaticInvoker {

  public ClassLoader classLoader;

  public StaticInvoker(ClassLoader cl) {
    this.classLoader = cl;
  }

  public Object invokeStatic(String clzName, String methodName, Class[] paramTypes,
      Object... params) {
    // null comes back both when the method returns null and when loading or invoking fails; only
    // the log tells these apart.
    Object obj = null;
    try {
      Class clz = classLoader.loadClass(clzName);
      // getMethod finds only public methods; a null paramTypes, as VideoEngine passes, matches a
      // no-argument method.
      Method method = clz.getMethod(methodName, paramTypes);
      // setAccessible lets the call go through even if the declaring class is not public.
      method.setAccessible(true);
      obj = method.invoke(null, params);
    } catch (Exception e) {
      Log.e(this.getClass().getSimpleName(), "'" + clzName + "' invoke static method '" + methodName
          + "' failed", e);
    }
    return obj;
  }
}
