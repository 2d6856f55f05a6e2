package app.serialization

/**
 * Base of the serialized values; Label is its one branch.
 */
sealed class Content
