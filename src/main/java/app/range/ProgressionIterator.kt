/*
 * Steps from first toward end and stops after returning a value equal to end; (1, 5, 2) yields 1,
 * 3, 5.
 */
package app.range

class ProgressionIterator(first: Int, val end: Int, val step: Int) : IntIterator() {
    private var hasNextValue: Boolean = if (step > 0) first <= end else first >= end
    private var nextValue = if (hasNextValue) first else end

    override fun hasNext() = hasNextValue

    override fun nextInt(): Int {
        val value = nextValue
        // An empty start sets nextValue to end with hasNextValue false, so the first nextInt
        // throws.
        if (value == end) {
            if (!hasNextValue) {
                throw NoSuchElementException()
            }
            hasNextValue = false
        } else {
            nextValue += step
        }
        return value
    }
}
