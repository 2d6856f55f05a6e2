/*
 * Immutable state of the navigation host screen, with defaults describing an idle screen that has
 * no error, no pending update and no article URL.
 */
package navhost

import app.error.ViewError
import app.state.LoadingViewState

data class NavHostViewState(
    override val isLoading: Boolean = false,
    override val error: ViewError? = null,
    val shouldUpdateAppImmediately: Boolean = false,
    val userWantToDownloadFlexibleUpdate: Boolean = false,
    val notificationArticleUrl: String? = null
) : LoadingViewState()
