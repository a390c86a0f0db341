package v.Widget.listview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The paged lists (Notice, the goods and store lists, J-jobs with "more"): load-more fires once
 * per page, until the screen calls stopLoadMore, and never while the footer is disabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullListViewLoadMoreTest {

	/**
	 * A new instance per test, so the count starts at 0.
	 */
	int loads;

	@Test
	public void loadMoreFiresOncePerPage() {
		PullListView list = new PullListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setIListViewListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setPullLoadEnable(true);
		// the footer is the list's last row; its content is the "more" button
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

		footer.getChildAt(0).performClick();
		// A click while a load is still running must not fire again.
		footer.getChildAt(0).performClick();
		assertEquals(1, loads);

		// stopLoadMore ends the page's load and lets the next click fire.
		list.stopLoadMore();
		footer.getChildAt(0).performClick();
		assertEquals(2, loads);

		// The load is stopped first, so the disabled footer is the only reason the click below is
		// ignored.
		list.stopLoadMore();
		list.setPullLoadEnable(false);
		footer.getChildAt(0).performClick();
		assertEquals(2, loads);
	}
}
