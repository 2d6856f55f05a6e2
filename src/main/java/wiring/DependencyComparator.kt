package wiring

/**
 * Orders items after everything they depend on, directly or not: by the length of their longest
 * dependency chain in depMap.
 */
class DependencyComparator<T>(private val depMap: Map<Any?, Set<Any?>>) : Comparator<T> {

    override fun compare(first: T, second: T): Int = depth(pairKey(first)).compareTo(depth(pairKey(second)))

    /**
     * A pair is ranked by its first element, such as the initializer in an (initializer,
     * descriptor) pair.
     */
    private fun pairKey(item: T): Any? = if (item is Pair<*, *>) item.first else item

    private fun depth(item: Any?, seen: Set<Any?> = emptySet()): Int =
        depMap[item].orEmpty().filter { it !in seen }.maxOfOrNull { depth(it, seen + item) + 1 } ?: 0
}
