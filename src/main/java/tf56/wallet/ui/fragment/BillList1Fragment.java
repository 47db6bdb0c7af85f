/*
 * Lists bills with a category filter, using two lists in one layout: a pinned-header list grouped
 * by section when no filter is set, and a flat list when a filter is active. changeFileter
 * switches their visibility from isFilter. A popup grid of the labels entries lets the user pick a
 * category. The click stores the choice in static fields and dismisses the popup. On dismiss, a
 * changed choice goes through categoryChangeCallback, which resets paging, picks the list and
 * calls presenter.requestMonth. Handler messages from the presenter refresh both adapters and
 * drive the progress and empty views. Tapping a bill opens BillDetail1Fragment, and tapping a
 * section header opens MonthFragment.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import tf56.wallet.R;
import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.adapter.BillAdapter1;
import tf56.wallet.component.PinnedHeaderListView.PinnedHeaderListView;
import tf56.wallet.component.view.ErrorView;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.entity.SectionBillEntity;
import tf56.wallet.presenter.BillListPresenter;
import tf56.wallet.product.ProductManager;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * 账单列表
 */
public class BillList1Fragment extends BaseFragment {


    private View rootView;
    private LayoutInflater inflater;
    private PinnedHeaderListView pinedHeadderListView;
    private ListView listView;
    /**
     * Request code used both for opening a bill detail and for opening the history screen.
     */
    private final Integer RequestCode_BillDetail = 4097;
    /**
     * Set in requestNextPage and cleared only when message 4097 arrives, so at most one page
     * request runs at a time.
     */
    private boolean isDataLoading = false;
    /**
     * These filter values are static, so they outlive any single fragment instance. onViewCreated
     * resets them.
     */
    public static String TAG_Categery = "";
    public static String TAG_BusinessType = "";
    public static String TAG_Status = "";
    
    /**
     * Each entry holds a title, transaction type, business type and status, where an empty string
     * means no condition. "全部" is all empty, so selecting it turns filtering off. The first
     * constructor argument is not stored.
     */
    private final Catergory[] labels = {
    		new Catergory(true, "全部", "", "", ""),
    		new Catergory(false, "处理中", "", "", "处理中"),
    		new Catergory(false, "退款", "", "", "已退款"),
            new Catergory(false, "充值", "充值", "", ""),
            new Catergory(false, "提现", "提现", "", ""), 
            new Catergory(false, "转账", "转账", "", ""),
            new Catergory(false, "消费", "消费", "", ""),
            new Catergory(false, "担保交易", "担保交易", "", ""),
            new Catergory(false, "预授权", "预授权", "", "")
            };

    BillListPresenter presenter = null;
    private Handler handler = null;
    private BillAdapter1 billAdapter1 = null;
    private PopupWindow popWindow = null;
    private BillAdapter adapter = null;
    /**
     * Index of the category last applied. onDismiss compares against it so that closing the popup
     * without a new choice sends no request.
     */
    private Integer lastSelectIdx = -1;
    /**
     * Values last passed to onChanged, as opposed to the static values set by the grid click.
     */
    private String TAG_category = null;
    private String TAG_businessType = null;
    private TopBarView topBarView = null;
    private boolean isFilter = false;

    /**
     * Toggles the selected state of the window root view: true while the popup is open, false once
     * it is dismissed.
     */
    private void backgroundAlpha(boolean value) {
    	
        getActivity().findViewById(android.R.id.content).getRootView().setSelected(value);
    }
    
    
    /**
     * isFilter true shows the flat list, and false shows the sectioned list. Exactly one of the
     * two is visible after each call.
     */
    private void changeFileter()
    {
    	if(isFilter == true)
    	{
    		pinedHeadderListView.setVisibility(View.GONE);
    		listView.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		pinedHeadderListView.setVisibility(View.VISIBLE);
    		listView.setVisibility(View.GONE);
    	}
    }

