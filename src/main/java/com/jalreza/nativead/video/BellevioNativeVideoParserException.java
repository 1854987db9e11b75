package com.jalreza.nativead.video;

/**
 * Thrown when a native ad's video JSON can't be used (no video, a bad card, an excluded device).
 */
public final class BellevioNativeVideoParserException extends Exception {
    public BellevioNativeVideoParserException(String message) {
        super(message);
    }
}
