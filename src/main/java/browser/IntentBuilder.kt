package browser

typealias IntentBuilder = androidx.browser.customtabs.CustomTabsIntent
