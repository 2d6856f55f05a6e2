package app.libraries;

import android.content.Context;

import s4.t_2;

public final class VersionComponentFactory implements s4.f_2 {
  public final String libraryName;
  public final LibraryVersionComponents.VersionProvider versionProvider;
  public VersionComponentFactory(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final Object b(s4.d_2 container) {
    // The version is resolved on every call, using the Context taken from the container. The
    // container must be a t_2.
    return new LibraryVersion(libraryName, versionProvider.provide((Context) ((t_2) container).g(Context.class)));
  }
}
