package app.libraries;

import android.content.Context;

import s4.n_2;

public class LibraryVersionComponents {

  public interface VersionProvider<T> {
    String provide(T context);
  }

  public static s4.c_2<?> contextVersion(String libraryName, VersionProvider<Context> versionProvider) {
    s4.c_2.b_2 builder = s4.c_2.a(LibraryInfo.class);
    builder.d = 1;
    // This declares the Context dependency that VersionComponentFactory fetches from the
    // container.
    builder.a(new n_2(Context.class, 1, 0));
    builder.e = new VersionComponentFactory(libraryName, versionProvider);
    return builder.b();
  }

  public static s4.c_2<?> fixedVersion(String libraryName, String version) {
    // The value is built eagerly, so a null name or version throws here at registration rather
    // than at lookup.
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    s4.c_2.b_2 builder = s4.c_2.a(LibraryInfo.class);
    builder.d = 1;
    builder.e = new s4.b_2(libraryVersion);
    return builder.b();
  }
}
