package com.elvovia.ad.internal.exception;

import androidx.annotation.NonNull;

import ad.init.AdErrorCode;

/** An exception of the ad SDK that carries the error code it stands for. */
public final class AdException extends Exception {
    @NonNull
    public final AdErrorCode errorCode;

    public AdException(@NonNull AdErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
