/*
 * Shows the backgrounds from ImageAdapter in a grid and saves the tapped grid position as the int
 * "theme" in the private "bcmpref" preferences, then opens MessageSelectionActivity. Only "theme"
 * is put into the editor, so other keys already in "bcmpref", such as the entered name and
 * recipient, are kept.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows the card backgrounds. The tapped position is stored as "theme" in "bcmpref", and then
 * MessageSelectionActivity opens.
 */
public class ThemeSelectionActivity extends Activity {
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themeselection);

		gridView = (GridView) findViewById(R.id.gridviewTheme);
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SharedPreferences.Editor editor = getSharedPreferences("bcmpref", MODE_PRIVATE).edit();
				editor.putInt("theme", position);
				// commit writes synchronously, so the value is stored before the next screens read
				// it.
				editor.commit();
				// The explicit intent is built from the application context, but the activity
				// itself starts it, so no new-task flag is needed.
				Intent intent = new Intent(getApplicationContext(),
						MessageSelectionActivity.class);
				startActivity(intent);
			}
		});
	}
}
