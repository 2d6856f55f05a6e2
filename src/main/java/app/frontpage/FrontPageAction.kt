/*
 * Sealed set of actions the front page dispatches to its view model. The data classes carry a menu
 * item id, an article URL or a push flag, while ResetPage and ReloadPage carry nothing.
 */
package app.frontpage

import app.mvi.Action

sealed class FrontPageAction : Action {
    data class Initialization(val notificationArticleUrl: String) : FrontPageAction()
    data class LoadPage(val menuItemId: Int) : FrontPageAction()
    data class LoadSubmenuPage(val menuItemId: Int) : FrontPageAction()
    data class EnablePushNotification(val enablePushNotification: Boolean) : FrontPageAction()
    data class SaveSelectedMenuItem(val menuItemId: Int) : FrontPageAction()
    object ResetPage : FrontPageAction()
    object ReloadPage : FrontPageAction()
}
