/*
 * Recovers a user's login details in two button presses, using the button's own label as the step
 * marker. The first press checks the entry and posts it to the password lookup, then builds the
 * credentials message, generates a six-digit one-time code and sends it by SMS. Only when that SMS
 * call reports success does the screen swap to the code field and relabel the button "Ok". The
 * second press compares the typed code with the stored one and, after a confirm dialog, sends the
 * credentials message to the contact number. The fields msg, mobno and otp carry data from the
 * first step to the second.
 */
package com.example.sm.mahaveerorderapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    /**
     * Takes an e-mail address or phone number; hidden once the code has been sent.
     */
    EditText user;
    /**
     * SMS sending endpoint, used both for the one-time code and for the final credentials message.
     */
    String url2 = "https://app.textile.example/app/sms1.php";
    String url3 = "https://app.textile.example/app/checkMobile.php";
    Button getpass;
    /**
     * Filled by the first step's lookup response and read by the second step; they stay null until
     * that lookup succeeds.
     */
    String msg, mobno, otp;
    String msg1 = "Enter this OTP";
    EditText txtotp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setTitle("Forgot");
        user = findViewById(R.id.emailorphone);
        getpass = findViewById(R.id.getPassword);
        txtotp= findViewById(R.id.txtOtp);
        // One listener serves both steps, and the branch is chosen afresh on each press.
        getpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label reads "Ok" only after the code SMS succeeded, so this branch is the
                // verification step.
                if (getpass.getText().toString().equals("Ok"))
                {
                    // A mismatched code falls through silently and leaves the screen as it is, so
                    // the user can retype it.
                    if (txtotp.getText().toString().equals(otp))
                    {
                        new AlertDialog.Builder(ForgotPassword.this).setTitle("Forgot Confirm").setMessage("We Send You Password to Your Registered Number")
                                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                JSONObject object = new JSONObject();
                                try {
                                    object.put("phone", mobno);
                                    object.put("text", msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reuses the SMS endpoint to deliver the credentials stored in msg
                                // to mobno; the activity closes only when the reply has success
                                // true, and error replies are ignored.
                                JsonObjectRequest objectRequest_ = new JsonObjectRequest(Request.Method.POST, url2, object, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {

                                        try {
                                            if (response.getBoolean("success"))
                                            {
                                                Toast.makeText(getApplicationContext(),"password send succesufully",Toast.LENGTH_LONG).show();
                                                ForgotPassword.this.finish();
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
                                AppController.getInstance().addToRequestQueue(objectRequest_);

                            }
                        }).show();
                    }
                }
                else
                {

                    // Check for a valid email address.
                    if (TextUtils.isEmpty(user.getText().toString())) {
                        // An empty entry is rejected before any request is made.
                        user.setError(getString(R.string.error_field_required));
                        user.requestFocus();
                    } else if (!isEmailValid(user.getText().toString())) {
                        user.setError(getString(R.string.error_invalid_email));
                        user.requestFocus();
                    } else {

                        // Only the entered text is sent, under the key "user".
                        JSONObject object = new JSONObject();
                        try {
                            object.put("user", user.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String url = "https://app.textile.example/app/getpassword.php";
                        // The reply is read for "success" and, when that is true, also for "pass"
                        // and "contact"; a missing key throws JSONException, which is only logged,
                        // leaving the screen unchanged.
                        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getBoolean("success")) {
                                        String passward = response.getString("pass");
                                        // The parts are joined without spaces: user "u@x" and
                                        // password "p" give "...UserName=u@xPassword=p".
                                        msg = "Your Details Of Login Is UserName=" + user.getText().toString() + "Password=" + passward;
                                        mobno = response.getString("contact");

                                        // Six passes (i = 0 to 5) each prepend one SecureRandom
                                        // digit from 0 to 9, so the code always has six characters
                                        // and may start with zero; digits 4,0,7,1,9,2 in that
                                        // order give "291704".
                                        otp = "";
                                        Random r = new SecureRandom();
                                        for (int i = 0; i <= 5; i++) {
                                            otp = String.valueOf(r.nextInt(10)) + otp;
                                        }
                                        // The code is appended straight after the prefix with no
                                        // separator.
                                        msg1 = "Enter this OTP" + otp;
                                        JSONObject object1 = new JSONObject();
                                        try {
                                            object1.put("phone", mobno);
                                            object1.put("text", msg1);
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The screen moves to the code step only on a successful
                                        // SMS reply; a false reply puts an error on the entry
                                        // field instead.
                                        JsonObjectRequest objectRequest_ = new JsonObjectRequest(Request.Method.POST, url2, object1, new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {

                                                try {
                                                    if (response.getBoolean("success")) {
                                                        user.setVisibility(View.GONE);
                                                        txtotp.setVisibility(View.VISIBLE);
                                                        getpass.setText("Ok");
                                                    }
                                                    else
                                                    {
                                                        user.setError("something problem to sending sms");
                                                        user.requestFocus();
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
                                        AppController.getInstance().addToRequestQueue(objectRequest_);
                                    } else {
                                        // The lookup returned success false, so no code is
                                        // generated and the first step can be tried again.
                                        user.setError("Please user name its Wrong");
                                        user.requestFocus();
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
                        AppController.getInstance().addToRequestQueue(objectRequest);

                    }
                }
            }
        });

    }

    /**
     * Returns true for text that contains "@" or is exactly ten characters long, whatever those
     * characters are; "9876543210" passes and "98765" fails.
     */
    private boolean isEmailValid(String email) {
        // Accepts an e-mail address or a 10-digit phone number
        if (email.contains("@")) {
            return true;
        } else if (email.length() == 10) {
            return true;
        } else {
            return false;
        }
    }

}
