/*
 * Full-screen, transparent popup that shows the major_list_instruct layout with four field labels
 * (time, goods owner, loading place, freight) and closes when its iknown label is tapped. Each
 * constructor calls initView after the PopupWindow constructor, so the content, sizing and labels
 * are in place whichever form is used.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleno.module.majorclientSupport.R2;

public class MajorListInstructionPopup extends PopupWindow {
    public MajorListInstructionPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MajorListInstructionPopup(Context context) {
        super(context);
        initView(context);
    }

    public MajorListInstructionPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){
        View rootView = LayoutInflater.from(context).inflate(R2.Layout.major_list_instruct, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R2.Color2.transparent)));

        TextView timeLabel = (TextView)rootView.findViewById(R2.Id.timeLabel);
        TextView goodsOwnerLabel = (TextView)rootView.findViewById(R2.Id.goodsOwnerLabel);
        TextView loadAddressLabel = (TextView)rootView.findViewById(R2.Id.loadAddressLabel);
        TextView priceLabel = (TextView)rootView.findViewById(R2.Id.priceLabel);


        // &emsp; and &ensp; are HTML space entities. Two characters plus two em spaces, or three
        // characters plus two en spaces, both span four character widths, so the four colons line
        // up.
        timeLabel.setText(Html.fromHtml("<font>时&emsp;&emsp;间:</font>"));
        goodsOwnerLabel.setText(Html.fromHtml("<font>货&emsp;&emsp;主:</font>"));
        loadAddressLabel.setText(Html.fromHtml("<font>装&ensp;货&ensp;地:</font>"));
        priceLabel.setText(Html.fromHtml("<font>运&emsp;&emsp;费:</font>"));

        TextView iknown = (TextView)rootView.findViewById(R2.Id.iknown);
        // The popup is not made focusable here, so within this class the iknown label is the only
        // path that dismisses it.
        iknown.setOnClickListener(new IknownClickListener(this));
    }
}
