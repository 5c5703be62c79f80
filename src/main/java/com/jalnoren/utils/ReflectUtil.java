/*
 * Looks up and calls a public static method by class and method name at run time.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

    /** Calls the public static method of that name that takes as many arguments as given. */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            // Only name and argument count are compared, so the first match in getMethods order is
            // called; arguments of the wrong types make invoke throw.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
