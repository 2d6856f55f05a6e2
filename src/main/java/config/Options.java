package config;

/**
 * The options a SerialCodec is configured with; it carries none of its own yet.
 */
public final class Options {
}
