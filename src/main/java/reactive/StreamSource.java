package reactive;

/**
 * A Single's source: subscribe(SingleObserver) is its one method.
 */
public interface StreamSource<T> extends io.reactivex.SingleSource<T> {
}
