package app.navigation

/** Module of the navigation-side bindings: the connectivity provider. */
class NavigationModule
