/*
 * Builds an ImageView from a drawable and shows it in an AlertDialog; nothing is kept between
 * calls.
 */
package com.draleno.module.daishouhuokuan.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.draleno.module.daishouhuokuan.R;

/**
 * Shows where the machine code is printed on the POS terminal.
 */
public class ViewPOSMachineDialog {

    private Activity activity;

    public ViewPOSMachineDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new view and dialog; the null listener means the button only closes it.
     */
    public void showDialog() {
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.pos_code_question_svg);
        new AlertDialog.Builder(activity).setView(image).setPositiveButton("知道了", null).show();
    }
}
