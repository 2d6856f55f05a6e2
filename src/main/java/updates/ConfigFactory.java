package updates;

/** Keeps the one app-update component of the process. */
public final class ConfigFactory {
  /**
   * Null until assigned. The last assignment replaces any earlier component.
   */
  public static ConfigComponent instance;
}
