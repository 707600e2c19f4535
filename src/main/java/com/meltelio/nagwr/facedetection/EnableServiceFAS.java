/*
 * Shows a switch that mirrors the LockEnable preference the lock service reads on each screen-off.
 * The switch is set before its listener is attached, so restoring the saved state writes nothing
 * and starts nothing.
 */
package com.meltelio.nagwr.facedetection;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

public class EnableServiceFAS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_service_fas);
        Switch lockSwitch = findViewById(R.id.lockSwitch);
        lockSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LockEnable", false));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getDefaultSharedPreferences(EnableServiceFAS.this).edit().putBoolean("LockEnable", isChecked).apply();
                // The service is started whether the switch goes on or off. When it is off, the
                // service still runs, but its receiver skips the lock page because the stored
                // value is false.
                startService(new Intent(getApplicationContext(), ActivateLockService.class));
            }
        });
    }
}
