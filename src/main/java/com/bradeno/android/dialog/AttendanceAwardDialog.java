/*
 * Shows a centered check-in reward dialog for a home-page or exploration fragment and wires its
 * close and sign buttons. The constructor keeps the fragment in whichever typed field matches it
 * and stores the source type. It then inflates the layout, wraps it in an inner BaseDialog built
 * with create(50), and binds the views. show and cancel act only on that inner dialog.
 * AttendanceAwardSignListener later reads sourceType and the typed fields to pick which check-in
 * call to make, and AttendanceAwardCloseListener calls cancel.
 */
package com.bradeno.android.dialog;

import android.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.exploration.PreferentialFragment;
import com.bradeno.android.activity.homePage.FirstPageFragment;

public class AttendanceAwardDialog extends BaseDialog {

    private int unusedCount;

    private View contentView;

    /**
     * The dialog actually displayed; the outer BaseDialog from super(...) is not shown by this
     * class.
     */
    private BaseDialog dialog;

    /**
     * At most one of these two is set, by the instanceof checks below; a fragment of neither type
     * leaves both null.
     */
    PreferentialFragment explorationFragment;
    FirstPageFragment homePageFragment;
    /**
     * 0 selects the home-page sign-in path in AttendanceAwardSignListener; any other value selects
     * the exploration check-in.
     */
    int sourceType = 0;

    public AttendanceAwardDialog(Fragment homePageFragment, int unusedCount,
                                 int type) {
        super(homePageFragment.getActivity());
        if (homePageFragment instanceof FirstPageFragment) {
            this.homePageFragment = (FirstPageFragment) homePageFragment;
        }
        if (homePageFragment instanceof PreferentialFragment) {
            explorationFragment = (PreferentialFragment) homePageFragment;
        }
        this.sourceType = type;
        // Inflated with no parent; the builder below supplies the container.
        contentView = LayoutInflater.from(homePageFragment.getActivity())
                .inflate(R.layout.attendance_award, null);
        dialog = new BaseDialog.BaseDialogBuilder(homePageFragment.getActivity())
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .create(50);
        // The same fragment object is handed on, so the sign listener can use its activity for the
        // loading box.
        bindViews(contentView, unusedCount, homePageFragment);
    }

    private void bindViews(View view, int unusedCount, Fragment fragment) {

        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new AttendanceAwardCloseListener(this));

        TextView tvAttendanceTimes = view.findViewById(R.id.tvAttendanceTimes);
        // The count comes straight from the constructor argument; for example 3 is placed between
        // the two fixed text pieces.
        tvAttendanceTimes.setText("您今天已签到"  + unusedCount + "次");

        Button btnSign = view.findViewById(R.id.btnSign);
        btnSign.setOnClickListener(new AttendanceAwardSignListener(this, fragment));
    }

    @Override
    public void show() {
        dialog.show();

    }

    @Override
    public void cancel() {
        dialog.dismiss();

    }
}
