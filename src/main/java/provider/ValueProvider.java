package provider;

/** Provider subtype implemented by the factories in this package. */
public interface ValueProvider<T> extends ng.a_2<T> {}
