package app.mapping

/**
 * Marks the converters that build one type from another.
 */
interface Mapper
