/*
 * Calls static methods, by reflection, on a class whose name is given at run time. Every failure
 * is logged and swallowed. A missing class or method logs a message to add the correct library,
 * and anything else is logged as an exception.
 */
package sdk.init;

import logging.Logger;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class SdkInitializer {

    public static final int DEFAULT_STATUS = 0;

    static {
        new HashMap<>();
    }

    // Calls the static getInitStatus() of the named class; 99 when that is not possible.
    public static int queryInitStatus(String namespace) {
        try {
            Class<?> c = Class.forName(namespace);
            Method method = c.getMethod("getInitStatus");
            // A null receiver means getInitStatus must be static. An instance method, a null
            // result or a non-Integer result throws here, is caught below and yields 99.
            return (Integer) method.invoke(null);
        } catch (ClassNotFoundException ignore) {
            Logger.logError(namespace + " is not found. Please add the correct library.");
        } catch (NoSuchMethodException ignore) {
            Logger.logError(namespace + " is not correct. Please add the correct library.");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 99;
    }

    public static void initModule(String namespace, Activity activity, ArrayList params) {
        try {
            Class<?> c = Class.forName(namespace);
            // Only init(Activity, ArrayList) is looked up. An overload with other parameter types
            // is not found and ends in the NoSuchMethodException branch.
            Method method = c.getMethod("init", Activity.class, ArrayList.class);
            method.invoke(null, activity, params);
        } catch (ClassNotFoundException ignore) {
            Logger.logError(namespace + " is not found. Please add the correct library.");
        } catch (NoSuchMethodException ignore) {
            Logger.logError(namespace + " is not correct. Please add the correct library.");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void markInitialized(String namespace) {
        try {
            Class<?> c = Class.forName(namespace);
            Method method = c.getMethod("setInitAlready");
            // An exception thrown inside the called method comes wrapped in
            // InvocationTargetException and lands in the generic branch.
            method.invoke(null);
        } catch (ClassNotFoundException ignore) {
            Logger.logError(namespace + " is not found. Please add the correct library.");
        } catch (NoSuchMethodException ignore) {
            Logger.logError(namespace + " is not correct. Please add the correct library.");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
