/*
 * Keeps a shared, static list of six promoted-app records, each holding id, appname, appicon and
 * appurl, that the entry screen reads by position. setAdDetail rebuilds the list with built-in
 * defaults and replaceJson overwrites one slot. setAdDetail must run first, because jArrayApps is
 * null until then.
 */
package com.velvavo.birthdaycardmaker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConstant {
	public static final String TOP_BG_COLOR = "TopBgColor";
	public static final String BOTTOM_BG_COLOR = "BottomBGColor";
	public static final String SHOW_FULL_AD = "showfullad";
	
	/**
	 * Indexes 0 to 5 line up with the six tiles on the entry screen. Being static, it is shared by
	 * every caller and replaced on each setAdDetail call.
	 */
	public static JSONArray jArrayApps = null;
	
	public static void setAdDetail()
	{
		// A fresh array on each call drops any entries an earlier replaceJson put in.
		jArrayApps = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			json.put("id", "1");
			json.put("appname", "Birthday Album");
			json.put("appicon", "");
			json.put("appurl",
					"https://play.google.com/store/apps/details?id=com.effects.photoalbum.birthday");
			jArrayApps.put(json);
			
			json = new JSONObject();
			json.put("id", "2");
			json.put("appname", "Wedding Album");
			json.put("appicon", "");
			json.put("appurl",
					"https://play.google.com/store/apps/details?id=com.effects.photoalbum.wedding");
			jArrayApps.put(json);
			
			json = new JSONObject();
			json.put("id", "3");
			json.put("appname", "Love Album");
			json.put("appicon", "");
			json.put("appurl","https://play.google.com/store/apps/details?id=com.effects.photoalbum.wedding");
			jArrayApps.put(json);
			
			json = new JSONObject();
			json.put("id", "4");
			json.put("appname", "Wedding Frames");
			json.put("appicon", "");
			json.put("appurl","https://play.google.com/store/apps/details?id=com.effects.photoframe.wedding");
			jArrayApps.put(json);
			
			json = new JSONObject();
			json.put("id", "5");
			json.put("appname", "Hoarding Frames");
			json.put("appicon", "");
			json.put("appurl",
					"https://play.google.com/store/apps/details?id=com.effects.photoalbum.birthday");
			jArrayApps.put(json);
			
			json = new JSONObject();
			json.put("id", "6");
			json.put("appname", "Romance Frames");
			json.put("appicon", "");
			json.put("appurl",
					"https://play.google.com/store/apps/details?id=com.sample.photoframe.romance");
			jArrayApps.put(json);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * JSONArray.put(index, value) replaces the entry at i. An index past the end pads the gap with
	 * nulls rather than failing.
	 */
	public static void replaceJson(JSONObject obj, int i) {
		try {
			jArrayApps.put(i, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
