/*
 * Holds navigation helpers for awaiting a callback as a suspend call, building NavOptions with
 * theme animations, opening a URL in a styled Custom Tab and handing a view's finish callback to
 * debounce.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavOptions

import app.common.encodeAsUrl
import app.theme.getColorCompat
import app.theme.resolveAttribute

import no.tv2.android.lib.commontoolkit.extensions.debounce
import no.tv2.android.tv2no.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspends until the callback handed to the block is invoked and returns its value.
internal suspend fun <T> suspendWithCallback(block: (callback: (T) -> Unit) -> Unit): T {
    // The continuation may be resumed only once, so a block that calls the callback twice makes
    // the second call throw IllegalStateException.
    return suspendCoroutine { block { value -> it.resume(value) } }
}

/**
 * Returns the builder rather than built options, so callers can add settings before build(); a
 * null navOptions leaves only the four theme animations.
 */
internal fun createNavOptions(context: Context, navOptions: NavOptions?): NavOptions.Builder {
    val builder = NavOptions.Builder()
    builder.setEnterAnim(resolveAttribute(context, R.attr.defaultEnterAnim))
    builder.setExitAnim(resolveAttribute(context, R.attr.defaultExitAnim))
    builder.setPopEnterAnim(resolveAttribute(context, R.attr.defaultPopEnterAnim))
    builder.setPopExitAnim(resolveAttribute(context, R.attr.defaultPopExitAnim))
    navOptions?.run {
        // A zero popUpTo means no target, so the builder keeps none.
        if (popUpTo != 0) {
            builder.setPopUpTo(popUpTo, isPopUpToInclusive())
        }
    }
    return builder
}

internal fun Context.openCustomTab(
    url: String,
    isEncoded: Boolean = true,
    customIntentBlock: (CustomTabsIntent.() -> Unit) = NoopNavOptionsBlock,
) {
    // With the default isEncoded of true, the url is passed through encodeAsUrl before parsing.
    val uri = Uri.parse(if (isEncoded) url.encodeAsUrl() else url)
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(getColorCompat(this@openCustomTab, R.color.black))
                .build()
        )
        setStartAnimations(this@openCustomTab, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)

        setInstantAppsEnabled(true)
        setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)
    }.build()

    // The block runs on the already built intent, so it can still adjust it before launch.
    customIntentBlock(customTabsIntent)

    customTabsIntent.launchUrl(this, uri)
}

internal fun fadeIn(view: View, onFinished: () -> Unit) {
    // Passes onFinished and a 250 ms value to the view's debounce extension.
    view.debounce(250L, onFinished)
}
