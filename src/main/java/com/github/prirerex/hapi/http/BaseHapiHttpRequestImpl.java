/*
 * Wraps one Netty full HTTP request and its channel, parsing the request's parameters once in init
 * through the subclass's parseParameter. GET requests supply the raw query string and every other
 * method supplies the UTF-8 body. The getters then read the stored request, channel and parameter
 * map, so init must run before any of them.
 */
package com.github.prirerex.hapi.http;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.*;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHapiHttpRequestImpl implements HapiHttpRequest {

    private Channel channel;
    private FullHttpRequest request;
    private Map<String, String> parameters;

    public abstract Map<String, String> parseParameter(String content) throws HttpUrlErrorException;

    public void init(Channel channel, FullHttpRequest request) throws HttpUrlErrorException {
        this.channel = channel;
        this.request = request;
        // For GET only the raw query after "?" is parsed; for POST and other methods the whole
        // body is parsed as text.
        parameters = parseParameter(HttpMethod.GET.equals(request.method())
                ? new QueryStringDecoder(request.uri()).rawQuery()
                : request.content().toString(CharsetUtil.UTF_8));
    }

    protected Map<String, String> getParameterMapByUrlParameter(String content, boolean strict) throws HttpUrlErrorException {
        Map<String, String> map = new HashMap<>();
        try {
            // Passing false makes the decoder treat the string as a bare query with no path; when
            // a key repeats only its first value is kept, e.g. "a=a+b&a=c" yields a="a b".
            new QueryStringDecoder(content, false).parameters()
                    .forEach((key, values) -> map.put(key, values.get(0)));
        } catch (IllegalArgumentException e) {
            // A malformed escape such as "%zz" makes the decoder throw before forEach runs; strict
            // mode turns that into HttpUrlErrorException, otherwise an empty map is returned.
            if (strict)
                throw new HttpUrlErrorException(e.getMessage());
        }
        return map;
    }

    public String getUrl() {
        return new QueryStringDecoder(request.uri()).rawPath();
    }

    public String getIpAddress() {
        return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public String uri() {
        return request.uri();
    }

    public HttpHeaders heads() {
        return request.headers();
    }

}
