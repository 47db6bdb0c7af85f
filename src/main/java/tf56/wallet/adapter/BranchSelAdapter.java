/*
 * Supplies branch-selection rows that each show one label from an IBranchSelItem. getView builds a
 * BranchSelView in code instead of using a ViewHolder. It reuses the convert view when one is
 * given, marks whether the row is the first one and sets the label text.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

public class BranchSelAdapter extends BasicAdapter<BranchSelAdapter.IBranchSelItem>{
	public interface IBranchSelItem{
		String getLabel();
	}
	private Context context;
	public BranchSelAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			// Recycled views are assumed to be BranchSelView, since only this adapter creates
			// them; the casts below rely on that.
			view = new BranchSelView(this.context);
		}
		((BranchSelView)view).setType(position == 0);
		((BranchSelView)view).setData(getItem(position));
		return view;
	}
	
	private class BranchSelView extends RelativeLayout{
		private int 	mLineHeight;
		private Paint 	mPaint;
		
		private TextView label;
		private boolean isTop;
		public BranchSelView(Context context) {
			this(context, null);
		}
		public BranchSelView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		public BranchSelView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.label = null;
			
			// Clears the ViewGroup default that skips drawing, so onDraw is called for this
			// layout.
			this.setWillNotDraw(false);
			// The row layout is inflated directly into this view (attach true), so tvLabel can be
			// found on this.
			LayoutInflater.from(context).inflate(R.layout.wt_item_branchsel, this, true);
			label = (TextView) findViewById(R.id.tvLabel);
			this.setBackgroundColor(Color.WHITE);
		}
		
		public void setData(IBranchSelItem branchSelItem) {
			label.setText(branchSelItem.getLabel());
		}
		public void setType(boolean isTop){
			this.isTop = isTop;
		}
	}
}
