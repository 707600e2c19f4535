/*
 * Builds the store page link from the running package name. It uses the link in two ways: appended
 * on its own line to shared text, and opened directly for rating.
 */
package com.meltelio.nagwr.facedetection.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Universal {

    private String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public void shareApp(String subject, String text, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text + "\n" + storeLink(activity));
        // The chooser reuses the subject as its title and carries the send intent as EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(share, subject));
    }

    public void rateMe(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }
}
