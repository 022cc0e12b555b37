/*
 * Wraps org.json parsing; getJsonObject throws JSONException on malformed text, while
 * getJsonValueToKey turns missing or null keys into "".
 */
package com.galdezo.fastm3.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析工具类
 */
public class JsonUtils {

	public static JSONObject getJsonObject(String json) throws JSONException {
		return new JSONObject(json);
	}

	/**
	 * 取出key对应的值，key不存在或为null时返回""
	 */
	public static String getJsonValueToKey(JSONObject jo, String key) {
		if (jo == null || jo.isNull(key)) {
			return "";
		}
		// Non-string values come back as their text, so 5 becomes "5".
		return jo.opt(key).toString();
	}
}
