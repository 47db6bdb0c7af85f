/*
 * Binds a list of RecordInfo messages to rows of a message-center list. getView inflates a row
 * only when no recycled view is given, and the MessageHold built for it stores itself as the
 * view's tag so later bindings reuse it. Each bind fills the title, time and content, and decides
 * whether a details link appears and what it opens. A day/month header appears only when the row's
 * date differs from the row above. Dates are compared through TimeInterceptionHelp.getdayAndMonth,
 * whose result is read as the month at index 0 and the day at index 1.
 */
package com.bradeno.android.baseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.exploration.ThePreferentialBenefit;
import com.bradeno.android.activity.findGoods.SupplyDetails;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.TimeInterceptionHelp;

import java.util.List;

/**
 * 消息中心适配器
 * 
 */
public class MessageCenterBaseApter extends BaseAdapter
{
  /**
   * The list is held by reference; every getCount and bind reads its current contents.
   */
  private List<RecordInfo> infos;
  private Context ct;

  public MessageCenterBaseApter(Context ct, List<RecordInfo> infos)
  {
    this.infos = infos;
    this.ct = ct;
  }

  @Override
  public int getCount()
  {
    return infos.size();
  }

  @Override
  public RecordInfo getItem(int position)
  {
    return infos.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    try
    {
      MessageHold holder = null;
      if (view == null)
      {
        view = LayoutInflater.from(ct).inflate(R.layout.messagecenter_item, null);
        holder = new MessageHold(view);
      }
      // For a position beyond the list, the row is returned showing whatever it displayed before.
      // Exceptions during binding are printed, and the view is still returned.
      if (infos.size() > 0)
      {
        if (infos.size() - 1 >= position)
        {
          RecordInfo entry = getItem(position);
          // Works for both new and recycled views, because the MessageHold constructor has already
          // set the tag.
          holder = (MessageHold) view.getTag();
          holder.setData(holder, entry, position);
          holder.time(holder, position);
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;
  }

  private class MessageHold
  {
    public TextView title_message;
    public TextView message_data;
    public TextView contexts;
    public TextView see_details;
    public TextView day;
    public TextView month;
    private LinearLayout time;
    private ImageView dots;

    public MessageHold(View vv)
    {
      title_message = (TextView) vv.findViewById(R.id.title_message);
      message_data = (TextView) vv.findViewById(R.id.message_data);
      contexts = (TextView) vv.findViewById(R.id.contexts);
      see_details = (TextView) vv.findViewById(R.id.see_details);
      day = (TextView) vv.findViewById(R.id.day);
      month = (TextView) vv.findViewById(R.id.month);
      time = (LinearLayout) vv.findViewById(R.id.time);
      dots = (ImageView) vv.findViewById(R.id.dots);
      vv.setTag(this);
    }

    /**
     * 查看详情
     */
    public void see_details(MessageHold hold, final String type, final String number)
    {
      // The link shows only when number is non-empty and the type is not one of the two excluded
      // ones. A type that none of the click branches handle still shows the link, but clicking it
      // does nothing. The listener is replaced on every bind, so a recycled row never opens an
      // earlier message.
      if (StringTools.isnotString(number) && !type.equals("cancelOrderMessage") && !type.equals("addFavoriteMessage"))
      {
        hold.see_details.setVisibility(View.VISIBLE);
        hold.see_details.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            if (type.equals("goodsSourcePushMessage"))
            {
              // 货源推送消息
              Intent it = new Intent(ct, SupplyDetails.class);
              it.putExtra("goodssourcenumber", number);
              it.putExtra("partyid", SaveData.getString("partyid", ""));
              ct.startActivity(it);
            } else if (type.equals("confirmOrderMessage") || type.equals("confirmReceiveMessage"))
            {
              // 确认接单消息
              // 确认收货信息
              ct.startActivity(OrderQuantity_.intent(ct).code(number).get());
            } else if (type.equals("activityPushMessage"))
            {
              // 活动推送消息
              Intent it = new Intent(ct, ThePreferentialBenefit.class);
              Bundle bd = new Bundle();
              bd.putInt("tag", 5);
              bd.putString("url", number);
              it.putExtras(bd);
              ct.startActivity(it);
            }
          }
        });
      } else
      {
        hold.see_details.setVisibility(View.GONE);
      }
    }

    /**
     * 控制时间显示
     */
    public void time(MessageHold hold, int position)
    {
      try
      {
        // The first row always shows its date header with a red dot.
        if (position == 0)
        {
          hold.time.setVisibility(View.VISIBLE);
          String times = getJSon(position);
          int[] mothandday = TimeInterceptionHelp.getdayAndMonth(times);
          // Days below 10 get a leading zero: day 5 shows "05", and month 3 shows "3月".
          hold.day.setText(mothandday[1] < 10 ? "0" + mothandday[1] : "" + mothandday[1]);
          hold.month.setText(mothandday[0] + "月");
          hold.dots.setImageResource(R.drawable.reddots);
        } else
        {
          String lastOne = getJSon(position - 1);
          String nowThis = getJSon(position);
          int[] lastOnes = TimeInterceptionHelp.getdayAndMonth(lastOne);
          int[] nowThiss = TimeInterceptionHelp.getdayAndMonth(nowThis);
          // A row with the same month and day as the row above hides its header with INVISIBLE,
          // which keeps its layout space, and uses a gray dot. A new date gets the header and a
          // red dot.
          if (lastOnes[0] == nowThiss[0] && lastOnes[1] == nowThiss[1])
          {
            hold.time.setVisibility(View.INVISIBLE);
            hold.dots.setImageResource(R.drawable.graydots);
          } else
          {
            hold.time.setVisibility(View.VISIBLE);
            hold.day.setText(nowThiss[1] < 10 ? "0" + nowThiss[1] : "" + nowThiss[1]);
            hold.month.setText(nowThiss[0] + "月");
            hold.dots.setImageResource(R.drawable.reddots);
          }
        }
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    /**
     * 解析每条数据的时间
     */
    private String getJSon(int position)
    {
      // Returns "" for a blank datetime and null if fetching the entry throws. Any exception from
      // getdayAndMonth on such values is caught in time.
      String datetime = null;
      try
      {
        RecordInfo entry = getItem(position);
        if (StringTools.isnotString(entry.getDatetime()))
        {
          datetime = entry.getDatetime();
        } else
        {
          datetime = "";
        }
      } catch (Exception e)
      {
      }
      return datetime;
    }

    /**
     * 设置值
     */
    public void setData(MessageHold hold, RecordInfo info, int position)
    {
      try
      {
        // If anything here throws, the row keeps part of its previous binding's text.
        String notifyTitle = StringTools.getstring(info.getNotifytitle());// 标题
        String notifyContent = StringTools.getstring(info.getNotifycontent());// 内容
        String number = StringTools.getstring(info.getNumber());
        String type = StringTools.getstring(info.getMessagetype());
        String datetime = StringTools.getstring(info.getDatetime());// 时间
        hold.title_message.setText(notifyTitle);
        hold.message_data.setText(datetime);
        hold.contexts.setText(notifyContent);
        see_details(hold, type, number);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
