/*
 * Produces a new Retrofit.Builder on each get call with one converter factory registered. The
 * factory uses a Json instance pulled from the injected provider and declares the application/json
 * media type. The module is only null-checked and takes no other part in building.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import okhttp3.MediaType;

import retrofit2.Retrofit;

import app.network.ViewFinder;

import serialization.SerializationConverterFactory;
import serialization.Serializer;

/*
 * Provides a builder with a JSON converter factory registered.
 */
public final class JsonConverterProvider implements Provider<Retrofit.Builder> {
  public final Provider<Json> jsonProvider;

  public final ViewFinder module;

  public JsonConverterProvider(ViewFinder module,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    ViewFinder owner = module;
    // The Json provider is queried before the module check, so its get runs even when the module
    // is null.
    Json json = jsonProvider.get();
    Objects.requireNonNull(owner);
    Intrinsics.checkNotNullParameter(json, "json");
    Retrofit.Builder builder = new Retrofit.Builder();
    MediaType mediaType = MediaType.get("application/json");
    SerializationConverterFactory converterFactory = new SerializationConverterFactory(mediaType, new Serializer.JsonSerializer(json));
    // No base URL is set here; Retrofit's build throws until a caller adds one.
    builder.addConverterFactory(converterFactory);
    return builder;
  }
}
