package com.myapp.wwethms;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.File;
import java.util.ArrayList;

public class FirstActivity extends Activity
{
    public static String[] Artistname = {
            "Batista","Bobby Lashley","Evan Bourne","CM Punk","Chavito Ardiente","Chris Jericho",
            "Drew McIntyre","Edge","Evolution","Lambeg","Hornswoggle","Dolph Ziggler","The Miz","Jeff Hardy",
            "John Bradshawn","John Cena","John Morrison","Christian","Kane","Kofi Kingston","M.V.P","Matt Hardy","Melina",
            "Rey Mysterio","Santino Marella","Shawn Michaels","Shelton Benjamin","The Hardy Boyz",
            "The Nexus Theme","Undertaker","WrestleMania XXVI","Sheamus"
    };

    public static String[] SOngurl ={ "http://www.mymp3song.com//files//download//id//17503",
            "http://www.mymp3song.com//files//download//id//17502",
            "http://www.mymp3song.com//files//download//id//17501",
            "http://www.mymp3song.com//files//download//id//17500",
            "http://www.mymp3song.com//files//download//id//17499",
            "http://www.mymp3song.com//files//download//id//17498",
            "http://www.mymp3song.com//files//download//id//17497",
            "http://www.mymp3song.com//files//download//id//17496",
            "http://www.mymp3song.com//files//download//id//17495",
            "http://www.mymp3song.com//files//download//id//17494",
            "http://www.mymp3song.com//files//download//id//17493",
            "http://www.mymp3song.com//files//download//id//17492",
            "http://www.mymp3song.com//files//download//id//17491",
            "http://www.mymp3song.com//files//download//id//17490",
            "http://www.mymp3song.com//files//download//id//17489",
            "http://www.mymp3song.com//files//download//id//17488",
            "http://www.mymp3song.com//files//download//id//17487",
            "http://www.mymp3song.com//files//download//id//17486",
            "http://www.mymp3song.com//files//download//id//17485",
            "http://www.mymp3song.com//files//download//id//17484",
            "http://www.mymp3song.com//files//download//id//17483",
            "http://www.mymp3song.com//files//download//id//17482",
            "http://www.mymp3song.com//files//download//id//17481",
            "http://www.mymp3song.com//files//download//id//17480",
            "http://www.mymp3song.com//files//download//id//17479",
            "http://www.mymp3song.com//files//download//id//17478",
            "http://www.mymp3song.com//files//download//id//17477",
            "http://www.mymp3song.com//files//download//id//17476",
            "http://www.mymp3song.com//files//download//id//17475",
            "http://www.mymp3song.com//files//download//id//17474",
            "http://www.mymp3song.com//files//download//id//17473",
            "http://www.mymp3song.com//files//download//id//17472"};
    public static String[] Songname = {
            "Batista","Bobby Lashley","Evan Bourne","CM Punk","Chavito Ardiente","Chris Jericho",
            "Drew McIntyre","Edge","Evolution","Lambeg","Hornswoggle","Dolph Ziggler","The Miz","Jeff Hardy",
            "John Bradshawn","John Cena","John Morrison","Christian","Kane","Kofi Kingston","M.V.P","Matt Hardy","Melina",
            "Rey Mysterio","Santino Marella","Shawn Michaels","Shelton Benjamin","The Hardy Boyz",
            "The Nexus Theme","Undertaker","WrestleMania XXVI","Sheamus"
    };
    protected ListView listview;
    private ArrayList<ObjList> objlist;
    public static int CurrentSelection = 0;
    public static String email, acc_type, package_name, track_country, DeviceId, name;
    private int screenWidth ,screenHeight;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();

