package com.ucweb.union.net.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class FormEncoderTest {

    @Test
    public void pairsWithEmptyKeyOrValueAreSkipped() throws Exception {
        // LinkedHashMap keeps insertion order, which the expected query relies on.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("", "lost");
        params.put("q", "a b&c");
        params.put("empty", "");
        params.put("none", null);
        params.put("pub", "fallthrough_pub");
        assertEquals("q=a+b%26c&pub=fallthrough_pub", FormEncoder.buildQuery(params, Charset.forName("UTF-8")));
    }
}
