/*
 * Deletes every property with the given name from a Gson tree in place, at any depth, by recursing
 * into object values and array elements.
 */
package org.belrerio.set.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class KeyRemover {

	/**
	 * Null input and JSON null are ignored; the key is removed from an object before its remaining
	 * values are visited.
	 */
	public static void removeKey(JsonElement element, String key) {
		if (element == null || element.isJsonNull()) {
			return;
		}
		if (element.isJsonObject()) {
			JsonObject jsonObject = element.getAsJsonObject();
			jsonObject.remove(key);
			for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
				removeKey(entry.getValue(), key);
			}
		}

		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (JsonElement child : array) {
				removeKey(child, key);
			}
			return;
		}
	}
}
