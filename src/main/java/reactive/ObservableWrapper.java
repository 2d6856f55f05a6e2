package reactive;

/**
 * Marker base tying wrapped sources to WrappedSource; adds no members of its own.
 */
public abstract class ObservableWrapper<T> implements WrappedSource<T> {
}
