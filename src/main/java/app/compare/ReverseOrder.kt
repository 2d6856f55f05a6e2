package app.compare

import java.util.Comparator

/**
 * Compares comparable values in reverse natural order.
 */
object ReverseOrder : Comparator<Comparable<Any>> {
    /**
     * Swapping the operands reverses the order without negating the result.
     */
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = b.compareTo(a)

    /**
     * Reversing twice returns NaturalOrder.
     */
    override fun reversed(): Comparator<Comparable<Any>> =
        NaturalOrder
}
