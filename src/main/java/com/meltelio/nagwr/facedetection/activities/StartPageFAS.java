/*
 * The first page after the splash. Its button opens HowToUse without flags, so HowToUse goes on
 * top and this page stays beneath it for Back.
 */
package com.meltelio.nagwr.facedetection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meltelio.nagwr.facedetection.R;

public class StartPageFAS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page_fas);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HowToUse.class));
            }
        });
    }
}
