package app.provided

import navigation.NavigationController

/** The navigation controller the component provides. */
class ProvidedService : NavigationController
