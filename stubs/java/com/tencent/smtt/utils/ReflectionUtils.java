// Stand-in for the X5 web view SDK's reflection helper (com.tencent.smtt.utils).
package com.tencent.smtt.utils;

import java.lang.reflect.Method;

/**
 * Static method calls by name. Any failure (missing class or method, a throwing call) gives null.
 */
public class ReflectionUtils {

    public static Object invokeStatic(String className, String methodName) {
        try {
            return invokeStatic(Class.forName(className), methodName, new Class[0], new Object[0]);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
