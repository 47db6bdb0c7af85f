/*
 * Binds income entries to rows that show a date range, a total amount and a breakdown by kind.
 * getView reuses the MyIncomeHolder stored as the row's tag. setdata parses the four amount
 * strings as doubles, both to sum them and to build the breakdown text. Start and end dates are
 * reshaped by ConverToDate before display.
 */
package com.bradeno.android.baseAdapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.findGoods.MyIncome;
import com.bradeno.manager.entry.MyIncomeEntry.MyIncomeEntryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的收入适配器
 * 
 * 
 */
public class MyIncomeBaseadpter extends BaseAdapter
{

  private List<MyIncomeEntryList> entryLists = null;
  /**
   * The MyIncome activity serves as the Context for inflating rows.
   */
  private MyIncome income;

  public MyIncomeBaseadpter(MyIncome income, List<MyIncomeEntryList> entryLists)
  {
    this.income = income;
    this.entryLists = entryLists;
  }

  @Override
  public int getCount()
  {
    return entryLists.size();
  }

  @Override
  public MyIncomeEntryList getItem(int position)
  {
    return entryLists.get(position);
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
      MyIncomeHolder holder = null;
      if (view == null)
      {
        view = LayoutInflater.from(income).inflate(R.layout.myincome_item, null);
        holder = new MyIncomeHolder(view);
      }
      // A position past the end of the list leaves the row unchanged. Exceptions are printed, and
      // the view is still returned.
      if (entryLists.size() > 0)
      {
        if (entryLists.size() - 1 >= position)
        {
          MyIncomeEntryList entry = getItem(position);
          holder = (MyIncomeHolder) view.getTag();
          holder.setdata(holder, entry);
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;

  }

  private class MyIncomeHolder
  {
    public TextView myIncome_data, freight, subsidies;

    public MyIncomeHolder(View vv)
    {
      myIncome_data = (TextView) vv.findViewById(R.id.myIncome_data);
      freight = (TextView) vv.findViewById(R.id.freight);
      subsidies = (TextView) vv.findViewById(R.id.subsidies);
      vv.setTag(this);
    }

    public void setdata(MyIncomeHolder holder, MyIncomeEntryList entry)
    {

      try
      {
        // 设置时间
        StringBuffer date = new StringBuffer();
        // Set before the amounts are parsed, so a bad amount still leaves the new date range on
        // screen while the amount fields keep their older text.
        date.append(ConverToDate(entry.getStartdate()));
        date.append("-");
        date.append(ConverToDate(entry.getEnddate()));
        holder.myIncome_data.setText(date.toString());
        // 设置收入
        String subsidy = entry.getSubsidy();
        String payment = entry.getPayment();
        String reparation = entry.getReparation();
        String cashredpacket = entry.getCashredpacket();
        // Any null or non-numeric amount throws here and is caught below. For payment "100",
        // subsidy "0", cashredpacket "5" and reparation "0", the total is 105.0, shown as
        // "¥105.0".
        double zong = Double.parseDouble(subsidy) + Double.parseDouble(payment) + Double.parseDouble(reparation) + Double.parseDouble(cashredpacket);
        holder.freight.setText("¥" + zong);
        // 设置运费 补贴 红包 赔付
        StringBuffer sb = new StringBuffer();
        // Only positive parts are listed, in the fixed order freight, subsidy, red packet,
        // compensation, with "+" before every part after the first. The example above gives
        // "运费100+红包5".
        if (Double.parseDouble(payment) > 0)
        {
          sb.append("运费" + payment);
        }
        if (Double.parseDouble(subsidy) > 0)
        {
          if (Double.parseDouble(payment) > 0)
          {
            sb.append("+补贴" + subsidy);
          } else
          {
            sb.append("补贴" + subsidy);
          }
        }
        if (Double.parseDouble(cashredpacket) > 0)
        {
          if (Double.parseDouble(payment) > 0 || Double.parseDouble(subsidy) > 0)
          {
            sb.append("+红包" + cashredpacket);
          } else
          {
            sb.append("红包" + cashredpacket);
          }

        }
        if (Double.parseDouble(reparation) > 0)
        {
          if (Double.parseDouble(payment) > 0 || Double.parseDouble(subsidy) > 0 || Double.parseDouble(cashredpacket) > 0)
          {
            sb.append("+赔付" + reparation);
          } else
          {
            sb.append("赔付" + reparation);
          }
        }
        holder.subsidies.setText(sb.toString());

      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * 转换时间，yyyy-MM-dd 转为 MM月dd日
   */
  @SuppressLint("SimpleDateFormat")
  public String ConverToDate(String strDate) throws Exception
  {
    // Both formats are built on each call. Input in yyyy-MM-dd is reformatted with the year prefix
    // and then cut after "年", leaving MM月dd日 with a two-digit month and day.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formats = new SimpleDateFormat("yyyy年MM月dd日");
    Date date;
    StringBuffer dataformt = new StringBuffer();
    try
    {
      date = format.parse(strDate);
      String str = formats.format(date);
      dataformt.append(str.substring(str.indexOf("年") + 1));
    } catch (ParseException e)
    {
      // An unparsable date yields an empty string rather than an exception; other exceptions still
      // reach the caller.
      e.printStackTrace();
    }
    return dataformt.toString();
  }
}
