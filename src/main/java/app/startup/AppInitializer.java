/*
 * Runs startup components named in a metadata Bundle: discoverInitializers collects each key whose
 * value equals the androidx_startup string and whose class implements Initializer, then
 * initializeComponent builds each one after its dependencies, depth first. Results are cached in
 * initialized by class, so each component is created once. A set of classes currently being built,
 * shared through one discovery call, detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.melnetor.R;
import tracing.Tracing;

public final class AppInitializer {
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;
    @NonNull
    public final Context context;
    @NonNull
    public final HashMap initialized;
    @NonNull
    public final HashSet initializing;

    public AppInitializer(@NonNull Context context) {
        // Keeps the application context, so initializers receive it rather than the caller's
        // context.
        this.context = context.getApplicationContext();
        this.initializing = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // This set holds the classes under construction for cycle detection and is shared
                // by every component started in this call.
                HashSet hashSet = new HashSet();
                for (String next : bundle.keySet()) {
                    // Only entries whose value equals the startup marker string count; all other
                    // metadata keys are skipped.
                    if (string.equals(bundle.getString(next, (String) null))) {
                        Class<Initializer> cls = Initializer.class;
                        Class<?> componentClass = Class.forName(next);
                        // Classes that do not implement Initializer are skipped; a missing class
                        // throws ClassNotFoundException, rethrown below as StartupException.
                        if (cls.isAssignableFrom(componentClass)) {
                            this.initializing.add(componentClass);
                        }
                    }
                }
                // initializing only grows across calls, but classes already built are skipped by
                // the initialized check.
                Iterator it = this.initializing.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException((Throwable) e);
            }
        }
    }

    @NonNull
    public final void initializeComponent(@NonNull Class cls, @NonNull HashSet hashSet) {
        Map map;
        boolean tracingEnabled = Tracing.isEnabled();
        try {
            if (tracingEnabled) {
                // Each component's trace section nests inside that of the component that depends
                // on it, since dependencies are built within this call.
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in the set means a dependency chain led back to it. Example: A needs
            // B and B needs A: A is added, B is added, B's loop reaches A again and this throws;
            // the caller's catch then wraps it in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", new Object[]{cls.getName()}));
            }
            map = this.initialized;
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor; any failure from construction, dependencies
                    // or create is wrapped as StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class next : (List<Class>) dependencies) {
                            // Dependencies already built are skipped and the rest are built first,
                            // so create runs only after each of its dependencies has a cached
                            // result.
                            if (!this.initialized.containsKey(next)) {
                                initializeComponent(next, hashSet);
                            }
                        }
                    }
                    Object create = initializer.create(this.context);
                    // Removing the class before caching lets a later branch depend on it without a
                    // false cycle; a shared dependency is built once and then found in
                    // initialized.
                    hashSet.remove(cls);
                    map.put(cls, create);
                } catch (Throwable t) {
                    throw new StartupException(t);
                }
            } else {
                // Already built: the cached result is looked up but not returned, since the method
                // is void.
                map.get(cls);
            }
        } finally {
            Trace.endSection();
        }
    }
}
