/*
 * Shows a list of activity summaries and opens a detail screen when a row is tapped. Each row
 * shows a cached thumbnail, a name, a reformatted validity range and an expired overlay. getView
 * binds rows through a ViewHolder stored in the view's tag. A tap shows a loading dialog and calls
 * openDetail, which fetches the activity detail over the API and, once the callback returns,
 * dismisses the dialog and picks the target screen from the detail's status fields. The context is
 * cast to Activity both on tap and in the callback, so the adapter must be built with an Activity.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;
import com.draleno.module.rpc.response.ehuodiapi.ActivitySummary;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerCheckingActivity;
import com.bradeno.android.activity.exploration.carsticker.CommonDetailActivity;
import com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity;
import com.bradeno.common.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;

/**
 * Description  Adapter CarsTickeactivity中集合适配器
 */
public class CarsTickerAdapter extends BaseAdapter{
    Context  context;

    /**
     * One listener instance is passed to every displayImage call, so all rows share it.
     */
    private ImageLoadingListener imageLoadingListener = new DefaultImageLoadListener();
    /**
     * getCount and openDetail index this list without a null check, so it must be set before the
     * list view asks for rows.
     */
    public List<ActivitySummary> items;
    private DisplayImageOptions displayOptions;

    public CarsTickerAdapter(Context context,List<ActivitySummary> items){
        this.context=context;
        this.items=items;
        // One option set is reused for all thumbnails. The same placeholder drawable shows while
        // loading, for an empty URL and on failure. Loaded bitmaps are cached in memory and on
        // disk, and EXIF orientation is taken into account.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.carsticker_none_pic)
                .showImageForEmptyUri(R.drawable.carsticker_none_pic)
                .showImageOnFail(R.drawable.carsticker_none_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)

                .displayer(new SimpleBitmapDisplayer()).build();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // A fresh row is inflated only when the list offers no recycled view.
            convertView= LayoutInflater.from(context).inflate(R.layout.carstickeritem_layout, null);
           // The holder constructor stores itself as the view's tag, so the instance need not be
           // kept here; the getTag call below finds it for new and recycled rows alike.
           new ViewHolder(convertView);

        }
        ViewHolder viewHolder= (ViewHolder) convertView.getTag();
        if(items!=null) {
            // On a recycled row the loader replaces the old image, first showing the placeholder
            // from displayOptions.
            ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), viewHolder.thumbnail, displayOptions, imageLoadingListener);
            viewHolder.nameView.setText(items.get(position).getName());
            // Server dates are read with second precision and shown as year, month and day only;
            // both formatters are created anew on each bind.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat displayFormatter=new SimpleDateFormat("yyyy年MM月dd日");
            // If a parse fails, the stack trace is printed and that date and any after it stay
            // empty, so the text can end up as just the label and the tilde.
            String validDate="";
            String invalidDate="";
            try {
                validDate=displayFormatter.format(formatter.parse(items.get(position).getValidDate()));
                invalidDate=displayFormatter.format(formatter.parse(items.get(position).getInvalidDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            StringBuffer timeBuffer=new StringBuffer("活动时间：");
            timeBuffer.append(validDate).append("~").append(invalidDate);
            viewHolder.timeView.setText(timeBuffer);
            // The overlay is set in both branches because a recycled row may still carry the
            // previous row's visibility.
            if ("过期".equals(items.get(position).getActivityStatus())){
                viewHolder.bannerEndBg.setVisibility(View.VISIBLE);
                viewHolder.bannerEndIcon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.bannerEndBg.setVisibility(View.GONE);
                viewHolder .bannerEndIcon.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind, so the captured position always matches the
        // row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request starts, and each callback path in
                // openDetail dismisses it.
                LoadingBoxDialog.show((Activity)context);
                openDetail(position);
            }
        });
        return convertView;
    }

    class ViewHolder{
        public ImageView thumbnail;
        public TextView nameView;
        public TextView timeView;
        public ImageView bannerEndBg;
        public ImageView bannerEndIcon;

        public ViewHolder(View convertView){
            thumbnail= (ImageView) convertView.findViewById(R.id.carstickeractivity_img);
            nameView= (TextView) convertView.findViewById(R.id.carstickeractivity_name);
            timeView= (TextView) convertView.findViewById(R.id.carstickeractivity_time);
            bannerEndBg= (ImageView) convertView.findViewById(R.id.carstickeractivity_banner_end_bg);
            bannerEndIcon= (ImageView) convertView.findViewById(R.id.carstickeractivity_banner_end_icon);
            convertView.setTag(this);
        }
    }

    final void openDetail(int position){
        // The callback is bound to the same Activity. onSuccess, onResponse and onFailure each
        // dismiss the loading dialog, so it closes whichever path the request takes.
        ApiCallback<ApiResponse<ActivityDetail>> apiCallBack = new ApiCallback<ApiResponse<ActivityDetail>>((Activity)context){
            @Override
            public void onSuccess(@NonNull ApiResponse<ActivityDetail> body) {
                super.onSuccess(body);
                LoadingBoxDialog.dismiss();
                // A failed body stops silently here, while a result other than "success" stops
                // with the server message as a toast. A null data payload also starts no screen.
                if (body.isFailed()) {
                    return;
                }
                if (! "success".equals(body.getResult())){
                    ToastUtils.showToast(body.getMessage());
                    return;
                }
                if (body.getData()!=null){
                    Intent intent = new Intent();
                    // The whole detail object travels in the intent under this key for the target
                    // screen to read.
                    intent.putExtra("carsTickerActivityDetailEntry", body.getData());
                    // For an in-progress activity that the user has not joined, the target is
                    // CommonDetailActivity when over is the string "false" and
                    // DetailNormalActivity for any other value. Pending review opens the checking
                    // screen, and any other status opens the common detail. For an activity that
                    // is not in progress, pending or approved review opens the checking screen and
                    // every other status opens the common detail.
                    if ("进行中".equals(body.getData().getActivityStatus())){
                        if ("未参加".equals(body.getData().getStatus())){
                            if ("false".equals(body.getData().getOver())) {
                                intent.setClass(context,CommonDetailActivity.class);
                            }else{
                                intent.setClass(context,DetailNormalActivity.class);
                            }
                        }else if ("待审核".equals(body.getData().getStatus())){
                            intent.setClass(context,CarsTickerCheckingActivity.class);
                        }else{
                            intent.setClass(context,CommonDetailActivity.class);
                        }
                    }else{
                        if ("待审核".equals(body.getData().getStatus())) {
                            intent.setClass(context,CarsTickerCheckingActivity.class);
                        }else if ("审核通过".equals(body.getData().getStatus())){
                            intent.setClass(context,CarsTickerCheckingActivity.class);
                        } else{
                            intent.setClass(context,CommonDetailActivity.class);
                        }
                    }
                    context.startActivity(intent);
                }

            }

            @Override
            public void onResponse(Call<ApiResponse<ActivityDetail>> call, boolean cached) {
                super.onResponse(call, cached);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<ActivityDetail>> call, Throwable t) {
                super.onFailure(call, t);
                LoadingBoxDialog.dismiss();
            }

        };
        // The request carries the stored token and party id from preferences, or empty strings
        // when they are unset, plus the tapped row's activity id. enqueue runs it asynchronously
        // and delivers the result to apiCallBack.
        ApiClient.create(EhuodiApi.class)
                .getCarstikerActivityDetail(
                        AppPreferences.getString("app_stoken",""),
                        AppPreferences.getString("partyid",""),
                        items.get(position).getActivityId()
                ).enqueue(apiCallBack);
    }
}
