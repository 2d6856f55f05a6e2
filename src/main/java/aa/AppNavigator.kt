package aa

import android.content.Context
import androidx.navigation.NavOptions
import app.navigation.createNavOptions

/**
 * Navigation options for the app's screens, with the theme's animations.
 */
object AppNavigator {
    /**
     * Returns a builder rather than built options, so a caller can still add settings.
     */
    fun navOptionsBuilder(context: Context, navOptions: NavOptions?): NavOptions.Builder = createNavOptions(context, navOptions)
}
