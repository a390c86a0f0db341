/*
 * Lists the shops of a category. The screen loads the category tree, waits for a location fix if
 * it has none, then pages shop search results into a pull-to-refresh list. One AppSettings object,
 * queryParams, carries the category, sub-category, keyword, sort type, coordinates and start id.
 * It is changed by this activity, its popups and the helper listener classes, and each
 * ShopSearchRequest is built from it. Responses come through onRequestSuccess and onRequestError,
 * which branch on the request type and on loadingMore to either append a page or replace the list.
 */
package com.ui.activity.wealth.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net2.Request;
import com.amap.api.maps.model.LatLng;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Category;
import com.model.SubCategory;
import com.model.Tariff;
import com.app.net.request.CategoryListRequest;
import com.app.net.request.ShopSearchRequest;
import com.ui.GoodsDetail.RoundedCornersTransformation;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.shop.NearByShops;
import com.ui.activity.wealth.order.PopBgAdapter;
import com.ui.activity.wealth.order.PopTextAdapter;
import com.utils.DensityUtils;
import com.utils.location.LocationHelper;

import org.cj.bean.Account;
import org.cj.error.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import v.Widget.EditText.ClearEditText;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class StoreClassDetails extends BaseActivity implements View.OnKeyListener,
		AdapterView.OnItemClickListener, View.OnClickListener, LocationHelper.LocationListener, RefreshListView.OnRefreshListener{
	LinearLayout anchorLayout;
	LinearLayout sortFilterLayout;
	LinearLayout typeFilterLayout;
	ImageView backButton;
	ImageView mapButton;
	TextView topFilterText, titleText;
	PullListView shopListView;
	View searchPopupView;
	View typePopupView;
	/**
	 * Both popups are null until first shown. Each is then built once and reused.
	 */
	PopupWindow typePopup = null;
	private PopupWindow searchPopup = null; 
	InputMethodManager inputMethodManager;
	SubCategory secondCategory;
	LinearLayout emptyLayout;
	ClearEditText searchEditText;
	PopTextAdapter subCategoryAdapter;
	PopBgAdapter categoryAdapter;
	/**
	 * The index in categories whose sub-categories the sub-category list shows.
	 * StoreSubCategoryItemClickListener reads its row through this index.
	 */
	int selectedCategoryIndex = 0;
	String selectedCategoryId = "";
	String selectedSubCategoryId = "";
	ListView categoryListView, subCategoryListView;
	/**
	 * Built in initViews and shared by both popups.
	 */
	TranslateAnimation slideAnimation;
	StoreShopAdapter shopAdapter;
	/**
	 * Replaced wholesale by the category list response.
	 */
	List<Category> categories = new ArrayList<Category>();
	AppSettings queryParams = new AppSettings();
	String searchKeyword;
	/**
	 * shopAdapter holds this same list, so clearing or appending here changes the rows it shows.
	 */
	List<Tariff> shops = new ArrayList<Tariff>();
	//是否正在加载更多
  	boolean loadingMore = false;
	// 定位完成前无法请求店铺列表，等待定位后再请求
	boolean locationPending = false;
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_storeclass_details);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		findViews();
		searchEditText = (ClearEditText) findViewById(R.id.editText1);
		searchEditText.addTextChangedListener(new StoreSearchTextWatcher(this));
		searchEditText.setOnKeyListener(this);
		// The ss extra is only stored in searchKeyword.
		if (getIntent().hasExtra("ss")) {
			searchKeyword = (String) this.getIntent().getExtras().get("ss");
		}
		// The first shop search is started from this request's response in onRequestSuccess, not
		// here. selectCategoryFromClass2 there reads secondCategory, which readClass2Extra sets.
		sendRequest(new CategoryListRequest(),null,-1);

		// If both extras are present, the class2 title replaces the class1 title.
		readClass1Extra();
		readClass2Extra();

		// Fixes come back through onLocationChanged.
		LocationHelper.getInstance().start(this,this);


		// The slide starts the given number of pixels above and ends at the anchor's on-screen y,
		// lasting 500 ms. That y is read only once, here.
		int[] location = new int[2];
		int height = DensityUtils.dip2px(this, 375.0F);
		anchorLayout.getLocationOnScreen(location);
		slideAnimation = new TranslateAnimation(0, 0, -height, location[1]);
		slideAnimation.setDuration(500);
	}

	@Override
	public void onClick(View v ) {
		switch(v.getId()) {


		case R.id.back:

			finish();
			break;

		// Switches the sort header arrow to sj2. StoreTypePopupDismissListener, attached in
		// showSearchPopup, puts sj back when the popup closes.
		case R.id.layout_1:

		   ((TextView) findViewById(org.cj.R.id.textView1)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);

			showSearchPopup();

			 if(inputMethodManager.isActive()){
				 inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			 }
			break;
		// Same as above for the category header. StoreSubCategoryPopupDismissListener, attached in
		// showTypePopup, restores the arrow.
		case R.id.layout_2:
			((TextView) findViewById(R.id.textView2)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);
			showTypePopup();
			 if(inputMethodManager.isActive()){
				 inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			 }
			break;
		// The full shops list currently loaded, an ArrayList, is sent to the map screen as a
		// Serializable extra.
		case R.id.map:
			startActivity(new Intent(this, NearByShops.class).putExtra("shopsList",
					(Serializable) shops));
			break;

		default:break;
		}

	}
	/**
	 * The row position is one above the shop index, so tapping position 1 opens shops.get(0). The
	 * IBrower extra carries the fixed value 34.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			startActivity(new Intent(this, IBrower.class)
			.putExtra(Account.class.getSimpleName(),
					shops.get(position-1))
			.putExtra(IBrower.class.getSimpleName(), 34));
	}

	@Override
	public void onRequestSuccess(Request request)
	{
		super.onRequestSuccess(request);
		if (request instanceof CategoryListRequest) {
			categories = ((CategoryListRequest)request).getCategories();
			// With no categories, neither adapter is created. showTypePopup then sets no adapters
			// and does not show its popup.
			if (categories.size() > 0) {
				// This must run before the adapters are built so the query already carries the
				// matching category and sub-category.
				if (getIntent().hasExtra("class2_id"))
					selectCategoryFromClass2();
				categoryAdapter = new PopBgAdapter(this, categories);
				// Starts on the first category's sub-categories. showTypePopup swaps in the list
				// of the category that matches the query.
				subCategoryAdapter = new PopTextAdapter(this, categories.get(0).getSubCategories());
			}

			// When both coordinates read 0.0 there is no fix yet. locationPending then lets
			// onLocationChanged send the first search.
			if("0.0".equals(queryParams.getLatitude()) && "0.0".equals(queryParams.getLongitude())){
				locationPending=true;
			}else{
				sendRequest(new ShopSearchRequest(queryParams),null,0);
			}

		}

		   // Load-more appends the page; any other response replaces the list. With a page size of
		   // 20, a fresh page of 20 turns load-more on and a page of 12 turns it off. An empty
		   // load-more page only shows the no-more toast.
		   if (request instanceof ShopSearchRequest) {
			   
			List<Tariff> list = ((ShopSearchRequest) request)
						.getShopList();

			// 更新页面
			if (loadingMore) {

				if (list.size() == 0) {
					showToastById(R.string.NO_MORE_INFO);

				}

				shops.addAll(list);
			} else {
				shops.clear();
				shops.addAll(list);
				shopListView.setPullLoadEnable(shops.size() >= queryParams
						.getPageSize());
			}
			shopAdapter.setData(shops);

			// Stops the spinner that matches the mode that sent the request.
			if (loadingMore) {
				shopListView.stopLoadMore();
			} else {
				shopListView.stopRefresh(true, null);
			}

		
		}

	}
	@Override
	public void onRequestError(Request request, Throwable error) {
		// Only ApiException errors reach the base handler. Any other error only ends the spinner,
		// with the error passed to stopRefresh.
		if (error instanceof ApiException)
			super.onRequestError(request, error);

		if (loadingMore) {
			shopListView.stopLoadMore();
		} else {
			shopListView.stopRefresh(false,error );
		}
	}

	@Override
	public void onResult(Object obj) {

	}

	@Override
	public void onRefresh() {
		// Load-more stays off until a refresh response shows a full page.
		shopListView.setPullLoadEnable(false);
		loadingMore = false;
		queryParams.resetStartId();
		sendRequestQuietly(new ShopSearchRequest(queryParams),null,-1);
	}

	@Override
	public void onLoadMore() {

		loadingMore = true;
		// The start id holds the 1-based index of the next row: with 20 shops loaded it is
		// "21".
		queryParams.setStartId(String.valueOf(shops.size() + 1));
		sendRequestQuietly(new ShopSearchRequest(queryParams),null,-1);
	}

	/**
	 * Used after a sort or sub-category change. Unlike onRefresh, it uses sendRequest and leaves
	 * the load-more setting as it is.
	 */
	public void reloadShops() {
		loadingMore = false;
		queryParams.resetStartId();
		sendRequest(new ShopSearchRequest(queryParams),null,0);
	}

	@Override
	public void onLocationChanged(LatLng latLng) {
		// Every fix updates the query. Only the first fix after a deferred category response sends
		// a search, and clearing the flag stops later fixes from sending more.
		queryParams.setLatitude(latLng.longitude + "");
		queryParams.setLongitude(latLng.latitude+"");
		if(locationPending){
			sendRequest(new ShopSearchRequest(queryParams),null,-1);
			locationPending = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location helper started in initViews.
		LocationHelper.getInstance().stop();
	}

	/**
	 * mode 0 to 2 picks a sort order sent as the sort type and reloads; 100 only closes the
	 * popup.
	 */
	class StorePopupClickListener implements View.OnClickListener {

		int mode;

		public StorePopupClickListener(int mode) {
			this.mode = mode;
		}

		@Override
		public void onClick(View v) {
			switch(mode) {
			case 0:
				searchPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("开通时间");
				queryParams.setSortType("0");
				// selectSortMode calls reloadShops, so the sort type must be set before it.
				selectSortMode(mode);
				break;
			case 1:
				searchPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("人气");
				queryParams.setSortType("1");
				selectSortMode(mode);
				break;
			case 2:
				searchPopup.dismiss();
				((TextView) findViewById(org.cj.R.id.textView1)).setText("距离由近到远");
				queryParams.setSortType("2");
				selectSortMode(mode);
				break;
			case 100: searchPopup.dismiss(); break;
			}
		}

	}

	public void showSearchPopup() {
		if (searchPopup == null) {
			searchPopupView = getLayoutInflater().inflate(R.layout.popupwindow_search_mod, null);
			initModPopuWindow(searchPopupView);
		}
		// The click listeners and the dismiss listener are attached again on every show. The popup
		// and its view are built only on the first show.
		searchPopupView.findViewById(R.id.layout_1).setOnClickListener(new StorePopupClickListener(100));
		searchPopupView.findViewById(R.id.button0).setOnClickListener(new StorePopupClickListener(0));

		searchPopupView.findViewById(R.id.button1).setOnClickListener(new StorePopupClickListener(1));

		searchPopupView.findViewById(R.id.button2).setOnClickListener(new StorePopupClickListener(2));

		searchPopup.showAsDropDown(anchorLayout);
		searchPopupView.setAnimation(slideAnimation);
		searchPopupView.startAnimation(slideAnimation);
		searchPopup.setOnDismissListener(new StoreTypePopupDismissListener(this));
	}

	public void showTypePopup() {

		if (typePopup == null) {
			typePopupView = getLayoutInflater().inflate(R.layout.popupwindow_course, null);
			initTypePopuWindow(typePopupView);

			categoryListView = (ListView) typePopupView.findViewById(R.id.listView1);
			subCategoryListView = (ListView) typePopupView.findViewById(R.id.listView2);
		}
		if (categoryAdapter != null) {
			categoryListView.setAdapter(categoryAdapter);
			subCategoryListView.setAdapter(subCategoryAdapter);
		}

		// Selects the category whose id equals the query's category id and loads its
		// sub-categories. If no id matches, the adapters keep their current state; if several
		// match, the last one wins.
		for (int i=0; i<categories.size(); i++) {
			if (categories.get(i).getId().equals(queryParams.getCategoryId())) {
				categoryAdapter.setSelectedIndex(i);
				subCategoryAdapter.setData(categories.get(i).getSubCategories());
			}
		}

		typePopupView.setAnimation(slideAnimation);
		typePopupView.startAnimation(slideAnimation);

		typePopupView.findViewById(R.id.layout_1).setOnClickListener(new StoreTypePopupCloseListener(this));

		// The popup appears only once categories have loaded.
		if(categories.size()!=0){
			typePopup.showAsDropDown(anchorLayout, 0, 1);
		}

		categoryListView.setOnItemClickListener(new StoreCategoryItemClickListener(this));
		subCategoryListView.setOnItemClickListener(new StoreSubCategoryItemClickListener(this));
		typePopup.setOnDismissListener(new StoreSubCategoryPopupDismissListener(this));
	}

	/**
	 * Must run before searchPopup is used, because showSearchPopup calls it only while the field
	 * is null.
	 */
	public void initModPopuWindow(View view) {
		searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		searchPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.popup_main_background));
		searchPopup.update();
		searchPopup.setTouchable(true);
		view.setFocusableInTouchMode(true);

	}

	public void initTypePopuWindow(View view) {
		typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		typePopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.popup_main_background));
		typePopup.update();
		typePopup.setTouchable(true);
		view.setFocusableInTouchMode(true);
	}

	/**
	 * Clears all three boxes, then checks the one for mode 0, 1 or 2. Any other mode leaves them
	 * all unchecked but still reloads.
	 */
	public void selectSortMode(int mode) {
		((CheckBox) searchPopupView.findViewById(R.id.checkBox0)).setChecked(false);
		((CheckBox) searchPopupView.findViewById(R.id.checkBox1)).setChecked(false);
		((CheckBox) searchPopupView.findViewById(R.id.checkBox2)).setChecked(false);

		if (mode == 0)
			((CheckBox) searchPopupView.findViewById(R.id.checkBox0)).setChecked(true);
		else if (mode == 1)
			((CheckBox) searchPopupView.findViewById(R.id.checkBox1)).setChecked(true);
		else if (mode == 2)
			((CheckBox) searchPopupView.findViewById(R.id.checkBox2)).setChecked(true);
		reloadShops();
	}

	/**
	 * The activity is itself the click, item-click and refresh listener. shopAdapter is given the
	 * shops list here, before any response arrives.
	 */
	private void findViews() {
		mapButton = (ImageView) findViewById(R.id.map);
		mapButton.setOnClickListener(this);
		topFilterText = (TextView) findViewById(org.cj.R.id.textView1);
		titleText = (TextView) findViewById(R.id.textView2);
		shopListView = (PullListView) findViewById(R.id.listView);
		shopListView.setOnItemClickListener(this);
		shopListView.setPullRefreshEnable(true);
		shopListView.setIListViewListener(this);
		anchorLayout = (LinearLayout) findViewById(R.id.layout);
		sortFilterLayout = (LinearLayout) findViewById(R.id.layout_1);
		typeFilterLayout = (LinearLayout) findViewById(R.id.layout_2);

		sortFilterLayout.setOnClickListener(this);
		typeFilterLayout.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		shopAdapter = new StoreShopAdapter(this);
		shopAdapter.setData(shops);
		shopListView.setAdapter(shopAdapter);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}

	/**
	 * The class1_id extra holds a Category object. Its id seeds the query, and the index extra
	 * sets selectedCategoryIndex, which is 0 if the extra is absent.
	 */
	private void readClass1Extra()
	{
		if (getIntent().hasExtra("class1_id")) {
			Category category = (Category) this.getIntent().getExtras().get("class1_id");
			titleText.setText(category.getName());
			queryParams.setCategoryId(category.getId());

			selectedCategoryIndex = getIntent().getExtras().getInt("index");
		}
	}
	/**
	 * The class2_id extra holds a SubCategory. Only its name is used here;
	 * selectCategoryFromClass2 sets the query ids later.
	 */
	private void readClass2Extra()
	{
		if (getIntent().hasExtra("class2_id")) {
			secondCategory = (SubCategory) this.getIntent().getExtras().get("class2_id");
			titleText.setText(secondCategory.getName());

		}
	}

	/**
	 * Scans the sub-categories of every category for the id of secondCategory. It sets the query
	 * category, the sub-category and selectedCategoryIndex from the match. With no match nothing
	 * changes, and a later match overwrites an earlier one.
	 */
	private void selectCategoryFromClass2()
	{
		for (int i=0; i<categories.size(); i++) {
			Category category = categories.get(i);
			for (int j=0; j<category.getSubCategories().size(); j++) {
				if (category.getSubCategories().get(j).getId().equals(secondCategory.getId())) {
					queryParams.setCategoryId(category.getId());
					queryParams.setSubCategoryId(category.getSubCategories().get(j).getId());
					selectedCategoryIndex = i;
				}
			}
		}
	}

	/**
	 * shopList is null until setData is called, and getCount relies on it; findViews calls setData
	 * before the adapter is attached.
	 */
	public class StoreShopAdapter extends BaseAdapter {

		List<Tariff> shopList = null;
		Context context = null;
		public StoreShopAdapter(Context context) {
			this.context = context;
		}
		public void setData(List<Tariff> shopList) {
			this.shopList = shopList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return shopList.size();
		}

		@Override
		public Object getItem(int position) {
			return shopList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(context, R.layout.item_store_list, null);
			ImageView topImage = (ImageView) convertView.findViewById(R.id.img);
			
			TextView putongText = (TextView) convertView.findViewById(R.id.putong);
			TextView vipText = (TextView) convertView.findViewById(R.id.is_vip);
			TextView pointsText = (TextView)convertView.findViewById(R.id.is_jifen);
			
			TextView nameText = (TextView) convertView.findViewById(R.id.name);
			
			TextView bkText = (TextView) convertView.findViewById(R.id.bk);
			TextView addressText = (TextView) convertView.findViewById(R.id.address);
			TextView distanceKmText = (TextView) convertView.findViewById(R.id.dis);

			Tariff shop = shopList.get(position);

			// Glide is called only for a URL that is not empty, with a placeholder image and
			// 5-unit rounded corners.
			if(!"".equals(shop.getImageUrl())){
				com.bumptech.glide.Glide.with(StoreClassDetails.this).load(shopList.get(position).getImageUrl()).placeholder(R.mipmap.net)
						.transform(new RoundedCornersTransformation(context, 5)).into(topImage);
			}

			// A value of 2 hides a badge; any other value, null included, shows it. The plain
			// label appears only when both badges are hidden.
			if ("2".equals(shop.getVip()))
				vipText.setVisibility(View.GONE);
			else
				vipText.setVisibility(View.VISIBLE);

			if ("2".equals(shop.getJifen()))
				pointsText.setVisibility(View.GONE);
			else
				pointsText.setVisibility(View.VISIBLE);

			if (vipText.getVisibility() == View.GONE && pointsText.getVisibility() == View.GONE) {
				putongText.setVisibility(View.VISIBLE);
			} else
				putongText.setVisibility(View.GONE);

			nameText.setText(shop.getName());

			bkText.setText(getResources().getString(R.string.jian_jie)+shop.getRemark());

			addressText.setText(getResources().getString(R.string.di_zhi) + shop.getLocation().getAddress());
			// Shows the unknown label when both shop coordinates are 0.0 or the distance is empty.
			// Otherwise a distance of 1.2 shows as 1.2km.
			if ("0.0".equals(String.valueOf(shop.getLocation().getLatitude())) &&
					"0.0".equals(String.valueOf(shop.getLocation().getLongitude()))) {
				distanceKmText.setText("未知");
			} else {
				if("".equals(shop.getLocation().getDistance())){
					distanceKmText.setText("未知");
				}else{
					distanceKmText.setText(shop.getLocation().getDistance() + "km");
				}
			}

			return convertView;
		}

	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		// Enter runs a search with the current query from its first page; the watcher has already
		// copied the typed keyword into it.
		if (KeyEvent.KEYCODE_ENTER == keyCode ) {
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			loadingMore = false;
			queryParams.resetStartId();
			sendRequestQuietly(new ShopSearchRequest(queryParams),null,-1);
			ret = true;
		} 
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity hides the keyboard of the focused view, then
		// normal touch handling goes on.
		if(event.getAction()== MotionEvent .ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) { 
		            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        } 
		}

		return super.onTouchEvent(event);
	}
}
