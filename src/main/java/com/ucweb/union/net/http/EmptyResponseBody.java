package com.ucweb.union.net.http;

import com.ucweb.union.net.ResponseBody;

/**
 * A body with no bytes.
 */
public final class EmptyResponseBody extends ResponseBody {

    @Override
    public byte[] bytes() {
        // A new empty array on each call. There is nothing to close.
        return new byte[0];
    }
}
