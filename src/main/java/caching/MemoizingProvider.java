package caching;

import dagger.internal.DoubleCheck;

import inject.ValueProvider;

/** A provider that makes its value once, on the first get(), through dagger's DoubleCheck. */
public final class MemoizingProvider<T> implements ValueProvider<T> {
  private final javax.inject.Provider<T> delegate;

  public MemoizingProvider(javax.inject.Provider<T> provider) {
    // DoubleCheck locks, so concurrent first calls still make the value once; later calls return
    // the cached value.
    delegate = DoubleCheck.provider(provider);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
