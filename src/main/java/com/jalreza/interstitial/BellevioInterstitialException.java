package com.jalreza.interstitial;

/**
 * Thrown when an interstitial is made for a media id that the SDK was not initialized with.
 */
public final class BellevioInterstitialException extends RuntimeException {
    public BellevioInterstitialException(String message) {
        super(message);
    }
}
