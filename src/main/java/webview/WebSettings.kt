package webview

import android.webkit.WebSettings

/**
 * The settings the app's pages need: scripts, DOM storage, video that starts by itself and the
 * geolocation the pages ask for.
 */
fun WebSettings.configure() {
    javaScriptEnabled = true
    domStorageEnabled = true
    mediaPlaybackRequiresUserGesture = false
    // Location still also needs the chrome client to grant each origin's request.
    setGeolocationEnabled(true)
}
