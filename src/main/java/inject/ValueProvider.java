package inject;

/** The component's providers: javax.inject providers under the name its code uses. */
public interface ValueProvider<T> extends javax.inject.Provider<T> {}
