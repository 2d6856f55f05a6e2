package performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Times each page load as a trace named by its URL, from pageStarted to pageFinished.
 */
class PerformanceRepository(private val performance: FirebasePerformance) {

    private val traces = mutableMapOf<String, Trace>()

    fun pageStarted(url: String) {
        // Keyed by URL. Starting the same URL again replaces its map entry.
        traces[url] = performance.newTrace(url).apply { start() }
    }

    fun pageFinished(url: String) {
        // A finish without a start does nothing; removal means each trace is stopped once.
        traces.remove(url)?.stop()
    }
}
