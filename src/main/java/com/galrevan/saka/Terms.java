/*
 * Shows the terms screen by inflating activity_terms, with no further logic.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Terms extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
