package markers

/**
 * A named marker value, told apart by identity; prints as <name>.
 */
class Symbol(@JvmField val symbol: String, @JvmField val flags: Int) {
    /**
     * No equals is overridden, so two symbols with the same name still differ.
     */
    override fun toString(): String = "<$symbol>"
}
