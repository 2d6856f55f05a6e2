package updates;

import android.content.Context;

/** Holds the context that the app-update component is made for. */
public final class ConfigBuilder {
  /**
   * The update manager is built with this context and starts the store page from it.
   */
  public final Context context;

  public ConfigBuilder(Context context) {
    this.context = context;
  }
}
