package com.github.prirerex.hapi.netty;

import com.github.prirerex.hapi.http.HapiHttpRequest;
import com.github.prirerex.hapi.http.HapiHttpResponse;

import io.netty.handler.codec.http.HttpMethod;

/**
 * onError gets the method and response but no request, so it cannot read parameters.
 */
public  interface HttpRequestHandler {

    /**
     * 处理GET请求
     * @param request HTTP请求对象
     * @param response HTTP响应对象
     */
    void onGet(HapiHttpRequest request, HapiHttpResponse response) ;

    /**
     * 处理POST请求
     * @param request HTTP请求对象
     * @param response HTTP响应对象
     */
    void onPost(HapiHttpRequest request, HapiHttpResponse response) ;

    /**
     * 处理请求错误
     * @param method HTTP请求的方式
     * @param response HTTP的响应对象
     * @param e 发生的异常
     */
    void onError(HttpMethod method, HapiHttpResponse response, Exception e) ;

}
