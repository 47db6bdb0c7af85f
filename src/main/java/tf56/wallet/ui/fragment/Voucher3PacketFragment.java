/*
 * Shows a two-page voucher pack: vouchers on the first page and coupons on the second, each a
 * PacketFragment given its type and the isExpired flag. Arguments pick the start page
 * ("CouponType") and switch the screen into expired mode ("isExpired"). In that mode the pages get
 * the flag, the title changes and the top-bar icons are left out. Tab clicks, page swipes and the
 * start-up tab choice all drive the same ViewPager. Each keeps the two tab views' selected states
 * opposite, with the tab of the page not showing marked selected.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tf56.wallet.R;
import tf56.wallet.adapter.PacketAdapter;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * 券包页面
 */
public class Voucher3PacketFragment extends BaseFragment implements View.OnClickListener {

    // 布局2
    private View layout_2 = null;

    private View tab_coupon;

    private View tab_voucher;

    private ViewPager viewPager;

    private LayoutInflater mLayoutInflater;

    FragmentStatePagerAdapter pagerAdapterCouple = null;

    List<Fragment> fragmentListCouple = new ArrayList<>();

    /**
     * Read once from the arguments in onViewCreated; getItem and setTopBar read it afterwards.
     */
    private boolean isExpired = false;

    private View _left;
    private View _right;

    /**
     * Chooses the start page and falls back to the voucher page when no "CouponType" argument is
     * given.
     */
    private PacketAdapter.CouponType mCouponType = PacketAdapter.CouponType.TypeVoucher;

    /**
     * Keeps the page already chosen by selectLeftTab or selectRightTab: the position is read
     * before the adapter is set again and restored after. An offscreen limit of 1 keeps the
     * neighbouring page alive, which with two pages means both.
     */
    private void initView() {
        int curPosition = viewPager.getCurrentItem();
        viewPager.setAdapter(pagerAdapterCouple);
        viewPager.setOffscreenPageLimit(1);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(curPosition);
    }

    /**
     * The net state is the opposite of the first two lines: performClick runs onClick for the left
     * tab, which unselects it and selects the right one. It ends with _left false, _right true and
     * page 0.
     */
    private void selectLeftTab() {
        _left.setSelected(true);
        _right.setSelected(false);
        _left.performClick();
        viewPager.setCurrentItem(0);
    }

    /**
     * Same as selectLeftTab mirrored: after performClick it ends with _left selected, _right not,
     * and page 1.
     */
    private void selectRightTab() {
        _left.setSelected(false);
        _right.setSelected(true);
        _right.performClick();
        viewPager.setCurrentItem(1);
    }

    /**
     * Opens a second instance of this screen in expired mode; it starts on the voucher page
     * because no CouponType is passed.
     */
    private static void startForExpired(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExpired", true);
        WalletMainActivity.launch(fragment, Voucher3PacketFragment.class, bundle);
    }

    /**
     * Lets the caller choose which page opens first; TypeCoupon opens the coupon page.
     */
    public static void startbyIndex(Activity activity, PacketAdapter.CouponType couponType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CouponType", couponType);
        WalletMainActivity.launch(activity, Voucher3PacketFragment.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // The tapped tab is unselected and the other selected, matching what onPageSelected does
        // for the same page.
        if (R.id.tab_left == v.getId()) {
            v.setSelected(false);
            _right.setSelected(true);
            viewPager.setCurrentItem(0);
        } else if (R.id.tab_right == v.getId()) {
            v.setSelected(false);
            _left.setSelected(true);
            viewPager.setCurrentItem(1);
        } else if (R.id.iv_about == v.getId()) {
            WalletMainActivity.launch(this, PacketIntroduceFragment.class, new Bundle());
        } else if (R.id.iv_disabled == v.getId()) {
            startForExpired(this);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_2 = inflater.inflate(R.layout.wt_activity_voucherpacket2_lujing, container, false);
        mLayoutInflater = inflater;
        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("isExpired")) {
                // Only a true value changes the flag; false keeps the default.
                boolean expired = (Boolean) getArguments().get("isExpired");
                if (expired) {
                    isExpired = true;
                }
            }
            if (getArguments().containsKey("CouponType")) {
                mCouponType = (PacketAdapter.CouponType) getArguments().getSerializable("CouponType");
            }
        }
        _left = layout_2.findViewById(R.id.tab_left);
        _right = layout_2.findViewById(R.id.tab_right);

        _left.setOnClickListener(this);
        _right.setOnClickListener(this);

        viewPager = (ViewPager) layout_2.findViewById(R.id.viewpager);
        // Uses the child fragment manager for pages nested in this fragment.
        // getItem builds a fresh PacketFragment each time, with the expired flag read when it is
        // called.
        pagerAdapterCouple = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new PacketFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(PacketFragment.TAG_PACKET_TYPE, position == 0 ? PacketAdapter.CouponType.TypeVoucher :
                        PacketAdapter.CouponType.TypeCoupon);
                // The flag is read when getItem runs, which is after onViewCreated has set it, so
                // each page gets the final value.
                bundle.putBoolean("isExpired", isExpired);
                fragment.setArguments(bundle);
                return fragment;
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    _left.setSelected(false);
                    _right.setSelected(true);
                } else if (position == 1) {
                    _left.setSelected(true);
                    _right.setSelected(false);
                }
            }
        });
        // Set here so the setCurrentItem calls in the tab helpers have pages; initView sets the
        // same adapter again after the tab is chosen.
        viewPager.setAdapter(pagerAdapterCouple);
        switch (mCouponType) {
            case TypeCoupon:
                selectRightTab();
                break;

            case TypeVoucher:
                selectLeftTab();
                break;
            default:
                break;
        }
        initView();
    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        // Expired mode shows only a title, so the about and expired icons can't be reached again
        // from inside it.
        if (isExpired) {
            topBarView.setCenterText("已失效");
        } else {

            // Inflated with no parent and added to the top bar's right box; both icons send their
            // clicks to onClick.
            View rightView = mLayoutInflater.inflate(R.layout.wt_view_voucherright, null);
            topBarView.getRightBox().addView(rightView);
            //券包说明
            rightView.findViewById(R.id.iv_about).setOnClickListener(this);
            //已失效
            rightView.findViewById(R.id.iv_disabled).setOnClickListener(this);

            topBarView.setCenterText("券包");
        }
        topBarView.setDrawLine(false);

        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
