/*
 * Click handler that opens the fragment's third-party licenses URI through openInBrowser with the
 * button's context and the read-URI-permission configurator. Unlike the privacy policy click, it
 * tracks nothing.
 */
package settings.feedback

import com.google.android.material.button.MaterialButton
import common.ViewClickUtil
import no.tv2.android.tv2no.feature.settings.ui.SettingsFragment

class UsedLibrariesClick(
    val button: MaterialButton,
    val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        button.context?.let { context ->
            ViewClickUtil.openInBrowser(context, fragment.thirdPartyLicensesUri.toString(), false, BrowserIntentConfigurator)
        }
    }
}
