/*
 * Shows a bottom-anchored grid of invite channels and shares an invite link through the one the
 * user taps. Builds collects the link, texts, image, share clients and grid labels and icons.
 * build() passes them to the private constructor, which copies them, inflates the layout, wires
 * the grid and cancel button, and wraps the view in an inner dialog created by BaseDialog.Builder.
 * show and canl act on that inner dialog. Click handlers read the copied fields at tap time, so
 * the setters change what later shares send.
 */
package com.bradeno.android.activity.myCenter.webview.hleper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.ixlaria.goodstaxi.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.bradeno.android.activity.myCenter.webview.share.QShare;
import com.bradeno.android.activity.myCenter.invite.InviteAdapter;
import com.bradeno.android.activity.myCenter.webview.share.ShareToWXActivity;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.ToastShow;
import com.bradeno.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class InviteDialog extends BaseDialog {

	private GridView invite_dialog_gridview;
	private Button btn_invite_dialog;
	private InviteAdapter inviteAdapter;
	/**
	 * Grid labels double as commands: the item click handler compares these exact strings to pick
	 * an action, and icon is matched to them by position.
	 */
	private List<String> text = new ArrayList<>();
	private List<Integer> icon = new ArrayList<>();
	/**
	 * Hides BaseDialog's private field of the same name; after construction both point to the same
	 * dialog built by Builder.
	 */
	public BaseDialog mDialog;
	private View mRootview;
	private Handler handler;

	private IWXAPI api;
	private String url;
	private String info;
	private String img;
	private String title;
	private Activity ct;
	/**
	 * Static, so it can be created without an outer instance; ct must be set before build()
	 * because the constructor passes it to the super constructor and to LayoutInflater.
	 */
	public static class Builds {
		private String url;
		private String title;
		private String info;
		private String code;
		private String img;
		private String smdinfo;
		private IUiListener qqShareListener;
		private IWXAPI api;
		private Activity ct;
		private Handler handler;
		private QShare qShare;
		private List<String> text = new ArrayList<>();
		private List<Integer> icon = new ArrayList<>();

		
		public Builds setQshare(QShare qShare){
			this.qShare = qShare;
			return this;
		}
		
		public Builds setActivty(Activity ct){
			this.ct = ct;
			return this;
		}
		public Builds setHandler(Handler handler){
			this.handler = handler;
			return this;
		}
		public Builds setApi(IWXAPI api){
			this.api = api;
			return this;
		}
		public Builds setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builds setInfo(String info) {
			this.info = info;
			return this;
		}

		public Builds setImg(String img) {
			this.img = img;
			return this;
		}

		public Builds setTitle(String title) {
			this.title = title;
			return this;
		}
		public Builds setSmdinfo(String smdinfo) {
			this.smdinfo = smdinfo;
			return this;
		}
		public Builds setCode(String code){
			this.code = code;
			return this;
		}
		public Builds setQqShareListener(IUiListener qqShareListener){
			this.qqShareListener = qqShareListener;
			return this;
		}

		/**
		 * Copies the entries, so later changes to the caller's list do not reach the builder; a
		 * null list throws NullPointerException from addAll.
		 */
		public Builds settext(List<String> text) {
			this.text.clear();
			this.text.addAll(text);
			return this;
		}

		public Builds seticon(List<Integer> icon) {
			this.icon.clear();
			this.icon.addAll(icon);
			return this;
		}

		public InviteDialog build() {
			return new InviteDialog(this);
		}
	}

	/**
	 * setData must run before initView because the adapter is built from the copied text and icon
	 * lists.
	 */
	private InviteDialog(Builds builder) {
		super(builder.ct);
		setData(builder);
		mRootview = LayoutInflater.from(builder.ct).inflate(
				R.layout.invite_dialog, null);
		initView(mRootview, builder.ct);
		// Builder's constructor also stores the new dialog in BaseDialog's mDialog for this
		// instance, and create() returns that same dialog, so show, canl and showDialog all reach
		// it.
		mDialog = new Builder(builder.ct).setView(mRootview).create();
	}
	private IUiListener qqShareListener;
	public QShare qShare;
	private String smdinfo;
	private String code;
	private void setData(Builds builder) {
		this.url = builder.url;
		this.info = builder.info;
		this.img = builder.img;
		this.title = builder.title;
		this.code = builder.code;
		this.smdinfo = builder.smdinfo;
		this.qqShareListener = builder.qqShareListener;
		this.api = builder.api;
		this.qShare = builder.qShare;
		this.ct = builder.ct;
		this.handler = builder.handler;
		
		// An empty builder list leaves this dialog's own list as it was, which is empty after
		// construction, so the grid shows no cells.
		if (builder.text.size() > 0) {
			this.text.clear();
			this.text.addAll(builder.text);
		}
		if (builder.icon.size() > 0) {
			this.icon.clear();
			this.icon.addAll(builder.icon);
		}

	}
	private void initView(View view, final Context context) {
		invite_dialog_gridview = (GridView) view
				.findViewById(R.id.invite_dialog_gridview);
		btn_invite_dialog = (Button) view.findViewById(R.id.btn_invite_dialog);
		inviteAdapter = new InviteAdapter(context, text, icon);
		invite_dialog_gridview.setAdapter(inviteAdapter);
		btn_invite_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the inner dialog that holds the content, not this instance.
				mDialog.dismiss();

			}
		});
		invite_dialog_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Labels that match none of these branches do nothing.
				if (text.get(position).equals("短信")) {
					 // The smsto URI has no recipient, so the user picks one; the message text
					 // travels in the sms_body extra.
					 Uri smsToUri = Uri.parse("smsto:");
		             Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		             intent.putExtra("sms_body", smdinfo);
		             context.startActivity(intent);			
				}
				else if (text.get(position).equals("微信")) {
					// Without the app installed a toast is shown and the share helper is never
					// created.
					if (!AppUtil.isExistweixinApk(context)) {
						ToastShow.show("您没有安装微信应用软件");
						return;
					}
					else{
						ShareToWXActivity  qq=new ShareToWXActivity(api);
						qq.sharetoWX(info, title, img, url,false);
					}			
				} 
				else if (text.get(position).equals("朋友圈")) {
					if (!AppUtil.isExistweixinApk(context)) {
						ToastShow.show("您没有安装微信应用软件");
						return;
					}
					else{
						ShareToWXActivity  qq=new ShareToWXActivity(api);
						// The last argument is the only difference between this branch and the
						// previous one.
						qq.sharetoWX(info, title, img, url,true);
					}							
				} 
				else if (text.get(position).equals("QQ")) {
					if (!AppUtil.isExistqqApk(context)) {
						ToastShow.show("您没有安装QQ应用软件");
						return;
					}
					else{
						// A new QShare is made on every QQ tap, so the public qShare field holds
						// the one from the latest share.
						qShare=new QShare(context);
						qShare.shareToQ(info, url, img, title, qqShareListener);
					}						
				} 
				else if (text.get(position).equals("扫码邀请")) {
					// Passes the invite code and link to PublicDialog.
					PublicDialog.showDialog(context,code,url);
				}
				else if (text.get(position).equals("复制邀请链接")) {
					Utils.writeToClipboard(context,url);
				}
			}
		});
	}

	@Override
	public void show() {
		// Shows the inner dialog, since the inflated content lives there and not in this instance.
		mDialog.show();
	}

	public void canl() {
		mDialog.dismiss();
	}

	/**
	 * Changes only this dialog's field, which the next share reads; the builder is not touched.
	 */
	public void seturl(String url) {
		this.url = url;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public void setinfo(String info) {
		this.info = info;
	}

	public void setimg(String img) {
		this.img = img;
	}
}
