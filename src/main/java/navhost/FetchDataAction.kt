package navhost

import presentation.BaseViewAction

/**
 * What the nav host is asked to do: check for an update at start, install a downloaded update,
 * forget the page's URL, or open a URL over the front page (null clears it).
 */
sealed class FetchDataAction : BaseViewAction {
    object InitData : FetchDataAction()
    object InstallFlexibleUpdate : FetchDataAction()
    object ResetPage : FetchDataAction()
    /**
     * A null url clears the page opened over the front page.
     */
    data class SetUrl(val url: String?) : FetchDataAction()
}
