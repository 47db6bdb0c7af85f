/*
 * Binds each order entry to a list row and wires the row's actions: opening order details, calling
 * the cargo owner, navigating, photographing documents and moving the order to its next status.
 * getView reads the row holder and fills in the fee, pay type, addresses, services, waypoints and
 * insurance. It then calls statusOhange, which picks the title, the action button and the location
 * polling rate from the entry's status string. The action button goes through orderstatus, which
 * either shows a confirm dialog and runs UpdateOrderStatus with the trade number, or opens the
 * rating dialog for completed, unrated orders. The navigation app choice is shared across rows
 * through the saved "navigationType" value, which showdaohang writes and daohang and showAppaorh
 * read.
 */
package com.bradeno.android.baseAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.UpdateOrderStatus;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.android.activity.order.OrderQuantity;
import com.bradeno.android.dialog.Dialog_Commtent;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.GoodsseaWayPoint;
import com.bradeno.manager.entry.OrderFragmentEntry;
import com.bradeno.manager.location.Gps;
import com.bradeno.manager.location.GpsApi;
import com.bradeno.manager.location.PositionUtil;
import com.bradeno.manager.ui.customUI.RevealLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Order_Adapter extends BaseAdapter {

	/**
	 * Holds the list reference given to the constructor, so rows show whatever the caller and
	 * Dialog_Commtent put in it; the initial empty list is replaced at construction.
	 */
	private ArrayList<OrderFragmentEntry> orderdata = new ArrayList<OrderFragmentEntry>();
	public OrderFragment fragment;
	/**
	 * Passed to each UpdateOrderStatus task started from the confirm dialog.
	 */
	private Handler handler;
	/**
	 * Passed to Dialog_Commtent when rating an order, together with the entry's from-party id.
	 */
	private String partyid;

	/**
	 *
	 * 订单页面适配器的构造方法
	 * 
	 **/
	public Order_Adapter(OrderFragment fragment, Handler handler,
			ArrayList<OrderFragmentEntry> orderdata, String partyid) {

		// The fragment supplies the Activity for inflating, dialogs and intents, so it must be
		// attached whenever rows are bound or clicked.
		this.fragment = fragment;
		this.orderdata = orderdata;
		this.handler = handler;
		this.partyid = partyid;
	}

	@Override
	public int getCount() {

		return orderdata.size();
	}

	@Override
	public OrderFragmentEntry getItem(int position) {

		return orderdata.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids only match entries while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Any exception while binding is printed and the view is returned as bound so far, so one
		// bad entry does not stop the list from drawing.
		try {
			OrderHolder assist = null;
			// A row is inflated only when there is no recycled view; OrderHolder's constructor
			// stores itself as the view's tag, which is read back below in both cases.
			if (view == null) {
				view = LayoutInflater.from(fragment.getActivity()).inflate(
						R.layout.order_item, null);
				assist = new OrderHolder(view);
			}
			// Binds only when the position is inside the list and the entry is non-null; otherwise
			// the view is returned untouched.
			if ((orderdata.size() - 1) >= position
					&& orderdata.get(position) != null) {
				assist = (OrderHolder) view.getTag();

				final OrderFragmentEntry entry = getItem(position);

				// 判断是否有ID，有才显示
				if (StringTools.isnotString(entry.getGoodstaxitradeid())) {
					final String tradenumber = entry.getTradenumber();
					final String topartyid = entry.getFrompartyid();
					final String goodstaxitradeid = entry.getGoodstaxitradeid();
					String driverincome = ""; // 实价
					String paytype = ""; // 支付方式

					if (StringTools.isnotString(entry.getPaytype())) {

						paytype = entry.getPaytype();
					}

					// 判断实际运费
					if (StringTools.isnotString(entry.getDriverincome())) {

						// Falls back to the cost when no driver income is set; if both are empty,
						// the fee is shown as self-negotiated.
						driverincome = entry.getDriverincome();
					} else {
						String cost = StringTools.getstring(entry.getCost());
						driverincome = cost;
					}

					String yufei = "";
					// 判断有无预估运费
					if (StringTools.isnotString(driverincome)) {

						// For example, a driver income of "120" shows "¥120", while an empty value
						// shows "自行议价".
						yufei = "¥" + driverincome;
					} else {

						yufei = "自行议价";
					}

					// 预估运费
					assist.yuguchefei.setText(yufei);
					// 判断支付方式
					if (paytype.equals("0")) {

						assist.paytype.setText("线上支付");
						assist.paytype.setTextColor(Color
								.rgb(255, 126, 62));

						// For online payment the fee area is clickable: it shows a waiting dialog
						// and asks the fragment, with request type 3, to look up the goods source
						// number.
						assist.yunfeiandjuli
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										PublicDialog.showorderDilog(fragment.getActivity(),"请稍等,正在查询...");
										Bundle bd = new Bundle();
										bd.putString("goodssourcenumber",entry.getGoodssourcenumber());
										fragment.getrestart(bd,3);
									}
								});
					} else {

						assist.paytype.setText("线下支付");
						// The listener is cleared and clicks are disabled because a recycled row
						// may still carry the online-payment listener from an earlier entry.
						assist.yunfeiandjuli.setOnClickListener(null);
						assist.yunfeiandjuli.setClickable(false);
						assist.paytype.setTextColor(Color
								.rgb(51, 51, 51));
					}
					// Navigation is set up here, before the status handling; it reads the status
					// from the entry itself.
					daohang(assist, entry);
					// The trimmed rating status feeds the title text, which compares it with
					// "未评价".
					final String iscommentornot = entry.getEvaluatestatus()
							.trim();

					// Tapping the row opens OrderQuantity with type 1; the extra named
					// goodstaxitradeid carries the trade number, not goodstaxitradeid.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							MobclickAgent.onEvent(fragment.getActivity(),"jumpOrderQuantity");
							Intent intent = new Intent(fragment.getActivity(),OrderQuantity.class);
							intent.putExtra("type", 1);
							intent.putExtra("goodstaxitradeid",entry.getTradenumber());
							fragment.startActivity(intent);
						}
					});

					assist.telephone_btn
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									String tradeMobileNumber = StringTools.getstring(entry.getTrademobilenumber());
									// An empty number shows a toast instead of dialing.
									if (!TextUtils.isEmpty(tradeMobileNumber)) {
										// ACTION_CALL places the call directly rather than opening
										// the dialer, which on Android needs the CALL_PHONE
										// permission.
										Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+ tradeMobileNumber));
										fragment.getActivity().startActivity(intent);
									} else {
										ToastShow.show("该货主没有留下电话号码!");
									}
								}
							});

