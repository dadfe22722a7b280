/*
 * Checked exception declared by parseParameter implementations for URL parsing failures; it
 * carries only a message.
 */
package com.github.prirerex.hapi.http;

/**
 * HTTP的URL解析异常
 *
 */
public class HttpUrlErrorException extends Exception {

    /**
     *
     * @param exception {@link Exception#Exception(String message)}
     */
    public HttpUrlErrorException(String exception) {
        super(exception);
    }

    private static final long serialVersionUID = 1L;

}
