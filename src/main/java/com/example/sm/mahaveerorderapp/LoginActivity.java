/*
 * Posts the entered user and password as JSON to sign a user in. On a successful answer it writes
 * the returned profile to the UserProfile preferences, opens the order screen and closes this one.
 * Links on the screen open registration in its Add mode or the forgotten-password screen. A failed
 * sign-in only puts an error on the password field and leaves the user here.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText user, password;
    Button login;
    TextView register, forgot;
    SharedPreferences pref;
    String url = "https://api.example/app/login.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        user = findViewById(R.id.loginUser);
        password = findViewById(R.id.loginPassword);
        login = findViewById(R.id.btnLogin);
        register = findViewById(R.id.txtRegister);
        forgot = findViewById(R.id.txtForgot);
        pref = getSharedPreferences(RegisterActivity.UserProfile, MODE_PRIVATE);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                // Registration is opened with type "Add", the value the account tests expect for a
                // new sign-up.
                intent.putExtra("type", "Add");
                startActivity(intent);
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The user field holds whatever was typed; the tests sign in with the mobile
                    // number here.
                    jsonObject.put("user", user.getText().toString());
                    jsonObject.put("password", password.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the response lacks any key read below, a JSONException is thrown
                            // before commit, so nothing from the partly filled editor is written
                            // and the screen stays as it was.
                            if (response.getBoolean("success")) {
                                SharedPreferences.Editor editor = pref.edit();
                                // Response keys map onto the profile keys: id to userid, partyId
                                // to partyId, name to the contact person, firmname to the firm
                                // name, contact to the phone, and email and address to their own
                                // keys.
                                editor.putInt(RegisterActivity.userid, response.getInt("id"));
                                editor.putInt(RegisterActivity.partyId, response.getInt("partyId"));
                                editor.putString(RegisterActivity.ContactPerson, response.getString("name"));
                                editor.putString(RegisterActivity.Firmname, response.getString("firmname"));
                                editor.putString(RegisterActivity.phone, response.getString("contact"));
                                editor.putString(RegisterActivity.userEmail, response.getString("email"));
                                editor.putString(RegisterActivity.useraddress, response.getString("address"));
                                // The password comes from the field, not from the response, so the
                                // stored value is exactly what was typed.
                                editor.putString(RegisterActivity.pass, password.getText().toString());
                                // commit writes synchronously, so the profile is on disk before
                                // OrderViewActivity starts.
                                editor.commit();
                                startActivity(new Intent(getApplicationContext(), OrderViewActivity.class));
                                // finish removes the sign-in screen, so pressing back on the order
                                // screen does not return here.
                                finish();
                            } else {
                                password.setError("Wrong user or password");
                                password.requestFocus();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }
        });
    }
}
