package app.compare

import java.util.Comparator

/**
 * Compares comparable values in their natural order.
 */
object NaturalOrder : Comparator<Comparable<Any>> {
    /**
     * Throws if a and b are not mutually comparable.
     */
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = a.compareTo(b)

    /**
     * Returns the shared reverse instance instead of wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
