package app.di;

import java.util.Objects;

import sc.x;

import app.network.ViewFinder;

import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

/*
 * Provides a builder with a JSON converter factory registered.
 */
public final class JsonConverterProvider implements Provider {
  /**
   * Each call produces a new builder whose converter list holds a single JSON converter factory.
   */
  public final Provider<p8.a_2> jsonProvider;

  public final ViewFinder module;

  public JsonConverterProvider(ViewFinder module,
      Provider<p8.a_2> jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Object get() {
    ViewFinder owner = module;
    p8.a_2 json = jsonProvider.get();
    Objects.requireNonNull(owner);
    Intrinsics.checkNotNullParameter(json, "json");
    x.b_2 builder = new x.b_2();
    tb.x.a_2 companion = tb.x.f;
    // The converter factory takes this media type along with the JSON instance supplied by the
    // provider.
    tb.x mediaType = tb.x.a_2.a("application/json");
    p6.b_2 converterFactory = new p6.b_2(mediaType, new p6.d_2.a_2(json));
    builder.d.add(converterFactory);
    return builder;
  }
}
