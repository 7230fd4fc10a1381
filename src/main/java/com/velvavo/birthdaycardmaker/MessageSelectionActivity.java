/*
 * Lets the user pick one of 17 preset birthday messages or type their own, then hands the text to
 * CardActivity through shared preferences. Tapping a list row copies its text into the edit box,
 * where it can still be changed. The Continue button trims that text, stores it as "message" in
 * "bcmpref" and starts CardActivity, which reads that key in its onCreate. A banner ad is also
 * requested when the screen opens.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MessageSelectionActivity extends Activity {
	Button btnCont;
	EditText edtMsg;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen and no-title are both set before setContentView, because
		// requestWindowFeature throws if it is called after content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messageselection);

		listView = (ListView) findViewById(R.id.listMessage);
		btnCont = (Button) findViewById(R.id.btnCustomMsgCont);
		edtMsg = (EditText) findViewById(R.id.edtEnterMessage);
		String[] messages = new String[] {
				"May your every birthday is better than the last years. Celebrate everyday of your life with excitement, strength, smiles and laughter.",
				"Sun is rising 4 U; Flowers are blossoming 4 U: Birds are singing 4 U; Because I told Them to wish U A HAPPY HAPPY HAPPY.... BIRTHDAY!!! ",
				"I wanted to buy a candle holder for you but the store hasn\u2019t was so i buy a cake for you",
				"Many many happy returns of the day and May u Live lOng as Long as more Than Devil",
				"May your birthday be filled with many happy hours and your life with many happy birthdays. HAPPY BIRTHDAY !!",
				"Happy birthday! Enjoy this year and use it as a launchpad for your future!",
				"Well, you are another year older and you haven't changed a bit. That's great because you are perfect just the way you are. Happy Birthday.",
				"You are special and I hope that you float through the day with a big smile on your face. Happy Birthday!",
				"Take a day off to celebrate you birthday. Take a year off and tell people you are younger. Happy Birthday.",
				"Can you blow all those candles out or should we call the fire department? Happy Birthday.",
				"Happy Birthday!!! I hope this is the begining of your greatest, most wonderful year ever!",
				"When the world works right, good things happen to and for good people and you are definitely good people. Happy Birthday!",
				"Wishing you a day that is as special in every way as you are. Happy Birthday.",
				"Set the world on fire with your dreams and use the flame to light a birthday candle. HAPPY BIRTHDAY !!",
				"Hope you love your new age. It loves you because it looks good on you. Happy Birthday.",
				"You are a gift to the world. How is that for a reverse birthday wish. Happy Birthday.",
				"Thinking of you on your birthday, and wishing you all the best! I hope it is as fantastic as you are, you deserve the best and nothing less." };

		// Each row inflates R.layout.row and shows its string in the list_content text view.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row, R.id.list_content, messages);
		listView.setAdapter(adapter);
		AdView adview = (AdView) findViewById(R.id.adViewHome);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter holds the messages array, so the item is the String shown in that
				// row; it overwrites whatever was typed in the box.
				String itemValue = (String) listView.getItemAtPosition(position);
				edtMsg.setText(itemValue);
			}
		});
		btnCont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This must be the same "bcmpref" file that CardActivity reads; an empty or blank
				// box is stored as an empty string, which leaves the card's message blank.
				SharedPreferences pref = getSharedPreferences(
						"bcmpref", Context.MODE_APPEND);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("message", edtMsg.getText()
						.toString().trim());
				// commit writes before returning, so the value is stored before CardActivity
				// starts and reads it.
				editor.commit();
				Intent intent = new Intent(getApplicationContext(),
						CardActivity.class);
				// This activity is not finished, so Back from the card returns here.
				startActivity(intent);

			}
		});
	}
}
