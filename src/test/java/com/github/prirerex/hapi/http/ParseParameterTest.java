package com.github.prirerex.hapi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ParseParameterTest {

    @Test
    public void defaultParserDecodesUrlParametersAndRejectsBadEscape() throws Exception {
        assertEquals("a b", new DefaultHapiHttpRequestImpl().parseParameter("x=a+b&x=c").get("x"));
        assertThrows(HttpUrlErrorException.class, () -> new DefaultHapiHttpRequestImpl().parseParameter("a=%zz"));
    }

    @Test
    public void autoParserReadsJsonElseUrlParameters() throws Exception {
        AutoHapiHttpRequestImpl auto = new AutoHapiHttpRequestImpl();
        Map<String, String> json = auto.parseParameter("{\"a\":1,\"o\":{\"b\":2}}");
        assertEquals("1", json.get("a"));
        assertEquals("{\"b\":2}", json.get("o"));
        assertEquals("%", auto.parseParameter("a=%25").get("a"));
        assertTrue(auto.parseParameter("a=%zz").isEmpty());
    }
}
