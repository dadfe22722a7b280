/*
 * Parses content only through the inherited URL-parameter parser, passing true as its flag, with
 * no JSON detection.
 */
package com.github.prirerex.hapi.http;

import java.util.Map;

public class DefaultHapiHttpRequestImpl extends BaseHapiHttpRequestImpl {

    @Override
    public Map<String, String> parseParameter(String content)
            throws HttpUrlErrorException {
        return getParameterMapByUrlParameter(content, true);
    }
}
