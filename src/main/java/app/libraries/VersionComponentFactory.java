/*
 * Supplies the version for context-based components, building a LibraryVersion from the fixed
 * library name and the version the provider computes from the container's Context.
 */
package app.libraries;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class VersionComponentFactory implements ComponentFactory<LibraryInfo> {
  public final String libraryName;
  /**
   * Held as a raw type, so the Context is passed to provide without a compile-time type check.
   */
  public final LibraryVersionComponents.VersionProvider versionProvider;
  public VersionComponentFactory(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  /**
   * A null version from the provider makes the LibraryVersion constructor throw
   * NullPointerException.
   */
  @Override
  public final LibraryInfo create(ComponentContainer container) {
    // The version is resolved on every call, using the Context taken from the container.
    return new LibraryVersion(libraryName, versionProvider.provide(container.get(Context.class)));
  }
}
