package app.frontpage

import no.tv2.android.tv2no.app.model.MenuItem
import presentation.BaseViewState

/**
 * The front page's state: the page URL to show, the menu, the selected menu item and whether the
 * push onboarding prompt is due.
 */
data class FrontPageState(
    val isLoading: Boolean,
    val url: String,
    val offline: Boolean,
    val tipUsUrl: String,
    val menuItems: List<MenuItem>,
    val selectedMenuItemId: Int?,
    val shouldShowDrawerMenu: Boolean?,
    val shouldShowOnboardingPush: Boolean,
    val shouldNotifyToDisableRestrictions: Boolean
) : BaseViewState
