/*
 * Turns request content into a string map. Null or empty content gives an empty map. Content that
 * fastjson parses as an object gives its top-level fields. Anything else falls back to the
 * inherited URL-parameter parser.
 */
package com.github.prirerex.hapi.http;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AutoHapiHttpRequestImpl extends BaseHapiHttpRequestImpl {

    @Override
    public Map<String, String> parseParameter(String content) throws HttpUrlErrorException {
        if (content == null || content.equals(""))
            return new HashMap<>();
        boolean isJson = true;
        JSONObject jo = null;
        // Any exception thrown while parsing, not just malformed JSON, sends the content to the
        // URL-parameter path.
        try {
            jo = JSONObject.parseObject(content);
        } catch (Exception e) {
            isJson = false;
        }
        if (isJson)
            return parseFromJson(jo);
        else
            return getParameterMapByUrlParameter(content, false);
    }

    /**
     * A null parse result yields an empty map, and each value is read back with getString.
     */
    private Map<String, String> parseFromJson(JSONObject jo) {
        if (jo == null)
            return new HashMap<>();
        Map<String, String> map = new HashMap<>();
        for (String key : jo.keySet()) {
            map.put(key, jo.getString(key));
        }
        return map;
    }

}