//获取始发地
					String frompath = entry.getFromregion()+entry.getFromtown(); 
//获取目的地
					String topath = entry.getToregion()+entry.getTotown(); 

					// 始发地
					assist.starting.setText(frompath);
					// 目的地
					assist.finish.setText(topath);
//判断是是否有服务显示服务框
					showservice(entry, assist);

//判断有无途径点
					approach(fragment.getActivity(), entry, assist);
//判断有无保险
					settingBaoxian(entry, assist);
//判断订单进行哪一步骤
					statusOhange(entry, assist, position,
							tradenumber, topartyid, iscommentornot, paytype,
							goodstaxitradeid);

					// 用车时间
					String usecartime = StringTools.isnotString(entry.getUsecartime())? entry.getUsecartime().trim(): "";
					// Values at least 16 characters long keep only characters 5 through 15; for
					// example, a 19-character value yields its 11 characters starting at index 5.
					// Shorter values are shown whole.
					String s = usecartime.length() >= 16? usecartime.substring(5,16): usecartime;
					// 用车时间
					assist.use_car.setText(s);

				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return view;
	}

	/**
	 * 
	 * 揽货弹窗的提示内容
	 * 
	 */
	private String transitionStatus(String string) {
		// Maps the tag from orderstatus to the confirm dialog body. The tag is already the next
		// status, so "待装货" means the order is about to enter awaiting-loading. Tags other than the
		// three movement tags give "".
		return string.equals("待装货") ? "为保证您的奖励正常发放，建议使用4G网络，请确认开始出车，前往装货？"
				: string.equals("待卸货") ? "为保证您的奖励正常发放，请确认到达装货地，开始装货？"
						: string.equals("待确认") ? "为保证您的奖励正常发放，请确认到达卸货地，开始卸货？"
								: "";

	}

	/**
	 * 
	 * 揽货弹窗标题
	 * 
	 */
	private String OrderStatus(String string) {
		// Dialog title for the same target tags; for example, an order in "待出车" gets the tag "待装货"
		// from status_conversion, and this returns "确认开始出车".
		return string.equals("待装货") ? "确认开始出车"
				: string.equals("待卸货") ? "确认开始装货"
						: string.equals("待确认") ? "确认开始卸货" : "";
	}

	/**
	 * 
	 * 订单弹窗按钮
	 * 
	 * @param v
	 * @param tag
	 * @param position
	 * @param tradenumber
	 * @param topartyid
	 * @param goodstaxitradeid
	 */
	private void orderstatus(View v, final String tag, final int position,
			final String tradenumber, final String topartyid,
			final String goodstaxitradeid) {

		// Replaces any listener left from a recycled row; tag is either "待评价" or the next status
		// from status_conversion.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Rating path: Dialog_Commtent receives this adapter and the shared list along
				// with the ids and the position.
				if (tag.equals("待评价")) {
					// 友盟接口
					MobclickAgent.onEvent(fragment.getActivity(),
							"pinglun_btn");
					Dialog_Commtent d = new Dialog_Commtent(
							fragment.getActivity(), goodstaxitradeid,
							partyid, topartyid, position, Order_Adapter.this,
							orderdata, null);
					d.showEavaluta();
				} else {
					// Status moves require location services: if GPS is off, the user is prompted
					// and neither the dialog nor the update happens.
					if (tag.equals("待装货") || tag.equals("待卸货")
							|| tag.equals("待确认")) {
						boolean isGPSOPen = GpsApi
								.isGPSEnable(fragment.getActivity());
						if (!isGPSOPen) {
							GpsApi.kaiqiGps(
									fragment.getActivity(),
									"您未开启定位服务，会影响您收取运费哦！ 立即打开");
							return;
						}
					}

					final View vv = LayoutInflater.from(
							fragment.getActivity()).inflate(
							R.layout.order_display, null);
					final TextView order_operation = (TextView) vv
							.findViewById(R.id.order_operation);
					final TextView order_context = (TextView) vv
							.findViewById(R.id.order_context);
					TextView order_canl = (TextView) vv
							.findViewById(R.id.order_canl);
					TextView order_sumit = (TextView) vv
							.findViewById(R.id.order_sumit);

					// Confirm dialog built from a custom view; its title and body both come from
					// the tag.
					final Dialog dialog = new AlertDialog.Builder(
							fragment.getActivity()).setView(vv).create();

					order_operation.setText(OrderStatus(tag));
					order_context.setText(transitionStatus(tag));

					order_canl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					order_sumit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismisses before starting the task; UpdateOrderStatus gets the
							// handler, this adapter, the clicked submit view, the position and the
							// tag, and runs with the trade number.
							dialog.dismiss();
							new UpdateOrderStatus(fragment.getActivity(),
									handler, Order_Adapter.this, v, position,
									tag).execute(tradenumber);
						}
					});
					dialog.show();
					
				}
			}
		});
	}

	/**
	 * 
	 * 标题状态
	 * 
	 */
	private String getStatusshow(String status, String paytype,
			String iscommentornot) {

		// 待支付
		if (status.equals("待支付")) {

			// Pending payment: paytype "0" reads as waiting for the cargo owner to pay and "1" as
			// waiting for their confirmation; any other paytype falls through to "".
			if (paytype.equals("0")) {
				return "待货主支付";
			} else if (paytype.equals("1")) {
				return "待货主确认";
			}
		} else {
			if (status.equals("异常")) {

				// An "异常" status is titled the same as a completed order.
				return "已完成";
			} else if (status.equals("待出车")) {

				if (paytype.equals("0")) {
					return "已付款待出车";
				} else if (paytype.equals("1")) {
					return "待出车";
				}
			} else if (status.equals("待装货")) {

				return "已出车待装货";

			} else if (status.equals("待卸货")
					|| status.equals("待送达")) {

				// "待卸货" and "待送达" share one title.
				return "已装货待卸货";

			} else if (status.equals("待确认")) {

				return "已卸货待收货";
			} else if (status.equals("已完成")
					|| status.equals("谈妥")) {

				// Completed and "谈妥" orders differ only by rating status; anything other than
				// "未评价", including an empty string, counts as rated.
				if ("未评价".equals(iscommentornot)) {
					return "订单已完成未评价";

				} else {
					return "订单已完成已评价";

				}
			} else if (status.equals("处理中")) {

				return "订单支付处理中";

			}
		}

		// Unknown statuses, and pay types other than "0" or "1" in the two pay-dependent cases,
		// give an empty title.
		return "";
	}

	/**
	 * 
	 * 判断哪个按钮隐藏
	 * 
	 * @param entry
	 * @param assist
	 * @param position
	 * @param topartyid
	 */
	private void btn_gone(OrderFragmentEntry entry, final OrderHolder assist, final int position,
			String topartyid) {
		// Chooses between the action button and the document-photo area purely from the status and
		// the trimmed rating status.
		String status = entry.getStatus();
		String iscommentornot = entry.getEvaluatestatus().trim();
		final String tradenumber = entry.getTradenumber();
		final String goodstaxitradeid = entry.getGoodstaxitradeid();
		// 隐藏按钮的状态
		if (status.equals("待支付")
				|| status.equals("异常")
				|| status.equals("待确认")
				|| status.equals("处理中")) {

			// These four statuses get no action button; only "待确认" may show the document-photo
			// area, and only while tradeimagestatus is not "1".
			assist.but_order_ll.setVisibility(View.GONE);

			if (status.equals("待确认")) {
				if (!entry.getTradeimagestatus().equals("1")) {
					assist.documentCamera.setVisibility(View.VISIBLE);
					// The click listener is rebound to this entry and position each time the area
					// is shown.
					toDocumentCamera(entry, assist.documentCamera, position);
				} else {
					assist.documentCamera.setVisibility(View.GONE);
				}
			} else {
				assist.documentCamera.setVisibility(View.GONE);
			}
		} else if (status.equals("待出车")
				|| status.equals("待装货")
				|| status.equals("待卸货")
				|| status.equals("待送达")) {

			// 显示按钮
			assist.but_order_ll.setVisibility(View.VISIBLE);
			// For movement statuses the button shows the current step's verb from btn_text, while
			// its click carries the next status; for example, "待装货" shows "装货" and moves the order
			// to "待卸货".
			assist.documentCamera.setVisibility(View.GONE);
			// 标识颜色
			assist.but_order_ll.setBackgroundResource(R.drawable.order_action);
			// 标识字体
			assist.but_order_ll.setText(btn_text(status));
			orderstatus(assist.but_order_ll, status_conversion(status),
					position, tradenumber, topartyid, goodstaxitradeid);
		} else if ((status.equals("已完成") && iscommentornot
				.equals("未评价"))
				|| (status.equals("谈妥") && iscommentornot
						.equals("未评价"))) {
			// 显示按钮
			assist.but_order_ll.setVisibility(View.VISIBLE);
			assist.documentCamera.setVisibility(View.GONE);

			// 标识颜色
			assist.but_order_ll.setBackgroundResource(R.drawable.order_action);
			// 标识字体
			assist.but_order_ll.setText(btn_text(status));
			// Completed but unrated: btn_text gives "评价" and the click opens the rating dialog.
			orderstatus(assist.but_order_ll, "待评价", position, tradenumber,
					topartyid, goodstaxitradeid);
		} else if (((status.equals("已完成") || status
				.equals("谈妥")) && iscommentornot
				.equals("已评价"))) {

			// Completed and rated: neither control is shown.
			assist.but_order_ll.setVisibility(View.GONE);
			assist.documentCamera.setVisibility(View.GONE);
		}

	}

	/**
	 * Opens DocumentCamera for result with request code 1, passing the trade number, the list
	 * position and how many documents are expected.
	 */
	private void toDocumentCamera(final OrderFragmentEntry entry,
			LinearLayout documentCamera, final int posion) {

		documentCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(fragment.getActivity(),
						DocumentCamera.class);
				Bundle bd = new Bundle();
				bd.putString(DocumentCamera.orderNostr, entry.getTradenumber());

				// Counts one document for the order plus one per waypoint whose load type is "1"
				// or empty; for example, load types "0", "1" and "" give 1 + 2 = 3. getWaypoints()
				// must not be null here.
				int numberDocuments = 1;
				for (int i = 0; i < entry.getWaypoints().size(); i++) {
					GoodsseaWayPoint goodsseaWayPoint = entry.getWaypoints()
							.get(i);
					String loadtype = StringTools.getstring(goodsseaWayPoint
							.getLoadType());
					if (loadtype.equals("1")
							|| !StringTools.isnotString(loadtype)) {
						numberDocuments++;
					}
				}

				bd.putInt("listposion", posion);
				bd.putInt(DocumentCamera.numberDocuments, numberDocuments);
				it.putExtras(bd);
				fragment.startActivityForResult(it, 1);
			}
		});

	}

	/**
	 * 
	 * 开启判断定位
	 * 
	 * @param status
	 */
	private void gps_start(String status) {
		// 控制GPS
		if (status.equals("待装货")
				|| status.equals("待卸货")) {
			// Applies only while awaiting loading or unloading. A running client whose scan span
			// is 600000 is stopped and reinitialised with 10000, and a stopped client is
			// initialised with 10000. A running client with any other span is left alone. This
			// runs on every bind of such a row.
			if (Global.locationClient.isStarted()) {
				if (Global.locationClient.getLocOption().getScanSpan() == 600000) {
					Global.locationClient.stop();
					GpsApi.InitLocation(10000);
				}
			} else {
				GpsApi.InitLocation(10000);
			}
		}
	}

	/**
	 * 将订单状态转换为下一步的状态
	 * 
	 * @param status
	 */

	private String status_conversion(String status) {

		// Next status after the button's step; "待送达" and "待卸货" both advance to "待确认". Other input
		// gives "", but btn_gone calls this only for the four movement statuses, which all map.
		return status.equals("待出车") ? "待装货"
				: status.equals("待装货") ? "待卸货"
						: (status.equals("待送达") || status
								.equals("待卸货")) ? "待确认"
								: "";

	}

	/**
	 * 导航
	 */
	private void daohang(final OrderHolder assist, final OrderFragmentEntry entry) {
		// Navigation is offered only while awaiting loading or unloading; the target is the
		// loading point for "待装货" and the destination for "待卸货".
		final String status = entry.getStatus();
		if (status.equals("待装货")
				|| status.equals("待卸货")) {
			// Which navigation apps are installed decides the branch: with none the control is
			// hidden, with both the saved preference or a chooser is used, and with exactly one
			// that app is launched.
			final boolean baidu = AppUtil.isExistbaiduApk(fragment.getActivity());
			final boolean gaode = AppUtil.isExistgaodeApk(fragment.getActivity());

			if (!baidu && !gaode) {

				assist.daohang.setVisibility(View.GONE);
			} else if (baidu && gaode) {

				assist.daohang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 判断是否获取到了当前坐标
						if (StringTools.isnotString(SaveData.getString(
								"new_longitude", ""))
								&& StringTools.isnotString(SaveData.getString(
										"new_latitude", ""))) {
							// The coordinates of the point being headed to are required: the
							// loading point before loading, otherwise the destination.
							if (StringTools.isnotString(status.equals("待装货") ? entry.getFromlatitude() : entry.getTolatitude())
									&& StringTools.isnotString(status.equals("待装货") ? entry.getFromlongitude() : entry
											.getTolongitude())) {
								// Both the saved current position and the target's coordinates
								// must be non-empty before parsing; otherwise a toast says which
								// one is missing.
								String endlat = "";
								String endlon = "";
								Gps gps = null;
								String endAdress = "";
								String cityCode = "";
								String tocity = "";
								if (status.equals("待装货")) {
									endlat = entry.getFromlatitude();
									endlon = entry.getFromlongitude();
									// Stored target coordinates are converted from BD-09 to GCJ-02
									// before being handed to either app.
									gps = PositionUtil.bd09_To_Gcj02(
											Double.parseDouble(endlat),
											Double.parseDouble(endlon));
									endAdress = entry.getFromprovince()
											+ entry.getFromregion()
											+ entry.getFromtown();
									// cityCode is taken from the town field and tocity from the
									// city field of the same end of the trip.
									cityCode = entry.getFromtown();
									tocity = entry.getFromcity();
								} else {
									endlat = entry.getTolatitude();
									endlon = entry.getTolongitude();
									gps = PositionUtil.bd09_To_Gcj02(
											Double.parseDouble(endlat),
											Double.parseDouble(endlon));
									endAdress = entry.getToprovince()
											+ entry.getToregion()
											+ entry.getTotown();
									cityCode = entry.getTotown();
									tocity = entry.getTocity();
								}

								// Before loading, an order with waypoints opens the waypoint list
								// instead of navigating straight to the loading point.
								if (entry.getWaypoints() != null
										&& entry.getWaypoints().size() > 0
										&& status
												.equals("待装货")) {

									showApproach(entry);
								} else {
									// A saved "navigationType" skips the chooser; with none saved,
									// showdaohang asks the user and may save the choice.
									if (SaveData.getString("navigationType", "")
											.equals("gaode")) {

										AppUtil.gaodeNavigation(
												fragment.getActivity(),
												endAdress, gps, "2");

									} else if (SaveData.getString(
											"navigationType", "").equals(
											"baidu")) {
										AppUtil.baiduxieyiNavigation(
												fragment.getActivity(), gps,
												cityCode, tocity);
									} else {
										showdaohang(gps, endAdress, cityCode,
												tocity);
									}
								}
							} else {
								ToastShow.show("没有获取到目的地的坐标");
							}
						} else {
							ToastShow.show("没有获取到当前的坐标");
						}
					}
				});
				// The label matches the target chosen inside the listener.
				if (status.equals("待装货")) {
					assist.textStyle.setText("导航到装货地");
				} else {
					assist.textStyle.setText("导航到卸货地");
				}
				assist.daohang.setVisibility(View.VISIBLE);
			} else {

				if (status.equals("待装货")) {
					assist.textStyle.setText("导航到装货地");
				} else {
					assist.textStyle.setText("导航到卸货地");
				}

				// Same checks and target as the both-installed branch, but the saved preference is
				// not consulted.
				assist.daohang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 判断是否获取到了当前坐标
						if (StringTools.isnotString(SaveData.getString(
								"new_longitude", ""))
								&& StringTools.isnotString(SaveData.getString(
										"new_latitude", ""))) {
							if (StringTools.isnotString(status.equals("待装货") ? entry.getFromlatitude() : entry.getTolatitude())
									&& StringTools.isnotString(status.equals("待装货") ? entry.getFromlongitude() : entry
											.getTolongitude())) {
								String endlat = "";
								String endlon = "";
								Gps gps = null;
								String endAdress = "";
								String cityCode = "";
								String tocity = "";
								if (status
										.equals("待装货")) {
									endlat = entry.getFromlatitude();
									endlon = entry.getFromlongitude();
									gps = PositionUtil.bd09_To_Gcj02(
											Double.parseDouble(endlat),
											Double.parseDouble(endlon));
									endAdress = entry.getFromprovince()
											+ entry.getFromregion()
											+ entry.getFromtown();
									cityCode = entry.getFromtown();
									tocity = entry.getFromcity();
								} else {
									endlat = entry.getTolatitude();
									endlon = entry.getTolongitude();
									gps = PositionUtil.bd09_To_Gcj02(
											Double.parseDouble(endlat),
											Double.parseDouble(endlon));
									endAdress = entry.getToprovince()
											+ entry.getToregion()
											+ entry.getTotown();
									cityCode = entry.getTotown();
									tocity = entry.getTocity();

								}

								if (entry.getWaypoints() != null
										&& entry.getWaypoints().size() > 0
										&& status
												.equals("待装货")) {
									showApproach(entry);
								} else {
									// In this branch exactly one of the two flags is true, so only
									// one launch call runs.
									if (baidu) {

										AppUtil.baiduxieyiNavigation(
												fragment.getActivity(), gps,
												cityCode, tocity);
									}
									if (gaode) {

										AppUtil.gaodeNavigation(
												fragment.getActivity(),
												endAdress, gps, "2");
									}
								}
							} else {
								ToastShow.show("没有获取到目的地的坐标");
							}
						} else {
							ToastShow.show("没有获取到当前的坐标");
						}
					}
				});
				assist.daohang.setVisibility(View.VISIBLE);
			}
		} else {
			// Other statuses hide navigation, so a recycled row does not keep an earlier entry's
			// control.
			assist.daohang.setVisibility(View.GONE);
		}
	}

	/**
	 * Navigates to a given point. A saved preference wins; otherwise each installed app is
	 * launched, and the chooser dialog appears only when neither app is installed.
	 */
	public void showAppaorh(Gps gps, String endAdress, String cityCode,
			String tocity) {
		if (SaveData.getString("navigationType", "").equals("gaode")) {

			AppUtil.gaodeNavigation(fragment.getActivity(), endAdress, gps, "2");

		} else if (SaveData.getString("navigationType", "").equals("baidu")) {
			AppUtil.baiduxieyiNavigation(fragment.getActivity(), gps, cityCode,
					tocity);
		} else {
			boolean baidu = AppUtil.isExistbaiduApk(fragment.getActivity());
			boolean gaode = AppUtil.isExistgaodeApk(fragment.getActivity());
			if (!baidu && !gaode) {
				showdaohang(gps, endAdress, cityCode, tocity);
			} else {
				if (baidu) {

					AppUtil.baiduxieyiNavigation(fragment.getActivity(), gps,
							cityCode, tocity);
				}
				if (gaode) {

					AppUtil.gaodeNavigation(fragment.getActivity(), endAdress,
							gps, "2");
				}
			}
		}
	}

	private void showdaohang(final Gps gps, final String endAdress,
			final String cityCode, final String tocity) {
		// Chooser dialog: the radio button picks the app, and the checkbox saves the choice as
		// "navigationType" so later taps skip this dialog.
		View vv = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.daohang, null);
		final RadioButton baidu = (RadioButton) vv.findViewById(R.id.baidu);
		RevealLayout quxiao = (RevealLayout) vv.findViewById(R.id.quxiao);
		RevealLayout quedingdaohang = (RevealLayout) vv
				.findViewById(R.id.quedingdaohang);
		final CheckBox tixing = (CheckBox) vv.findViewById(R.id.tixing);

		final Dialog dialog = new AlertDialog.Builder(fragment.getActivity())
				.setView(vv).create();
		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		quedingdaohang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (baidu.isChecked()) {
					AppUtil.baiduxieyiNavigation(fragment.getActivity(), gps,
							cityCode, tocity);
				} else {
					// Whenever that radio button is not checked, the other app is used.
					AppUtil.gaodeNavigation(fragment.getActivity(), endAdress,
							gps, "2");
				}

				// The choice is saved after launching, and only when the remember box is checked.
				if (tixing.isChecked()) {
					if (baidu.isChecked()) {
						SaveData.putString("navigationType", "baidu");
					} else {
						SaveData.putString("navigationType", "gaode");
					}
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 将订单状态转换为按钮上显示的文字
	 * 
	 * @param status
	 */

	private String btn_text(String status) {

		// Button text for the current status; for example, "待出车" gives "出车", and both completed
		// statuses give "评价".
		return status.equals("待出车") ? "出车"
				: status.equals("待装货") ? "装货"
						: (status.equals("待送达") || status
								.equals("待卸货")) ? "卸货"
								: (status.equals("已完成") || status
										.equals("谈妥")) ? "评价"
										: "";

	}

	/**
	 * 判断订单状态运行到哪一步骤--标题或者按钮
	 */
	private void statusOhange(OrderFragmentEntry entry,
			final OrderHolder assist, final int position,
			final String tradenumber, final String topartyid,
			final String iscommentornot, final String paytype,
			final String goodstaxitradeid) {

		// Title, button and photo area, then location polling are all derived from this one status
		// string.
		String status = entry.getStatus();
		// 订单状态
		assist.status_t
				.setText(getStatusshow(status, paytype, iscommentornot));
		// 按钮状态
		btn_gone(entry, assist, position, topartyid);
		// 开启判断定位
		gps_start(status);

	}

	/**
	 * 
	 * 判断是否显示代收货款和回单服务
	 */
	private void showservice(OrderFragmentEntry entry, OrderHolder holder) {

		// Service tags are found by searching the tag string for the characters "3" and "5".
		int collecting_money_status_index = StringTools.getstring(
				entry.getTagsid()).indexOf("3");
		int valueaddedservice_index = StringTools.getstring(entry.getTagsid())
				.indexOf("5");

		// For example, tags "1,5" give -1 for "3" and a hit for "5", so the panel shows, the
		// collect-payment item hides and the receipt item shows.
		if (collecting_money_status_index == -1
				&& valueaddedservice_index == -1) {

			holder.valueaddedservice_item.setVisibility(View.GONE);

		} else {
			holder.valueaddedservice_item.setVisibility(View.VISIBLE);

			if (collecting_money_status_index == -1) {

				holder.collecting_money_status_btn.setVisibility(View.GONE);
			} else {
				holder.collecting_money_status_btn.setVisibility(View.VISIBLE);

				// The amount is appended as stored, after a ¥ sign.
				holder.collecting_money_status_btn.setText("代收货款:¥"
						+ entry.getDelegateamount());
			}

			if (valueaddedservice_index == -1) {

				holder.receipt_of_service_status_btn.setVisibility(View.GONE);
			} else {
				holder.receipt_of_service_status_btn.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 显示途径点
	 * 
	 * @param entry
	 */

	private void showApproach(OrderFragmentEntry entry) {

		// Builds a list whose first item is the loading point (its coordinates, with the town as
		// address), followed by the entry's waypoints, and shows it in a dialog;
		// ApproachBaseadpter receives this adapter and the dialog.
		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.display_way, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);

		final Dialog dialog = new AlertDialog.Builder(fragment.getActivity())
				.setView(view).create();

		List<GoodsseaWayPoint> strings = new ArrayList<GoodsseaWayPoint>();

		GoodsseaWayPoint goodsseaWayPoint = new GoodsseaWayPoint();
		goodsseaWayPoint.setLatitude(entry.getFromlatitude());
		goodsseaWayPoint.setLongitude(entry.getFromlongitude());
		goodsseaWayPoint.setPointaddress(entry.getFromtown());
		strings.add(goodsseaWayPoint);
		strings.addAll(entry.getWaypoints());

		ApproachBaseadpter approachBaseadpter = new ApproachBaseadpter(this,
				strings, dialog);

		listview.setAdapter(approachBaseadpter);

		dialog.show();

	}

	/**
	 * 设置途径点
	 * 
	 * @param ct
	 * @param entry
	 * @param holder
	 */
	private void approach(Activity ct, OrderFragmentEntry entry,
			OrderHolder holder) {
		// Waypoint rows are rebuilt on every bind; removeAllViews is needed because a recycled
		// holder still has the rows of its earlier entry.
		if (entry.getWaypoints() != null && entry.getWaypoints().size() > 0) {
			holder.approach.setVisibility(View.VISIBLE);
			holder.approach.removeAllViews();
			for (int i = 0; i < entry.getWaypoints().size(); i++) {
				GoodsseaWayPoint goodsseaWayPoint = entry.getWaypoints().get(i);

				View item = View.inflate(ct, R.layout.track_item, null);
				TextView track = (TextView) item.findViewById(R.id.ff_starting);
				track.setText(goodsseaWayPoint.getPointaddress());
				ImageView addressesIcon = (ImageView) item
						.findViewById(R.id.addressesIcon);
				String loadtype = StringTools.getstring(goodsseaWayPoint
						.getLoadType());
				// Icon by load type: "0" start, "1" end, anything else pass-through.
				if (loadtype.equals("0")) {
					addressesIcon.setImageResource(R.drawable.history_start_icon);
				} else if (loadtype.equals("1")) {
					addressesIcon.setImageResource(R.drawable.history_end_icon);
				} else {
					addressesIcon.setImageResource(R.drawable.pass_icon);
				}
				holder.approach.addView(item);
			}
		} else {
			holder.approach.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断保险
	 * 
	 * @param entry
	 * @param holder
	 */
	private void settingBaoxian(OrderFragmentEntry entry, OrderHolder holder) {
		// The insurance icon shows only for online payment ("0"); a missing pay type counts as
		// offline.
		String paytype = "";
		if (StringTools.isnotString(entry.getPaytype())) {
			paytype = entry.getPaytype();
		}
		if (paytype.equals("0")) {
			holder.insure.setVisibility(View.VISIBLE);
		} else {
			holder.insure.setVisibility(View.GONE);
		}
	}

	/** 订单列表的ViewHolder */
	class OrderHolder {
		public Button but_order_ll;// 评价 出车
		public ImageView telephone_btn; // 打电话
		private TextView starting, finish, use_car, status_t, paytype,yuguchefei;
		private TextView collecting_money_status_btn;
		private TextView receipt_of_service_status_btn;
		private LinearLayout valueaddedservice_item;
		private LinearLayout daohang;
		private TextView textStyle;
		private LinearLayout yunfeiandjuli;
		private LinearLayout approach;
		public ImageView insure;
		private LinearLayout documentCamera;

		public OrderHolder(View view) {

			valueaddedservice_item = (LinearLayout) view
					.findViewById(R.id.valueaddedservice_item);
			collecting_money_status_btn = (TextView) view
					.findViewById(R.id.collecting_money_status_btn);
			receipt_of_service_status_btn = (TextView) view
					.findViewById(R.id.receipt_of_service_status_btn);

			// 支付方式
			paytype = (TextView) view.findViewById(R.id.paytype);
			// 导航

			textStyle = (TextView) view.findViewById(R.id.textStyle);
			// 揽货按钮
			but_order_ll = (Button) view.findViewById(R.id.but_order_ll);

			// 卸货地
			finish = (TextView) view.findViewById(R.id.or_finish);

			// 装货地
			starting = (TextView) view.findViewById(R.id.or_starting);

			// 用车时间
			use_car = (TextView) view.findViewById(R.id.or_tvusecar);

			// 订单标题
			status_t = (TextView) view.findViewById(R.id.status_t);

			// 预测运费
			yuguchefei = (TextView) view.findViewById(R.id.yuguchefei);

			approach = (LinearLayout) view.findViewById(R.id.approach);
			// 运费距离
			yunfeiandjuli = (LinearLayout) view
					.findViewById(R.id.yunfeiandjuli);
			// 打电话
			telephone_btn = (ImageView) view.findViewById(R.id.telephone_btn);
			// 导航
			daohang = (LinearLayout) view.findViewById(R.id.daohang);

			// 单据拍照
			documentCamera = (LinearLayout) view
					.findViewById(R.id.documentCamera);

			insure = (ImageView) view.findViewById(R.id.insure);
			// The holder stores itself as the view's tag, and getView reads every holder back from
			// that tag, so this must happen when the holder is built.
			view.setTag(this);

		}
	}
}
