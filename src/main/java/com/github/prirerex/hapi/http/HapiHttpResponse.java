/*
 * Lets a handler set the reply's status, body text, single headers and a HapiRouteType for the
 * result.
 */
package com.github.prirerex.hapi.http;

import com.github.prirerex.hapi.route.HapiRouteType;

import io.netty.handler.codec.http.HttpResponseStatus;

public interface HapiHttpResponse {

    /**
     * @param status 响应状态
     */
    void setStatus(HttpResponseStatus status);

    /**
     * @param content 返回的内容
     */
    void setContent(String content);

    void setHead(String key, String value);

    void setRouteType(HapiRouteType type);

}
