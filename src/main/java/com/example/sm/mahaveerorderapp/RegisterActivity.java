/*
 * Runs both first-time registration and profile editing, chosen by the "type" extra: "Add" starts
 * with empty fields, while any other value prefills them from extras keyed by the static names and
 * labels the button Update. Registration is a chain of Volley requests: the phone number is
 * checked, an SMS with a locally generated six-digit OTP is sent, OTP_Activity is started for
 * result, and only after it reports success is the account inserted. A successful insert stores
 * the server's id and partyId in the UserProfile preferences and opens OrderViewActivity. Editing
 * posts the fields to the update endpoint and, on success, rewrites the stored profile.
 */
package com.example.sm.mahaveerorderapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    EditText firmName, userName, phoneNo, password, adddress, Email;
    Button register;
    Intent intent;
    JSONObject resgister,otpobj;
    /**
     * These strings serve both as keys in the UserProfile preferences and as extra names for the
     * edit case; Splash_Activity and OrderViewActivity read the same keys, so renaming one changes
     * what they find.
     */
    public static String userid = "userid";
    public static String name = "usrname";
    public static String ContactPerson="contactperson";
    public static String partyId = "partyId";
    public static String phone = "contactph";
    public static String userEmail = "email";
    public static String Firmname = "firmname";
    public static String useraddress = "address";
    public static String pass = "pass";
    public static String UserProfile = "usrProfile";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Becomes true only after OTP_Activity reports success; once set, a further Register click
     * skips the OTP chain and inserts directly.
     */
    boolean phoneverify =false;
    /**
     * Request code for OTP_Activity; onActivityResult matches on it.
     */
    static  int otpresponse=1;
   String url="https://api.example/app/register_insert.php";
    String url1="https://api.example/app/register_update.php";
    String url2="https://api.example/app/sms1.php";
String url3="https://api.example/app/checkMobile.php";
/**
 * Built up digit by digit in registernew, so it must be emptied before each new code or the new
 * digits would be put in front of the old ones.
 */
