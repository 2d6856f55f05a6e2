package component;

import android.app.Application;

import app.factory.FactoryModule;

/** Module of the application and its context. */
public final class ApplicationModule extends FactoryModule {
  public final Application application;

  public ApplicationModule(Application application) {
    // Set once here; every binding of this module uses this one application.
    this.application = application;
  }
}
