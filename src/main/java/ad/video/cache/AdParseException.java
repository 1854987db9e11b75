package ad.video.cache;

/**
 * Thrown by the crtv video parser when the creative has no usable media or a bad progress offset.
 */
public final class AdParseException extends Exception {
}
