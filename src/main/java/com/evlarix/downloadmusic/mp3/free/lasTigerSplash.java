/*
 * Splash screen that fetches a remote JSON config off the main thread, saves most of its values to
 * the "Mysharedprefences" preferences, and then chooses what the user sees first. versiongetData
 * loads the values into the activity's fields in doInBackground. onPostExecute then reads them on
 * the main thread and either opens MainActivity at once, sends the user to a store page, or shows
 * a full-screen image for an update or an ad. Each path that opens MainActivity goes through
 * startApplication, which also finishes this activity.
 */
package com.evlarix.downloadmusic.mp3.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class lasTigerSplash extends Activity
{
    ImageButton imgButtonClose;
    ImageView img;
    /**
     * Stays empty until the config supplies "pacpagename"; while it is empty, taps on the image do
     * nothing and onPostExecute takes the fallback path.
     */
    String storePackageName = "";
    String imageURL="";
    /**
     * The yes/no flags are compared with exactly "yes", so any other text, "Yes" included, acts as
     * no.
     */
    String update = "no";
    String direct = "no";
    String ads = "no";
    /**
     * Apart from updatemyApp, the fields from here through invidourl are saved to preferences, and
     * their defaults equal the fallback values written when the config is incomplete.
     */
    String searchsite = "1";
    String dwnsitemsc = "1";
    String dwnsitevid = "1";
    String firstads = "no";
    String dwn = "yes";
    String dwnvideo = "yes";
    String dwnusamsc = "yes";
    String dwnusavid = "yes";
    String playersite = "1";
    String playerlocal = "no";
    String updatemyApp = "no";
    String searchsiteValue = "var ytInitialData =";
    String tag320yt = "form";
    String tag320ytKey = "action";
    String convert = "gogogo";
    String invidourl = "https://invidious.kavin.rocks/";
    /**
     * Latest version from the config; the default of 0 never shows the update screen for an
     * installed version of 0 or more.
     */
    int versionCode = 0;
    TextView txtloading;
    ProgressBar prgs;
    SharedPreferences sharedPreferences;
    RelativeLayout rltmyads;
    private boolean isFirstAnimation = false;

    private String url = "https://appconfig.example/lastiger/musicappv8.php";
    /**
     * Starts true and is set false by any failure in doInBackground; AsyncTask runs onPostExecute
     * after doInBackground finishes, so this is the final value it reads.
     */
    boolean serverStatus = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastiger_layout_splash);
        // Private preferences file that onPostExecute writes the config into.
        sharedPreferences = getSharedPreferences("Mysharedprefences",MODE_PRIVATE);
        img = findViewById(R.id.imageViewDownload);
        imgButtonClose = findViewById(R.id.imageButtonClose);
        rltmyads = findViewById(R.id.rltmyAd);
        txtloading = findViewById(R.id.textViewLoading);
        prgs = findViewById(R.id.progressBar);
        // The close button goes straight to MainActivity; the shown code makes it visible only for
        // the ad screen.
        imgButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startApplication();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With "update" set to "yes" the app is not started, so the splash stays behind
                // the store page and the user returns to it; otherwise MainActivity opens first
                // and the store page is launched on top.
                if (!storePackageName.equals(""))
                {
                    if(!update.equals("yes"))
                    { startApplication();}

                    try
                    {
                        // If no app handles the market link, the exception is swallowed and the
                        // tap has no further effect.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + storePackageName));
                        startActivity(intent);
                    }
                    catch (android.content.ActivityNotFoundException anfe)
                    { }
                }

            }
        });
        // The fetch starts as soon as the views are wired, so a tap before it finishes sees the
        // empty storePackageName and is ignored.
        new versiongetData().execute();

    }

    /**
     * Checks reachability by resolving a fixed host name; an exception of any kind yields false.
     */
    public boolean isInternetAvailable()
        {
            try {
                InetAddress ipAddr = InetAddress.getByName("google.com");
                return !ipAddr.equals("");

            } catch (Exception e) {
                return false;
            }

        }

    void startApplication()
    {
        try {
            // MainActivity's static list is reset here because a static field outlives this
            // activity within the process.
            MainActivity.mStringList = null;
        }
        catch (Exception e){}
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        // finish removes the splash, so Back from MainActivity does not come back here.
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    /**
     * Loads the remote config into the activity fields. Exceptions of any kind only turn
     * serverStatus false.
     */
    private class versiongetData extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            try
            {
                // The request runs on the background thread, and a null reply counts as a failure
                // just like an exception.
                lasTiger_get sh = new lasTiger_get();
                // Making a request to url and getting response
                String jsonStr = sh.getService(url);
                if (jsonStr != null)
                {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray apps = jsonObj.getJSONArray("app");
                        // looping through All rows
                        for (int i = 0; i < apps.length(); i++) {
                            // Every row overwrites the same fields, so the last row of "app" wins.
                            // An empty array leaves the defaults, including the empty
                            // storePackageName and imageURL.
                            JSONObject c = apps.getJSONObject(i);
                            // getString throws when a key is missing, which leaves the fields
                            // assigned so far already changed. serverStatus then goes false, so
                            // none of them are persisted.
                            storePackageName = c.getString("pacpagename");
                            update = c.getString("update");
                            direct = c.getString("direct");
                            ads = c.getString("ads");
                            searchsite = c.getString("searchsite");
                            dwnsitemsc = c.getString("dwnsitemsc");
                            dwnsitevid = c.getString("dwnsitevid");
                            imageURL = c.getString("src");
                            firstads = c.getString("firstads");
                            dwn = c.getString("dwn");
                            dwnvideo = c.getString("dwnvideo");
                            dwnusamsc = c.getString("dwnusamsc");
                            dwnusavid = c.getString("dwnusavid");
                            playersite = c.getString("playersite");
                            playerlocal = c.getString("playerlocal");
                            updatemyApp = c.getString("updatemyapp");
                            versionCode = c.getInt("version");
                            searchsiteValue = c.getString("searchsitevalue");
                            tag320yt = c.getString("tag320yt");
                            tag320ytKey = c.getString("tag320ytKey");
                            convert = c.getString("convert");
                            invidourl = c.getString("invidourl");
                        }
                    } catch (final Exception e)
                    {
                        // A malformed body or a missing "app" array also ends up here; the fields
                        // keep whatever was assigned before the error.
                        serverStatus = false;
                    }
                } else
                 {
                         serverStatus = false;
                 }

            }
            catch (Exception e)
            {
                // This outer catch covers failures of the request itself.
                serverStatus = false;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if(serverStatus)
            {
                // These five values must be non-empty for the fetched config to be used. For
                // example, an "app" array with no rows keeps storePackageName empty, so the
                // defaults are saved and MainActivity opens with no update or ad screen.
                if (storePackageName.equals("") || imageURL.equals("")||searchsite.equals("")
                ||update.equals("") || direct.equals(""))
                {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("searchsite","1");
                    editor.putString("dwnsitemsc","1");
                    editor.putString("dwnsitevid","1");
                    editor.putString("firstads","no");
                    editor.putString("dwn","yes");
                    editor.putString("dwnvideo","yes");
                    editor.putString("dwnusamsc","yes");
                    editor.putString("dwnusavid","yes");
                    editor.putString("playersite","1");
                    editor.putString("playerlocal","no");
                    editor.putString("searchsitevalue","var ytInitialData =");
                    editor.putString("tag320yt","form");
                    editor.putString("tag320ytKey","action");
                    editor.putString("convert","gogogo");
                    editor.putString("invidourl","https://invidious.kavin.rocks/");
                    editor.apply();
                    startApplication();
                    return;
                }
                // storePackageName, imageURL, update, direct, ads, updatemyApp and versionCode are
                // not saved; they live only in this activity's fields.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("searchsite",searchsite);
                editor.putString("dwnsitemsc",dwnsitemsc);
                editor.putString("dwnsitevid",dwnsitevid);
                editor.putString("firstads",firstads);
                editor.putString("dwn",dwn);
                editor.putString("dwnvideo",dwnvideo);
                editor.putString("dwnusamsc",dwnusamsc);
                editor.putString("dwnusavid",dwnusavid);
                editor.putString("playersite",playersite);
                editor.putString("playerlocal",playerlocal);
                editor.putString("searchsitevalue", searchsiteValue);
                editor.putString("tag320yt", tag320yt);
                editor.putString("tag320ytKey", tag320ytKey);
                editor.putString("convert", convert);
                editor.putString("invidourl", invidourl);
                // apply updates the in-memory preferences at once, so later reads in the same
                // process see the new values while the disk write finishes in the background.
                editor.apply();

                // direct "yes" skips every version, update and ad check. MainActivity opens and
                // the store page for storePackageName is launched on top.
                if (direct.equals("yes"))
                {
                  startApplication();
                    try
                    {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + storePackageName));
                        startActivity(intent2);
                    }
                    catch (android.content.ActivityNotFoundException  ignored)
                    { }
                    return;
                }
                else
                {
                    // Falls back to a high version when the installed one can't be read
                    int verC = 1000;
                    try
                    {
                        PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        verC = pinfo.versionCode;

                    } catch (PackageManager.NameNotFoundException e)
                    {

                    }

                    // Example: an installed versionCode of 5, a config version of 7 and
                    // updatemyapp "yes" show the update image. If the package lookup failed, verC
                    // stays 1000 and this screen appears only when the config version is above
                    // 1000.
                    if (updatemyApp.equals("yes") && verC < versionCode)
                    {
                        // Close is hidden, so the image is the only control left, and its click
                        // handler decides from "update" whether MainActivity opens as well.
                        imgButtonClose.setVisibility(View.INVISIBLE);
                        img.setVisibility(View.VISIBLE);
                        txtloading.setVisibility(View.INVISIBLE);
                        prgs.setVisibility(View.INVISIBLE);
                        Glide.with(getApplicationContext()).load(imageURL)
                                .into(img);
                    }
                    else if (update.equals("yes"))
                    {
                        // The same screen is shown whenever "update" is "yes", whatever the
                        // version; a tap on the image then opens only the store page.
                        imgButtonClose.setVisibility(View.INVISIBLE);
                        img.setVisibility(View.VISIBLE);
                        txtloading.setVisibility(View.INVISIBLE);
                        prgs.setVisibility(View.INVISIBLE);
                        Glide.with(getApplicationContext()).load(imageURL)
                                .into(img);

                    }
                    else if (ads.equals("yes"))
                    {
                        // The ad screen is the only one that shows the close button, so the user
                        // can go on to MainActivity without tapping the image.
                        imgButtonClose.setVisibility(View.VISIBLE);
                        img.setVisibility(View.VISIBLE);
                        txtloading.setVisibility(View.INVISIBLE);
                        prgs.setVisibility(View.INVISIBLE);
                        Glide.with(getApplicationContext()).load(imageURL)
                          .into(img);
                    }
                    else
                        startApplication();
                }
            }
            else
            {
                // On failure nothing is saved, so the preferences keep what an earlier successful
                // run wrote, or stay unset.
                startApplication();
            }
        }
    }
}
