/*
 * Shows a placeholder view when data is missing or has failed. The constructor inflates a layout
 * that holds an image and a message, then styles both from XML attributes. Callers can swap the
 * image or the message later through the two setters, which use the child views found once during
 * construction.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;

/**
 * 数据错误提供页面
 */

public class ErrorView extends RelativeLayout {

    private ImageView imageView;
    private TextView labelTextView;


    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching the inflated layout under this view lets the findViewById calls below reach
        // its message and image views.
        LayoutInflater.from(context).inflate(R.layout.wt_view_voucherpacket_empty, this, true);

        labelTextView = (TextView) findViewById(R.id.message);
        imageView = (ImageView) findViewById(R.id.image);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);

        // Color and size fall back to resource defaults when the attribute is absent. The label
        // string and the drawable have no fallback and stay null, which leaves the text empty and
        // the image blank.
        int labelColor = ta.getColor(R.styleable.ErrorView_wt_ev_labelTextColor, getResources().getColor(R.color.wt_textcolor_main_gray));
        int labelSize = ta.getDimensionPixelSize(R.styleable.ErrorView_wt_ev_labelTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));
        String labelStr = ta.getString(R.styleable.ErrorView_wt_ev_labelStr);
        Drawable drawable = ta.getDrawable(R.styleable.ErrorView_wt_ev_imageSrc);
        ta.recycle();


        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX is used to keep the
        // size from being scaled a second time.
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        labelTextView.setTextColor(labelColor);
        labelTextView.setText(labelStr);

        imageView.setImageDrawable(drawable);

    }

    public void setImageResource(int res) {
        imageView.setImageResource(res);
    }

    public void setLabelStr(String str) {
        labelTextView.setText(str);
    }
}
