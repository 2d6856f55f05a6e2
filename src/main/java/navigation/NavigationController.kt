package navigation

/** Navigation between the app's screens, as the component hands it out. */
interface NavigationController : Navigator
