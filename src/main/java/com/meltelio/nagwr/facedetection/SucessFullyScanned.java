/*
 * Shows a result page that sends the user on to the menu, putting a full-screen interstitial ad in
 * between when one has loaded. The ad starts loading in onCreate. The close button and back both
 * go through onBackPressed, which either shows the ad, whose close callback opens MenuPageFAS, or
 * opens MenuPageFAS directly. The back arrow instead goes to EnableServiceFAS.
 */
package com.meltelio.nagwr.facedetection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meltelio.nagwr.facedetection.activities.MenuPageFAS;

public class SucessFullyScanned extends AppCompatActivity {
    InterstitialAd minterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucess_fully_scanned);
        loadAdMobFullPage();
        findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task
                // and drops the activities above it rather than stacking a new copy.
                startActivity(new Intent(getApplicationContext(),EnableServiceFAS.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.close_thankyoupage_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void loadAdMobFullPage() {
        minterstitialAd=new InterstitialAd(this);
        minterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFullPage));
        minterstitialAd.loadAd(new AdRequest.Builder().build());
        minterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), MenuPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this page; if the ad has not loaded yet, the
        // menu is opened straight away, so both branches lead to MenuPageFAS.
        if(minterstitialAd.isLoaded()){
            minterstitialAd.show();
        }else{
            startActivity(new Intent(getApplicationContext(), MenuPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
