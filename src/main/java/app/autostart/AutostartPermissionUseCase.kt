package app.autostart

/**
 * Given to the view models of the screens that deal with push notifications, which some phones
 * deliver only to apps allowed to start on their own.
 */
class AutostartPermissionUseCase
