/*
 * Handles search submissions. It builds a URL from a remote-config template, loads it in the
 * fragment together with the raw query, records a search analytics event and hides the soft
 * keyboard.
 */
package app.frontpage

import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import app.analytics.AnalyticsTracker.EventName.SEARCH_PERFORMED
import app.analytics.AnalyticsTracker.ParamName.SEARCH_TERM
import app.logging.AppLogger
import app.util.hideSoftInput
import no.tv2.android.lib.commontoolkit.extensions.HideSoftInputAction
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class SearchQueryListener(private val fragment: FrontPageFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null query returns false, so the SearchView falls back to its default submit
        // behaviour.
        var handled = false
        if (query != null) {
            val searchUrl = fragment.frontPageViewModel.useCase.remoteConfig.getString(12)
            // If the template has a "{query}" placeholder, every occurrence is replaced by the
            // URL-encoded query. Otherwise it is appended, so "s?q=" with "news" gives "s?q=news".
            val finalUrl =
                if (searchUrl.contains("{query}")) searchUrl.replace(oldValue = "{query}", newValue = Uri.encode(query))
                else searchUrl + Uri.encode(query)

            // The URL and the unencoded query are passed separately, so the fragment also receives
            // the text as typed.
            fragment.loadUrl(urlString = finalUrl, searchQuery = query)
            fragment.suppressTabSelection = true

            fragment.analyticsTracker.trackEvent(SEARCH_PERFORMED, SEARCH_TERM to query)
            // When the fragment has no activity, the keyboard is left as it is, but the search
            // still counts as handled.
            fragment.activity?.let { activity ->
                try {
                    // currentFocus may be null, and then a null token is passed to hideSoftInput
                    // as it is.
                    val windowToken = activity.currentFocus?.windowToken
                    val inputService =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    hideSoftInput(windowToken, inputService, HideSoftInputAction)
                } catch (e: Exception) {
                    AppLogger.e(e, "Failed to hide soft keyboard")
                }
            }
            handled = true
        }
        return handled
    }

    /**
     * Returning false leaves text changes to the SearchView; nothing is searched while typing.
     */
    override fun onQueryTextChange(newText: String?): Boolean = false
}
