/*
 * Sealed set of one-off effects delivered to the front page: URLs to load, a message resource, the
 * onboarding-push flag, a saved menu item id or a fresh menu list.
 */
package app.frontpage

import app.mvi.Effect
import no.tv2.android.tv2no.app.model.MenuItem

sealed class FrontPageEffect : Effect {
    data class InitialPageUrl(val url: String, val initialSelectedItemId: Int) : FrontPageEffect()
    data class PageUrl(val url: String) : FrontPageEffect()
    /**
     * When not given, reaction defaults to null and snackbarDuration defaults to 0.
     */
    data class Message(val resource: Int, val reaction: Boolean? = null, val snackbarDuration: Int = 0) : FrontPageEffect()
    data class ShouldShowOnboardingPushAnswer(val shouldShow: Boolean) : FrontPageEffect()
    data class TipUsUrl(val url: String) : FrontPageEffect()
    data class SavedMenuItemId(val menuItemId: Int) : FrontPageEffect()
    data class ReloadMenu(val menuItems: List<MenuItem>) : FrontPageEffect()
}
