/*
 * Shows a two-column list of goods filtered by category, sort order and search text, with
 * pull-to-refresh and paged loading. initViews binds the views, reads the category or subcategory
 * passed in the intent into the shared query object goodsQuery, and requests the category tree.
 * When the tree arrives, onRequestSuccess builds the popup adapters and fires the first goods
 * search. Every later search (refresh, load more, a sort choice, the Enter key or the search
 * button) reuses goodsQuery in a new GoodsSearchParser. The refreshing and loadingMore flags tell
 * the shared success and error handlers whether to replace the list, append to it or stop a pull
 * indicator.
 */
package com.ui.activity.good;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.net.request.ClassGoodsParser;
import com.app.net.request.GoodsSearchParser;
import app.net2.Request;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Category;
import com.model.SubCategory;
import com.model.Transaction;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.order.PopBgAdapter;
import com.ui.activity.wealth.order.PopTextAdapter;
import com.utils.DensityUtils;

import org.cj.error.ApiException;

import java.util.ArrayList;
import java.util.List;

import v.Widget.EditText.ClearEditText;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

// 分类商品列表
@SuppressLint("InflateParams")
public class GoodClassDetails extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
		RefreshListView.OnRefreshListener {

	TextView typeTextView, subTextView, searchText;
	ListView rightList, leftList;
	PullListView listView;
	/**
	 * Index of the first-level category to highlight; set from the intent's "index" extra or, when
	 * a second-level category was passed, from the position that selectClass2InList finds.
	 */
	int selectedIndex = 0;

	EditText searchEdit;
	InputMethodManager inputMethodManager;
	// 排序的pop控件
	private PopupWindow modPopup = null;
	// 分类的pop控件
	PopupWindow typePopup = null;
	PopBgAdapter leftAdapter;
	PopTextAdapter rightAdapter;
	GoodClassDetailsAdapter goodAdapter;
	LinearLayout modLayout, typeLayout;
	LinearLayout emptyLayout;
	LinearLayout anchorLayout;
	View modPopupView, typePopupView;
	/**
	 * Shared by both popups; built once in initViews from the anchor position read at that moment.
	 */
	TranslateAnimation slideAnimation;
	ImageView backButton;
	SubCategory class2;
	String keyword;
	String pendingKeyword = "";
	String pendingFilter = "";
	List<Category> class1List = new ArrayList<Category>();// 果圈一级分类列表
	/**
	 * Holds the category, subcategory, sort type and start id of the next goods search; every
	 * GoodsSearchParser here is built from this one instance, so each setter call changes all
	 * later requests.
	 */
	AppSettings goodsQuery = new AppSettings();
	/**
	 * Backing list of the grid adapter; cleared and refilled in place rather than replaced, so the
	 * adapter keeps reading the same list.
	 */
	List<Transaction> goodsList = new ArrayList<Transaction>();// 果圈商品列表

	/**
	 * refreshing is set by onRefresh and loadingMore by onLoadMore, and each is cleared when the
	 * matching result or error arrives; a search with neither flag set replaces the whole list.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;

	@Override
	public void initViews(Bundle state) {
		this.setContentView(R.layout.activity_goodclass_details);
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

		this.initViews();
		searchEdit = (ClearEditText) findViewById(R.id.editText1);
		searchEdit.addTextChangedListener(new GoodClassSearchWatcher(this));
		searchEdit.setOnKeyListener(this);
		if (getIntent().hasExtra("ss")) {
			keyword = (String) getIntent().getExtras().get("ss");

		}

		// Only the category tree is requested here; its success handler then starts the goods
		// search.
		this.sendRequest(new ClassGoodsParser(), null, -1);// 请求分类数据;

		// Class2 is read after class1, so when both extras are present the header shows the
		// second-level name; the ids for a second-level entry are set only once the tree arrives.
		this.initClass1FromIntent();
		this.initClass2FromIntent();

		// The drop-in animation starts h pixels (375 dp) above its rest position and ends at the
		// anchor's y on screen.
		int h = DensityUtils.dip2px(this, 375.0F);
		int[] location = new int[2];
		anchorLayout.getLocationOnScreen(location);
		slideAnimation = new TranslateAnimation(0, 0, 0 - h, location[1]);
		slideAnimation.setDuration(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		// The search button reruns the current query from the first page.
		case R.id.text_search:
			this.reloadGoods();
			break;

		// 排序按钮;
		case R.id.layout_1:
			// Swaps the arrow icon on the sort label before the popup opens, and closes the soft
			// keyboard if it is showing.
			TextView textViewTop = (TextView) this.findViewById(org.cj.R.id.textView1);
			textViewTop.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.mipmap.sj2), null);

			showModPopup();

			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}

			break;
		// 分类显示按钮;
		case R.id.layout_2:

			TextView textViewClassify = (TextView) findViewById(R.id.textView2);
			textViewClassify.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.mipmap.sj2), null);

			showTypePopup();

			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);

		/*分类查询*/
		if (request instanceof ClassGoodsParser) {
			// Replaces the list reference; the adapters below are built from this new list.
			this.class1List = ((ClassGoodsParser) request).getClasses();

			if (this.class1List.size() > 0) {
				// Runs before the goods query is sent below, so the passed second-level category
				// sets both the category and subcategory ids in goodsQuery.
				if (getIntent().hasExtra("class2_id"))
					this.selectClass2InList();

				leftAdapter = new PopBgAdapter(GoodClassDetails.this, class1List);// 第一个标题adapter
				// The right list starts with the first category's subcategories; showTypePopup
				// switches it to the category that matches goodsQuery.
				rightAdapter = new PopTextAdapter(GoodClassDetails.this, class1List.get(0).getSubCategories());// 标题内容adapter
			}

			// 获取数据后自动请求查询
			this.sendRequest(new GoodsSearchParser(goodsQuery), null, -1);

		}

		/*商品查询*/
		if (request instanceof GoodsSearchParser) {
			List<Transaction> items = ((GoodsSearchParser) request).getGoods();
			// Another page is offered only when this one came back full; e.g. with a page size of
			// 10, a page of 10 keeps load-more on and a page of 7 turns it off.
			listView.setPullLoadEnable(items.size() >= goodsQuery.getPageSize());
			// Load-more appends to the list; an empty page adds nothing and shows a no-more
			// message.
			if (loadingMore) {

				this.goodsList.addAll(items);
				this.goodAdapter.notifyDataSetChanged();
				if (items.size() == 0)
					this.showToastById(R.string.NO_MORE_INFO);
				listView.stopLoadMore();
				loadingMore = false;

			} else {
				// Any other search replaces the list, or hides it and shows the empty layout when
				// nothing came back.
				if (items.size() > 0) {
					this.goodsList.clear();
					this.goodsList.addAll(items);
					this.goodAdapter.setItems(goodsList);
					this.goodAdapter.notifyDataSetChanged();
					this.listView.setVisibility(View.VISIBLE);
					this.emptyLayout.setVisibility(View.GONE);
				} else {
					this.listView.setVisibility(View.GONE);
					this.emptyLayout.setVisibility(View.VISIBLE);
				}

				if (refreshing) {
					listView.stopRefresh(true, null);
					refreshing = false;
				}
			}
		}

	}

	@Override
	public void onRequestError(Request request, Throwable error) {
		// Only ApiException errors reach the base handler; other failures just stop whichever pull
		// indicator is running, so the list can be pulled again.
		if (error instanceof ApiException)
			super.onRequestError(request, error);
		if (refreshing) {
			listView.stopRefresh(false, error);
			refreshing = false;
		}
		if (loadingMore) {
			listView.stopLoadMore();
			loadingMore = false;
		}
	}

	@Override
	public void onRefresh() {
		// Load-more stays off until the first page returns and the success handler decides again
		// from its size.
		listView.setPullLoadEnable(false);
		refreshing = true;
		// Resetting the start id requests the first page, which the success handler uses to
		// replace the list.
		goodsQuery.resetStartId();
		this.sendRequestQuietly(new GoodsSearchParser(goodsQuery), null, -1);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The start id is one past the number of goods held; e.g. with 20 goods loaded the next
		// page is requested from "21".
		goodsQuery.setStartId(String.valueOf(goodsList.size() + 1));
		this.sendRequestQuietly(new GoodsSearchParser(goodsQuery), null, -1);

	}

	@Override
	public void onResult(Object result) {

	}

	/**
	 * Leaves both flags unset, so the result replaces the list and no pull indicator is stopped.
	 */
	public void reloadGoods() {
		goodsQuery.resetStartId();
		this.sendRequestQuietly(new GoodsSearchParser(goodsQuery), null, -1);
	}

	public void showModPopup() {
		// The popup and its view are built once and reused; the click listeners are attached again
		// on each call.
		if (modPopup == null) {
			modPopupView = this.getLayoutInflater().inflate(R.layout.popupwindow_search_mod_goods, null);
			initModPopuWindow(modPopupView);
		}
		// Code 100 only dismisses the popup; codes 0 to 4 choose a sort order.
		modPopupView.findViewById(R.id.layout_1).setOnClickListener(new ModPopupClickListener(100));
		modPopupView.findViewById(R.id.button0).setOnClickListener(new ModPopupClickListener(0));
		modPopupView.findViewById(R.id.button1).setOnClickListener(new ModPopupClickListener(1));
		modPopupView.findViewById(R.id.button2).setOnClickListener(new ModPopupClickListener(2));
		modPopupView.findViewById(R.id.button3).setOnClickListener(new ModPopupClickListener(3));
		modPopupView.findViewById(R.id.button4).setOnClickListener(new ModPopupClickListener(4));

		modPopup.showAsDropDown(anchorLayout);

		modPopupView.setAnimation(slideAnimation);
		modPopupView.startAnimation(slideAnimation);

		modPopup.setOnDismissListener(new GoodClassDismissListener(this));

	}

	public void showTypePopup() {
		if (typePopup == null) {
			typePopupView = this.getLayoutInflater().inflate(R.layout.popupwindow_course, null);
			initTypePopuWindow(typePopupView);
			leftList = (ListView) typePopupView.findViewById(R.id.listView1);// 左边的滚动窗口 ，一级分类
			rightList = (ListView) typePopupView.findViewById(R.id.listView2);// 右边的滚动窗口,二级分类
		}
		// The adapters exist only after the category tree has arrived with at least one category.
		if (leftAdapter != null) {
			this.leftList.setAdapter(leftAdapter);// 左边的滚动窗口 ，一级分类
			this.rightList.setAdapter(rightAdapter);//右边的滚动窗口,二级分类
		}

		// Highlights the category whose id matches the query and loads its subcategories on the
		// right; if none matches, the earlier selection stays.
		for (int i = 0; i < this.class1List.size(); i++) {
			if (this.class1List.get(i).getId().equals(this.goodsQuery.getCategoryId())) {
				this.leftAdapter.setSelectedIndex(i);
				this.rightAdapter.setData(class1List.get(i).getSubCategories());
			}
		}
		typePopupView.setAnimation(slideAnimation);
		typePopupView.startAnimation(slideAnimation);

		typePopupView.findViewById(R.id.layout_1).setOnClickListener(new GoodClassCloseListener(this));
		// With no categories the popup is not shown, though its listeners are still set below.
		if (class1List.size() != 0) {
			typePopup.showAsDropDown(anchorLayout, 0, 1);
		}
		leftList.setOnItemClickListener(new GoodClassCategoryClickListener(this));
		rightList.setOnItemClickListener(new GoodClassSubCategoryClickListener(this));
		
		typePopup.setOnDismissListener(new GoodClassSubDismissListener(this));
	}

	/**
	 * 排序的popWindow
	 * @param popupView
	 */
	public void initModPopuWindow(View popupView) {
		// 第一个参数：PopuWindow的View对象；第二个参数：宽度；第三个参数：高度；第四个参数：是否可以获取焦点；
		modPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 指定PopupWindow框的背景图 android:background="@color/popup_main_background"
		modPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
		modPopup.update();
		// 是否可以点击
		modPopup.setTouchable(true);
		// 可以获取焦点
		popupView.setFocusableInTouchMode(true);

	}

	/**
	 * Same setup as initModPopuWindow: a full-screen, focusable popup with the shared background
	 * colour.
	 */
	public void initTypePopuWindow(View popupView) {
		// 第一个参数：PopuWindow的View对象；第二个参数：宽度；第三个参数：高度；第四个参数：是否可以获取焦点；
		typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 指定PopupWindow框的背景图
		typePopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
		typePopup.update();

		// 是否可以点击
		typePopup.setTouchable(true);
		// 可以获取焦点
		popupView.setFocusableInTouchMode(true);

	}

	/**
	 * Each control in the sort popup gets its own instance, and code picks the action.
	 */
	class ModPopupClickListener implements View.OnClickListener {

		int code;

		public ModPopupClickListener(int index) {
			this.code = index;
		}

		@Override
		public void onClick(View v) {
			switch (this.code) {
			case 100:
				modPopup.dismiss();
				break;
			// Each sort case dismisses the popup, sets the label and the sort type (the same digit
			// as the code), then calls selectModItem, which reloads.
			case 0:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText(R.string.sjsj);
				goodsQuery.setSortType("0");
				selectModItem(this.code);
				break;
			case 1:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText(R.string.jgddg);
				goodsQuery.setSortType("1");
				selectModItem(this.code);
				break;
			case 2:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText(R.string.jggdd);
				goodsQuery.setSortType("2");
				selectModItem(this.code);
				break;
			case 3:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText(R.string.xlgdd);
				goodsQuery.setSortType("3");
				selectModItem(this.code);
				break;
			case 4:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText(R.string.rqgdd);
				goodsQuery.setSortType("4");
				selectModItem(this.code);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Clears all five check boxes and then checks the one for index, so one box stays checked for
	 * 0 to 4 and none for any other value; it then reloads from the first page with the new sort
	 * type.
	 */
	public void selectModItem(int index) {
		((CheckBox) modPopupView.findViewById(R.id.checkBox0)).setChecked(false);
		((CheckBox) modPopupView.findViewById(R.id.checkBox1)).setChecked(false);
		((CheckBox) modPopupView.findViewById(R.id.checkBox2)).setChecked(false);
		((CheckBox) modPopupView.findViewById(R.id.checkBox3)).setChecked(false);
		((CheckBox) modPopupView.findViewById(R.id.checkBox4)).setChecked(false);

		if (index == 0)
			((CheckBox) modPopupView.findViewById(R.id.checkBox0)).setChecked(true);
		else if (index == 1)
			((CheckBox) modPopupView.findViewById(R.id.checkBox1)).setChecked(true);
		else if (index == 2)
			((CheckBox) modPopupView.findViewById(R.id.checkBox2)).setChecked(true);
		else if (index == 3)
			((CheckBox) modPopupView.findViewById(R.id.checkBox3)).setChecked(true);
		else if (index == 4)
			((CheckBox) modPopupView.findViewById(R.id.checkBox4)).setChecked(true);

		reloadGoods();

	}

	/**
	 * Called from initViews(Bundle) right after setContentView; the adapter gets goodsList before
	 * it is attached, because getCount reads its items.
	 */
	private void initViews() {
		searchText = (TextView) this.findViewById(R.id.text_search);
		searchText.setOnClickListener(this);

		typeTextView = (TextView) findViewById(org.cj.R.id.textView1);
		subTextView = (TextView) findViewById(R.id.textView2);

		listView = (PullListView) this.findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setIListViewListener(this);

		anchorLayout = (LinearLayout) this.findViewById(R.id.layout);

		modLayout = (LinearLayout) this.findViewById(R.id.layout_1);
		typeLayout = (LinearLayout) this.findViewById(R.id.layout_2);

		modLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		goodAdapter = new GoodClassDetailsAdapter(this);
		goodAdapter.setItems(this.goodsList);
		this.listView.setAdapter(goodAdapter);

		emptyLayout = (LinearLayout) this.findViewById(R.id.empty_layout);

	}

	/**
	 * The "class1_id" extra holds a whole Category, not an id; its id becomes the query's category
	 * filter.
	 */
	private void initClass1FromIntent() {
		if (this.getIntent().hasExtra("class1_id")) {
			Category class1 = (Category) this.getIntent().getExtras().get("class1_id");
			subTextView.setText(class1.getName());
			this.goodsQuery.setCategoryId(class1.getId());
			selectedIndex = this.getIntent().getExtras().getInt("index");
		}
	}

	private void initClass2FromIntent() {
		if (this.getIntent().hasExtra("class2_id")) {
			// The "class2_id" extra holds a SubCategory; only its name is shown here, and its ids
			// are applied later by selectClass2InList.
			class2 = (SubCategory) this.getIntent().getExtras().get("class2_id");
			subTextView.setText(class2.getName());
		}
	}

	/**
	 * Scans every subcategory of every category for class2's id and, on a match, sets both query
	 * ids and selectedIndex; if an id repeats, the last match wins. Needs class2 already set by
	 * initClass2FromIntent.
	 */
	private void selectClass2InList() {
		for (int i = 0; i < class1List.size(); i++) {
			Category category1 = class1List.get(i);
			for (int j = 0; j < category1.getSubCategories().size(); j++) {
				if (category1.getSubCategories().get(j).getId().equals(this.class2.getId())) {
					this.goodsQuery.setCategoryId(category1.getId());
					this.goodsQuery.setSubCategoryId(category1.getSubCategories().get(j).getId());
					this.selectedIndex = i;
				}
			}
		}

	}

	/**
	 * Grid adapter in which each list row holds two goods.
	 */
	public class GoodClassDetailsAdapter extends BaseAdapter {
		GoodClassDetails owner = GoodClassDetails.this;
		Context context;
		List<Transaction> items = null;

		public GoodClassDetailsAdapter(Context context) {
			this.context = context;
		}

		public void setItems(List<Transaction> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// The row count is the item count halved and rounded up; e.g. 5 goods give 2 + 1 = 3
			// rows, and the last row shows only index 4.
			return this.items.size() / 2 + this.items.size() % 2;
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_recommend_good, null);
			}

			// Row p shows the goods at 2p and 2p+1; e.g. row 2 shows indexes 4 and 5.
			int index = position * 2;
			RelativeLayout layout2 = (RelativeLayout) convertView.findViewById(R.id.layout2);
			ImageView image1 = (ImageView) convertView.findViewById(R.id.img1);
			TextView name1 = (TextView) convertView.findViewById(R.id.name1);
			TextView oriPrice1 = (TextView) convertView.findViewById(R.id.ori_price1);

			TextView oldPrice1 = (TextView) convertView.findViewById(R.id.old_price1);

			// 图片缺省；
			if (!"".equals(this.items.get(index).getImageUrl())) {
				com.bumptech.glide.Glide.with((GoodClassDetails.this)).load(items.get(index).getImageUrl())
						.placeholder(R.mipmap.net).into(image1);
			}
			// The left cell's listener gets that cell's own index.
			image1.setOnClickListener(new GoodClassAdapterClickListener(this, index));
			name1.setText(items.get(index).getName());
			oriPrice1.setText(items.get(index).getPrice());
			oldPrice1.setText(items.get(index).getOldPrice());
			oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
			oldPrice1.getPaint().setAntiAlias(true); // 抗锯齿

			index = index + 1;
			if (index < items.size()) {
				layout2.setVisibility(View.VISIBLE);
				ImageView image2 = (ImageView) convertView.findViewById(R.id.img2);
				TextView name2 = (TextView) convertView.findViewById(R.id.name2);
				TextView oriPrice2 = (TextView) convertView.findViewById(R.id.ori_price2);

				TextView oldPrice2 = (TextView) convertView.findViewById(R.id.old_price2);

				if (!"".equals(this.items.get(index).getImageUrl())) {
					com.bumptech.glide.Glide.with((GoodClassDetails.this)).load(items.get(index).getImageUrl())
							.placeholder(R.mipmap.net).into(image2);
				}
				// The right cell's listener is given index - 1, the row's left index, not the
				// right cell's own index.
				image2.setOnClickListener(new GoodClassAdapterNextClickListener(this, index - 1));
				name2.setText(items.get(index).getName());
				oriPrice2.setText(items.get(index).getPrice());
				oldPrice2.setText(items.get(index).getOldPrice());
				oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
				oldPrice2.getPaint().setAntiAlias(true); // 抗锯齿

			} else {
				// Hidden on an odd last row, so a recycled row does not show the previous
				// right-hand goods.
				layout2.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}

	// 回车键搜索;
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter hides the keyboard and reruns the search from the first page; returning true
		// consumes the key, while other keys return false and pass on.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// 键盘消失
			// 是否按的键盘上的回车，keyCode是键盘值，回车为66;
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			this.reloadGoods();

			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity hides the keyboard for whichever view has focus,
		// if that view is attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

}
