package app.di;

import java.util.Objects;

import sc.x;

import app.network.ViewFinder;

import v7.h_2;

/*
 * Provides a builder with a JSON converter factory registered.
 */
public final class JsonConverterProvider implements i7.a_2 {
  /**
   * Each call produces a new builder whose converter list holds a single JSON converter factory.
   */
  public final i7.a_2<p8.a_2> jsonProvider;

  public final ViewFinder module;

  public JsonConverterProvider(ViewFinder module,
      i7.a_2<p8.a_2> jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Object get() {
    ViewFinder owner = module;
    p8.a_2 json = jsonProvider.get();
    Objects.requireNonNull(owner);
    h_2.e(json, "json");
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
