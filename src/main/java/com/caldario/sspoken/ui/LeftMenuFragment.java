/*
 * Builds the slide-out menu: setupMenu inflates one row per MenuItem from the subclass, tags each
 * row with its item and clicks the row at selectedIndex. Clicking a row switches MainActivity's
 * content to the item's fragment, closes the menu and recolors the rows; a String tag starts an
 * activity instead. loadData starts the rank request, whose IntegralCallback later fills
 * integralView and workTimeView, and shows the user's name, points and avatar at once. A non-zero
 * getMenuHeaderLayoutId replaces the default header and leaves its views null.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.bean.UserIntegral;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.util.AppPaths;
import com.caldario.sspoken.util.ServerConfig;
import com.caldario.sspoken.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表示侧滑到左边的菜单。子类在getMenuItems()中新建MenuItem并添加到List中返回，
 * MenuItem内可设置titleResId、iconResId、fragment等。
 */
public abstract class LeftMenuFragment extends BaseFragment {
	private ViewGroup menuContainer;

	/**
	 * 侧滑菜单的headerView容器。getMenuHeaderLayoutId()返回非0时，在此放入该布局。
	 */
	private ViewGroup userInfoContainer = null;

	/**
	 * Row opened when the menu is built. It starts at MainActivity's start tab and is kept across
	 * state saves under "MENU_SELECT_INDEX".
	 */
	private int selectedIndex;

	/**
	 * Each loadUserIntegral call replaces this with a new request.
	 */
	private AsyncHttpRequest userIntegralRequest;

	private List<MenuItem> menuItems;
	private UserInfo userInfo;
	private TextView userNameView;
	/**
	 * Package-visible so AvatarLoadListener and IntegralCallback can update them; null with a
	 * custom header.
	 */
	ImageView avatarView;
	TextView integralView;
	private LinearLayout workLayout;
	TextView workTimeView;
	/**
	 * Set by IntegralCallback from the rank reply.
	 */
	UserIntegral userIntegral;
	
	/**
	 * 获取需要定制的菜单头部布局,如果不需要则返回0
	 * @return
	 */
	public int getMenuHeaderLayoutId() {
		return 0;
	}

	/**
	 * The menu's mode; mode 0, the only one, shows the work-time line.
	 */
	public int getMode() {
		return 0;
	}

	/**
	 * 侧滑菜单中的MenuItem
	 */
	public abstract List<MenuItem> getMenuItems();

	@Override
	public void initVariables() {
		
	}
	
	

	@Override
	public int getLayoutId() {
		return R.layout.left_menu;
	}

	@Override
	public void findViews() {
		// Default header views are looked up only here; with a custom header they stay null, which
		// setupViews, refreshUserInfo and IntegralCallback each check.
		menuContainer = (ViewGroup) findView(R.id.menuContainer);
		if (getMenuHeaderLayoutId() == 0) {
			userNameView = (TextView) findView(R.id.userName);
			avatarView = (ImageView) findView(R.id.avator);
			integralView = (TextView) findView(R.id.integral);
			workLayout = (LinearLayout) findView(R.id.work_layou);
			workTimeView = (TextView) findView(R.id.work_time);
		}
		userInfoContainer = (ViewGroup) findView(R.id.userInfoContainer);
		// onClick acts on these rows only through their tag, as a MenuItem or a String.
		findView(R.id.menuAbout).setOnClickListener(this);
		findView(R.id.menuOperating).setOnClickListener(this);
		findView(R.id.menuReaction).setOnClickListener(this);
	}

