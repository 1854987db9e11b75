package provider;

/** Provider subtype implemented by the factories in this package. */
public interface ValueProvider<T> extends javax.inject.Provider<T> {}
