package common;

import adapters.MediationAdapter;

import java.util.HashMap;

/**
 * Creates a mediation adapter by class name, handing it the server's params; null when there is no such adapter.
 */
public final class ReflectionUtils {
    /** The class of that name, or null when there is none. */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static MediationAdapter createInstance(String className, HashMap<String, String> params) {
        try {
            Object adapter = Class.forName(className).getConstructor(HashMap.class).newInstance(params);
            return adapter instanceof MediationAdapter ? (MediationAdapter) adapter : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            logging.Logger.logError(className + " is not found.");
            return null;
        }
    }
}
