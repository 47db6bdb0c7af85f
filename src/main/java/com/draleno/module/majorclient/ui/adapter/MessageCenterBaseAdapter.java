/*
 * Feeds a list with message rows, one per DeliveryResultInfo in the list given to the constructor.
 * getView inflates a row when none is recycled and attaches a MessageHolder as its tag. It then
 * fills the title, content and send time, a date header and an optional details button from the
 * item at that position. Headers group consecutive items: a row shows its month and day only when
 * its date differs from the row above. Each getView call is first reported to ViewEventAspect
 * through a join point built from a descriptor set up once in the static block.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclientSupport.DateUtils2;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageCenterBaseAdapter extends BaseAdapter {
    private static JoinPoint.StaticPart getViewPointcut = null;
    /**
     * Stored by reference, so getCount and getView see later changes to the caller's list.
     */
    private List<DeliveryResultInfo> messages;
    private Logger logger = LoggerFactory.getLogger("MessageCenterBaseApter");
    /**
     * Package-visible so MessageDetailClickListener can start an activity from it through the
     * holder's getAdapter.
     */
    Activity activity;

    static {
        initPointcut();
    }

    public MessageCenterBaseAdapter(Activity act,
                                    List<DeliveryResultInfo> List) {
        messages = List;
        activity = act;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MessageCenterBaseApter.java", MessageCenterBaseAdapter.class);
        getViewPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.draleno.module.majorclient.ui.adapter.MessageCenterBaseApter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 59);
    }

    public DeliveryResultInfo getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The position is boxed so the join point can carry it with the view and parent as its
        // argument array.
        JoinPoint joinPoint = Factory.makeJP(getViewPointcut, this, this, new Object[]{Conversions.intObject(position), view, parent});
        ViewEventAspect.newInstance().logGetView(joinPoint);
        MessageHolder tHolder = null;
        try {
            if (view == null) {
                // Inflated without a parent. The new holder stores itself as the view's tag, and
                // the code below reads it back from there.
                view = LayoutInflater.from(activity).inflate(R.layout.activty_messagecenter_item, null);
                tHolder = new MessageHolder(view);
            }
            // Same as position < size. With three messages, positions 0 to 2 are bound and
            // position 3 returns the view unbound. An empty list binds nothing.
            if (messages.size() > 0 && messages.size() - 1 >= position) {
                DeliveryResultInfo item = getMessage(position);
                // Read from the tag so that recycled rows reuse the holder attached when they were
                // first inflated.
                tHolder = (MessageCenterBaseAdapter.MessageHolder) (view.getTag());
                tHolder.bindData(tHolder, item, position);
                // bindTime looks items up by position itself, because it compares this row's date
                // with the row above.
                tHolder.bindTime(tHolder, position);
            }
        } catch (Exception e) {
            // Any failure is logged and the view is still returned, possibly only partly filled.
            logger.warn("getView,e={}", e.getMessage());
        }
        return view;
    }

    class MessageHolder {
        public TextView titleView;
        public TextView contextView;
        public TextView messageView;
        public TextView detailsView;
        private LinearLayout kuangLayout;
        private ImageView dotsView;
        public TextView dayView;
        public TextView monthView;
        private LinearLayout timeLayout;

        public MessageHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title_message);
            messageView = (TextView) view.findViewById(R.id.message_data);
            contextView = (TextView) view.findViewById(R.id.contexts);
            detailsView = (TextView) view.findViewById(R.id.see_details);
            dayView = (TextView) view.findViewById(R.id.day);
            monthView = (TextView) view.findViewById(R.id.month);
            timeLayout = (LinearLayout) view.findViewById(R.id.time);
            kuangLayout = (LinearLayout) view.findViewById(R.id.layKuAng);
            // The background is set once per inflated row, not on each bind.
            kuangLayout.setBackgroundResource(R.drawable.kuang_svg);
            dotsView = (ImageView) view.findViewById(R.id.dots);
            // getView depends on this tag to recover the holder for recycled rows.
            view.setTag(this);
        }

        // Outer adapter, used by listeners created for this holder.
        MessageCenterBaseAdapter getAdapter() {
            return MessageCenterBaseAdapter.this;
        }

        /**
         * Returns the item's send time, or an empty string when that is null or empty. It returns
         * null if the lookup throws, for example for an out-of-range position.
         */
        private String getMessageText(int position) {
            String sendtime = null;
            try {
                DeliveryResultInfo item = getMessage(position);
                sendtime = !TextUtils.isEmpty(item.getSendTime()) ? item.getSendTime() : "";
            } catch (Exception e) {
            }
            return sendtime;
        }

        public void bindTime(MessageHolder tHolder, int position) {
            try {
                // The first row always shows its header with a red dot, because there is no row
                // above to compare with.
                if (position == 0) {
                    tHolder.timeLayout.setVisibility(View.VISIBLE);
                    int[] ints = DateUtils2.getMonthAndDay(getMessageText(position));
                    // Pads single-digit days, so 7 becomes "07" and 12 stays "12". Index 0 goes to
                    // monthView and index 1 to dayView.
                    String day = ints[1] < 10 ? "0" + ints[1] : ints[1] + "";
                    tHolder.dayView.setText(day);
                    tHolder.monthView.setText(ints[0] + "月");
                    tHolder.dotsView.setImageResource(R.drawable.reddots);
                } else {
                    String prev_sendtime = getMessageText(position - 1);
                    String current_sendtime = getMessageText(position);
                    int[] intsPrev = DateUtils2.getMonthAndDay(prev_sendtime);
                    int[] intsNow = DateUtils2.getMonthAndDay(current_sendtime);
                    // Only indexes 0 and 1 are compared, so items from different years with the
                    // same month and day count as one date.
                    if (intsPrev[0] == intsNow[0] && intsPrev[1] == intsNow[1]) {
                        // INVISIBLE rather than GONE keeps the header's space in the layout. The
                        // gray dot marks a row that continues the date above.
                        tHolder.timeLayout.setVisibility(View.INVISIBLE);
                        tHolder.dotsView.setImageResource(R.drawable.graydots);
                    } else {
                        tHolder.timeLayout.setVisibility(View.VISIBLE);
                        String day = intsNow[1] < 10 ? "0" + intsNow[1] : intsNow[1] + "";
                        tHolder.dayView.setText(day);
                        tHolder.monthView.setText(intsNow[0] + "月");
                        tHolder.dotsView.setImageResource(R.drawable.reddots);
                    }
                }
            } catch (Exception e) {
                // A parsing or lookup failure is logged and may leave the header as it was from
                // the row's previous binding.
                logger.warn("time,e={}", e.getMessage());
            }

        }

        public void bindData(MessageHolder tHolder, DeliveryResultInfo item, int position) {
            try {
                String title = item.getTitle();
                String context = item.getContent();
                String tradeNumber = item.getTradeNumber();
                String type = item.getType();
                String message = item.getSendTime();
                tHolder.titleView.setText(title);
                tHolder.messageView.setText(message);
                tHolder.contextView.setText(context);
                // The send time is shown as the raw string; only bindTime parses it.
                bindDetailsButton(tHolder, type, tradeNumber);
            } catch (Exception e) {
                logger.warn("setData,e={}", e.getMessage());
            }
        }

        public void bindDetailsButton(MessageHolder tHolder, final String type, final String tradeNumber) {
            // The trade number is checked first, so type is examined only when a trade number is
            // present. A null type at that point throws, and bindData catches and logs the
            // exception.
            if (!TextUtils.isEmpty(tradeNumber)
                    && (type.equals("kaTransferMessage")
                    || type.equals("kaDispatchMessage")
                    || type.equals("kaPayMessage"))) {
                // A new listener is attached on every bind, so a recycled row opens the trade
                // number of the item it currently shows.
                tHolder.detailsView.setVisibility(View.VISIBLE);
                tHolder.detailsView.setOnClickListener(new MessageDetailClickListener(this, tradeNumber));
            } else {
                // GONE removes the button from the layout entirely.
                tHolder.detailsView.setVisibility(View.GONE);
            }
        }
    }

}
