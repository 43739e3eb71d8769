package com.ucweb.union.net;

/**
 * A Content-Type value, like "text/html; charset=UTF-8".
 */
public final class MediaType {

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        // Kept verbatim; nothing is parsed or checked.
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
