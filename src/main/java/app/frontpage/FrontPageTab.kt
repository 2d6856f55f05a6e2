/*
 * Front-page tabs, each tied to the analytics screen name it reports as: the web view as the front
 * page, plus the more-menu, search-result and video-news sections.
 */
package app.frontpage

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.ScreenName.FRONTPAGE
import app.analytics.AnalyticsTracker.ScreenName.SEARCH_RESULT_PAGE
import app.analytics.AnalyticsTracker.ScreenName.SECTION_MORE
import app.analytics.AnalyticsTracker.ScreenName.SECTION_VIDEONEWS

enum class FrontPageTab(val pageType: AnalyticsTracker.ScreenName) {
    WebView(pageType = FRONTPAGE),
    MoreMenu(pageType = SECTION_MORE),
    SearchResults(pageType = SEARCH_RESULT_PAGE),
    VideoNyheter(pageType = SECTION_VIDEONEWS)
}
