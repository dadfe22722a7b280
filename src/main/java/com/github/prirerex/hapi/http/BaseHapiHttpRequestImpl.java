package com.github.prirerex.hapi.http;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHapiHttpRequestImpl implements HapiHttpRequest {

    private Channel channel;
    private FullHttpRequest request;
    private Map<String, String> parameters;

    /**
     * 解析参数
     * @param content GET请求的查询字符串, 或其他请求的正文
     */
    public abstract Map<String, String> parseParameter(String content) throws HttpUrlErrorException;

    /**
     * 读取Netty的请求并解析参数
     */
    public void init(Channel channel, FullHttpRequest request) throws HttpUrlErrorException {
        this.channel = channel;
        this.request = request;
        parameters = parseParameter(HttpMethod.GET.equals(request.method())
                ? new QueryStringDecoder(request.uri()).rawQuery()
                : request.content().toString(CharsetUtil.UTF_8));
    }

    /**
     * @param strict 为true时无法解码的内容抛出异常, 否则返回空的参数
     */
    protected Map<String, String> getParameterMapByUrlParameter(String content, boolean strict)
            throws HttpUrlErrorException {
        Map<String, String> map = new HashMap<>();
        try {
            new QueryStringDecoder(content, CharsetUtil.UTF_8, false).parameters()
                    .forEach((key, values) -> map.put(key, values.get(0)));
        } catch (IllegalArgumentException e) {
            if (strict)
                throw new HttpUrlErrorException(e.getMessage());
        }
        return map;
    }

    @Override
    public String getUrl() {
        return new QueryStringDecoder(request.uri()).rawPath();
    }

    @Override
    public String getIpAddress() {
        return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
    }

    @Override
    public String getParameter(String key) {
        return parameters.get(key);
    }

    @Override
    public String uri() {
        return request.uri();
    }

    @Override
    public HttpHeaders heads() {
        return request.headers();
    }

}
