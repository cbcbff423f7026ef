/*
 * Wraps Gson for JSON conversion. The single-object methods share one static Gson, while
 * stringToList builds its own Gson and parser.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
	private static Gson mGson = new Gson();

	public static <T> T stringToObject(String content, Class<T> className) {
		return mGson.fromJson(content, className);
	}

	public static <T> String objectToString(T t) {
		return mGson.toJson(t);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> stringToList(final String jsonString, Class<T> clazz) {
		Gson g = new Gson();
		List<T> lstRet = new ArrayList<T>();
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(jsonString).getAsJsonArray();
		for (final JsonElement elem : array) {
			lstRet.add(g.fromJson(elem, clazz));
		}
		return lstRet;
	}
}
