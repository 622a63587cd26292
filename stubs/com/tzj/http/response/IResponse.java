// Stand-in for the outside base library com.tzj (IResponse), written from its callers in this project.
package com.tzj.http.response;

import java.io.IOException;

/**
 * One answer of the service: its code and message, the parsed body and the HTTP status.
 *
 * @param <B> type of the parsed body
 */
public interface IResponse<B> {

    /**
     * Service answer code (0 = success, -1 = none read).
     */
    int code();

    String msg();

    B body();

    void setBody(B body);

    void httpCode(int code);

    void httpMsg(String msg);

    boolean isSuccess();

    /**
     * Reads the answer of the wrapped okhttp Response into a response object.
     */
    IResponse<B> jsonResponse() throws IOException;

    /**
     * A top-level key of the raw body JSON as a String (null when absent).
     */
    String keyString(String key);
}
