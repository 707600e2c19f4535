/*
 * Acts as the app's main menu: a banner ad is loaded at the bottom and each tile opens another
 * screen or action. The enable, settings and preview tiles start EnableServiceFAS, SettingsFAS and
 * PreviewPages with CLEAR_TOP and SINGLE_TOP, so an existing instance higher in the task is reused
 * instead of stacked. Share and rate go through the Universal helper held in a field, and back
 * finishes the menu and opens ExitPageFAS.
 */
package com.meltelio.nagwr.facedetection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltelio.nagwr.facedetection.EnableServiceFAS;
import com.meltelio.nagwr.facedetection.ExitPageFAS;
import com.meltelio.nagwr.facedetection.PreviewPages;
import com.meltelio.nagwr.facedetection.R;
import com.meltelio.nagwr.facedetection.SettingsFAS;
import com.meltelio.nagwr.facedetection.utils.Universal;

public class MenuPageFAS extends AppCompatActivity {
    /**
     * One helper instance per menu, created with the activity and shared by the share and rate
     * handlers.
     */
    Universal universal=new Universal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_page_fas);
        AdView admob=findViewById(R.id.bottomadmobAd);
        admob.loadAd(new AdRequest.Builder().build());
        findViewById(R.id.enablelockLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), EnableServiceFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.settingLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SettingsFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.shareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same title string is passed as both text arguments, with this activity as
                // the context.
                universal.shareApp("Face Detection Style Lock Screen","Face Detection Style Lock Screen",MenuPageFAS.this);
            }
        });

        findViewById(R.id.previewLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PreviewPages.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.ratemeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                universal.rateMe(MenuPageFAS.this);
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the menu with back routes through ExitPageFAS after this page has finished.
        startActivity(new Intent(getApplicationContext(), ExitPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
