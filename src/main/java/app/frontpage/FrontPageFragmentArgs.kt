/*
 * Navigation arguments for the front page, holding one notification article URL that round-trips
 * through a Bundle under the key "notificationArticleUrl".
 */
package app.frontpage

import android.os.Bundle
import androidx.navigation.NavArgs

@Suppress("unused")
data class FrontPageFragmentArgs(val notificationArticleUrl: String = "noUrlProvided") : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("notificationArticleUrl", notificationArticleUrl) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrontPageFragmentArgs {
            // Sets the class loader before reading, so the bundle can unparcel its contents.
            bundle.classLoader = FrontPageFragmentArgs::class.java.classLoader
            // A missing key falls back to "noUrlProvided", the same default as the constructor,
            // but a key that is present with a null value throws instead.
            val notificationArticleUrl: String = if (bundle.containsKey("notificationArticleUrl")) {
                bundle.getString("notificationArticleUrl") ?: throw IllegalArgumentException("Argument \"notificationArticleUrl\" is marked as non-null but was passed a null value.")
            } else {
                "noUrlProvided"
            }
            return FrontPageFragmentArgs(notificationArticleUrl)
        }
    }
}
