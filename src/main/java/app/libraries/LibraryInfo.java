package app.libraries;

/**
 * A library's name and version, as the user-agent string lists them.
 */
public abstract class LibraryInfo {
  /**
   * Name and version appear in the user-agent text as returned here.
   */
  public abstract String getLibraryName();

  public abstract String getVersion();
}
