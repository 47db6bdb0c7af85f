/*
 * Full-screen, transparent popup that slides up a bottom panel listing contacts, each of which can
 * be dialed. The constructor stores the list and then builds the view, which wires the outer area
 * and the cancel button to dismiss and feeds the list to ContactListAdapter. The overridden show
 * methods start the in-animation on the panel first. Dismiss plays the out-animation and only then
 * closes the window.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleno.module.majorclient.AppResources;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;

import java.util.List;

public class DialPopupWindow extends PopupWindow {
    /**
     * Panel that both animations run on; it is found in initView through the bottomView id.
     */
    private View bottomView;

     private Animation inAnimation;
     private Animation outAnimation;

    /**
     * contacts must be assigned before initView, because initView hands that field to the adapter;
     * swapping the two lines would give the adapter null.
     */
    public DialPopupWindow(Context context, List<SelectContactInfoListEntry> contacts) {
        super(context);

        this.contacts = contacts;
        initView(context);
    }

    /**
     * Maps a contact type to a left drawable; types 3 and 4 share one icon, and any other type
     * yields 0 (no drawable).
     */
    private int getStatusIcon(int status) {
        switch (status) {
            case 1:
                return AppResources.DrawableResource.tf_map_green_icon;
            case 2:
                return AppResources.DrawableResource.tf_map_red_icon;
            case 3:
            case 4:
                return AppResources.DrawableResource.tf_phone_manager;
        }
        return 0;
    }

    /**
     * Picks the row label from the same type code as the icon: types 1 and 2 show the contact's
     * own name, 3 and 4 show a fixed role title (customer manager, capacity management), and any
     * other type shows an empty label.
     */
    private String getRoleLabel(SelectContactInfoListEntry entry, int role) {
        switch (role) {
            case 1:
            case 2:
                return entry.getName();
            case 3:
                return "客户经理";
            case 4:
                return "运力管理";
        }
        return "";
    }

    @Override
    public void dismiss() {
        // outAnimation is loaded in initView, so after construction this branch is the one taken,
        // and the window keeps showing while the animation plays.
        if (null != outAnimation) {
            // the window is only dismissed once the slide-out animation has finished
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DialPopupWindow.super.dismiss();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Only bottomView slides out; the transparent full-screen window around it stays in
            // place until the listener calls super.dismiss.
            bottomView.startAnimation(outAnimation);
        } else {
            super.dismiss();
        }
    }

    /**
     * Called by each show override before the window is attached; if no animation was loaded, the
     * panel simply appears.
     */
    private void playInAnimation() {
        if (null != inAnimation) {
            bottomView.startAnimation(inAnimation);
        }
    }

    public void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutResource.dial_popup_window, null);

        // Matching the parent in both directions makes the window cover the screen, so the
        // transparent area around the panel can receive taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // Focusable lets the window take key input such as back, which closes it through the
        // overridden dismiss.
        setFocusable(true);
        setContentView(rootView);

        inAnimation = AnimationUtils.loadAnimation(context, AppResources.AnimResource.bottom_in);
        outAnimation = AnimationUtils.loadAnimation(context, AppResources.AnimResource.bottom_out);

        bottomView = rootView.findViewById(AppResources.IdResource.bottomView);
        View dialParent = rootView.findViewById(AppResources.IdResource.dialParent);
        dialParent.setOnClickListener(new DialParentClickListener(this));

        ListView contactList = (ListView) rootView.findViewById(AppResources.IdResource.contactList);
        View cancelButton = rootView.findViewById(AppResources.IdResource.cancelButton);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        ContactListAdapter adapter = new ContactListAdapter(context, contacts);
        contactList.setAdapter(adapter);
    }


    @Override
    public void showAsDropDown(View anchor) {
        playInAnimation();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        playInAnimation();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        playInAnimation();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        playInAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Row adapter for the contact list; it keeps the list reference it was given and exposes
     * context for ContactItemClickListener.
     */
    class ContactListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SelectContactInfoListEntry> entries;

        Context context;

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectContactInfoListEntry entry = entries.get(position);
            // convertView is not reused, so each call inflates a new row and attaches a new click
            // listener bound to that row's entry.
            View rowView = inflater.inflate(AppResources.LayoutResource.contact_list_item, null);
            TextView contactName = (TextView) rowView.findViewById(AppResources.IdResource.contactName);
            View dialLayout = rowView.findViewById(AppResources.IdResource.dialLayout);

            // The entry's type drives both label and icon: type 1 gives its name with the green
            // icon, and type 3 gives the customer-manager title with the phone-manager icon.
            contactName.setText(getRoleLabel(entry, entry.getType()));
            contactName.setCompoundDrawablesWithIntrinsicBounds(getStatusIcon(entry.getType()), 0, 0, 0);
            dialLayout.setOnClickListener(new ContactItemClickListener(this, entry));

            return rowView;
        }

        public ContactListAdapter(Context context, List<SelectContactInfoListEntry> entries) {
            inflater = LayoutInflater.from(context);
            this.entries = entries;
            this.context = context;
        }
    }


    List<SelectContactInfoListEntry> contacts;
}
