/*
 * Turns a set of libraries into one space-separated string of name/version pairs, and adds the
 * pairs that are currently in a shared source set when asked to describe itself.
 */
package app.libraries;

import java.util.Iterator;
import java.util.Set;

public class LibraryDescription implements DescriptionProvider {
  public final String description;
  public final MultiTypeHolder source;

  /**
   * Each entry becomes name/version, with one space between entries and none at the end, in the
   * set's iteration order; for example {core/1.0, ktx/2.1} gives "core/1.0 ktx/2.1", and an empty
   * set gives "".
   */
  public static String formatLibraries(Set<LibraryInfo> libraries) {
    StringBuilder sb = new StringBuilder();

    for (Iterator<LibraryInfo> it = libraries.iterator(); it.hasNext(); ) {
      LibraryInfo library = it.next();
      sb.append(library.getLibraryName()).append('/').append(library.getVersion());
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  /**
   * The libraries passed in are formatted once here, while source is read again on each describe
   * call.
   */
  public LibraryDescription(Set<LibraryInfo> libraries, final MultiTypeHolder source) {
    this.description = formatLibraries(libraries);
    this.source = source;
  }

  @Override
  public String describe() {
    // snapshot casts the holder's target to a Set, so source must hold a set; an empty snapshot
    // adds no trailing space.
    if (source.snapshot().isEmpty()) {
      return this.description;
    }
    return this.description + " " + formatLibraries(source.snapshot());
  }
}
