package common

import app.version.VersionInfo

/**
 * What a feedback email names: the app's version and the address it goes to.
 */
class FeedbackEmailUseCase(
    val buildConfig: VersionInfo,
    val emailAddress: Lazy<String>
)
