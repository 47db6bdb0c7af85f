/*
 * Restores two reminder checkboxes from SaveData and writes each toggle straight back, with a back
 * arrow that closes the screen.
 */
package com.bradeno.android.activity.myCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;

/**
 * 设置 > 提醒: whether a push notification plays its tone ("cueTone") and vibrates ("vibration").
 * MainImpl reads both; an empty value means on.
 */
public class SetUp extends FragmentActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox cueToneBox, vibrationBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setup);
        cueToneBox = (CheckBox) findViewById(R.id.setup_cue_tone);
        vibrationBox = (CheckBox) findViewById(R.id.setup_vibration);
        ImageView back = (ImageView) findViewById(R.id.go_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // Checked when the stored value is empty, as it is for a key never saved; a stored "1"
        // shows it unchecked.
        cueToneBox.setChecked(SaveData.getString("cueTone", "").length() == 0);
        vibrationBox.setChecked(SaveData.getString("vibration", "").length() == 0);
        // Set after setChecked so that restoring the saved state does not write it back.
        cueToneBox.setOnCheckedChangeListener(this);
        vibrationBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any box other than cueToneBox is treated as the vibration box. Unchecking stores "1";
        // checking stores "" so the key reads as on again.
        SaveData.putString(buttonView == cueToneBox ? "cueTone" : "vibration", isChecked ? "" : "1");
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this listener, so every click here closes the
        // screen.
        finish();
    }
}
