package autostart

/**
 * The screens' handle on the device's autostart permission; the front page holds it for its view
 * model.
 */
class AutostartPermissionUseCase
