package app.payload

/** A whole record that a Resolver builds its value from. */
interface Payload
