/*
 * Shows a usage help page with a bottom banner ad. Its next button moves forward to MenuPageFAS,
 * while its back arrow, like the back key, finishes the page and opens StartPageFAS, both with
 * CLEAR_TOP and SINGLE_TOP so an existing instance is brought forward.
 */
package com.meltelio.nagwr.facedetection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltelio.nagwr.facedetection.R;

public class HowToUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        AdView admob=findViewById(R.id.bottomAdmob);
        admob.loadAd(new AdRequest.Builder().build());
        findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MenuPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

    }
    @Override
    public void onBackPressed() {
        // The parent finishes this page first, then StartPageFAS is started, so back from here
        // lands on the start page.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), StartPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

}
