/*
 * Entry screen that collects a sender name and a recipient name, shows six promoted-app tiles and
 * can show an interstitial ad. onCreate first fills AdConstant with default tiles. Next,
 * setAdDetail reads JSON passed in the "adDetails" extra to override tiles and to set showFullAd.
 * The interstitial is created only after that step. The Next button stores the names and the ad
 * flag in "bcmpref" and opens ThemeSelectionActivity. Lifecycle callbacks keep isActivityLeft
 * current so an ad is shown only while this screen is in front.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayEntry extends Activity implements View.OnClickListener {
	
	/**
	 * Raw JSON from the launching intent. It is null when the extra is absent, and then the
	 * default tiles stay as they are.
	 */
	String responce;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Set to true in onPause, onStop and onDestroy and to false in onResume, so an ad that
	 * finishes loading after the user has left is not shown.
	 */
	boolean isActivityLeft = false;
	private PublisherInterstitialAd interstitialAd;
	/**
	 * Becomes true only when the JSON's canShowAd field, trimmed, equals "Y" in any case. It stays
	 * false when there is no JSON or it fails to parse.
	 */
	boolean showFullAd = false;
	
	EditText	edtName, edtSendTo;
	TextView	dateAndTimeLabel;
	Button btnDate, btnNext, btnDownloadWCM;
	
	/**
	 * Slot i of both arrays matches entry i of AdConstant.jArrayApps, the same index gotoMarket
	 * receives.
	 */
	TextView[] tvAdTitle = new TextView[6];
	ImageView[] ivAdIcons = new ImageView[6];
	ArrayList<String> createdCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthdayentry);
		
		// Initialize
		edtName = (EditText) findViewById(R.id.editname);
		edtSendTo = (EditText) findViewById(R.id.editSendTo);
		dateAndTimeLabel = (TextView) findViewById(R.id.tvDate);
		btnNext =  (Button)findViewById(R.id.btnEnteryNext);
		
		ivAdIcons[0] = (ImageView) findViewById(R.id.moreapp1);
		ivAdIcons[1] = (ImageView) findViewById(R.id.moreapp2);
		ivAdIcons[2] = (ImageView) findViewById(R.id.moreapp3);
		ivAdIcons[3] = (ImageView) findViewById(R.id.moreapp4);
		ivAdIcons[4] = (ImageView) findViewById(R.id.moreapp5);
		ivAdIcons[5] = (ImageView) findViewById(R.id.moreapp6);
		
		ivAdIcons[0].setOnClickListener(this);
		ivAdIcons[1].setOnClickListener(this);
		ivAdIcons[2].setOnClickListener(this);
		ivAdIcons[3].setOnClickListener(this);
		ivAdIcons[4].setOnClickListener(this);
		ivAdIcons[5].setOnClickListener(this);
		
		tvAdTitle[0] = (TextView) findViewById(R.id.moreapp_tv1);
		tvAdTitle[1] = (TextView) findViewById(R.id.moreapp_tv2);
		tvAdTitle[2] = (TextView) findViewById(R.id.moreapp_tv3);
		tvAdTitle[3] = (TextView) findViewById(R.id.moreapp_tv4);
		tvAdTitle[4] = (TextView) findViewById(R.id.moreapp_tv5);
		tvAdTitle[5] = (TextView) findViewById(R.id.moreapp_tv6);
		
		// Get intent data 
		responce = getIntent().getStringExtra("adDetails");
		// Must come before setAdDetail, since replaceJson writes into the array this call creates.
		// It also clears overrides left in the static array by an earlier instance.
		AdConstant.setAdDetail();
		// display ads
		setAdDetail();
		
		// Depends on setAdDetail having run, as that is the only place showFullAd can become true.
		if(showFullAd) {
			interstitialAd = new PublisherInterstitialAd(this);
			interstitialAd.setAdUnitId(AD_UNIT_ID);
			interstitialAd.setAdListener(new InterstitialAdListener());
			loadInterstitial();
		}
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				// Only the recipient field is required. An empty sender name is saved as an empty
				// string.
				if(edtSendTo.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_LONG).show();
					edtSendTo.requestFocus();
				} else {
					SharedPreferences pref =getSharedPreferences("bcmpref",MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// clear() removes every key saved in earlier sessions. The count is read
					// before commit, so it is put back, e.g. appcounter 3 stays 3 alongside the
					// new name, sendto and showfullad values.
					editor.clear().putInt("appcounter", pref.getInt("appcounter", 0));
					editor.putString("name",edtName.getText().toString().trim());
					editor.putString("sendto", edtSendTo.getText().toString().trim());
					// Same key string as AdConstant.SHOW_FULL_AD.
					editor.putBoolean("showfullad", showFullAd);
					editor.commit();
					
					Intent i = new Intent(getApplicationContext(), ThemeSelectionActivity.class);
					startActivity(i);
				}
			}
		});
	
		SharedPreferences sharedPrefs = getSharedPreferences("bcmpref",MODE_PRIVATE);
    	int appCounter = sharedPrefs.getInt("appcounter", 0);
    	
    	// The application class adds one per process start, so the first launch reads 1 and shows
    	// no dialog. From the second launch on, the dialog appears on each onCreate, including
    	// re-creation.
    	if(appCounter > 1)
    	{
    		
    		 final Dialog dialog=new Dialog(this);
 	        dialog.setContentView(R.layout.moreapp);
 	        dialog.setTitle("You May Like To...");
 			
 	        Button btnshareapp=(Button)dialog.findViewById(R.id.btnshareapp);
 	        Button btnmoreapp=(Button)dialog.findViewById(R.id.btnmoreapp);
 	        Button btnrateapp=(Button)dialog.findViewById(R.id.btnrateapp);
 	       
 	        
 	        btnshareapp.setOnClickListener(new View.OnClickListener() 	{
 				
 				public void onClick(View v) 
 				{
 					// Any failure, such as no app handling ACTION_SEND, is caught and ignored, so
 					// the dialog simply stays open.
 					try
 					{
 						 Intent i = new Intent(Intent.ACTION_SEND);
 						 i.setType("text/plain");
 						 i.putExtra(Intent.EXTRA_SUBJECT, "Birthday Card Maker");
 						 String sAux = "\nLet me recommend you this application\n\n";
 						 sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() +"\n\n";
 						 i.putExtra(Intent.EXTRA_TEXT, sAux);
 						 startActivity(Intent.createChooser(i, "choose one"));
 					}
 					catch(Exception e )
 					{

 					}
 					
 				}
 			});
 			
 			
 			// More App
 			 btnmoreapp.setOnClickListener(new View.OnClickListener() {
 		            @Override
 		            public void onClick(View arg0) {
 		            	try
 		                {
 		                // A market: URI needs a store app to handle it. Without one, the exception
 		                // is caught and the tap does nothing.
 		                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:Sample Studio"));
 		                startActivity(intent);
 		                }
 		                catch(Exception e)
 		                {

 		                } 
 		     		}
 		        });
 			 // Rate Us
 			 btnrateapp.setOnClickListener(new android.view.View.OnClickListener() 
 			 {
 				
 				@Override
 				public void onClick(View v) 
 				{
 					try{
 					final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+ getApplicationContext().getPackageName()));
 	                startActivity(intent);}
 					catch(Exception e)
 					{
 					}
 				}
 			});
 			
 			dialog.show();
    	}
	}
	
	/**
	 * Loading is asynchronous, so the showInterstitial call here only shows an ad that is already
	 * loaded. Otherwise InterstitialAdListener.onAdLoaded calls it again once the ad arrives.
	 */
	public void loadInterstitial() {
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(request);
        showInterstitial();
    }

    public void showInterstitial() {
        // All three checks are needed: a loaded ad, the screen still in front, and ads enabled by
        // the JSON.
        if (interstitialAd.isLoaded() && !isActivityLeft && showFullAd) {
            interstitialAd.show();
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
    
	public void setAdDetail(){
		if(responce != null){
			try {
				JSONObject json = new JSONObject(responce);
				
				// If "data" is missing, this throws before canShowAd is read, so showFullAd stays
				// false and no tile changes.
				JSONArray jArray = json.getJSONArray("data");
				
				if(json.getString("canShowAd").trim().equalsIgnoreCase("Y")) {
					showFullAd = true;
				}
				
				// Expects at least six entries. A shorter array throws at the first missing index,
				// and the catch below ends the loop. With four entries, for example, tiles 0 to 3
				// are updated and tiles 4 and 5 keep their defaults.
				for (int i = 0; i < 6; i++) {
					
					JSONObject obj = jArray.getJSONObject(i);
					// An entry with a blank appurl neither replaces the default slot nor changes
					// the title, yet its icon below is still loaded if appicon is set.
					if (!jArray.getJSONObject(i).getString("appurl").trim().equalsIgnoreCase("")) {
						AdConstant.replaceJson(obj,i);
						tvAdTitle[i].setText(obj.getString("appname"));
					}

					if (!obj.getString("appicon").trim().equals("")) {

						// Picasso loads the image off the main thread and shows the launcher icon
						// until it arrives. Both callbacks are empty, so load errors are ignored.
						Picasso.with(getApplicationContext()).load(Uri.parse(obj.getString("appicon").trim())).placeholder(R.drawable.ic_launcher).into(ivAdIcons[i], new Callback() {
							
							@Override
							public void onSuccess() {
								
							}
							
							@Override
							public void onError() {
								
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onClick(View item) {
		// Maps each tile id to its index in AdConstant.jArrayApps.
		switch (item.getId()) {
		case R.id.moreapp1:
			gotoMarket(0);
			break;
		case R.id.moreapp2:
			gotoMarket(1);
			break;
		case R.id.moreapp3:
			gotoMarket(2);
			break;
		case R.id.moreapp4:
			gotoMarket(3);
			break;
		case R.id.moreapp5:
			gotoMarket(4);
			break;
		case R.id.moreapp6:
			gotoMarket(5);
			break;

			
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_birthdayentry, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Each handled item returns true to consume the event. Other ids fall through to the
		// superclass.
		switch (id) {
		case R.id.action_share:
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Birthday Card Maker");
				String sAux = "\nLet me recommand you this application.\n\n";
				sAux = sAux + "https://play.google.com/store/apps/details?id="
						+ getApplicationContext().getPackageName() + "\n\n";
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "choose one"));
			} catch (Exception e) {

			}
			return true;
		case R.id.action_rateus:
			try {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ getApplicationContext().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// The inner catch handles only ActivityNotFoundException by retrying with the same
				// URI. Any other failure, or a failed retry, is caught by the outer block and
				// ignored.
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ getApplicationContext()
									.getPackageName())));
				}
			} catch (Exception e) {
			}
			return true;
		case R.id.action_bcm_new:
			try {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ "com.creative.birthdaycardmaker");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ "com.creative.birthdaycardmaker")));
				}
			} catch (Exception e) {
			}
			return true;
		case R.id.action_gn_messages:
			try {
				Uri uri = Uri.parse("https://goo.gl/r3n0La");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://goo.gl/r3n0La")));
				}
			} catch (Exception e) {
			}
			return true;
		case R.id.action_gn_images:
			try {
				Uri uri = Uri.parse("https://goo.gl/BqjM6z");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://goo.gl/BqjM6z")));
				}
			} catch (Exception e) {
			}
			return true;
		case R.id.action_moreapp:
			try {
				final Intent intent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("market://search?q=pub:Sample Studio"));
				startActivity(intent);
			} catch (Exception e) {

			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens whatever URL is in slot index, either the default or the JSON override. A null array,
	 * a missing key or no app to view the URI ends silently in the catch.
	 */
	public void gotoMarket(int index) {
		try {
			String url = AdConstant.jArrayApps.getJSONObject(index).getString(
					"appurl");
			final Intent intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Only onAdLoaded acts. It tries to show the ad, and showInterstitial's checks decide whether
	 * it appears. The other callbacks leave the screen unchanged.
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
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
