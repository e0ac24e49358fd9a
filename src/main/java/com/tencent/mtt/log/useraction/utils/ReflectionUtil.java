package com.tencent.mtt.log.useraction.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for reading view internals; each returns null when the member is missing or
 * not reachable.
 */
public class ReflectionUtil {

    /**
     * Calls the named method, searched in the object's class and its superclasses. Null types and
     * args mean no parameters.
     */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
        if (obj == null || methodName == null) {
            return null;
        }
        Class<?>[] types = paramTypes == null ? new Class<?>[0] : paramTypes;
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, types);
                m.setAccessible(true);
                return m.invoke(obj, args == null ? new Object[0] : args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the field declared by cls on obj.
     */
    public static Object getFieldValue(Object obj, Class<?> cls, String fieldName) {
        if (obj == null || cls == null || fieldName == null) {
            return null;
        }
        try {
            Field f = cls.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Throwable e) {
            return null;
        }
    }
}