String otp="";
    String msg="Enter this OTP ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        firmName = findViewById(R.id.editFirmName);
        userName = findViewById(R.id.editContactPerson);
        phoneNo = findViewById(R.id.editPhone);
        adddress = findViewById(R.id.editAddress);
        Email = findViewById(R.id.editEmail);
         getSupportActionBar().setTitle("Registration Details");
        Intent intent = getIntent();
        // Read once and captured by the click listener, so the mode chosen here holds for as long
        // as the screen is open.
        final String type = intent.getStringExtra("type");

        register = findViewById(R.id.btnRegister);
        password = findViewById(R.id.editPassword);
        pref = getSharedPreferences(UserProfile, MODE_PRIVATE);

        if (type.equals("Add")) {
            register.setText("Register");
        } else {
            firmName.setText(intent.getStringExtra(Firmname));
            userName.setText(intent.getStringExtra(ContactPerson));
            phoneNo.setText(intent.getStringExtra(phone));
            adddress.setText(intent.getStringExtra(useraddress));
            Email.setText(intent.getStringExtra(userEmail));
            password.setText(intent.getStringExtra(pass));
            register.setText("Update");
        }

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("Add")) {
                    if (!phoneverify) {
                        // Clearing otp first keeps a repeated attempt from prepending six new
                        // digits to the previous code.
                        otp="";
                        registernew();
                    }
                    else
                    {
                        insert_intoDatabase();
                        otp="";
                    }
                } else {
                    update_profile();
                }
            }
        });
    }

    /**
     * Posts the edited fields together with the stored id and partyId (0 if absent) to the update
     * endpoint. The password length is checked after the JSON is built but before anything is
     * sent; fewer than four characters only shows an error. On success the profile fields except
     * the password are written back to preferences, and a non-cancelable dialog finishes the
     * activity when ok is pressed.
     */
    private void update_profile() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("firmname",firmName.getText().toString());
            jsonObject.put("address",adddress.getText().toString());
            jsonObject.put("city","NA");
            jsonObject.put("mob",phoneNo.getText().toString());
            jsonObject.put("emailId",Email.getText().toString());
            jsonObject.put("upassword",password.getText().toString());
            jsonObject.put("create", "");
            jsonObject.put("ustatus", "No");
            jsonObject.put("id",pref.getInt(userid,0));
            jsonObject.put("partyId",pref.getInt(partyId,0));
        } catch (JSONException e) {

        }
      if (password.getText().length()>3) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url1, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("success")) {
                            new AlertDialog.Builder(RegisterActivity.this)
                                    .setTitle("Update Confirm")
                                    .setMessage("Record Updated Successfully")
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                            // The dialog does not block, so these preference writes run right
                            // after it is shown, before the user presses ok.
                            editor = pref.edit();
                            editor.putString(Firmname, firmName.getText().toString());
                            editor.putString(ContactPerson, userName.getText().toString());
                            editor.putString(phone, phoneNo.getText().toString());
                            editor.putString(useraddress, adddress.getText().toString());
                            editor.putString(userEmail, Email.getText().toString());
                            editor.commit();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_SHORT).show();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
        else{
            password.setError(getString(R.string.password_size));
            password.requestFocus();
        }
    }

    /**
     * Starts a registration. The entered values, password included, are saved to preferences
     * before any check. Then, if the password has at least four characters, a six-digit OTP is
     * made and the phone check request is queued. Each later step runs inside the previous
     * response listener, so the SMS is sent only when the check succeeds and OTP_Activity opens
     * only when the SMS request succeeds.
     */
    private void registernew() {
        editor = pref.edit();
        editor.putString(Firmname, firmName.getText().toString());
        editor.putString(ContactPerson, userName.getText().toString());
        editor.putString(phone, phoneNo.getText().toString());
        editor.putString(useraddress, adddress.getText().toString());
        editor.putString(userEmail, Email.getText().toString());
        editor.putString(pass, password.getText().toString());
        editor.commit();
        if (password.getText().length()    > 3) {
        resgister = new JSONObject();
        try {
            resgister.put("firmname", firmName.getText().toString());
            resgister.put("address", adddress.getText().toString());
            resgister.put("city", "NA");
            resgister.put("mob", phoneNo.getText().toString());
            resgister.put("emailId", Email.getText().toString());
            resgister.put("upassword", password.getText().toString());
            resgister.put("name", userName.getText().toString());
            resgister.put("create", DateFormat.getDateInstance().format(new Date().getTime()));
            resgister.put("ustatus", "No");
        } catch (JSONException e) {

        }
            // Six passes (i = 0 to 5) each prepend one digit 0-9 drawn from SecureRandom, e.g.
            // drawing 4 then 9 gives "94" after two passes; leading zeros are kept because the
            // code is a string.
            Random random=new SecureRandom();
            for (int i=0;i<=5;i++)
            {
                otp=String.valueOf(random.nextInt(10))+otp;
            }
            msg="Enter this OTP "+otp;
            // The same otpobj, holding the phone and the message text, is posted to both the
            // number check and the SMS request.
            otpobj=new JSONObject();
            try {
                otpobj.put("phone",phoneNo.getText().toString());
                otpobj.put("text",msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // check the number first, then send the OTP by SMS
            JsonObjectRequest jsonObjectRequest2=new JsonObjectRequest(Request.Method.POST, url3, otpobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // On a failed check the server's moberror text is shown on the phone field
                        // and no SMS is sent.
                        if(response.getBoolean("success"))
                        {
                            JsonObjectRequest jsonObjectRequest1=new JsonObjectRequest(Request.Method.POST, url2, otpobj, new Response.Listener<JSONObject>()
                            {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {

                                        if(response.getBoolean("success")) {
                                            Intent intent=new Intent(getApplicationContext(),OTP_Activity.class);
                                            // The code travels to OTP_Activity as an extra; this
                                            // activity learns the outcome only through the success
                                            // extra in onActivityResult.
                                            intent.putExtra("otp",otp);

                                                startActivityForResult(intent,otpresponse);

                                        }
                                        else
                                        {

                                            phoneNo.setError("please Check phone Number");
                                            phoneNo.requestFocus();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },new Response.ErrorListener()
                            {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_SHORT).show();
                                }
                            });
                            AppController.getInstance().addToRequestQueue(jsonObjectRequest1);
                        }
                        else
                        {
                            phoneNo.setError(response.getString("moberror"));
                            phoneNo.requestFocus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_SHORT).show();
                }
            }
            );
            AppController.getInstance().addToRequestQueue(jsonObjectRequest2);

        }
        else{
            password.setError(getString(R.string.password_size));
            password.requestFocus();
        }

    }

    /**
     * Handles only the OTP request code. A success extra of true marks the phone as verified and
     * triggers the insert; false or a missing extra leaves phoneverify false, so the next click
     * restarts the OTP chain with a fresh code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==otpresponse)
        {
           if(data.getBooleanExtra("success",false))
           {
               phoneverify=true;
               insert_intoDatabase();
           }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the registration to the insert endpoint when the password has at least four
     * characters. It writes through the editor created in registernew, which in the Add flow has
     * already run because phoneverify starts false. On success the returned id and partyId are
     * stored, and a non-zero id is what Splash_Activity later treats as a stored account; on
     * failure each of Emailerror and moberror that is not "Ok" is shown on its field.
     */
    void insert_intoDatabase(){
        if (password.getText().length()    > 3) {
            resgister = new JSONObject();
            try {
                resgister.put("firmname", firmName.getText().toString());
                resgister.put("address", adddress.getText().toString());
                resgister.put("city", "NA");
                resgister.put("mob", phoneNo.getText().toString());
                resgister.put("emailId", Email.getText().toString());
                resgister.put("upassword", password.getText().toString());
                // create holds today's date in the default locale's default date style.
                resgister.put("create", DateFormat.getDateInstance().format(new Date().getTime()));
                resgister.put("ustatus", "No");
                resgister.put("name", userName.getText().toString());
            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, resgister, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("success")) {
                            editor.putInt(userid, response.getInt("id"));
                            editor.putInt(partyId, response.getInt("partyId"));
                            editor.commit();
                            intent = new Intent(getApplicationContext(), OrderViewActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // When both errors are set, the phone field requests focus last and
                            // keeps it.
                            if (!response.getString("Emailerror").equals("Ok")) {
                                Email.setError(response.getString("Emailerror"));
                                Email.requestFocus();
                            }
                            if (!response.getString("moberror").equals("Ok")) {
                                phoneNo.setError(response.getString("moberror"));
                                phoneNo.requestFocus();
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_SHORT).show();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
        else {
            password.setError(getString(R.string.password_size));
            password.requestFocus();
        }

    }
}
