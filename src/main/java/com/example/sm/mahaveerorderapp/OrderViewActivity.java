/*
 * Hosts the home screen after login: it installs the toolbar, puts a HomeFragment into
 * frame_container and offers a logout icon. Logout wipes both the user profile preferences and the
 * order-details preferences, then opens LoginActivity and finishes, so a later start finds no
 * stored userid and Splash_Activity routes to login. Cart results arriving in onActivityResult are
 * handed, together with the profile preferences, to resultactivityprocess.
 */
package com.example.sm.mahaveerorderapp;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

public class OrderViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    HomeFragment fragment = null;
    SharedPreferences pref,pref1;
    SharedPreferences.Editor editor,editor1;
    ImageView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_view);
        toolbar = findViewById(R.id.toolbar);
        pref = getSharedPreferences(RegisterActivity.UserProfile, MODE_PRIVATE);
        setSupportActionBar(toolbar);
        editor = pref.edit();
        pref1 = getSharedPreferences(MyAdaptor2.OrderDetails, MODE_PRIVATE);
        editor1 = pref1.edit();

        getSupportActionBar().setTitle("Home");
        logout = findViewById(R.id.icon_logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the stored userid is already gone before
                // LoginActivity starts.
                editor.clear();
                editor.commit();
                editor1.clear();
                editor1.commit();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        fragment = new HomeFragment();
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            // replace() removes whatever fragment frame_container already holds, so only one home
            // fragment is shown there.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    // The cart that brands_bottom_menus starts on this activity answers here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == brands_bottom_menus.resultIntent && data != null) {
            new resultactivityprocess(data, this, pref).process();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
