package com.meltelio.nagwr.facedetection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.meltelio.nagwr.facedetection.ActivateLockService;
import com.meltelio.nagwr.facedetection.ExitPageThanksDialog;
import com.meltelio.nagwr.facedetection.R;

public class SplashScreenFAS extends AppCompatActivity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_fas);

        // After a 3 s splash, the start page is launched after the thanks dialog and so ends up
        // above it. The lock service is started, and finish() keeps back from returning here.
        // Leaving sooner drops it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(),ExitPageThanksDialog.class));
                startActivity(new Intent(getApplicationContext(),StartPageFAS.class));
                startService(new Intent(getApplicationContext(),ActivateLockService.class));
                finish();
            }
        },3000);
        
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