	@Override
	public void setupViews() {
		// Package names other than the two checked leave workLayout as the layout set it.
		String packageName = AppPaths.getAppPackageName(getActivity());
		// A custom header has no workLayout to change.
		if (workLayout == null) {
			return;
		}
		if (packageName.equals("com.caldario.sspoken.student")) {
			workLayout.setVisibility(View.VISIBLE);
		} else if (packageName.equals("com.caldario.sspoken.teacher")) {
			workLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void setupMenu() {
		menuItems = getMenuItems();
		userInfo = getUserInfo();
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// A null or empty list leaves the old rows in place.
		if (menuItems != null && !menuItems.isEmpty()) {
			menuContainer.removeAllViews();
			View selectItemView = null;
			int i = 0;
			for (MenuItem menuItem : menuItems) {
				// Inflated with a null parent, so the layout_ attributes on the row's root are not
				// applied.
				View menuItemView = layoutInflater.inflate(
						R.layout.left_menu_item, null);
				TextView titleText = (TextView) menuItemView
						.findViewById(R.id.menuTitle);
				ImageView menuIcon = (ImageView) menuItemView
						.findViewById(R.id.menuIcon);

				titleText.setText(menuItem.titleResId);
				menuIcon.setImageResource(menuItem.iconResId);
				if (menuItem.showCount) {
					View menuCount = menuItemView.findViewById(R.id.menuCount);
					menuCount.setVisibility(View.VISIBLE);
				}
				View item = menuItemView.findViewById(R.id.item);
				item.setOnClickListener(this);
				// The tag lets onClick find the item and findMenuItemView find the row.
				item.setTag(menuItem);
				// Title rows start in the selected color; the first highlightMenuItem call gives
				// every unselected row the selector again.
				if (menuItem.isTitle) {
					item.setBackgroundColor(getResources().getColor(
							R.color.left_menu_selected_color));
				}
				// Example: selectedIndex 2 picks the third row; an index past the last row clicks
				// nothing.
				if (i == selectedIndex) {
					selectItemView = item;
				}
				menuContainer.addView(menuItemView);
				i++;
			}

			if (selectItemView != null) {
				// performClick runs onClick, which switches content, toggles the menu and
				// highlights this row.
				selectItemView.performClick();
			}
		}

		// The header is added after the rows and none of its views are looked up, so it shows no
		// name or points.
		if (getMenuHeaderLayoutId() != 0) {
			View headerLayout = layoutInflater.inflate(
					getMenuHeaderLayoutId(), null);
			userInfoContainer.removeAllViews();
			userInfoContainer.addView(headerLayout);
		}
	}

	public View findMenuItemView(MenuItem menuItem) {
		// Finds the row whose tag equals the given MenuItem, as set in setupMenu.
		return menuContainer.findViewWithTag(menuItem);
	}

	private void loadUserIntegral() {
		UserInfo userInfo = getUserInfo();
		// Without an application user it reads the one saved under the package name plus
		// USER_ID_KEY, with 0 as the default id.
		if (userInfo == null) {
			userInfo = UserDao.getUser(PreferencesUtils.getLong(
					getActivity().getPackageName() + CWBaseActivity.USER_ID_KEY, 0));
		}
		Map<String, String> valuesMap = new HashMap<String, String>();
		// The request sends the userTimeRankUrl action and the user id as text.
		valuesMap.put("action", ServerConfig.userTimeRankUrl);
		valuesMap.put("uid", userInfo.getUserId() + "");
		userIntegralRequest = new AsyncHttpRequest(valuesMap,
				new IntegralCallback(this));
		userIntegralRequest.setResultType(UserIntegral.class);
		// The reply is parsed into UserIntegral and given to IntegralCallback, with up to three
		// retries.
		userIntegralRequest.setRetryCount(3);
		userIntegralRequest.execute();
	}

	private void refreshUserInfo() {
		// Nothing is shown without a user, or with a custom header. The integral text set here is
		// overwritten when IntegralCallback succeeds.
		if (userInfo != null && userNameView != null) {
			userNameView.setText(getActivity().getString(R.string.user_name,
					userInfo.getUserName()));
			integralView.setText(getActivity().getString(R.string.integral,
					userInfo.getIntegral()));
			loadAvatar(userInfo.getAvatar());
		}
	}

	private void loadAvatar(String picUrl) {
		Logger.debug("LeftMenuFragment", "url=" + picUrl);
		// Requests a square image with both sides taken from the avatar dimen, cut to whole
		// pixels.
		ImageSize targetSize = new ImageSize(
				(int) getResources().getDimension(R.dimen.user_info_avatar_w_h),
				(int) getResources().getDimension(R.dimen.user_info_avatar_w_h));
		ImageLoader.getInstance().loadImage(picUrl, targetSize, UiUtils.getDefaultImageOptions(),
				new AvatarLoadListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Set before super.onActivityCreated, because setupMenu runs there and clicks the row at
		// selectedIndex.
		if (savedInstanceState != null) {
			selectedIndex = savedInstanceState
					.getInt("MENU_SELECT_INDEX");
		} else {
			// This cast needs a MainActivity host; startTab gives the first row clicked.
			selectedIndex = ((MainActivity) getActivity()).startTab;
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void loadData() {
		loadUserIntegral();
		refreshUserInfo();
	}

	private void highlightMenuItem(int selectIndex) {
		// Child index matches menuItems order because setupMenu adds one child per item; example:
		// index 1 gives row 1 the selected color and every other row the selector.
		int childCount = menuContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View menuItemView = menuContainer.getChildAt(i).findViewById(
					R.id.item);
			if (selectIndex != i) {
				menuItemView.setBackgroundResource(R.drawable.menu_selector);
			} else {
				menuItemView.setBackgroundColor(getResources().getColor(
						R.color.left_menu_selected_color));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onActivityCreated so the same row is clicked after recreation.
		outState.putInt("MENU_SELECT_INDEX", selectedIndex);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Object tag = v.getTag();

		if (tag != null && tag instanceof MenuItem) {
			Fragment fragment = ((MenuItem) tag).fragment;
			// The tag is the item itself, so indexOf gives its row.
			selectedIndex = menuItems.indexOf(tag);
			Logger.debug("debug", "-----fragment:" + fragment);
			if (fragment != null) {
				// Items without a fragment are still selected and highlighted, but content and
				// menu stay as they are.
				MainActivity activity = (MainActivity) getActivity();
				activity.switchContent(fragment);
				activity.toggleMenu();
			}
			highlightMenuItem(selectedIndex);

		} else if (tag instanceof String) {
			// A header link: its tag names the screen in this app's ui package.
			startActivity(new Intent().setClassName(getActivity(), getActivity().getPackageName() + ".ui." + tag));
		}
	}
}
