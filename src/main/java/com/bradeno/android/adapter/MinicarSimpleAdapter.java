/*
 * Builds each grid or list row of a SimpleAdapter by hand from the item maps, not through the
 * from/to binding. Each row shows the image resource under "imageItem" and the text under
 * "textItem", on a circle background chosen by position.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinicarSimpleAdapter extends SimpleAdapter {

    private static Logger logger = LoggerFactory.getLogger(MinicarSimpleAdapter.class.getSimpleName());

    private Context context;
    private int layoutRes;
    private List<? extends Map<String, ?>> items;
    String[] fromKeys;

    public MinicarSimpleAdapter(Context context, List<? extends Map<String, ?>> items, int layoutRes, String[] from, int[] to) {
        super(context, items, layoutRes, from, to);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        fromKeys = from;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(layoutRes, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_item);
        TextView textView = (TextView) convertView.findViewById(R.id.text_item);
        // The "imageItem" value must be an Integer resource id and "textItem" must be non-null, or
        // the cast or toString() throws.
        imageView.setImageResource((Integer) items.get(position).get("imageItem"));
        textView.setText(items.get(position).get("textItem").toString());
        // Positions 0 to 7 each get a circle background, with 6 and 7 both using the lengcang one;
        // any later position keeps the layout's default background.
        switch (position) {
        case 0:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_xiangshi);
            break;
        case 1:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_mianbao);
            break;
        case 2:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_lanban);
            break;
        case 3:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_gaolan);
            break;
        case 4:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_sanlun);
            break;
        case 5:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_zhongba);
            break;
        case 6:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_lengcang);
            break;
        case 7:
            imageView.setBackgroundResource(R.drawable.bg_minicar_circle_head_lengcang);
            break;

        default:
            break;
        }
        return convertView;
    }

}
