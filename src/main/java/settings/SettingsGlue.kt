/*
 * Gives the settings screen its own names for the feedback package's view state and click actions.
 * Type aliases rename the types, and read-only extension properties forward to the state's fields.
 */
package settings

import settings.feedback.SettingsViewState

typealias SettingsState = SettingsViewState

typealias FeedbackClickAction = settings.feedback.GiveFeedbackClick

typealias PrivacyPolicyClickAction = settings.feedback.PrivacyPolicyClick

typealias UsedLibrariesClickAction = settings.feedback.UsedLibrariesClick

// The settings screen's names for the view state's values.
val SettingsState.isUpdateAvailable get() = showUpdateSection

val SettingsState.tipUrl get() = tipSectionUrl

val SettingsState.version get() = appVersion

val SettingsState.feedbackNotSent get() = sendFeedbackFailed
