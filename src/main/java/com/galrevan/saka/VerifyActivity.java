/*
 * Asks for a phone number, rejects an empty entry, and combines the number with the picker's
 * country code into international form. It then opens OTPActivity with that number.
 */
package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;

public class VerifyActivity extends AppCompatActivity {

    CountryCodePicker ccp;
    private EditText verifyNumberInput;
    Button verifyButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ccp = findViewById(R.id.countryCodePicker);
        verifyNumberInput = findViewById(R.id.verifyphoneNumberInput);
        verifyButton = findViewById(R.id.verifyButton);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyNumber = verifyNumberInput.getText().toString();
                // Only an empty field is rejected; any non-empty text passes to the next step as
                // typed.
                if (verifyNumber.isEmpty()){
                    verifyNumberInput.setError("Please enter a valid phone number");
                    verifyNumberInput.requestFocus();
                    return;
                }
                // "+" is joined with the picker's country code and the typed digits. The result is
                // passed to OTPActivity under "phonenumber".
                String phoneNumber = "+" + ccp.getSelectedCountryCode() + verifyNumber;
                Intent intent = new Intent(VerifyActivity.this, OTPActivity.class);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);
            }
        });
    }
}
