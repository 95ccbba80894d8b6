/*
 * Paging is driven by one Runnable that re-posts itself on the view's own queue. startAutoScroll
 * clears any pending post before scheduling it, so repeated calls never stack, and detaching from
 * the window cancels it.
 */
package com.jalvero.gamesdk.view.society;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 每隔interval毫秒自动翻到下一页(最后一页后回到第一页)的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 3000;
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With zero or one page it only reschedules itself. Example: with 4 pages at index 3,
			// the next index is (3+1) % 4 = 0.
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * A new interval takes effect from the next scheduled run.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		removeCallbacks(next);
		postDelayed(next, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
