/*
 * An exit confirmation page. Yes goes to the thanks dialog, while No and Back return to the menu.
 * Both targets are started with CLEAR_TOP and SINGLE_TOP, so an instance already in the task is
 * brought up, with the pages above it removed.
 */
package com.meltelio.nagwr.facedetection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meltelio.nagwr.facedetection.activities.MenuPageFAS;

public class ExitPageFAS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_page_fas);
        findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thanks dialog lies at the bottom of the task, so CLEAR_TOP drops every page above it.
                startActivity(new Intent(getApplicationContext(), ExitPageThanksDialog.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No takes the same path as the Back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this page, and this start then raises the menu rather than
        // stacking a second one when a menu is in the task.
        startActivity(new Intent(getApplicationContext(), MenuPageFAS.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
