/*
 * Turns a URL query string into an org.json object, and renders objects as indented JSON through
 * Gson. parseQueryString URL-decodes each value and hands it to parseJsonValue. parseJsonValue
 * calls itself on nested members, so text holding JSON at any depth becomes objects or arrays.
 */
package org.belrerio.set.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseQueryString( String queryString )
    {
        JSONObject json = new JSONObject();

        // Pairs without "=" are skipped, keys are not decoded, and a repeated key keeps its last
        // value. Example: "a=1&b=%5B2%5D" gives {"a":"1","b":[2]}, with "1" still a string.
        String[] pairs = queryString.split("&");
        for (String pair : pairs)
        {
            String[] keyValue = pair.split("=", 2); // Split into max 2 parts

            if (keyValue.length == 2) {
                String key = keyValue[0];
                String value = URLDecoder.decode( keyValue[1], StandardCharsets.UTF_8);

                json.put(key, parseJsonValue(value));
            }
        }

        return json;
    }
    private static Object parseJsonValue(Object value)
    {
        if (!(value instanceof String text)) {
            return value; // Nur Strings parsen
        }
        // Only trimmed text starting with "{" or "[" is parsed, so numbers and booleans stay
        // strings. A failed object parse falls through to the final return of the original text.
        if(text.trim().startsWith("{")) { // JSON-Objekt
            try {
                JSONObject obj = new JSONObject(text);
                for (String key : obj.keySet())
                {
                    obj.put(key, parseJsonValue(obj.get(key)));
                }
                return obj;
            } catch (JSONException ignored)
            {
            }
        }
        if(text.trim().startsWith("[")) { // JSON-Array
            try {
                JSONArray arr = new JSONArray(text);
                for (int i = 0; i < arr.length(); i++)
                {
                    arr.put(i, parseJsonValue(arr.get(i)));
                }
                return arr;
            } catch (JSONException e) {
                return text;
            }
        }
        return text; // Wenn nicht JSON, normalen String zurückgeben
    }

    public static String toPrettyJson(Object obj) {
        // serializeNulls writes null fields as null instead of leaving them out.
        Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
        return gson.toJson(obj);
    }
}
