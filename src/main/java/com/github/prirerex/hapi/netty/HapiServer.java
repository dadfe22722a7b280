/*
 * A shared Netty handler that routes each aggregated HTTP request by method and raw path to a
 * registered handler, then writes one response and closes the connection. Routes are added with
 * addRoute before start, which binds the port with a codec, an aggregator and this instance. For
 * each request a new request object from the factory is initialised and passed with a fresh
 * response to onGet or onPost. Exceptions become 400 or 500 and go to onError.
 */
package com.github.prirerex.hapi.netty;

import com.github.prirerex.hapi.http.BaseHapiHttpRequestImpl;
import com.github.prirerex.hapi.http.DefaultHapiHttpRequestImpl;
import com.github.prirerex.hapi.http.DefaultHapiHttpResponseImpl;
import com.github.prirerex.hapi.http.HttpUrlErrorException;
import com.github.prirerex.hapi.route.HapiHttpMethod;
import com.github.prirerex.hapi.route.Route;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.*;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.*;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@ChannelHandler.Sharable
public class HapiServer extends SimpleChannelInboundHandler<FullHttpRequest> {

    private final int port;
    /**
     * Keys have the form "METHOD path", e.g. "GET /t".
     */
    private final Map<String, HttpRequestHandler> routes = new HashMap<>();
    private Supplier<BaseHapiHttpRequestImpl> requestFactory = DefaultHapiHttpRequestImpl::new;

    public HapiServer(int port) {
        this.port = port;
    }

    public HapiServer addRoute(HttpRequestHandler handler, HapiHttpMethod method) {
        // The path is read from the handler class's @Route annotation; a class without it makes
        // getAnnotation return null and this line throw NullPointerException.
        String path = handler.getClass().getAnnotation(Route.class).value();
        // BOTH registers under both keys, GET only under "GET", and POST only under "POST".
        if (!method.equals(HapiHttpMethod.POST))
            routes.put("GET " + path, handler);
        if (!method.equals(HapiHttpMethod.GET))
            routes.put("POST " + path, handler);
        return this;
    }

    public HapiServer setRequestFactory(Supplier<BaseHapiHttpRequestImpl> factory) {
        requestFactory = factory;
        return this;
    }

    public void start() {
        new ServerBootstrap().group(new NioEventLoopGroup()).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
            protected void initChannel(Channel channel) {
                // 1 << 20 is 1048576 bytes, the largest message the aggregator will assemble.
                channel.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1 << 20), HapiServer.this);
            }
        }).bind(port).syncUninterruptibly();
    }

    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) {
        // The query is stripped, so "/t?a=1" matches "/t"; unknown paths and methods other than
        // GET and POST find no key and get 404.
        HttpRequestHandler handler = routes.get(msg.method() + " " + new QueryStringDecoder(msg.uri()).rawPath());
        DefaultHapiHttpResponseImpl response = new DefaultHapiHttpResponseImpl();
        if (handler == null)
            response.setStatus(HttpResponseStatus.NOT_FOUND);
        else try {
            BaseHapiHttpRequestImpl request = requestFactory.get();
            request.init(ctx.channel(), msg);
            // Only GET and POST keys exist, so any request reaching this branch that is not GET is
            // POST.
            if (HttpMethod.GET.equals(msg.method()))
                handler.onGet(request, response);
            else
                handler.onPost(request, response);
        } catch (Exception e) {
            response.setStatus(e instanceof HttpUrlErrorException ? HttpResponseStatus.BAD_REQUEST : HttpResponseStatus.INTERNAL_SERVER_ERROR);
            // handler is non-null here because the try block runs only after a route matched.
            handler.onError(msg.method(), response, e);
        }
        // Every response closes its connection, so each request needs a new connection.
        ctx.writeAndFlush(response.toResponse()).addListener(ChannelFutureListener.CLOSE);
    }

}
