/*
 * Starts two servers with this class as the handler for "/t": port 18081 accepts GET and POST with
 * the default request type, and port 18082 accepts POST only with AutoHapiHttpRequestImpl. Each
 * call is reduced to its status, its Content-Disposition header and the first body line. onGet
 * picks the route type from "type" and the content from "a"; onPost echoes the path, the client IP
 * and "a".
 */
package com.github.prirerex.hapi.netty;

import static org.junit.Assert.assertEquals;

import com.github.prirerex.hapi.http.AutoHapiHttpRequestImpl;
import com.github.prirerex.hapi.http.HapiHttpRequest;
import com.github.prirerex.hapi.http.HapiHttpResponse;
import com.github.prirerex.hapi.route.HapiHttpMethod;
import com.github.prirerex.hapi.route.HapiRouteType;
import com.github.prirerex.hapi.route.Route;

import io.netty.handler.codec.http.HttpMethod;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

@Route("/t")
public class HapiServerTest implements HttpRequestHandler {

    @BeforeClass
    public static void start() {
        new HapiServer(18081).addRoute(new HapiServerTest(), HapiHttpMethod.BOTH).start();
        new HapiServer(18082).addRoute(new HapiServerTest(), HapiHttpMethod.POST)
                .setRequestFactory(AutoHapiHttpRequestImpl::new).start();
    }

    private static String call(String url, String... body) throws Exception {
        // The first character of url completes the port, so "1/t" targets 18081 and "2/t" targets
        // 18082.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1808" + url).openConnection();
        // Writing a body makes HttpURLConnection send POST; without one it sends GET.
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body[0].getBytes());
        }
        // Error statuses expose their body through getErrorStream, which can be null for an empty
        // body, hence "404 null" with no body part.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + c.getHeaderField("Content-Disposition")
                + (in == null ? "" : " " + new Scanner(in).nextLine());
    }

    @Test
    public void requestsReachTheirHandlers() throws Exception {
        assertEquals("200 null a b", call("1/t?type=BODY&a=a+b&a=c"));
        // A GET on the POST-only server finds no route, so 404.
        assertEquals("404 null", call("2/t"));
        assertEquals("200 null /t 127.0.0.1 {\"b\":2}", call("2/t", "{\"a\":{\"b\":2}}"));
        assertEquals("200 null /t 127.0.0.1 x", call("2/t", "a=x"));
        // Here the malformed escape does not fail the request; "a" is simply absent and prints as
        // null.
        assertEquals("200 null /t 127.0.0.1 null", call("2/t", "a=%zz"));
        // On the default server the same escape yields 400 through HttpUrlErrorException.
        assertEquals("400 null GET HttpUrlErrorException", call("1/t?a=%zz"));
        // Without "type", HapiRouteType.valueOf(null) throws NullPointerException, giving 500.
        assertEquals("500 null GET NullPointerException", call("1/t"));
        assertEquals("200 attachment; filename=\"pom.xml\" <project>", call("1/t?type=FILE&a=pom.xml"));
        assertEquals("200 null <project>", call("1/t?type=PATH&a=pom.xml"));
        assertEquals("404 null", call("1/t?type=PATH&a=missing"));
    }

    public void onGet(HapiHttpRequest request, HapiHttpResponse response) {
        response.setRouteType(HapiRouteType.valueOf(request.getParameter("type")));
        response.setContent(request.getParameter("a"));
    }

    public void onPost(HapiHttpRequest request, HapiHttpResponse response) {
        response.setContent(request.getUrl() + " " + request.getIpAddress() + " " + request.getParameter("a"));
    }

    public void onError(HttpMethod method, HapiHttpResponse response, Exception e) {
        response.setContent(method + " " + e.getClass().getSimpleName());
    }

}
