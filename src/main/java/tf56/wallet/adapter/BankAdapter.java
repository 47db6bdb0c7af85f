/*
 * Shows rows of bank names with icons. Each icon PNG is loaded from the assets folder
 * wallet_bank_icon on one background thread, and decoded bitmaps are cached in an LruCache keyed
 * by list position. Each ImageView is tagged with its position, so a late load only lands on a
 * view still showing that row. The worker posts back through the Handler, which reruns
 * postLoadImageRunner to read the cache. Items with an empty icon name get the default card
 * drawable.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

public class BankAdapter<T extends BankAdapter.IBank> extends BasicAdapter<BankAdapter.IBank> {

    public interface IBank {
        String getDrawableResource();
        String getBankName();
    }

    private static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_bankIcon;
        private View selectFlag;

        public void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_bankIcon = (ImageView) view.findViewById(R.id.iv_item);
            selectFlag = view.findViewById(R.id.select_flag);
        }

        public void setData(IBank item) {
            tv_name.setText(item.getBankName());
        }
    }

    private Context context;
    private Integer selectIdx;
    private LruCache<Integer, Bitmap> bankCardLruCache = new LruCache<Integer, Bitmap>(3 * 1024 * 1024);

    /**
     * Bound to the looper of the thread that builds the adapter; posted results touch views on
     * that thread.
     */
    private Handler handler = new Handler();

    public BankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wt_item_bank, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setData((IBank) getItem(position));
        if (TextUtils.isEmpty(((IBank) getItem(position)).getDrawableResource())) {
            viewHolder.iv_bankIcon.setImageResource(R.drawable.wt_wallet_card);
        } else {
            // The tag is written before loading so that the checks on cache hit and failure can
            // reject results meant for an earlier row of this recycled view.
            viewHolder.iv_bankIcon.setTag(position);
            postLoadImageRunner(viewHolder.iv_bankIcon, position);
        }
        if (selectIdx != null && selectIdx == position) {
            viewHolder.selectFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectFlag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void postLoadImageRunner(final ImageView imageView, final int position) {
        // Two passes. On a miss the bitmap is decoded off-thread and cached, then this method runs
        // again on the handler thread and takes the cache-hit branch.
        if (bankCardLruCache.get(position) != null) {
            // The view is updated only if it still shows this position.
            if (imageView != null && imageView.getTag().equals(position)) {
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bankCardLruCache.get(position)));
            }
        } else {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The item is read again on the worker thread, at the time the task runs.
                        String drawableResource = ((IBank) getItem(position)).getDrawableResource();
                        InputStream inputStream = context.getAssets().open("wallet_bank_icon/" + drawableResource + ".png");
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // BitmapFactory returns null for an undecodable stream. LruCache rejects
                        // null values with a NullPointerException, which falls into the catch and
                        // shows the default icon.
                        bankCardLruCache.put(position, bitmap);


                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                postLoadImageRunner(imageView, position);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure the default icon is set, with the same position check as
                        // a cache hit.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (imageView != null && imageView.getTag().equals(position))
                                    imageView.setImageResource(R.drawable.wt_wallet_card);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 设置被选中的账号的位置
     *
     * @param position
     */
    public void setSelectAccountPosition(int position) {
        this.selectIdx = position;
    }

    /**
     * One thread, so icons decode one at a time in the order they were submitted.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
}
