/*
 * Lists the subcategories of a Category passed in the arguments as a single-choice list, and
 * returns the tapped SubCategory through the host BusinessClass activity's finishWithResult.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.Category;
import com.model.SubCategory;
import com.jlt.benbsc.R;
import com.ui.activity.wealth.shop.BusinessClass;

import java.util.ArrayList;

public class BusinessClassListFragment extends ListFragment {
    ArrayList<SubCategory> items = new ArrayList<SubCategory>();
    Category businessCategory;


    public static BusinessClassListFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putSerializable(Category.class.getName(), category);
        BusinessClassListFragment fragment = new BusinessClassListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        businessCategory = (Category) getArguments().getSerializable(Category.class.getName());
        // The adapter shows the list returned by getSubCategories through each item's toString,
        // and the click handler indexes that list by row position, so a row maps to the
        // subcategory it displays.
        setListAdapter(new ArrayAdapter<SubCategory>(getActivity(), R.layout.simple_list_item, businessCategory.getSubCategories()));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The host cast means this fragment only works inside BusinessClass.
        super.onListItemClick(l, v, position, id);
        ((BusinessClass) getActivity()).finishWithResult(businessCategory.getSubCategories().get(position));
    }
}
