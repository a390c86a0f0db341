/*
 * Lists the top-level categories supplied by the host BusinessClass activity and passes the tapped
 * Category to its showSubClassList.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jlt.benbsc.R;
import com.model.Category;
import com.ui.activity.wealth.shop.BusinessClass;

import java.util.List;

public class ShopCategoryFragment extends ListFragment {

    List<Category> categories;

    /**
     * The arguments bundle is empty; the data comes from the host activity in onViewCreated
     * instead.
     */
    public static ShopCategoryFragment newInstance() {
        Bundle args = new Bundle();
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is kept in a field so that onListItemClick indexes the same list the adapter
        // displays.
        categories = ((BusinessClass) getActivity()).getClasses();
        setListAdapter(new ArrayAdapter<Category>(getActivity(), R.layout.simple_list_item, categories));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        ((BusinessClass) getActivity()).showSubClassList(categories.get(position));
    }
}
