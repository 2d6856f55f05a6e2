package reactive;

/**
 * Marker base tying wrapped sources to ObservableSource; adds no members of its own.
 */
public abstract class ObservableWrapper<T> implements io.reactivex.ObservableSource<T> {
}
