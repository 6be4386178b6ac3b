package com.cmcm.core;

/** Why a request failed: the HTTP status (or -1) and the exception, if any. */
public final class RequestError {
    private final int code;
    private final Exception exception;

    public RequestError(int code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}
