/*
 * Runs the debug settings screen, built around a URL field. The field's text can be opened
 * internally, in a modal or externally, and it can be cleared or saved through keyboard actions.
 * onViewCreated wires the toolbar and listeners, then dispatches LoadDebugData. Once a state
 * arrives with no error and not loading, its stored URL is written into the field. Each open
 * button first validates the text. A valid URL is also saved by offering SaveDebugData, built from
 * a copy of the loaded settings, to the view model's channel. onResume re-dispatches the current
 * settings. onCreate must set the factory, navigator and tracker before super.onCreate.
 * onDestroyView clears the throttled listeners.
 */
package no.tv2.android.tv2no.feature.debug.ui

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import android.view.inputmethod.EditorInfo
import app.debug.NavigateToKillswitch
import app.debug.SaveTextFieldOne
import app.debug.SaveTextFieldTwo
import app.debug.ShowTextToast
import no.tv2.android.tv2no.app.TV2Application
import base.BaseFragment
import base.SharedViewModel
import debugbinding.DebugFragmentBinding
import debugbinding.DebugLayoutBinding
import debugdi.GetDebugSettingsProvider
import debugdi.SaveDebugSettingsProvider
import app.debug.DebugAction
import debugpresentation.DebugSettingsUseCaseFactory
import app.debug.DebugViewModel
import debugpresentation.DebugViewModelFactory
import app.debug.DebugViewState
import factory.ViewModelFactory
import app.logging.AppLogger
import navigation.Navigator
import no.tv2.android.lib.commontoolkit.extensions.clearThrottledClickListener
import no.tv2.android.lib.commontoolkit.extensions.setOnThrottledClickListener
import no.tv2.android.tv2no.app.model.DebugSettings
import no.tv2.android.tv2no.feature_debug.R
import java.util.Collections
import java.util.Objects

class DebugFragment : BaseFragment<DebugViewModel, DebugFragmentBinding, DebugViewState>() {

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; it is built
     * lazily by the same factory.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels { viewModelProviderFactory() }

