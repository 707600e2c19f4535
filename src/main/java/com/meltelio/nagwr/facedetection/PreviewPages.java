/*
 * Has no layout of its own. It opens the lock page at once and, whatever comes back, starts the
 * success page and finishes, so it never stays on the back stack.
 */
package com.meltelio.nagwr.facedetection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Lets the user try the lock page. The lock page closes only on a completed hold, so its return
 * leads on to the success page.
 */
public class PreviewPages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(getApplicationContext(), ShowLockPage.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked, so a cancelled result still leads here.
        startActivity(new Intent(getApplicationContext(), SucessFullyScanned.class));
        finish();
    }
}
