/*
 * Browses goods of a chosen category two per row, with a search box, a sort popup, a category
 * popup, pull to refresh and load more. The category list is fetched first; its success builds the
 * popup adapters and then starts the first goods search. All searches share one query object
 * holding category, subcategory, sort type and start id, so each control changes that state and
 * resets the start id before searching. The refreshing and loadingMore flags tell onRequestSuccess
 * and onRequestError whether a result replaces the list, is appended or ends a refresh.
 */
package com.ui.activity.wealth.shop;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Category;
import com.model.SubCategory;
import com.model.Transaction;
import com.app.net.request.ClassGoodsParser;
import com.app.net.request.GoodsSearchParser;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.order.PopBgAdapter;
import com.ui.activity.wealth.order.PopTextAdapter;
import com.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import app.net2.Request;

import org.cj.error.ApiException;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class GoodClassDetails extends BaseActivity implements View.OnClickListener, View.OnKeyListener, RefreshListView.OnRefreshListener {
	TextView searchView, classTitleView, classNameView;
	EditText searchInput;
	PullListView goodsListView;
	ListView classListView, subClassListView;
	ImageView backButton;
	LinearLayout classLayout, sortLayout;
	LinearLayout anchorLayout;
	LinearLayout emptyLayout;
	View modPopupView, typePopupView;
	private PopupWindow modPopup = null;
	PopupWindow typePopup = null;

	/**
	 * Built once in initViews and shared by both popups to slide their content in.
	 */
	TranslateAnimation slideAnimation;

	PopBgAdapter classAdapter;
	PopTextAdapter subClassAdapter;

	int class1Index = 0;
	String selectedSort = "", selectedType = "";

	List<Category> class1List = new ArrayList<Category>();
	List<Transaction> goodsList = new ArrayList<Transaction>();
	GoodClassDetailsAdapter goodsAdapter;

	/**
	 * Shared search state that every GoodsSearchParser is built from; its start id picks the page.
	 */
	AppSettings query = new AppSettings();
	/**
	 * refreshing is set by onRefresh and loadingMore by onLoadMore; both stay false for plain
	 * searches, so those results replace the list.
	 */
	boolean refreshing = false, loadingMore = false;
	/**
	 * Set from the "class2_id" extra and matched by preselectClass2 once categories arrive.
	 */
	SubCategory selectedClass2;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goodclass_details);
		bindViews();
		searchInput = (EditText) findViewById(R.id.editText1);
		searchInput.addTextChangedListener(new GoodSearchTextWatcher(this));
		searchInput.setOnKeyListener(this);

		// The category request goes out before the extras are applied; preselectClass2 later reads
		// selectedClass2, which applyClass2Extra sets.
		sendRequest(new ClassGoodsParser(), null, 0);
		applyClass1Extra();
		// Run after applyClass1Extra, so when both extras are present the subcategory's name is
		// the label shown.
		applyClass2Extra();
		// The slide moves from one 375dp height above its place down to an offset equal to the
		// anchor's on-screen y as read at this point.
		int height = DensityUtils.dip2px(this, 375.0F);
		int[] location = new int[2];
		anchorLayout.getLocationOnScreen(location);
		slideAnimation = new TranslateAnimation(0, 0, -height, location[1]);
		slideAnimation.setDuration(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.text_search:
			// Resetting the start id makes the search fetch the first page; with both flags false
			// the result replaces the list.
			query.resetStartId();
			sendRequestQuietly(new GoodsSearchParser(query), null, -1);
			break;
		case R.id.layout_1:
			// Each tab changes its label's end drawable before opening its popup.
			TextView textView1 = (TextView) findViewById(org.cj.R.id.textView1);
			textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);
			showModPopup();
			break;
		case R.id.layout_2:
			TextView textView2 = (TextView) findViewById(R.id.textView2);
			textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);
			showTypePopup();
			break;
		}
	}
	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		if (request instanceof ClassGoodsParser) {
			class1List = ((ClassGoodsParser) request).getClasses();
			// With no categories no adapters are made, but the goods search below still runs.
			if (class1List.size() > 0) {
				if (getIntent().hasExtra("class2_id")) {
					preselectClass2();
				}
				classAdapter = new PopBgAdapter(this, class1List);
				// The sub list starts with the first category's subcategories; showTypePopup
				// switches it to the one matching the query.
				subClassAdapter = new PopTextAdapter(GoodClassDetails.this, class1List.get(0).getSubCategories());
			}
			sendRequest(new GoodsSearchParser(query), null, 0);
		}
		if (request instanceof GoodsSearchParser) {
			List<Transaction> goods = ((GoodsSearchParser) request).getGoods();
			// Load more stays enabled only after a full page: with a page size of 20, 20 goods
			// enable it and 12 disable it.
			goodsListView.setPullLoadEnable(goods.size() >= query.getPageSize());
			if (loadingMore) {
				// A short page from load more is the last one: it is appended and a toast says no
				// more follow.
				if (goods.size() < query.getPageSize()) {
					showToastById(R.string.NO_MORE_INFO);
				}
				goodsList.addAll(goods);
				goodsAdapter.notifyDataSetChanged();
				goodsListView.stopLoadMore();
				loadingMore = false;
			} else {
				// An empty first page hides the list and shows the empty layout; a later first page
				// with goods brings the list back into view.
				if (goods.size() > 0) {
					goodsListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					// goodsList is cleared and refilled in place, since the adapter holds this
					// same list.
					goodsList.clear();
					goodsList.addAll(goods);
					goodsAdapter.setGoods(goodsList);
					goodsAdapter.notifyDataSetChanged();
				} else {
					goodsListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// A search started by onRefresh ends its indicator here with success.
				if (refreshing) {
					goodsListView.stopRefresh(true, null);
					refreshing = false;
				}
			}
		}
	}

	@Override
	public void onRequestError(Request request, Throwable e) {
		// Only ApiException gets the base error handling; other errors just end any refresh or
		// load more below.
		if (e instanceof ApiException) {
			super.onRequestError(request, e);
		}
		if (refreshing) {
			goodsListView.stopRefresh(false, e);
			refreshing = false;
		}
		if (loadingMore) {
			goodsListView.stopLoadMore();
			loadingMore = false;
		}
	}

	/**
	 * Load more is switched off while refreshing; the first-page result turns it back on if the
	 * page is full.
	 */
	@Override
	public void onRefresh() {
		goodsListView.setPullLoadEnable(false);
		refreshing = true;
		query.resetStartId();
		sendRequestQuietly(new GoodsSearchParser(query), null, -1);
	}

	/**
	 * loadingMore is set before sending so the result is appended rather than replacing the list.
	 */
	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The start id is the 1-based position of the next item: with 20 items loaded it is
		// "21".
		query.setStartId(String.valueOf(goodsList.size() + 1));
		sendRequestQuietly(new GoodsSearchParser(query), null, -1);
	}

	/**
	 * Fetches the first page again with the current query; selectSortMode calls it after a sort
	 * change.
	 */
	public void reloadGoods() {
		query.resetStartId();
		sendRequestQuietly(new GoodsSearchParser(query), null, -1);
	}

	private void bindViews() {
		searchView = (TextView) findViewById(R.id.text_search);
		searchView.setOnClickListener(this);
		classTitleView = (TextView) findViewById(org.cj.R.id.textView1);
		classNameView = (TextView) findViewById(R.id.textView2);
		goodsListView = (PullListView) findViewById(R.id.listView);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setIListViewListener(this);
		anchorLayout = (LinearLayout) findViewById(R.id.layout);
		sortLayout = (LinearLayout) (findViewById(R.id.layout_1));
		classLayout = (LinearLayout) (findViewById(R.id.layout_2));
		sortLayout.setOnClickListener(this);
		classLayout.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// The adapter gets goodsList before the list is attached, since getCount reads its goods
		// list and that starts as null.
		goodsAdapter = new GoodClassDetailsAdapter(this);
		goodsAdapter.setGoods(goodsList);
		goodsListView.setAdapter(goodsAdapter);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

	}

	@Override
	public void onResult(Object result) {
	}

	public void showModPopup() {
		// The popup is built once; the click and dismiss listeners are set again on each show.
		if (modPopup == null) {
			modPopupView = getLayoutInflater().inflate(R.layout.popupwindow_search_mod_goods, null);
			initModPopuWindow(modPopupView);
		}
		// Option 100, the popup's layout_1, only dismisses; options 0 to 2 pick a sort.
		modPopupView.findViewById(R.id.layout_1).setOnClickListener(new PopupOptionClickListener(100));
		modPopupView.findViewById(R.id.button0).setOnClickListener(new PopupOptionClickListener(0));
		modPopupView.findViewById(R.id.button1).setOnClickListener(new PopupOptionClickListener(1));
		modPopupView.findViewById(R.id.button2).setOnClickListener(new PopupOptionClickListener(2));
		modPopup.showAsDropDown(anchorLayout);
		// 设置动画效果
		modPopupView.setAnimation(slideAnimation);
		modPopupView.startAnimation(slideAnimation);
		modPopup.setOnDismissListener(new GoodPopupDismissListener(this));
	}

	public void showTypePopup() {
		if (typePopup == null) {
			typePopupView = getLayoutInflater().inflate(R.layout.popupwindow_course, null);
			initTypePopuWindow(typePopupView);
			classListView = (ListView) typePopupView.findViewById(R.id.listView1);
			subClassListView = (ListView) typePopupView.findViewById(R.id.listView2);
		}
		// Adapters exist only after categories arrived with at least one entry.
		if (classAdapter != null) {
			classListView.setAdapter(classAdapter);
			subClassListView.setAdapter(subClassAdapter);
		}
		// Each category whose id equals the query's category id is marked and its subcategories
		// shown; a later match overrides an earlier one.
		for (int i = 0; i < class1List.size(); i++) {
			if (class1List.get(i).getId().equals(query.getCategoryId())) {
				classAdapter.setSelectedIndex(i);
				subClassAdapter.setData(class1List.get(i).getSubCategories());
			}
		}
		// 设置动画效果
		typePopupView.setAnimation(slideAnimation);
		typePopupView.startAnimation(slideAnimation);
		typePopupView.findViewById(R.id.layout_1).setOnClickListener(new GoodPopupCloseListener(this));
		// With no categories the popup is not shown, though its listeners are still set.
		if (class1List.size() != 0) {
			typePopup.showAsDropDown(anchorLayout, 0, 1);
		}
		classListView.setOnItemClickListener(new GoodCategoryItemClickListener(this));
		subClassListView.setOnItemClickListener(new GoodSubCategoryItemClickListener(this));
		typePopup.setOnDismissListener(new GoodSubCategoryPopupDismissListener(this));
	}

	public void initModPopuWindow(View popupWindow) {
		// Full-screen and focusable (the last argument), with its background drawable taken from a
		// colour resource.
		modPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		modPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
		modPopup.update();
		modPopup.setTouchable(true);
		popupWindow.setFocusableInTouchMode(true);
	}

	public void initTypePopuWindow(View popupWindow) {
		typePopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		typePopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
		typePopup.update();
		typePopup.setTouchable(true);
		popupWindow.setFocusableInTouchMode(true);
	}

	/**
	 * Only the box for mode is left checked; a mode outside 0 to 2 leaves all three clear. The
	 * goods reload from the first page either way.
	 */
	public void selectSortMode(int mode) {
		CheckBox box0 = (CheckBox) modPopupView.findViewById(R.id.checkBox0);
		CheckBox box1 = (CheckBox) modPopupView.findViewById(R.id.checkBox1);
		CheckBox box2 = (CheckBox) modPopupView.findViewById(R.id.checkBox2);
		box0.setChecked(false);
		box1.setChecked(false);
		box2.setChecked(false);
		if (mode == 0) {
			box0.setChecked(true);
		} else if (mode == 1) {
			box1.setChecked(true);
		} else if (mode == 2) {
			box2.setChecked(true);
		}
		reloadGoods();
	}

	private void applyClass1Extra() {
		// This extra holds a whole Category despite its key; its id becomes the query's category,
		// and "index", 0 if absent, goes to class1Index.
		if (getIntent().hasExtra("class1_id")) {
			Category selectedclass1 = (Category) getIntent().getExtras().get("class1_id");
			classNameView.setText(selectedclass1.getName());
			query.setCategoryId(selectedclass1.getId());
			class1Index = getIntent().getExtras().getInt("index");
		}
	}

	private void applyClass2Extra() {
		if (getIntent().hasExtra("class2_id")) {
			// This extra holds a whole SubCategory; only the label changes here, not the query.
			selectedClass2 = (SubCategory) getIntent().getExtras().get("class2_id");
			classNameView.setText(selectedClass2.getName());
		}
	}

	/**
	 * Finds the category that contains selectedClass2 by id and sets the query's category,
	 * subcategory and class1Index from it; with no match the query keeps its values.
	 */
	private void preselectClass2() {
		for (int i = 0; i < class1List.size(); i++) {
			Category category = class1List.get(i);
			for (int j = 0; j < category.getSubCategories().size(); j++) {
				// The last category that holds the subcategory key decides the query's category
				// and sub-category.
				if (category.getSubCategories().get(j).getId().equals(selectedClass2.getId())) {
					query.setCategoryId(category.getId());
					query.setSubCategoryId(category.getSubCategories().get(j).getId());
					class1Index = i;
				}
			}
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter hides the soft keyboard if the input method is active, then searches from the
		// first page; returning true consumes the key, and any other key passes on.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			query.resetStartId();
			sendRequestQuietly(new GoodsSearchParser(query), null, -1);
			return true;
		}
		return false;
	}

	/**
	 * Shows goods two per row: row p holds goods 2p and 2p+1 of the shared list.
	 */
	public class GoodClassDetailsAdapter extends BaseAdapter {
GoodClassDetails outer = GoodClassDetails.this;

		Context context;

		public GoodClassDetailsAdapter(Context ctx) {
			context = ctx;
		}

		List<Transaction> goods = null;

		public void setGoods(List<Transaction> goods) {
			this.goods = goods;
		}

		@Override
		public int getCount() {

			// Rows are the count halved and rounded up: 5 goods give 2 + 1 = 3 rows, and 4 give 2.
			return goods.size() / 2 + goods.size() % 2;
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			if (convertview == null) {
				convertview = View.inflate(context, R.layout.item_recommend_good, null);
			}
			// Row 2 of 5 goods reads index 4 and index 5; index 5 is past the end, so only the
			// first cell is filled.
			int index1 = position * 2;
			int index2 = index1 + 1;
			SimpleDraweeView icon1 = (SimpleDraweeView) convertview.findViewById(R.id.img1);
			TextView name1 = (TextView) convertview.findViewById(R.id.name1);
			TextView oriprice1 = (TextView) convertview.findViewById(R.id.ori_price1);
			TextView oldprice1 = (TextView) convertview.findViewById(R.id.old_price1);

			Glide.with(GoodClassDetails.this).load(goods.get(index1).getImageUrl()).into(icon1);

			icon1.setOnClickListener(new GoodShopItemClickListener(this, index1));

			name1.setText(goods.get(index1).getName());
			// Prices are shown after a currency sign, with the old price struck through.
			oriprice1.setText("￥" + goods.get(index1).getPrice());
			oldprice1.setText("￥" + goods.get(index1).getOldPrice());
			oldprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加横线
			oldprice1.getPaint().setAntiAlias(true);
			// The second cell is filled only when there is a second good; on an odd last row it
			// is hidden, so a reused view does not show its old second cell.
			convertview.findViewById(R.id.layout2).setVisibility(index2 < goods.size() ? View.VISIBLE : View.INVISIBLE);
			if (index2 < goods.size()) {
				SimpleDraweeView icon2 = (SimpleDraweeView) convertview.findViewById(R.id.img2);
				TextView name2 = (TextView) convertview.findViewById(R.id.name2);
				TextView oriprice2 = (TextView) convertview.findViewById(R.id.ori_price2);
				TextView oldprice2 = (TextView) convertview.findViewById(R.id.old_price2);
				Glide.with(GoodClassDetails.this).load(goods.get(index2).getImageUrl()).into(icon2);
				icon2.setOnClickListener(new GoodClassDetailsClick(this, index1));
				name2.setText(goods.get(index2).getName());
				oriprice2.setText("￥" + goods.get(index2).getPrice());
				oldprice2.setText("￥" + goods.get(index2).getOldPrice());
				oldprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加横线
				oldprice2.getPaint().setAntiAlias(true);
			}
			return convertview;
		}

	}

	/**
	 * Handles one sort popup option fixed at creation: 0 to 2 set the label and sort type and
	 * reload through selectSortMode, 100 only dismisses, and other values do nothing.
	 */
	class PopupOptionClickListener implements View.OnClickListener {
		int option = 0;

		public PopupOptionClickListener(int option) {
			this.option = option;
		}

		@Override
		public void onClick(View arg0) {
			switch (option) {
			case 0:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("上架时间");
				query.setSortType("0");
				selectSortMode(option);
				break;
			case 1:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("人气");
				query.setSortType("1");
				selectSortMode(option);
				break;
			case 2:
				modPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("距离由近到远");
				query.setSortType("2");
				selectSortMode(option);
				break;
			case 100:
				modPopup.dismiss();
				break;
			default:
				break;
			}
		}

	}

}