    /**
     * Inflates a new popup view on each call but reuses one CategoryAdapter, so the highlighted
     * cell survives between openings. The popup is anchored below the top bar.
     */
    private void showDropDownView()
    {
        View popView = inflater.inflate(R.layout.wt_view_listbill_catergory, null);
        if(categoryAdapter == null)
        {
        	categoryAdapter = new CategoryAdapter();
        }
        
        ((GridView) popView.findViewById(R.id.wallet_grid1)).setAdapter(categoryAdapter);
        ((GridView) popView.findViewById(R.id.wallet_grid1)).setOnItemClickListener(onCategoryItemClicked);
        
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        
        
        // 设置弹出窗体动画效果
        popWindow.setAnimationStyle(R.style.evdalix_bottom_view);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wt_bg_popwindow));
        popWindow.showAsDropDown(getActivity().findViewById(R.id.topbar));
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(false);
                if(categoryChangeCallback!=null){

                    // For example, moving from "全部" (index 0) to "退款" (index 2) sets lastSelectIdx
                    // to 2 and calls onChanged("", "", "已退款"). Reopening the popup and closing it
                    // without a tap leaves the index unchanged, so nothing is requested.
                    if(lastSelectIdx != CatergoryViewholder.selectedIdx) {
                        lastSelectIdx = CatergoryViewholder.selectedIdx;
                        categoryChangeCallback.onChanged(TAG_Categery, TAG_BusinessType, labels[lastSelectIdx].status);
                    }
                }
            }
        });
        backgroundAlpha(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.wt_fragment_list, null);
        pinedHeadderListView = (PinnedHeaderListView) rootView.findViewById(R.id.listview1);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // Starts in sectioned mode, matching isFilter being false.
        listView.setVisibility(View.GONE);
        pinedHeadderListView.setVisibility(View.VISIBLE);

        
        return rootView;
    }


    private class CategoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Cells are built straight from labels by position, which is why getItem has nothing
            // to return.
            return labels==null?0:labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CatergoryViewholder holder = null;

            if(convertView == null){
                convertView =inflater.inflate(R.layout.wt_item_category, parent, false);
                holder = new CatergoryViewholder();
                holder.initView(convertView);
                convertView.setTag(holder);
            }else{
                holder = (CatergoryViewholder) convertView.getTag();
            }
            holder.setText(labels[position]);
            // Highlight follows the static selectedIdx, so notifyDataSetChanged is enough to move
            // it.
            holder.textView.setSelected(CatergoryViewholder.selectedIdx == position);

            return convertView;
        }
    }

    private static class CatergoryViewholder {

        TextView textView;
        /**
         * Shared by every holder and by the fragment itself. A value of -1 means nothing is
         * selected, and onViewCreated sets it to 0.
         */
        static int selectedIdx = -1;
        public void initView(View view){
            textView = (TextView) view.findViewById(R.id.tvLabel);

        }

        public void setText(Catergory label) {
            textView.setText(label.title);

        }
    }
    private CategoryAdapter categoryAdapter;

    PinnedHeaderListView.OnItemClickListener onItemClickListener1 = new PinnedHeaderListView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long l)
        {
            // The sectioned adapter addresses items by section and row within that section, not by
            // a flat position.
            BillEntity entity = (BillEntity) billAdapter1.getItem(section, position);
            Bundle b = new Bundle();
            b.putSerializable(BillDetail1Fragment.TAG_BillEntity, entity);
            WalletMainActivity.launchForResult(BillList1Fragment.this, BillDetail1Fragment.class, b, RequestCode_BillDetail);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long l)
        {
            // Section indices line up with the presenter's section list. The section's month
            // string is passed to MonthFragment under "mTime" with request code 1.
            List<SectionBillEntity> list = presenter.getSectionBillEntities();
            SectionBillEntity sectionbillentity = list.get(section);
            SectionBillEntity.SectionEntity entity = sectionbillentity.getSectionEntity();
            Bundle b = new Bundle();
            b.putString("mTime", entity.getMonth());
            WalletMainActivity.launchForResult(BillList1Fragment.this,
                    MonthFragment.class, b, 1);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l)
        {
            // Flat-list positions map directly onto the BillAdapter dataset.
            BillEntity entity = (BillEntity) adapter.getItem(position);
            Bundle b = new Bundle();
            b.putSerializable(BillDetail1Fragment.TAG_BillEntity, entity);
            WalletMainActivity.launchForResult(BillList1Fragment.this, BillDetail1Fragment.class, b, RequestCode_BillDetail);
        }
    };

    private AdapterView.OnItemClickListener onCategoryItemClicked = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Stores only the index, transaction type and business type. The status is read from
			// labels later, in onDismiss.
			CatergoryViewholder.selectedIdx = position;
			TAG_Categery = labels[CatergoryViewholder.selectedIdx].getTransactiontype();
			TAG_BusinessType = labels[CatergoryViewholder.selectedIdx].getBusinesstype();
			// Repaints the highlight before dismissing. The dismiss then fires onDismiss, which
			// applies the choice.
			categoryAdapter.notifyDataSetChanged();
			if(popWindow != null)
				popWindow.dismiss();
		}
	};
	
		
  
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 4097:
                        // New data replaces the datasets of both adapters, whichever list is
                        // visible, and frees requestNextPage for the next call.
                        billAdapter1.setDataset(presenter.getSectionBillEntities());
                        adapter.setDataset(presenter.getBillEntities());
                        billAdapter1.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        isDataLoading = false;
                        break;
                    case 4098:
                        showProgress("处理中...");
                        showEmpty(false);
                        break;
                    case 4099:
                        hideProgress();
                        // The empty check uses the adapter of the list that is currently visible.
                        if(isFilter)
                    	{
                    		if(adapter.getCount() == 0 )
                    		{
                    			showEmpty(true);
                    		}
                    		else
                    		{
                    			showEmpty(false);
                    		}
                    	}
                    	else
                    	{
                    		if(billAdapter1.getCount() == 0 )
                    		{
                    			showEmpty(true);
                    		}
                    		else 
                    		{
                    			showEmpty(false);
                    		}
                    	}
                        
                        break;

                    default:
                        break;
                }
            }
        };


        // Resets the statics so that a previous instance's filter does not leak into this one.
        TAG_Categery = "";
        TAG_BusinessType = "";
        TAG_Status = "";
        CatergoryViewholder.selectedIdx = -1;
        topBarView = (TopBarView) rootView.findViewById(R.id.topbar);
        presenter = new BillListPresenter(handler);
        billAdapter1 = new BillAdapter1(getActivity());
        billAdapter1.setDataset(presenter.getSectionBillEntities());
		pinedHeadderListView.setAdapter(billAdapter1);
        pinedHeadderListView.setOnScrollListener(onScrollListener);
		pinedHeadderListView.setOnItemClickListener(onItemClickListener1);
        
        adapter = new BillAdapter(getActivity());
        adapter.setDataset(presenter.getBillEntities());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(onScrollListener);
        listView.setOnItemClickListener(onItemClickListener);
        


        categoryChangeCallback = new OnCategoryChangeCallback()
        {
            @Override
            public void onChanged(String category, String businessType, String status)
            {
                    // Resets the paging fields pageIndex and toEnd so that the new filter loads
                    // from the first page.
                    pageIndex = 0;
                    toEnd = false;
                    TAG_category = category;
                    TAG_businessType = businessType;
                    TAG_Status = status;
                    // For example, "充值" yields ("充值", "", ""), which turns the flat list on, while
                    // "全部" yields three empty strings and keeps the sectioned list.
                    if(TAG_category.equals("") && TAG_businessType.equals("") && TAG_Status.equals(""))
                    {
                    	isFilter = false;
                    	changeFileter();
                    }
                    else
                    {
                    	isFilter = true;
                    	changeFileter();
                    }
                    presenter.requestMonth(category, businessType, TAG_Status);
            }
        };
        
        //默认选中"全部"
        lastSelectIdx = 0;
        CatergoryViewholder.selectedIdx = 0;
        TAG_Categery = labels[0].getTransactiontype();
        TAG_BusinessType = labels[0].getBusinesstype();
        // Calling the callback directly loads the first data for "全部" without opening the popup,
        // because onDismiss is bypassed here.
        categoryChangeCallback.onChanged(TAG_Categery, TAG_BusinessType, labels[lastSelectIdx].status);
        
        
        changeFileter();
    }

    @Override
    protected void requestNextPage(int page, int pageSize) {
        // page and pageSize are ignored. The presenter is asked again with the current filter, and
        // the call is skipped while an earlier request has not yet delivered 4097.
        if (!isDataLoading)
        {
            isDataLoading = true;
            presenter.requestMonth(TAG_category, TAG_BusinessType, TAG_Status);
        }
    }

    private OnCategoryChangeCallback categoryChangeCallback;

    public interface OnCategoryChangeCallback {
        void onChanged(String category,String businessScence, String status);
    }

    /**
     * Immutable in practice: the setters exist, but the labels array is only read.
     */
    private static class Catergory {
        private String title;

        private String transactiontype;
        private String businesstype;
        private String status;
        public Catergory(boolean selected, String title, String transactiontype, String businesstype, String status)
        {
            this.title = title;
            this.transactiontype = transactiontype;
            this.businesstype = businesstype;
            this.status = status;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getStatus() {
            return status;
        }

		public String getTitle() {
			return title;
		}

		public String getTransactiontype() {
			return transactiontype;
		}

		public void setBusinesstype(String businesstype) {
			this.businesstype = businesstype;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTransactiontype(String transactiontype) {
			this.transactiontype = transactiontype;
		}

    }
    @Override
	protected void setTopBar()
    {
    	// Adds a filter button that opens the category popup and a history button whose visibility
    	// comes from ProductManager.checkBillHistory. The left box routes to onBackPressed.
    	topBarView.setCenterText("账单明细");
    
    	 View rightBox = inflater.inflate(R.layout.wt_view_bill_rightaction, null);
    	 topBarView.getRightBox().addView(rightBox);
    	 rightBox.findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener()
    	 {
			
			@Override
			public void onClick(View v)
			{
					showDropDownView();
			}
		 });
    	 
    	 boolean isShow = ProductManager.checkBillHistory();
    	 if(isShow)
    	 {
    		 rightBox.findViewById(R.id.btn_history).setVisibility(View.VISIBLE);
    	 }
    	 else
    	 {
    		 rightBox.findViewById(R.id.btn_history).setVisibility(View.GONE);
    	 }
    	 rightBox.findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener()
    	 {
			@Override
    		public void onClick(View v)
			{
				// History opens with an empty Bundle and reuses the detail request code.
				WalletMainActivity.launchForResult(BillList1Fragment.this, BillListHistoryFragment.class, new Bundle(),
                        RequestCode_BillDetail);
			}
		 });
    	 topBarView.getLeftBox().setOnClickListener(new View.OnClickListener()
         {

             @Override
             public void onClick(View view)
             {
            	 onBackPressed();
             }
         });
    }
	/**
	 * Rebuilds error_layout on every call. When the list is empty it adds a fresh ErrorView, and
	 * otherwise it just hides the layout.
	 */
	private void showEmpty(boolean empty)
    {
    	((ViewGroup)rootView.findViewById(R.id.error_layout)).removeAllViews();
    	if (empty == true)
		{
			((ViewGroup)rootView.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
			ErrorView errorView = new ErrorView(getActivity());
			errorView.setImageResource(R.drawable.wt_icon_empty);
			errorView.setLabelStr("没有记录");
			((ViewGroup)rootView.findViewById(R.id.error_layout)).addView(errorView);
		}
		else
		{
			((ViewGroup)rootView.findViewById(R.id.error_layout)).setVisibility(View.GONE);
		}
    }
}