    AsyncTask<Void, Void, Void> mRegisterTask;

    
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0){
                nativeAd = nativeAdsList.get(0);
            } if (nativeAd != null) {
                nativeAd.sendImpression(FirstActivity.this);
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (txtFreeApp != null) {
                txtFreeApp.setText("Error while loading Native Ad");
            }
        }
    };


    private InterstitialAd lovead=null;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        setView();


        File myDir = new File("/sdcard/WWE");
        myDir.mkdirs();

        // *****************  admob code ****************//


        lovead = new InterstitialAd(FirstActivity.this);

        lovead.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        lovead.loadAd(adRequestBuilder.build());

        StartAppAd
                .showSlider(FirstActivity.this);
        startAppAd.showAd();

        startAppAd.loadAd();

        lovead.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


        RelativeLayout rl=(RelativeLayout)findViewById(R.id.dd);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CounterWall.count++;
                loadAds();
            }
        });


        /*

        ********************GCM***********************

         */


        getgcm();

    }


    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (lovead.isLoaded()) {
            lovead.show();
        }
    }




    private void setView()
    {
        listview = (ListView) findViewById(R.id.lvMusic);
        objlist = new ArrayList<ObjList>();
        for (int i=0;i<Songname.length;i++) {
            objlist.add(new ObjList(Songname[i]  , Artistname[i]));
        }

        ObjAdapter adapter = new ObjAdapter(FirstActivity.this, R.layout.list_view_folder_item, objlist);
        listview.setAdapter(adapter);




        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        CounterWall.count++;
                        loadAds();
                        break;
                }
                return false;
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {



                CurrentSelection = position;

                startActivity(new Intent(FirstActivity.this, MainActivity.class));


            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                CounterWall.count++;
                loadAds();
                break;
        }

        return super.onTouchEvent(event);
    }


    public void loadAds()
    {
        if(CounterWall.count==3)
        {
            CounterWall.count=0;
            AdRequest adRequest = new AdRequest.Builder().build();
            lovead.loadAd(adRequest);

            if (lovead.isLoaded()) {
                lovead.show();
            }
        }
    }

    private void getgcm()
    {

        cd = new ConnectionDetector(getApplicationContext());

        if (cd.isConnectingToInternet()) {

            Account[] accounts =AccountManager.get(this).getAccountsByType("com.google");

            for (Account account : accounts) {

                email = account.name;
                Global.email = email;
                acc_type = account.type;
                Log.i("Email ID:-", email);

            }

            name = getResources().getString(R.string.app_name);
            Log.i("APP Name:-",name);


            package_name =getApplicationContext().getPackageName();
            Global.package_name = package_name;
            Log.i("Pakage Name:-",package_name);


            TelephonyManager tManager = (TelephonyManager)
                    this.getSystemService(Context.TELEPHONY_SERVICE);
            track_country = tManager.getSimCountryIso();
            Global.track_country = track_country;
            Log.i("Country Code:-", track_country);


            DeviceId = getDeviceID(tManager);
            Global.DeviceId = DeviceId;
            Log.i("DEVICE ID:-", DeviceId);


            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            Log.i("Screen Width:-",String.valueOf(screenWidth));
            Log.i("Screen Height:-",String.valueOf(screenHeight));


            // Make sure the device has the proper dependencies.
            GCMRegistrar.checkDevice(this);

            // Make sure the manifest was properly set.
            GCMRegistrar.checkManifest(this);


            registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
            // Get GCM registration id
            final String regId = GCMRegistrar.getRegistrationId(this);



            // Check if regid already presents
            if (regId.equals("")) {
                // Registration is not present, register now with GCM
                GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
            } else {


                // Device is already registered on GCM
                if (GCMRegistrar.isRegisteredOnServer(this)) {
                    // Skips registration.
                } else {
                    // Try to register again, but not in the UI thread.
                    final Context context = this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            // Register on our server
                            ServerUtilities.register(context, name, email, regId);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            mRegisterTask = null;
                        }

                    };


                    // execute AsyncTask
                    mRegisterTask.execute(null, null, null);
                }
            }


        }

        // check for Internet status
        else {
            // Internet connection is not present
            // Ask user to connect to Internet
            alert.showAlertDialog(FirstActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);

        }

    }

    // Create a broadcast receiver to get message and show on screen
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

            // Waking up mobile if it is sleeping
            WakeLocker.acquire(getApplicationContext());

            // Releasing wake lock
            WakeLocker.release();
        }


    };


    // Method to get Device ID
    private String getDeviceID(TelephonyManager phonyManager){

        String id = phonyManager.getDeviceId();
        if (id == null){
            id = "not available";
        }

        int phoneType = phonyManager.getPhoneType();
        switch(phoneType){
            case TelephonyManager.PHONE_TYPE_NONE:
                return id;

            case TelephonyManager.PHONE_TYPE_GSM:
                return id;

            case TelephonyManager.PHONE_TYPE_CDMA:
                return id;

        }

        return id;
    }



    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }
}
