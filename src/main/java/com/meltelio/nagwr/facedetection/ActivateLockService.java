/*
 * Keeps a screen-off receiver registered for as long as the service lives. onCreate registers it
 * and onDestroy removes it, so a screen-off after destruction starts nothing. Each broadcast reads
 * LockEnable at that moment, with false when unset, so switching the lock on or off takes effect
 * without restarting the service.
 */
package com.meltelio.nagwr.facedetection;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * While running, shows the lock page each time the screen turns off, if the lock is enabled.
 */
public class ActivateLockService extends Service {
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LockEnable", false)) {
                // The flag is required because this starts an activity from a service context,
                // which has no task of its own to place it in.
                startActivity(new Intent(getApplicationContext(), ShowLockPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses any bind.
        return null;
    }
}
