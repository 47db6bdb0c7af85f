/*
 * Backs the city selection list, whose first row shows the located city and whose later rows list
 * cities. Row 0 shows one of several states chosen by that entry's city code: locating, located,
 * failed, or a further loading state. In the loading states the icon spins under the single
 * rotateAnimator. Rows from 1 on show names, and row 1 carries a section title whose text depends
 * on showAllCities. As a PinnedHeaderAdapter and scroll listener, the adapter forwards the first
 * visible position to the list and supplies header text. Taps reach the activity through
 * RelocateClickListener and RevertClickListener.
 */
package com.bradeno.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SelectCityHomeAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Index 0 is the located-city entry; later indices are the listed cities.
     */
    List<CityCardEntity> cities = null;
    Activity activity;
    /**
     * Null unless the activity implements OnHomeCityActionListener.
     */
    OnHomeCityActionListener listener;
    boolean showAllCities;
    /**
     * Reassigned on every bind of a valid row, so it refers to the row bound most recently.
     * RelocateClickListener reads its revertText at click time.
     */
    SelectCityHomeViewHolder holder;
    /**
     * Holds at most one animator: startLoadingAnimation replaces it, and stopAnimation cancels and
     * clears it.
     */
    ObjectAnimator rotateAnimator;
    public SelectCityHomeAdapter(List<CityCardEntity> list, Activity activity, boolean showAllCities) {
        this.activity = activity;
        if (activity instanceof OnHomeCityActionListener) {
            listener = (OnHomeCityActionListener) activity;
        }
        this.showAllCities = showAllCities;
        this.cities = list;
    }

    public interface OnHomeCityActionListener {
        void onRelocate();

        void onRevertClick();
    }

    class SelectCityHomeViewHolder {
        TextView cityName;
        RelativeLayout titleParent;
        TextView titleText;
        ImageView loadingIcon;
        TextView revertText;
        ImageView revertIcon;
        TextView revertLabel;

        public SelectCityHomeViewHolder(View view) {
            cityName = view.findViewById(R.id.tv_select_city_cityname);
            titleParent = view.findViewById(R.id.ll_item_select_city_title_parent);
            loadingIcon = view.findViewById(R.id.iv_select_city_loading);
            titleText = view.findViewById(R.id.tv_item_select_city_title);
            revertIcon = view.findViewById(R.id.iv_select_city_home_revert);
            revertText = view.findViewById(R.id.tv_select_city_home_reverttext);
            revertLabel = view.findViewById(R.id.tv_item_select_revert);
            view.setTag(this);
        }
    }

    private String stripCitySuffix(String name) {
        if (name.contains("市")) {
            return name.substring(0, name.indexOf("市"));
        }
        return name;
    }

    /**
     * Starts at index 1, so the located-city entry at index 0 is never compared with itself. A
     * name counts as open when it and a listed name contain each other in either direction; an
     * empty name is never open.
     */
    private boolean isCityOpened(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            for (int i = 1; i < cities.size(); i++) {
                if (cities.get(i).getCityName().contains(cityName) || cityName.contains(cities.get(i).getCityName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True only for position 0 when the list has more than one entry and entries 0 and 1 are
     * non-null. The size check keeps the position + 1 lookup off a one-item list, where it would
     * be out of range.
     */
    private boolean shouldShowHeader(int position) {
        boolean shouldShowHeader = false;
        CityCardEntity aCity1 = getCityItem(position);
        if (cities.size() != 1) {
            CityCardEntity aCity2 = getCityItem(position + 1);
            if (aCity1 != null && aCity2 != null && position == 0) {
                shouldShowHeader = true;
            }
        }
        return shouldShowHeader;
    }

    @Override
    public int getPinnedState(int position) {
        // An empty list or a negative position hides the pinned header.
        if (getCount() == 0 || position < 0) {
            return STATE_HIDDEN;
        }
        // Only row 0 with a following row reports the pushed-up state; every other position stays
        // visible.
        if (shouldShowHeader(position)) {
            return STATE_PUSHED_UP;
        }
        return STATE_VISIBLE;
    }

    /**
     * Zeroes the duration before cancelling and drops the reference, so a later
     * startLoadingAnimation builds a new animator. It does nothing when no animator is held.
     */
    public void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.setDuration(0);
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (header != null) {
            TextView headerText = header.findViewById(R.id.tv_item_select_city_title);
            TextView revertLabel = header.findViewById(R.id.tv_item_select_revert);
            // Row 0 gets the located-city title and no revert label, and row 1 gets the same title
            // text getView gives it. Other rows only make the title visible and keep whatever text
            // it last had.
            if (position == 0) {
                headerText.setText("当前定位城市");
                revertLabel.setVisibility(View.GONE);
            } else {
                if (position == 1) {
                    if (showAllCities == false) {
                        headerText.setText("已开通城市");
                    } else {
                        headerText.setText("全部城市");
                    }
                    headerText.setVisibility(View.VISIBLE);
                } else {
                    headerText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * i is the first visible item, which the pinned header list uses to choose the header state;
     * other list types are ignored.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (absListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) absListView).updatePinnedHeader(i);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Cancels any previous animator first so only one spins. Then it rotates target from 0 to 360
     * degrees every 2000 ms, repeating until stopAnimation or the next call cancels it. The
     * attached listener only logs.
     */
    public void startLoadingAnimation(ImageView target) {
        if (rotateAnimator != null) {
            rotateAnimator.setDuration(0);
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("start", "已经启动了");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                Log.i("onAnimationRepeat", "onAnimationRepeat " + this);
            }
        });
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        Log.i("onAnimationRepeat", "start this " + SelectCityHomeAdapter.this);
    }

    public CityCardEntity getCityItem(int position) {
        return cities.get(position);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(getViewPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent}));
        if (convertView == null) {
            // The new holder tags the view, so recycled views reach it through getTag below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_city_home, null);
            holder = new SelectCityHomeViewHolder(convertView);
        }
        // Out-of-range positions and null entries are returned unbound.
        if (cities.size() - 1 >= position && cities.get(position) != null) {
            holder = (SelectCityHomeViewHolder) convertView.getTag();
            if (position == 0) {
                holder.revertLabel.setVisibility(View.GONE);
                holder.titleText.setText("当前定位城市");
                holder.titleParent.setVisibility(View.VISIBLE);

                //展示第一行城市
                if (cities.get(0).getCityCode() != null) {
                    // A null city code, or any code other than the four cases, leaves row 0's
                    // views as the reused view last had them.
                    switch (cities.get(0).getCityCode()) {
                        //正在定位
                        case "0":
                            // Locating state: only the spinner shows, and the animation restarts
                            // each time this row is bound.
                            holder.cityName.setVisibility(View.GONE);
                            holder.revertIcon.setVisibility(View.GONE);
                            holder.revertText.setVisibility(View.GONE);
                            holder.loadingIcon.setVisibility(View.VISIBLE);
                            startLoadingAnimation(holder.loadingIcon);
                            break;
                        //定位成功
                        case "1":
                            holder.cityName.setText(cities.get(position).getCityName());
                            holder.cityName.setVisibility(View.VISIBLE);
                            holder.loadingIcon.setVisibility(View.GONE);
                            holder.revertIcon.setVisibility(View.GONE);
                            // Located state: the animation stops. The not-open notice appears only
                            // when the city matches no listed city and showAllCities is false. A
                            // matched city hides the revert text; otherwise the text is left as it
                            // was.
                            stopAnimation();
                            if (isCityOpened(cities.get(0).getCityName())) {
                                holder.revertText.setVisibility(View.GONE);

                            } else {
                                if (showAllCities == false) {
                                    holder.revertText.setVisibility(View.VISIBLE);
                                    holder.revertText.setText("该城市尚未开通");
                                }
                            }
                            break;
                        case "2":
                            // Failed state: the failure text and the relocate prompt are shown,
                            // and the prompt text is what the check after the switch looks for.
                            stopAnimation();
                            holder.cityName.setText("定位失败");
                            holder.cityName.setVisibility(View.VISIBLE);
                            holder.loadingIcon.setVisibility(View.GONE);
                            holder.revertIcon.setVisibility(View.VISIBLE);
                            holder.revertText.setVisibility(View.VISIBLE);
                            holder.revertText.setText("重新定位");
                            break;
                        case "3":
                            // This state hides the name and starts the spinner but leaves the
                            // revert views as they were.
                            holder.cityName.setVisibility(View.GONE);
                            holder.loadingIcon.setVisibility(View.VISIBLE);
                            startLoadingAnimation(holder.loadingIcon);

                    }
                }
                // The relocate listener is attached only when the text reads as the prompt set in
                // the failure case, and the listener compares the same string again at click time.
                if ("重新定位".equals(holder.revertText.getText().toString())) {
                    holder.revertText.setOnClickListener(new RelocateClickListener(this));
                }
            } else {
                // Later rows show the title only on row 1, where the revert label also becomes
                // visible. Every such row hides the loading and revert views and gets a fresh
                // RevertClickListener on its revert label.
                holder.cityName.setText(cities.get(position).getCityName());
                holder.cityName.setVisibility(View.VISIBLE);
                if (position == 1) {
                    if (showAllCities == false) {
                        holder.titleText.setText("已开通城市");
                    } else {
                        holder.titleText.setText("全部城市");
                    }
                    holder.revertLabel.setVisibility(View.VISIBLE);
                    holder.titleParent.setVisibility(View.VISIBLE);
                } else {
                    holder.titleParent.setVisibility(View.GONE);
                }
                holder.loadingIcon.setVisibility(View.GONE);
                holder.revertIcon.setVisibility(View.GONE);
                holder.revertText.setVisibility(View.GONE);
                holder.revertLabel.setOnClickListener(new RevertClickListener(this));
            }
        }
        return convertView;
    }

    private static final JoinPoint.StaticPart getViewPoint;
    // AspectJ static join point for getView
    static{
        Factory factory = new Factory("SelectCityHomeAdapter.java",SelectCityHomeAdapter.class);
        // Built once at class load and passed to every exposure log in getView.
        getViewPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","getView","com.bradeno.android.baseAdapter.SelectCityHomeAdapter","int:android.view.View:android.view.ViewGroup","position:convertView:parent","","android.view.View"),72);
    }

}
