/*
 * Share-invitation dialog assembled through its Builder. The builder collects the invite URL,
 * share text, image and QR code URLs, SDK handles, and the menu labels and icons, and build hands
 * them to the private constructor. The constructor copies those values into fields, inflates the
 * dialog layout, wires a grid adapter and two listeners to it, and wraps the view in a separate
 * BaseDialog held in the dialog field, which show and close drive. The listeners read the fields
 * when clicked, so the setters change what later shares use without rebuilding.
 */
package com.bradeno.android.activity.myCenter.invite;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.bradeno.android.activity.myCenter.webview.share.QShare;

import java.util.ArrayList;
import java.util.List;

public class InviteDialog extends BaseDialog {


    private GridView gridView;
    private Handler handler;
    private View view;
    private Button inviteButton;
    public QShare qqShareHelper;
    String inviteUrl;
    String shareTitle;
    String shareDescription;
    String shareImageUrl;
    String qrCodeUrl;
    String smsContent;
    IUiListener listener;
    IWXAPI wxApi;
    Activity activity;
    /**
     * Shared by reference with the grid's adapter and read by the item-click listener, so it must
     * stay index-aligned with menuIcons.
     */
    List<String> menuItems = new ArrayList<>();
    private List<Integer> menuIcons = new ArrayList<>();
    private InviteAdapter adapter;
    public BaseDialog dialog;

    private InviteDialog(Builder builder) {
        super(builder.activity);

        // Runs before initViews so the lists the adapter is built over are already filled when the
        // grid receives its adapter.
        applyBuilder(builder);
        view = LayoutInflater.from(builder.activity).inflate(R.layout.invite_dialog, null);
        initViews(view, builder.activity);

        // The layout goes into this inner BaseDialog rather than into the instance itself, so
        // showing and dismissing go through dialog, and the button listener dismisses it directly.
        dialog = new BaseDialog.BaseDialogBuilder(builder.activity)
                .setContentView(view)
                .create();

    }

    /**
     * 初始化视图并设置点击事件
     */
    private void initViews(View view, final Activity activity) {
        gridView = (GridView) view.findViewById(R.id.invite_dialog_gridview);
        inviteButton = (Button) view.findViewById(R.id.btn_invite_dialog);

        adapter = new InviteAdapter(activity, menuItems, menuIcons);
        gridView.setAdapter(adapter);
        inviteButton.setOnClickListener(new InviteDialog$1(this));


        gridView.setOnItemClickListener(new InviteDialog$2(this, activity));
    }

    /**
     * 解析Builder中的数据
     */
    private void applyBuilder(Builder builder) {
        this.inviteUrl = builder.inviteUrl;
        this.shareTitle=builder.title;
        this.shareDescription=builder.description;
        this.shareImageUrl=builder.imageUrl;
        this.qrCodeUrl=builder.qrCodeUrl;
        this.smsContent = builder.smsContent;
        this.listener=builder.listener;
        this.wxApi=builder.wxApi;
        this.qqShareHelper = builder.qqShareHelper;
        this.activity = builder.activity;
        this.handler = builder.handler;

        // An empty builder list leaves the dialog's list empty, which gives a grid with no cells.
        // A non-empty one is copied, so later changes to the builder's list do not reach the
        // dialog.
        if (builder.menuItems.size() > 0) {
            menuItems.clear();
            menuItems.addAll(builder.menuItems);
        }

        if (builder.menuIcons.size() > 0) {
            menuIcons.clear();
            menuIcons.addAll(builder.menuIcons);
        }
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Used by the next share, QR or copy action, since the item listener reads inviteUrl at click
     * time. Nothing on screen changes.
     */
    public void setInviteUrl(String url) {
        this.inviteUrl = url;
    }

    public void setImageUrl(String imageUrl){
        this.shareImageUrl=imageUrl;
    }

    public void setTitle(String title){
        this.shareTitle=title;
    }

    public void setDescription(String description){
        this.shareDescription=description;
    }
    @Override
    public void show() {
        dialog.show();
    }

    public static class Builder {
        private String inviteUrl;
        private String smsContent;
        private List<String> menuItems = new ArrayList<>();
        private List<Integer> menuIcons = new ArrayList<>();
        private QShare qqShareHelper;
        private Handler handler;
        private Activity activity;
        private IUiListener listener;
        private IWXAPI wxApi;
        private String title;
        private String description;
        private String imageUrl;
        private String qrCodeUrl;

        /**
         * Required before build: the activity is passed to the BaseDialog constructor, the layout
         * inflater and the adapter.
         */
        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder withWxApi(IWXAPI wxApi) {
            this.wxApi = wxApi;
            return this;
        }

        public Builder withListener(IUiListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withQqShareHelper(QShare qqShareHelper) {
            this.qqShareHelper = qqShareHelper;
            return this;
        }

        public Builder withInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
            return this;
        }

        /**
         * Copies the given list, so the caller may reuse it afterwards. A null list throws from
         * addAll.
         */
        public Builder withMenuItems(List<String> items) {
            this.menuItems.clear();
            this.menuItems.addAll(items);
            return this;
        }

        /**
         * Each call creates a new dialog with its own copies of the builder's lists.
         */
        public InviteDialog build() {
            return new InviteDialog(this);
        }

        public Builder withTitle(String title){
            this.title=title;
            return this;
        }

        public Builder withMenuIcons(List<Integer> icons) {
            this.menuIcons.clear();
            this.menuIcons.addAll(icons);
            return this;
        }

        public Builder withDescription(String description){
            this.description=description;
            return this;
        }

        public Builder withImageUrl(String imageUrl){
            this.imageUrl=imageUrl;
            return this;
        }

        public Builder withSmsContent(String smsContent){
            this.smsContent = smsContent;
            return this;
        }

        public Builder withQrCodeUrl(String qrCodeUrl){
            this.qrCodeUrl = qrCodeUrl;
            return this;
        }
    }
}
