/*
 * Binds three spinners and two checkboxes to the default preferences under the keys the lock page
 * reads. Each widget is first loaded from its key, and then a listener writes every change back
 * with apply. The store therefore always holds the last choice.
 */
package com.meltelio.nagwr.facedetection;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class SettingsFAS extends AppCompatActivity {
    /**
     * Assigned in onCreate before either bind helper runs; both read and write through it.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_fas);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        bindSpinner(R.id.lockTypeSpinner, "LockType");
        bindSpinner(R.id.backgroundSpinner, "Background");
        bindSpinner(R.id.robotSpinner, "Robot");
        bindCheckBox(R.id.soundCheck, "SoundPlay");
        bindCheckBox(R.id.vibrationCheck, "VibrationPlay");
    }

    private void bindSpinner(int id, final String key) {
        Spinner spinner = findViewById(id);
        // The stored value is a list position, 0 when unset, so it follows the order of the
        // spinner's entries.
        spinner.setSelection(pref.getInt(key, 0));
        // A Spinner also reports its first selection after layout, so this listener fires once at
        // start and stores the loaded position again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pref.edit().putInt(key, position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindCheckBox(int id, final String key) {
        CheckBox checkBox = findViewById(id);
        // Unset keys read as false, so sound and vibration begin switched off.
        checkBox.setChecked(pref.getBoolean(key, false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
