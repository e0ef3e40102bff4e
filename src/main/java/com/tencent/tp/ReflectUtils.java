/*
 * Invokes a public static method found by class name, method name and parameter types; any failure
 * propagates.
 */
package com.tencent.tp;

public class ReflectUtils {
    public static Object invokeStatic(String className, String methodName, Class[] parameterTypes, Object[] args)
            throws Exception {
        return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
    }
}
