package version

/**
 * A dotted version such as "5.3.2"; versions compare part by part, a missing part counting as 0.
 */
data class Version(val parts: List<Int>) : Comparable<Version> {

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            // Missing parts count as 0, so 5.3 compares equal to 5.3.0 but is not equal to it by
            // equals. Parts compare as numbers, so 5.10 > 5.9.
            val compared = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }

    override fun toString() = parts.joinToString(".")

    companion object {
        /** Throws IllegalArgumentException (NumberFormatException) for anything but dotted numbers. */
        fun parse(version: String): Version = Version(version.trim().split('.').map { it.toInt() })
    }
}
