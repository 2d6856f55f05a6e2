package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import app.extensions.showMessage
import app.state.BaseViewState
import com.google.android.material.snackbar.Snackbar
import navigation.Navigator
import presentation.BaseViewModel

/**
 * A screen with a view model, made in onCreate, whose published state it shows, and a binding that
 * is non-null between onCreateView and onDestroyView.
 */
abstract class BaseFragment<VM : BaseViewModel<State, *, *>, Binding : ViewBinding, State : BaseViewState> :
    Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: VM

    /** Set by the screen before onCreate; navigates from this screen while it is resumed. */
    lateinit var navigator: Navigator

    lateinit var screenTracker: AnalyticsTracker

    /** The screen whose view is tracked on each resume; null for none. */
    open val screen: Navigator.Screen? = null

    /**
     * Attaches the navigator on each resume, and only if the screen set one. A non-null screen
     * needs screenTracker set, or reading it throws.
     */
    override fun onResume() {
        super.onResume()
        if (::navigator.isInitialized) navigator.attach(this)
        screen?.let { screenTracker.trackScreen(requireActivity(), it.screenName, javaClass) }
    }

    private var _binding: Binding? = null

    /**
     * Throws NullPointerException before onCreateView and after onDestroyView.
     */
    val binding: Binding
        get() = _binding!!

    /** The toolbar set as the activity's action bar; 0 for none. */
    open val toolbarId: Int
        get() = toolbarId()

    /**
     * A screen may override either toolbarId or toolbarId(), because the property reads this
     * function by default.
     */
    open fun toolbarId(): Int = 0

    abstract fun createViewModel(): VM

    abstract fun createBinding(inflater: LayoutInflater, group: ViewGroup?): Binding

    abstract fun showLoading(show: Boolean)

    abstract fun afterViewStateChanged(viewState: State)

    /**
     * Back pressed on this screen; true when handled here, false to let the activity go back.
     */
    open fun onBackPressed(): Boolean = onUpPressed()

    /**
     * Returns false by default, so back and up go to the activity unless a screen overrides this.
     */
    open fun onUpPressed(): Boolean = false

    /** Whether the activity may go back: this screen did not handle the press itself. */
    fun allowBackPressed(): Boolean = !onBackPressed()

    /** Shows the message in a snackbar, tinted by style (success or not), with a dismissing action. */
    fun show(message: Int, style: Boolean?, action: Int?) =
        requireView().showMessage(requireActivity(), message, action, null, Snackbar.LENGTH_LONG, style, null)

    fun viewModelProviderFactory(): ViewModelProvider.Factory = viewModelFactory

    fun navigate(destinationId: Int) {
        findNavController().navigate(destinationId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model exists before any view, so onViewCreated can observe it.
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped for an activity that is not an AppCompatActivity.
        if (toolbarId != 0) {
            (activity as? AppCompatActivity)?.setSupportActionBar(view.findViewById<Toolbar>(toolbarId))
        }
        // Bound to the view's lifecycle, so the callback is removed with the view and added again
        // for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    // Not handled here: this callback steps aside while the press goes on to the
                    // activity.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    // Re-enabled at once, so the next press is offered to this screen again.
                    isEnabled = true
                }
            }
        })
        // Shows loading before the screen handles the rest of the state.
        viewModel.states.observe(viewLifecycleOwner) { viewState ->
            showLoading(viewState.isLoading)
            afterViewStateChanged(viewState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    // Analytics and configuration, set by a screen before super.onCreate; a screen with a
    // screenType is tracked each time it starts, and told of its visibility on start and stop.
    lateinit var analyticsTracker: app.analytics.AnalyticsTracker

    lateinit var appConfiguration: appconfig.AppConfig

    open val screenType: app.analytics.AnalyticsTracker.ScreenName? = null

    open fun onVisibilityChanged(isVisible: Boolean) {}

    override fun onStart() {
        super.onStart()
        // analyticsTracker must be set whenever screenType is non-null. The screen is tracked on
        // every start, not only the first.
        screenType?.let { analyticsTracker.trackScreen(requireActivity(), it, javaClass) }
        onVisibilityChanged(true)
    }

    override fun onStop() {
        super.onStop()
        onVisibilityChanged(false)
    }
}
