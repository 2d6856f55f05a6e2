package appmodule

/** Module of the app's version binding. */
class AppModule
