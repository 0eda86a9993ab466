package com.alrelor.gfxfpstool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen, opened from the main screen's settings button. Shows its heading.
 */
public class fixtheproblems extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtheproblems);
    }
}
