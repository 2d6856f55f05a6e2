package app.version

/**
 * The app's content as the activity holds it; made once per activity by the component.
 */
class ContentManager
