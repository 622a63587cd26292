// Stand-in for the outside base library com.tzj (UtilJSON), written from its callers in this project.
package com.tzj.http.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * JSON conversion over fastjson.
 */
public class UtilJSON {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * @return the parsed object, or null for null/blank text
     */
    public static <T> T toObj(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }

    /**
     * Parses into a generic type (for example List&lt;Foo&gt;); null for null/blank text.
     */
    public static <T> T toObj(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, type);
    }
}
