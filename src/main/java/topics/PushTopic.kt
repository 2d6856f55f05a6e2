package topics

/**
 * The push topics the app knows, by their topic names; the defaults are subscribed when the
 * remote config names none of them.
 */
enum class PushTopic(val topic: String) {
    NEWS("nyheter"),
    SPORT("sport"),
    ENTERTAINMENT("underholdning");

    companion object {
        /**
         * Only NEWS is subscribed when no topic is named.
         */
        val defaults = listOf(NEWS)
    }
}
