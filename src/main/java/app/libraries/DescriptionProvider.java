package app.libraries;

/**
 * Gives the user-agent text built from the registered libraries.
 */
public interface DescriptionProvider {
  /**
   * Returns the whole user-agent text for the registered libraries.
   */
  String describe();
}
