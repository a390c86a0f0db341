package v.Widget.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import v.Widget.library.Indicators.PagerIndicator;

/**
 * 自动轮播的广告栏：ViewPager + 圆点指示器。
 * c() 停止轮播，b() 清空所有页，a(页) 添加一页，a() 开始轮播。
 */
public class SliderLayout extends RelativeLayout {

	/** 指示器的预设位置 */
	public enum a_2 {
		Center_Bottom
	}

	private final ViewPager pager;
	private final PagerIndicator indicator;
	private final SliderAdapter adapter = new SliderAdapter();
	private long duration = 4000;
	private boolean cycling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (cycling && adapter.getCount() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
			}
			if (cycling) {
				postDelayed(this, duration);
			}
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new PagerIndicator(context);
		addView(indicator);
		setPresetIndicator(a_2.Center_Bottom);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setPages(adapter.getCount(), position);
			}
		});
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** 开始自动轮播 */
	public void a() {
		c();
		cycling = true;
		postDelayed(next, duration);
	}

	/** 停止自动轮播 */
	public void c() {
		cycling = false;
		removeCallbacks(next);
	}

	/** 清空所有页 */
	public void b() {
		adapter.slides.clear();
		adapter.notifyDataSetChanged();
	}

	/** 添加一页 */
	public void a(v.Widget.library.b.a_2 slide) {
		adapter.slides.add(slide);
		adapter.notifyDataSetChanged();
	}

	public void setPresetIndicator(a_2 preset) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
	}

	public void setIndicatorVisibility(PagerIndicator.a_2 visibility) {
		indicator.setVisibility(visibility == PagerIndicator.a_2.Visible ? VISIBLE : INVISIBLE);
	}

	public PagerAdapter getSliderAdapter() {
		return adapter;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private class SliderAdapter extends PagerAdapter {
		final List<v.Widget.library.b.a_2> slides = new ArrayList<>();

		@Override
		public int getCount() {
			return slides.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = slides.get(position).a();
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			indicator.setPages(slides.size(), pager.getCurrentItem());
		}
	}
}
