/*
 * Loads two string settings from the assets file xfqd_config.json into static fields:
 * GetXfqdConfig reads the whole file and GetValue extracts each key. Any read or parse error is
 * only printed, and the fields keep their previous values.
 */
package com.pelnolio.plugin;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

	//小米Appkey
	public static String MI_APP_ID = "";
	public static String MI_APP_KEY = "";

	public static void GetXfqdConfig(Context ac){
		try {
            // 获取assets资源管理器
            AssetManager assetManager = ac.getResources().getAssets();
            // 通过管理器打开文件并读取
            InputStream in = assetManager.open("xfqd_config.json");
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

			MI_APP_ID = GetValue(new String(buffer, "utf-8"),"MI_APP_ID");
			MI_APP_KEY = GetValue(new String(buffer, "utf-8"),"MI_APP_KEY");

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	private static String GetValue(String jsonData,String key){
		String value = "";
		try {
			JSONObject jObject = new JSONObject(jsonData); // 给定的json串
			// optString yields an empty string for a missing key, and a JSON error also leaves
			// value empty, so callers never receive null.
			value = jObject.optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
