/*
 * Collects a status, headers, a text content and a route type, and builds the Netty response only
 * in toResponse. For BODY the content itself becomes the body; for other types the content is a
 * file path whose bytes become the body, and FILE also adds an attachment header naming the file.
 */
package com.github.prirerex.hapi.http;

import com.github.prirerex.hapi.route.HapiRouteType;

import io.netty.handler.codec.http.*;
import io.netty.util.CharsetUtil;

import java.io.File;
import java.nio.file.Files;

public class DefaultHapiHttpResponseImpl implements HapiHttpResponse {

    private final FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
    private String content = "";
    private HapiRouteType type = HapiRouteType.BODY;

    public void setStatus(HttpResponseStatus status) {
        response.setStatus(status);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead(String key, String value) {
        response.headers().set(key, value);
    }

    public void setRouteType(HapiRouteType type) {
        this.type = type;
    }

    public FullHttpResponse toResponse() {
        byte[] body = content.getBytes(CharsetUtil.UTF_8);
        // Any path that cannot be read, such as a missing file, leaves an empty body with status
        // 404.
        if (!type.equals(HapiRouteType.BODY)) {
            File file = new File(content);
            try {
                body = Files.readAllBytes(file.toPath());
                if (type.equals(HapiRouteType.FILE))
                    setHead("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
            } catch (Exception e) {
                body = new byte[0];
                setStatus(HttpResponseStatus.NOT_FOUND);
            }
        }
        response.content().writeBytes(body);
        // Content-Length comes from the final byte count, so the 404 fallback sends a length of 0.
        HttpUtil.setContentLength(response, body.length);
        return response;
    }

}
