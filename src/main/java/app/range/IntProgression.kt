package app.range

/**
 * The values from start towards endInclusive by step; last is the final value reached.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start
    val last: Int = when {
        // Start 1, end 10, step 4: 10 - (9 mod 4) = 9, the final value hit.
        step > 0 && start < endInclusive -> (endInclusive - Math.floorMod(endInclusive.toLong() - start, step.toLong())).toInt()
        // Start 10, end 1, step -4: 1 + (9 mod 4) = 2.
        step < 0 && start > endInclusive -> (endInclusive + Math.floorMod(start.toLong() - endInclusive, -step.toLong())).toInt()
        else -> endInclusive
    }

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = ProgressionIterator(first, last, step)
}
