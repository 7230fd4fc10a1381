/*
 * Shows a birthday card built from values saved under "bcmpref". The background theme, sender
 * name, recipient and message are read once in onCreate, and tapping a text view opens a
 * TextDialog for it. Tapping the greeting or cake image steps it through a fixed drawable array.
 * The menu either swaps the background colour or renders the card to a PNG through captute, to
 * save it or share it. When the "showfullad" flag is set, an interstitial ad is loaded at start
 * and shown once it has loaded, but only while isActivityLeft says the activity is in the
 * foreground.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CardActivity extends Activity implements View.OnClickListener {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	RelativeLayout ll;
	TextView tvFrom, tvCardSendTo, tvCardSendTo1, tvMessage;
	ImageView ivCake, ivImageHB;
	SharedPreferences pref;
	private PublisherInterstitialAd interstitialAd;
	/**
	 * Set true by onPause, onStop and onDestroy and false by onResume, so showInterstitial skips
	 * the ad whenever the activity is not in the foreground.
	 */
	boolean isActivityLeft = false;
	int counter = 0;
	/**
	 * Index of the next hbImages entry to show, not the one on screen; starting at 1 means the
	 * first tap shows hbImages[1].
	 */
	int hbImageCounter = 1;
	/**
	 * Same scheme as hbImageCounter, applied to cakeImages.
	 */
	int cakeImageCounter = 1;

	private int[] hbImages = { R.drawable.hb1, R.drawable.hb2, R.drawable.hb3,
			R.drawable.hb4, R.drawable.hb5, R.drawable.hb6, R.drawable.hb7,
			R.drawable.hb8, R.drawable.hb9, R.drawable.hb10, R.drawable.hb11,
			R.drawable.hb12, R.drawable.hb13, R.drawable.hb14, };
	private int[] cakeImages = { R.drawable.cake13, R.drawable.cake1,
			R.drawable.cake2, R.drawable.cake3, R.drawable.cake4,
			R.drawable.cake5, R.drawable.cake7, R.drawable.cake8,
			R.drawable.cake9, R.drawable.cake10, R.drawable.cake11,
			R.drawable.cake12, R.drawable.cake13, R.drawable.cake14,
			R.drawable.cake15, };
	DesignModel dm = new DesignModel();
	// Activity context
	Activity av = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bcard);
		// Shown on every onCreate, so it reappears whenever the activity is recreated; the OK
		// listener is empty because the button's default dismissal is enough.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Info");
		ad.setMessage("You can send Birthday card by clicking on menu or Just long press on screen.\n You can  change image by clicking on it");
		ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		ad.setCancelable(true);
		ad.show();

		pref = getSharedPreferences("bcmpref", MODE_PRIVATE);

		// The interstitial exists only when this flag is true; loadInterstitial and
		// showInterstitial dereference it, so they must not run otherwise.
		if (pref.getBoolean("showfullad", false)) {
			// Create the interstitial.
			interstitialAd = new PublisherInterstitialAd(this);
			interstitialAd.setAdUnitId(AD_UNIT_ID);

			// Create ad listener.
			interstitialAd.setAdListener(new InterstitialAdListener());
			loadInterstitial();

		}

		ImageAdapter imageAdapter = new ImageAdapter(this);

		ivImageHB = (ImageView) findViewById(R.id.ivImageHB);
		ivImageHB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Wraps before indexing: with 14 images, after hbImages[13] the counter is 14, so
				// it resets to 0, this tap shows hbImages[0], and the counter is left at 1.
				if (hbImageCounter == hbImages.length) {
					hbImageCounter = 0;
				}
				Drawable res = getResources().getDrawable(
						hbImages[hbImageCounter++]);
				ivImageHB.setImageDrawable(res);

			}
		});
		ivCake = (ImageView) findViewById(R.id.ivCake);
		ivCake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (cakeImageCounter == cakeImages.length) {
					cakeImageCounter = 0;
				}
				Drawable res = getResources().getDrawable(
						cakeImages[cakeImageCounter++]);
				ivCake.setImageDrawable(res);
			}
		});
		ll = (RelativeLayout) findViewById(R.id.cardParentLayout);
		// The saved "theme" index picks a background from ImageAdapter.mThumbIds, defaulting to
		// the first; a colour chosen from the menu later replaces it.
		ll.setBackgroundResource(imageAdapter.mThumbIds[pref.getInt(
				"theme", 0)]);

		ll.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {

				captute(true);
				// Returning false leaves the long press unconsumed after the card has been shared.
				return false;
			}

		});

		tvFrom = (TextView) findViewById(R.id.tvFrom);
		tvFrom.setText("");
		tvFrom.setOnClickListener(this);
		// The "From : " prefix is added only for a non-blank name; otherwise the view stays empty.
		if (!pref.getString("name", "").trim()
				.equals("")) {
			tvFrom.setText("From : "
					+ pref.getString("name", ""));
		}

		// Recipient text longer than 10 characters goes into tvCardSendTo and shorter text into
		// tvSentTo1. Only the chosen view is filled and given a listener, so the other field stays
		// null, but onClick never receives its id.
		if (pref.getString("sendto", "").length() > 10) {
			tvCardSendTo = (TextView) findViewById(R.id.tvCardSendTo);
			tvCardSendTo.setText(pref.getString("sendto", ""));

			tvCardSendTo.setOnClickListener(this);
		} else {
			tvCardSendTo1 = (TextView) findViewById(R.id.tvSentTo1);
			tvCardSendTo1.setText(pref.getString("sendto", ""));

			tvCardSendTo1.setOnClickListener(this);
		}

		tvMessage = (TextView) findViewById(R.id.tvBDayMsg);
		tvMessage.setText(pref.getString("message", ""));

		tvMessage.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items report true even when their action threw, since the exception is only
		// printed.
		boolean result = true;
		switch (item.getItemId()) {

		case R.id.action_color:
			try {
				// The picker opens with red preselected; OK replaces the theme background with a
				// flat colour, Cancel leaves it unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.RED,
						new AmbilWarnaDialog.OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
								// color is the color selected by the user.
								ll.setBackgroundColor(color);
							}

							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
								// cancel was selected by the user
							}
						});
				dialog.show();
			} catch (Exception ex) {
				System.out.println(ex);
			}
			break;
		case R.id.action_save:

			try {
				captute(false);

			} catch (Exception ex) {
				System.out.println(ex);
			}
			break;
		case R.id.action_share:
			try {
				captute(true);

			} catch (Exception ex) {
				System.out.println(ex);
			}

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Renders the card layout to a bitmap and saves it as BCM_<millis>.png. If allowShare is true,
	 * the file is offered to a share chooser; otherwise a toast shows the saved path. A file that
	 * can't be written is reported by a toast instead.
	 */
	private void captute(boolean allowShare) {
		// Same layout as ll, so the bitmap includes the current background, images and texts.
		View view = findViewById(R.id.cardParentLayout);
		Bitmap bitmap = AppConstant.viewToBitmap(view);
		// The millisecond timestamp gives each capture its own file name.
		File imagePath = AppConstant.savePic(bitmap, "BCM_"+System.currentTimeMillis()+".png");
		if (imagePath == null) {
			Toast.makeText(getApplicationContext(), "Card could not be saved",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (allowShare) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
			shareIntent.setType("image/*");
			startActivity(Intent.createChooser(shareIntent, "Send Card via.."));
		} else {
			Toast.makeText(
					getApplicationContext(),
					"Card Successfully Saved at " + imagePath.getAbsolutePath(),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View view) {
		// Routes each tapped text view to a new TextDialog bound to that same view.
		switch (view.getId()) {
		case R.id.tvBDayMsg:
			new TextDialog(this, tvMessage).show();
			break;
		case R.id.tvCardSendTo:
			new TextDialog(this, tvCardSendTo).show();
			break;
		case R.id.tvFrom:
			new TextDialog(this, tvFrom).show();
			break;
		case R.id.tvSentTo1:
			new TextDialog(this, tvCardSendTo1).show();
			break;
		}

	}

	public void loadInterstitial() {
		// Load a new ad.

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		// loadAd works asynchronously, so the ad may not be ready at the immediate check below;
		// onAdLoaded calls showInterstitial again once loading completes.
		interstitialAd.loadAd(adRequest);

		showInterstitial();
	}

	public void showInterstitial() {
		// Show the ad if it's ready.
		if (interstitialAd.isLoaded() && !isActivityLeft) {
			interstitialAd.show();

		}
	}

	/**
	 * Only onAdLoaded acts; the other callbacks do nothing, so a failed load is not retried.
	 */
	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			showInterstitial();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdClosed() {
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		isActivityLeft = true;

	}

	@Override
	public void onResume() {
		super.onResume();
		isActivityLeft = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActivityLeft = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivityLeft = true;
	}
}
