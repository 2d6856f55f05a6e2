package reactive;

/**
 * Type parameter only; declares no methods, so any class can implement it.
 */
public interface StreamSource<T> {
}
