/*
 * Shows the result screen after a failed order grab: the user's own avatar against the other
 * party's, a masked name, and a draw or lose icon for each rating category of the order detail
 * passed in the arguments. The generated subclass fills the annotated fields. init then reads the
 * order, builds circular image options, fills the views and chains the entry animations. The left
 * and right panels slide in, the right panel's finish spins imgPK, and the spin's finish reveals
 * the numeric panel.
 */
package com.bradeno.android.activity.dispatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.manager.ui.customUI.Rotate3dAnimation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EFragment(R.layout.fragment_fail_grab_order)
public class FailGrabOrdersFragmentBase extends CommonBaseFragment {

    // 代表运单信息的key
    public static final String argDataKey = "dataKey";

    /**
     * These view fields are null until the subclass's onViewChanged runs, and they are cleared
     * again in onDestroyView.
     */
    @ViewById
    ImageView imgClose, imgOtherParty, imgOwn, imgPK, imgServicePoints, imgPrivilegeIdentifier, imgStarRating,
            imgSupplyDistance, imgVehicleMatching;

    @ViewById
    TextView tvOtherParty, tvOwn;

    @ViewById
    LinearLayout layCharacterOne, layOwn, layNumericalValue;

    @ViewById
    FrameLayout flPrivilegeIdentifier;

    @AnimationRes(R.anim.left_entry)
    Animation leftEntryAnim;

    @AnimationRes(R.anim.right_entry)
    Animation rightEntryAnim;

    @AnimationRes(R.anim.upward_entry)
    Animation upwardEntryAnim;

    /**
     * init builds these options before bindViews uses them, so bindViews must stay after that
     * step.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageDisplayer = new DefaultImageLoadListener();

    /**
     * Read from the arguments in init, this is null until init runs.
     */
    private DeliveryResultInfo.OrderDetail orderInfo;

    /**
     * Creates the concrete subclass, which holds the view lookups and lifecycle wiring, and stores
     * the order detail under argDataKey.
     */
    public static FailGrabOrdersFragmentBase newInstance(DeliveryResultInfo.OrderDetail orderDetail) {
        FailGrabOrdersFragment fragment = new FailGrabOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(argDataKey, orderDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init(){
        // The arguments must carry an order detail under argDataKey, otherwise bindViews fails on
        // a null orderInfo.
        orderInfo = (DeliveryResultInfo.OrderDetail)getArguments().getSerializable(argDataKey);
        // Sets placeholders for loading, an empty URI and a failed load, caches in memory and on
        // disk, and draws each avatar as a circle.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub_c)
                .showImageForEmptyUri(R.drawable.light_coloured_head)
                .showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true).build();
        bindViews();
        // Only the right panel's animation has a listener, so the spin starts when the right panel
        // lands, while the left panel animates at the same time.
        rightEntryAnim.setAnimationListener(new EntryAnimationListener(1));
        layCharacterOne.startAnimation(leftEntryAnim);
        layOwn.startAnimation(rightEntryAnim);
    }

    private void bindViews(){
        // The own avatar loads only when the stored headimg preference is non-empty, and otherwise
        // imgOwn keeps its layout image.
        if(!TextUtils.isEmpty(AppPreferences.getString("headimg",""))){
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppPreferences.getString("headimg",""), imgOwn, displayOptions, imageDisplayer);
        }

        if (!TextUtils.isEmpty(orderInfo.getHeadImg())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(orderInfo.getHeadImg(), imgOtherParty, displayOptions, imageDisplayer);
        }

        // 对方名字脱敏显示
        String name = orderInfo.getName();
        // Keeps the first and last characters of names longer than two, so "ABC" becomes "A*C" and
        // "ABCD" becomes "AB*D". "AB" becomes "A*", and a one-character, empty or null name is
        // shown unchanged.
        if(!TextUtils.isEmpty(name) && name.length() == 2) {
            name = name.substring(0, 1) + "*";
        }else if(!TextUtils.isEmpty(name) && name.length() > 2){
            name = name.substring(0,name.length()-2) + "*" + name.substring(name.length()-1,name.length());
        }
        tvOtherParty.setText(name);

        // Only the string "0" shows the draw icon, and any other value, null included, shows lose.
        if ("0".equals(orderInfo.getServicePointsResult())) {
            imgServicePoints.setImageResource(R.drawable.tf_fail_draw);
        } else {
            imgServicePoints.setImageResource(R.drawable.tf_fail_lose);
        }

        // Unlike the other categories, an empty or null privilege result hides the whole privilege
        // frame instead of showing lose.
        if ("0".equals(orderInfo.getPrivilegeResult())) {
            imgPrivilegeIdentifier.setImageResource(R.drawable.tf_fail_draw);
        } else if (!TextUtils.isEmpty(orderInfo.getPrivilegeResult())){
            imgPrivilegeIdentifier.setImageResource(R.drawable.tf_fail_lose);
        }else {
            flPrivilegeIdentifier.setVisibility(View.GONE);
        }

        if ("0".equals(orderInfo.getStarRatingResult())) {
            imgStarRating.setImageResource(R.drawable.tf_fail_draw);
        } else {
            imgStarRating.setImageResource(R.drawable.tf_fail_lose);
        }

        if ("0".equals(orderInfo.getSupplyDistanceResult())) {
            imgSupplyDistance.setImageResource(R.drawable.tf_fail_draw);
        } else {
            imgSupplyDistance.setImageResource(R.drawable.tf_fail_lose);
        }

        if ("0".equals(orderInfo.getVehicleMatchingResult())) {
            imgVehicleMatching.setImageResource(R.drawable.tf_fail_draw);
        } else {
            imgVehicleMatching.setImageResource(R.drawable.tf_fail_lose);
        }
    }

    @Click
    void onCloseClick() {
        // Finishes the hosting activity, which closes the whole screen rather than just removing
        // the fragment.
        getActivity().finish();
    }

    /**
     * The stage number says which animation just ended: 1 for the right panel and 2 for the spin.
     */
    private class EntryAnimationListener implements Animation.AnimationListener{

        private int stage;

        public EntryAnimationListener(int stage){
            this.stage = stage;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(stage == 1){
                // The pivot uses integer halving of the width, so a width of 101 gives 50. The 500
                // ms accelerating spin registers stage 2 to follow it.
                Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0.0f,360.0f,
                        imgPK.getWidth()/2,0,0,true);
                rotate3dAnimation.setAnimationListener(new EntryAnimationListener(2));
                rotate3dAnimation.setDuration(500);
                rotate3dAnimation.setFillAfter(true);
                rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
                imgPK.startAnimation(rotate3dAnimation);
            }else if(stage == 2){
                // The panel is set visible before its upward entry animation starts, so it is
                // drawn while it moves.
                layNumericalValue.setVisibility(View.VISIBLE);
                layNumericalValue.startAnimation(upwardEntryAnim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
