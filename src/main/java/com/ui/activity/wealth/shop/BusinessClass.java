/*
 * Lets the user pick a category and then a subcategory, and returns the choice to the caller. The
 * category list is fetched once at start; on success it is kept in classes, read through
 * getClasses, and the category fragment is shown. showSubClassList pushes the subcategory fragment
 * onto the back stack, and finishWithResult ends the activity with the picked SubCategory.
 */
package com.ui.activity.wealth.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jlt.benbsc.R;
import com.model.Category;
import com.model.SubCategory;
import com.app.net.request.CategoryListRequest;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.shop.fragment.BusinessClassListFragment;
import com.ui.activity.wealth.shop.fragment.ShopCategoryFragment;

import java.util.List;

import app.net2.Request;

public class BusinessClass extends BaseActivity {

	FragmentManager fragmentManager;
	ShopCategoryFragment classListFragment;
	BusinessClassListFragment subClassListFragment;

	List<Category> classes;

	@Override
	public int getTitleResId() {
		return R.string.zylm;
	}

	@Override
	public boolean isProgressEnabled() {
		return true;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_framelayout;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);

		fragmentManager = getSupportFragmentManager();

		onRequestEmpty();
	}

	@Override
	public void onRequestEmpty() {
		// Every request sent here is a CategoryListRequest, which onRequestSuccess relies on when
		// it casts.
		sendRequest(new CategoryListRequest(), null, 0);
	}

	void showClassList() {
		FragmentTransaction classListTransaction = fragmentManager.beginTransaction();
		classListTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		// Tag "1" lets an already attached category fragment be reused instead of created again.
		classListFragment = (ShopCategoryFragment) fragmentManager.findFragmentByTag("1");
		if (classListFragment == null) {
			classListFragment = ShopCategoryFragment.newInstance();
		}
		classListTransaction.replace(R.id.container, classListFragment, "1");
		classListTransaction.commit();
	}

	public void showSubClassList(Category data) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(org.cj.R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
		// A fragment already under tag "2" is reused as it is, so data reaches only a newly
		// created one; the title still comes from data.
		subClassListFragment = (BusinessClassListFragment) fragmentManager.findFragmentByTag("2");
		if (subClassListFragment == null) {
			subClassListFragment = BusinessClassListFragment.newInstance(data);
		}
		transaction.replace(R.id.container, subClassListFragment, "2");
		// Adding this step to the back stack lets onBackPressed return to the category list.
		transaction.addToBackStack(null);
		transaction.commit();
		showTitle(data.getName());
	}

	@Override
	public void onBackPressed() {
		// With nothing stacked, back leaves the activity through the default handling.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// All entries are popped, so the list shows again; the title is set back to match.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			setTitle(R.string.zylm);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		classes = ((CategoryListRequest) request).getCategories();
		showClassList();
	}

	public void finishWithResult(SubCategory data) {
		// The caller receives the SubCategory under the "data" key with RESULT_OK.
		setResult(Activity.RESULT_OK, new Intent().putExtra("data", data));
		finishActivity();
	}

	public List<Category> getClasses() {
		return classes;
	}
}
