/*
 * Counts app launches by adding one to "appcounter" in the private "bcmpref" preferences each time
 * the process starts.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Application;
import android.content.SharedPreferences;

public class BirthdayApplication extends Application {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private int totalCount;
	public void onCreate(){
		super.onCreate();
		
		prefs = getSharedPreferences("bcmpref",MODE_PRIVATE);
		editor = prefs.edit();
		
		totalCount = prefs.getInt("appcounter", 0);
		totalCount++;
		
		editor.putInt("appcounter", totalCount);
		// commit writes synchronously, so the entry screen's onCreate reads the new count.
		editor.commit();
	}
}
