/*
 * Builds Firebase components that each add one LibraryInfo to the container's set of LibraryInfo,
 * taking the version either from a fixed string or from a provider that reads the app Context.
 */
package app.libraries;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponents {

  public interface VersionProvider<T> {
    String provide(T context);
  }

  public static Component<?> contextVersion(String libraryName, VersionProvider<Context> versionProvider) {
    Component.Builder<LibraryInfo> builder = Component.builder(LibraryInfo.class);
    builder.intoSet();
    // Declaring Context as required makes the container supply it before the factory runs, since
    // the factory reads the version from it.
    builder.add(Dependency.required(Context.class));
    builder.factory(new VersionComponentFactory(libraryName, versionProvider));
    return builder.build();
  }

  public static Component<?> fixedVersion(String libraryName, String version) {
    // Built once at call time, so a null name or version throws here, and the factory returns this
    // same instance each time.
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    Component.Builder<LibraryInfo> builder = Component.builder(LibraryInfo.class);
    builder.intoSet();
    builder.factory(container -> libraryVersion);
    return builder.build();
  }
}
