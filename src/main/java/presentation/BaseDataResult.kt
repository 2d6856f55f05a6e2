package presentation

/**
 * A result of an action, folded into the state by reduce.
 */
interface BaseDataResult
