/*
 * Checks a typed code against the otp extra it was started with and reports the outcome to its
 * caller as a result carrying a boolean success extra.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class OTP_Activity extends AppCompatActivity {
    EditText txtotp;
    Button verify;
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        getSupportActionBar().setTitle("Verify Mobile");
        otp = getIntent().getStringExtra("otp");
        // Set up front, so leaving by back, or any way other than a correct code, returns
        // RESULT_CANCELED with success false.
        setResult(RESULT_CANCELED, new Intent().putExtra("success", false));
        txtotp = findViewById(R.id.editOtp);
        verify = findViewById(R.id.btnVerify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact, so extra spaces or a missing otp extra mean no input
                // matches.
                if (txtotp.getText().toString().equals(otp)) {
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    txtotp.setError("Wrong OTP");
                    txtotp.requestFocus();
                }
            }
        });
    }
}
