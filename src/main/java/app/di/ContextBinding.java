/*
 * Stores a non-null Context passed to bindContext and returns this same object, so the binding can
 * be chained.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

import app.component.ComponentBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import component.ApplicationModule;

public final class ContextBinding implements ComponentBuilder {
  public Context context;
  public ApplicationModule delegate;

  public ContextBinding(DefaultConstructorMarker marker) {}

  @Override
  public Object bindContext(Context context) {
    // requireNonNull throws NullPointerException on a null context before the field is assigned.
    this.context = Objects.requireNonNull(context);
    return this;
  }
}
