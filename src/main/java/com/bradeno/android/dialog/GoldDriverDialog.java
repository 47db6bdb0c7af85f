/*
 * Shows a centred prompt whose image, texts and buttons are chosen by a type string, then sends
 * the main button to a verification or driver-college screen. The constructor inflates the layout,
 * wraps it in a separate BaseDialog from BaseDialogBuilder and fills it at once. show and
 * dismissDialog act on that inner dialog, not on this object. Both buttons dismiss it before doing
 * anything else.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;
import com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_;

public class GoldDriverDialog extends BaseDialog {
    // 构建dialog
    BaseDialog dialog;
    /**
     * Kept so the click listener can start the follow-up activities.
     */
    Context context;
    /**
     * dialog的视图对象
     */
    private View dialogView;

    public GoldDriverDialog(Context ct, String shang, String xia, String type) {
        super(ct);
        context = ct;
        dialogView = LayoutInflater.from(ct).inflate(R.layout.gold_driver, null);
        dialog = new BaseDialogBuilder(ct).setGravity(Gravity.CENTER_HORIZONTAL)
                // 将布局文件加载进来
                .setContentView(dialogView)
                .create(50);
        // type must not be null, because fillDialog calls type.equals on it first.
        fillDialog(dialogView, shang, xia, type);
    }

    /**
     * 填充dialog数据
     */
    private void fillDialog(View dialogView, String shang, String xia, final String type) {
        TextView tv_shang = (TextView) dialogView.findViewById(R.id.shang);
        TextView tv_xia = (TextView) dialogView.findViewById(R.id.xia);
        ImageView pass_image = (ImageView) dialogView.findViewById(R.id.approach_image);

        TextView approve_cancel = (TextView) dialogView.findViewById(R.id.approve_cancel);
        View viewLine = dialogView.findViewById(R.id.viewLine);
        TextView immediateAuthentication = (TextView) dialogView.findViewById(R.id.immediateAuthentication);


        // Only the first matching branch applies. An unmatched type keeps the layout's default
        // image and cancel text, and its main button shows the type and only dismisses when
        // tapped. Example: "司机学院" keeps the default image and relabels the cancel button "司机学院".
        if (type.equals("去认证")) {
            pass_image.setImageResource(R.drawable.unapprove);
            approve_cancel.setText("以后再说");
        } else if (type.equals("参加考试")) {
            pass_image.setImageResource(R.drawable.ungold);
            approve_cancel.setText("以后再说");
        } else if (type.equals("司机学院")) {
            approve_cancel.setText("司机学院");

        } else if (type.equals("新司机学院")) {
            approve_cancel.setText("知道了");
            // For "新司机学院" the main button and its divider are removed, so the relabelled cancel
            // button is the only action. The click switch below has no branch for this type.
            immediateAuthentication.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (type.equals("身份认证")) {
            approve_cancel.setText("暂不认证");
        } else if ("实名认证".equals(type)) {
            approve_cancel.setText("知道了");
        }
        tv_shang.setText(shang);
        tv_xia.setText(xia);
        // The main button repeats type as its label, except "身份认证", which is shown as "去认证" while
        // its click still follows the "身份认证" branch.
        if (type.equals("身份认证"))
            immediateAuthentication.setText("去认证");
        else
            immediateAuthentication.setText(type);
        immediateAuthentication.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the switch closes the prompt whichever branch runs, including
                // types with no branch.
                dialog.dismiss();
                // Three types open RealNameAuthenticationActivity_ and two open
                // DriverCollegeActivity_, each through intent(context).start() with the stored
                // context.
                if (type.equals("去认证")) {
                    RealNameAuthenticationActivity_.intent(context).start();
                } else if (type.equals("参加考试")) {
                    DriverCollegeActivity_.intent(context).start();
                } else if (type.equals("司机学院")) {
                    DriverCollegeActivity_.intent(context).start();
                } else if (type.equals("身份认证")) {
                    RealNameAuthenticationActivity_.intent(context).start();
                } else if ("实名认证".equals(type)) {
                    RealNameAuthenticationActivity_.intent(context).start();
                }

            }
        });
        // This is the same approve_cancel view looked up again; its click only dismisses, whatever
        // text the type gave it.
        TextView cancel = (TextView) dialogView.findViewById(R.id.approve_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        // Forwards straight to the inner dialog without the isShowing check that
        // IndexDataPromptDialog makes.
        dialog.dismiss();
    }

    /**
     * 显示dialog
     */
    @Override
    public void show() {
        // Overrides BaseDialog.show so callers display the inner dialog built in the constructor,
        // not this outer instance.
        dialog.show();
    }
}
