/*
 * Shows the splash layout, makes sure a "Birthday Cards" folder exists on external storage, then
 * checks for a network. With a network, a background task fetches ad details for the stored app
 * counter and hands the response to BirthdayEntry as the "adDetails" extra. Without one, it shows
 * a toast and closes. The responce field is how the background step passes its result to the
 * UI-thread step that runs after it.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import java.io.File;

public class SplashScreen extends Activity {
    protected boolean _active = true;
    protected int _splashTime = 1000;
    int appcounter = 0;
    WebAPIRequest web = new WebAPIRequest();
    String responce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title; it must be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Any failure while creating the folder is swallowed, so startup carries on either way.
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File appDirFile = new File(root + "/" + "Birthday Cards");
            if (!appDirFile.exists()) {
                appDirFile.mkdirs();
            }
        } catch (Exception e) {
        }
        if (isNetworkAvailable(getApplicationContext())) {
            new PrefetchData().execute();
        } else {
            // The activity closes without opening the entry screen.
            Toast.makeText(getApplicationContext(), "No internet Connection!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network counts as available once one is reported active; its connection state is not
        // checked.
        return activeNetworkInfo != null;
    }

    private class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SharedPreferences prefs = getSharedPreferences("bcmpref", MODE_PRIVATE);
            // On first run the key is absent, so 0 is used and the request ends with appcounter=0.
            int appscount = prefs.getInt("appcounter", 0);
            String url = "http://apps.example/apps/BCM_getAppDetails.php?appcounter=" + appscount;
            // The result is stored in the outer field so onPostExecute, which runs on the UI
            // thread after this returns, can read it.
            responce = web.performGet(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Intent i = new Intent(SplashScreen.this, BirthdayEntry.class);
                i.putExtra("adDetails", responce);
                overridePendingTransition(0, 0);
                startActivity(i);
                // Removing the splash from the back stack keeps Back from returning here.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
