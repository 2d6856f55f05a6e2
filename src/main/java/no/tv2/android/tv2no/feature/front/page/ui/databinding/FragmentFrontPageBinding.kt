/*
 * Finds the front page's views once, when the binding is built from its inflated root, and holds
 * them for the fragment. inflate creates the layout without attaching it and wraps the root; the
 * nested NoInternetBinding is built the same way from the no-internet container.
 */
package no.tv2.android.tv2no.feature.front.page.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.tv2.android.tv2no.R

/** The views of fragment_front_page.xml. */
class FragmentFrontPageBinding(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when an id is missing, so a layout lacking
     * any of these views fails at construction rather than on first use.
     */
    val toolbar: MaterialToolbar = requireViewById(rootView, R.id.toolbar)
    val bottomNavigationView: BottomNavigationView = requireViewById(rootView, R.id.bottomNavigationView)
    val container: FrameLayout = requireViewById(rootView, R.id.container)
    val swipeRefreshLayout: SwipeRefreshLayout = requireViewById(rootView, R.id.swipeRefreshLayout)
    val webView: WebView = requireViewById(rootView, R.id.webView)
    val moreMenu: RecyclerView = requireViewById(rootView, R.id.moreMenu)
    val progressBar: ProgressBar = requireViewById(rootView, R.id.progressBar)
    /**
     * Binds the included no-internet layout's own views under its root.
     */
    val noInternetLayout = NoInternetBinding(requireViewById(rootView, R.id.noInternetLayout))

    override fun getRoot(): View = rootView

    /** The no-internet layout: its image and try-again button. */
    class NoInternetBinding(private val rootView: View) : ViewBinding {
        val image: ImageView = requireViewById(rootView, R.id.image)
        val btnTryAgain: Button = requireViewById(rootView, R.id.btnTryAgain)

        override fun getRoot(): View = rootView
    }

    companion object {
        /**
         * The parent only supplies layout parameters; attachToRoot is false, so whoever receives
         * the root adds it to the hierarchy.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentFrontPageBinding =
            FragmentFrontPageBinding(inflater.inflate(R.layout.fragment_front_page, parent, false))
    }
}