    /**
     * Returned by toolbarId so the base class knows which toolbar view to use.
     */
    private var toolbarResId: Int = R.id.toolbar

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, meaning no extra options.
         */
        const val NO_OPTIONS = 0
    }

    override fun createViewModel(): DebugViewModel {
        return ViewModelProvider(viewModelStore, viewModelProviderFactory())[DebugViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): DebugFragmentBinding {
        val view = inflater.inflate(
            R.layout.fragment_debug,
            group, false,
        )

        return DebugFragmentBinding.bind(view)
    }

    override fun showLoading(show: Boolean) {
    }

    override fun toolbarId(): Int {
        return toolbarResId
    }

    override fun onBackPressed(): Boolean {
        // Returns true even if navigateUp finds nothing to pop, so the back press is always
        // consumed here.
        findNavController().navigateUp()
        return true
    }

    override fun afterViewStateChanged(viewState: DebugViewState) {
        // Relies on settings being set whenever there is no error and loading has ended; a null
        // there throws at the !! below.
        if (viewState.error == null && !viewState.isLoading) {
            val setting = viewState.settings!!
            // Overwrites whatever is in the field each time such a state arrives.
            binding.debugLayout.debugUrlTextInputEditText.setText(setting.debugUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let { appCompatActivity ->
            appCompatActivity.setSupportActionBar(binding.toolbar)
            // If the activity has no support action bar, the toolbar gets no navigation listener.
            appCompatActivity.supportActionBar?.let { actionBar ->
                actionBar.setHomeAsUpIndicator(no.tv2.android.tv2no.R.drawable.ic_back)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                // The back arrow follows the same path as the back key: navigate up.
                binding.toolbar.setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }

        val layoutBinding = binding.debugLayout

        with(layoutBinding) {
            // Throttled listeners drop rapid repeat taps; each handler validates the URL before
            // acting.
            debugUrlOpenInternalButton.setOnThrottledClickListener {
                openInternal(layoutBinding)
            }
            debugUrlOpenInModalButton.setOnThrottledClickListener {
                openInModal(layoutBinding)
            }
            debugUrlOpenExternalButton.setOnThrottledClickListener {
                openExternal(layoutBinding)
            }
            // The field's end icon clears the text and hides the keyboard, with no validation or
            // save.
            debugUrlTextInputLayout.setEndIconOnClickListener {
                clearUrl(layoutBinding)
            }
        }

        val debugFragmentBinding = binding

        with(debugFragmentBinding) {
            // A short tap navigates through the navigator; a long press, set further down, goes
            // through NavigateToKillswitch.
            debugLayout.debugOpenKillswitch.setOnThrottledClickListener {
                navigateToKillswitch()
            }
        }

        // The URL field's keyboard actions store it as the first (done) or second (next) debug
        // URL and leave, or show it (send); a long press on the kill switch button navigates there.
        layoutBinding.inputField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Each action object is built with the binding and this fragment, then called at
                // once through its invoke operator.
                EditorInfo.IME_ACTION_DONE -> SaveTextFieldOne(layoutBinding, this)()
                EditorInfo.IME_ACTION_NEXT -> SaveTextFieldTwo(layoutBinding, this)()
                EditorInfo.IME_ACTION_SEND -> ShowTextToast(layoutBinding, this)()
                else -> return@setOnEditorActionListener false
            }
            // True marks the action as handled; any other action id returns false so default
            // keyboard handling runs.
            true
        }
        // Buttons send the keyboard actions that the field's own keyboard (Done) does not offer.
        layoutBinding.debugUrlSaveTwoButton.setOnClickListener { layoutBinding.inputField.onEditorAction(EditorInfo.IME_ACTION_NEXT) }
        // onEditorAction fires the listener above with the given id, so these buttons reach the
        // same handlers as the keyboard keys.
        layoutBinding.debugUrlShowToastButton.setOnClickListener { layoutBinding.inputField.onEditorAction(EditorInfo.IME_ACTION_SEND) }
        layoutBinding.debugOpenKillswitch.setOnLongClickListener {
            NavigateToKillswitch(this)()
            true
        }

        // Dispatched after all listeners are set; the loaded settings arrive through
        // afterViewStateChanged.
        viewModel.dispatch(
            DebugAction.LoadDebugData,
        )
    }

    override fun onResume() {
        with(binding) {
            // Only runs once settings are loaded; before the first load it does nothing.
            viewModel.viewState.value?.settings?.apply {
                viewModel.dispatch(
                    DebugAction.SaveDebugData(
                        this,
                    ),
                )
            }
        }
        super.onResume()
    }

    override fun onDestroyView() {
        with(binding.debugLayout) {
            // Cleared before super.onDestroyView, while the binding can still be read.
            debugUrlOpenInternalButton.clearThrottledClickListener()
            debugUrlOpenInModalButton.clearThrottledClickListener()
            debugUrlOpenExternalButton.clearThrottledClickListener()
            debugOpenKillswitch.clearThrottledClickListener()
        }

        super.onDestroyView()
    }

    private fun openInternal(
        layoutBinding: DebugLayoutBinding,
    ) {
        // Validation also saves the URL through submitDebugUrl, so each successful open stores the
        // text first.
        if (validateUrlInput()) {
            clearInputfocus(layoutBinding)

            // The text is read after focus is cleared and the keyboard is hidden.
            val urlText = layoutBinding.debugUrlTextInputEditText.text.toString()
            navigator.openWebPage(urlText)
        }
    }

    private fun openInModal(
        layoutBinding: DebugLayoutBinding,
    ) {
        if (validateUrlInput()) {
            clearInputfocus(layoutBinding)

            val urlText = layoutBinding.debugUrlTextInputEditText.text.toString()
            navigator.openWebPageInModal(urlText)
        }
    }

    private fun openExternal(
        layoutBinding: DebugLayoutBinding,
    ) {
        if (validateUrlInput()) {
            clearInputfocus(layoutBinding)

            val urlText = layoutBinding.debugUrlTextInputEditText.text.toString()
            navigator.openExternalUrl(urlText)
        }
    }

    private fun clearUrl(
        layoutBinding: DebugLayoutBinding,
    ) {
        layoutBinding.debugUrlTextInputEditText.setText("")
        clearInputfocus(layoutBinding)
    }

    private fun clearInputfocus(
        layoutBinding: DebugLayoutBinding,
    ) {
        layoutBinding.debugUrlTextInputEditText.clearFocus()
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(layoutBinding.root.windowToken, NO_OPTIONS)
    }

    private fun validateUrlInput(): Boolean {
        // Blank input, such as "   ", is rejected before the WEB_URL pattern runs.
        val input = binding.debugLayout.debugUrlTextInputLayout.editText?.text.toString()
        val isUrlValid = if (input.isBlank()) {
            false
        } else {
            Patterns.WEB_URL.matcher(input).matches()
        }

        return if (isUrlValid) {
            // A valid URL removes any earlier error message from the field.
            binding.debugLayout.debugUrlTextInputLayout.error = null
            submitDebugUrl()
            true
        } else {
            AppLogger.debug("Invalid url: ${binding.debugLayout.debugUrlTextInputLayout.editText?.text?.toString()}")
            binding.debugLayout.debugUrlTextInputLayout.error = "Invalid Url"
            false
        }
    }

    fun submitDebugUrl() {
        // Does nothing until settings have loaded; offer adds to the channel without suspending
        // and returns false if it cannot.
        viewModel.viewState.value?.settings?.let {
            viewModel.actionChannel.offer(
                DebugAction.SaveDebugData(
                    it.copy(
                        binding.debugLayout.debugUrlTextInputEditText.text.toString(),
                    ),
                ),
            )
        }
    }

    val debugViewModel: DebugViewModel
        get() = viewModel

    /** Input is applied once the stored settings have been loaded, as submitDebugUrl does. */
    fun canApplyInput(): Boolean = viewModel.viewState.value?.settings != null

    /**
     * Delegates to the base class navigate with the given destination id.
     */
    fun navigateTo(destinationId: Int) = navigate(destinationId)

    private fun navigateToKillswitch() {
        navigator.navigate(Navigator.Screen.KILLSWITCH)
    }

    /**
     * Inject fragment properties before the base class is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = TV2Application.component(requireContext())
        // The use-case factory gets its get and save providers from the same component.
        val useCaseFactory = DebugSettingsUseCaseFactory(
            GetDebugSettingsProvider(component),
            SaveDebugSettingsProvider(component),
        )
        // The map holds a single entry, so this factory can build only DebugViewModel.
        viewModelFactory = ViewModelFactory(
            Collections.singletonMap(
                DebugViewModel::class.java,
                DebugViewModelFactory(useCaseFactory),
            ),
        )
        navigator = Objects.requireNonNull(
            component.navigator(),
            "Cannot return null from a non-@Nullable component method",
        )
        screenTracker = Objects.requireNonNull(
            component.screenTracker(),
            "Cannot return null from a non-@Nullable component method",
        )
        // Called last so the base class sees the injected fields when it is created.
        super.onCreate(savedInstanceState)
    }
}
