package appconfig

/** The app's configuration as the component hands it to the screens. */
class AppConfig
