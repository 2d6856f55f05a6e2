/*
 * Read-only metadata for one entry: a key, a label and a timestamp in milliseconds.
 */
package app.codec

interface EntryMeta {
    val key: String
    val label: String
    val timeMillis: Long
}
