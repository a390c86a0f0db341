/*
 * Runs RecordsAdapter and GoodsListAdapter under Robolectric over the same two goods and checks
 * that textView5 shows the first good's original price. It then checks that when that row view is
 * handed back as convertView for a good whose original price is empty, textView5 becomes empty
 * instead of keeping the price.
 */
package com.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.Transaction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The goods and records list rows: a reused row shows only what its own good has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsRowsTest {

	/**
	 * Price and special price are fixed, so the two goods differ only in name and original price.
	 */
	static Transaction good(String name, String originalPrice) {
		Transaction good = new Transaction();
		good.setName(name);
		good.setPrice("9.90");
		good.setSpecialPrice("0");
		good.setOldPrice(originalPrice);
		return good;
	}

	@Test
	public void reusedRowShowsNoOriginalPriceOfTheGoodItShowedBefore() {
		Context context = RuntimeEnvironment.getApplication();
		List<Transaction> goods = List.of(good("牛肉干", "39.00"), good("铁观音", ""));
		for (ListAdapter adapter : new ListAdapter[] { new RecordsAdapter(context, goods), new GoodsListAdapter(context, goods, null) }) {
			// A null convertView makes the adapter build a fresh row for position 0.
			View row = adapter.getView(0, null, null);
			assertEquals("￥39.00", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
			// The row is passed back as convertView and the result is ignored. The next assertion
			// reads this same row, so it holds only if the adapter writes into the view it was
			// given.
			adapter.getView(1, row, null);
			assertEquals(adapter.getClass().getSimpleName(), "", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
		}
	}
}
