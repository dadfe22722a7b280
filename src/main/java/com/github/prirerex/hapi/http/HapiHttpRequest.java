package com.github.prirerex.hapi.http;

import io.netty.handler.codec.http.HttpHeaders;

/**
 * http请求接口
 *
 */
@SuppressWarnings("deprecation")
public interface HapiHttpRequest {

    /**
     * 获取访问的URL
     */
    String getUrl();

    /**
     * 获取用户的IP地址
     */
    String getIpAddress();

    /**
     * 根据字段获取对应的参数值
     *
     * @param key 字段
     */
    String getParameter(String key);

    /**
     * 获取请求的URI
     */
    String uri();

    /**
     * 获取请求头
     */
    HttpHeaders heads();


}
