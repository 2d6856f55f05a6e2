/*
 * A shared function object that accepts a CustomTabsIntent and leaves it unchanged.
 */
package app.navigation

import androidx.browser.customtabs.CustomTabsIntent

object NoopNavOptionsBlock : (CustomTabsIntent) -> Unit {
    override fun invoke(intent: CustomTabsIntent) { }
}
