/*
 * Opening screen: it hides the action bar, may request permissions, fades in the logo and then, on
 * a background thread after two seconds, picks the next screen. With a connection it opens
 * LoginActivity when no userid is stored (default 0) and OrderViewActivity otherwise; without one
 * it opens Noconnection. RegisterActivity stores userid after registering and OrderViewActivity's
 * logout clears it, which moves a user between the two routes.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash_Activity extends AppCompatActivity {
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
SharedPreferences pref;
    /**
     * Request code passed along with the permission request.
     */
    static final int MY_PERMISSIONS_REQUEST_SEND_ACCESS_FINE_LOCATION = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        getSupportActionBar().hide();
        askpermission();
        pref=getSharedPreferences(RegisterActivity.UserProfile,MODE_PRIVATE);
        Animation out = AnimationUtils.loadAnimation( getApplicationContext(),
                R.anim.fade_in);
        ImageView iv = findViewById(R.id.splashImage);
        iv.startAnimation(out);
        // The wait runs on its own thread so the UI thread stays free to play the fade animation
        // during the two seconds.
        Thread splashThread = new Thread() {
            public void run(){

                try{
                    // Thread will sleep for 2 seconds
                    sleep(2000);
                    if(ConnectionDetector.isConnectingToInternet(Splash_Activity.this)) {
                        finish();
                        // userid is written by RegisterActivity after a successful insert; 0 means
                        // no account is stored on this device.
                        if (pref.getInt(RegisterActivity.userid,0) == 0) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(getApplicationContext(), OrderViewActivity.class);
                            startActivity(intent);
                        }

                    }
                    else {
                        finish();
                        startActivity(new Intent(Splash_Activity.this, Noconnection.class));
                        finish();
                    }

                }catch(InterruptedException e){

                }
            }
        };


        // start thread
        splashThread.start();

    }
    /**
     * Requests INTERNET, CALL_PHONE, ACCESS_FINE_LOCATION and READ_EXTERNAL_STORAGE together, but
     * only when neither location permission is granted and the system does not advise a rationale
     * for INTERNET; otherwise it returns without asking. The request is asynchronous, so the
     * splash timer keeps running meanwhile.
     */
    public void askpermission()
    {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.INTERNET)) {
                //Permission has not been granted and must be requested.
                ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.INTERNET,android.Manifest.permission.CALL_PHONE,android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_SEND_ACCESS_FINE_LOCATION);
            }
            return;
        }
    }
}
