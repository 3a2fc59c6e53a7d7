/*
 * Shows the order center screen: a toolbar with a back action, a tab strip and a pager holding two
 * order fragments, current first and past second. initData builds the fragment list and adds the
 * two custom tabs in the same order. It then attaches the adapter and two listeners that keep tab
 * and page selection in step, and onDestroy removes those listeners. Tab index and page index are
 * treated as equal, so the list order and the tab order must change together.
 */
package com.syrolin.kongtoubao.aty.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yan.base.BaseAty;
import com.yan.base.BaseFg;
import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.fragment.order.NowOrderFg;
import com.syrolin.kongtoubao.fragment.order.OldOrderFg;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterAty extends BaseAty {
	@BindView(R.id.btb_order_center) BaseToolbar btbOrderCenter;
	@BindView(R.id.tb_order_center) TabLayout tbOrderCenter;
	@BindView(R.id.vp_order_center) ViewPager vpOrderCenter;

	/**
	 * Filled only in initData; index 0 is the current-orders fragment and index 1 the past-orders
	 * fragment, matching tab positions 0 and 1.
	 */
	List<BaseFg> baseFgs;

	@Override protected int setContentLayout() {return R.layout.aty_order_center;}

	@Override protected void initView() {
		setBaseToolbar(btbOrderCenter, true);
		btbOrderCenter.setTitleText(mResources.getString(R.string.item_order_center));
		btbOrderCenter.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
			@Override public void clickLeft(int vId) {
				onBackPressed();
			}

			@Override public void clickRight(int vId) {
			}
		});
	}

	@Override public void initData() {
		baseFgs = new ArrayList<>();
		NowOrderFg nowOrderFg = new NowOrderFg();
		OldOrderFg oldOrderFg = new OldOrderFg();
		baseFgs.add(nowOrderFg);
		baseFgs.add(oldOrderFg);
		initTabs();
		vpOrderCenter.setAdapter(fragmentPagerAdapter);
		vpOrderCenter.addOnPageChangeListener(onPageChangeListener);
		tbOrderCenter.addOnTabSelectedListener(mOnTabSelectedListener);
	}


	private void initTabs() {
		// 初始化左边的 tab
		View customView = LayoutInflater.from(mAty).inflate(R.layout.tab_order_center_left, null);
		TextView textView = customView.findViewById(R.id.tv_tab_left);
		textView.setText(mResources.getString(R.string.item_order_center_now));
		TabLayout.Tab tab = tbOrderCenter.newTab();
		tab.setCustomView(customView);
		tbOrderCenter.addTab(tab);

		// 初始化右边的 tab
		View customViewRight = LayoutInflater.from(mAty).inflate(R.layout.tab_order_center_right, null);
		TextView textViewRight = customViewRight.findViewById(R.id.tv_tab_right);
		textViewRight.setText(mResources.getString(R.string.item_order_center_old));
		TabLayout.Tab tabRight = tbOrderCenter.newTab();
		tabRight.setCustomView(customViewRight);
		tbOrderCenter.addTab(tabRight);

	}

	/**
	 * Built during field initialisation, before initData has filled baseFgs, which is why getCount
	 * treats a null list as zero pages.
	 */
	FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override public Fragment getItem(int position) {
			return baseFgs.get(position);
		}

		@Override public int getCount() {
			return baseFgs == null ? 0 : baseFgs.size();
		}
	};

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override public void onPageSelected(int position) {
			// Selecting a tab that is already selected triggers onTabReselected rather than
			// onTabSelected, so the page-to-tab and tab-to-page listeners do not call each other
			// in a loop.
			tbOrderCenter.getTabAt(position).select();
		}

		@Override public void onPageScrollStateChanged(int state) {}
	};

	private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override public void onTabSelected(TabLayout.Tab tab) {
			vpOrderCenter.setCurrentItem(tab.getPosition());
		}

		@Override public void onTabUnselected(TabLayout.Tab tab) {}

		@Override public void onTabReselected(TabLayout.Tab tab) {}
	};

	/**
	 * Listeners are removed before super.onDestroy, and the null checks keep this from throwing if
	 * the views were never bound.
	 */
	@Override protected void onDestroy() {
		if (vpOrderCenter != null){
			vpOrderCenter.removeOnPageChangeListener(onPageChangeListener);
		}
		if (tbOrderCenter != null){
			tbOrderCenter.removeOnTabSelectedListener(mOnTabSelectedListener);
		}
		super.onDestroy();
	}
}
