/*
 * Drives the student's left menu: it builds four menu items, requests three work counts and the
 * user's work time over AsyncHttpRequest, and shows each count as a badge on its item. Each count
 * callback writes its value into a package field of this fragment and then calls the matching
 * badge method, which looks up that item's view. setupMenu hands MenuCountListener and
 * UserIntegralListener to a CallbackDispatcher so that other code can trigger reloads, and
 * onDestroyView clears them. getMenuItems must run before any badge update, because the badge
 * methods look up the items it stores.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.widget.TextView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.bean.UserIntegral;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.callback.CallbackDispatcher;
import com.caldario.sspoken.student.callback.PlaybackController;
import com.caldario.sspoken.student.callback.StateListener;
import com.caldario.sspoken.ui.LeftMenuFragment;
import com.caldario.sspoken.ui.MenuItem;
import com.caldario.sspoken.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment extends LeftMenuFragment {
	private MenuItem syncWorkMenu;
	private MenuItem listenerWorkMenu;
	private MenuItem syncListeningMenu;
	/**
	 * Shared by every load method; each call overwrites it, so it holds only the latest request.
	 */
	private AsyncHttpRequest request;
	/**
	 * Count callbacks notify this dispatcher only for counts above zero.
	 */
	CallbackDispatcher  countCache = new CallbackDispatcher();
	/**
	 * Last count received from the server for each menu item; it stays 0 until a reply with code 0
	 * arrives.
	 */
	int syncWorkCount;
	int listenerWorkCount;
	int syncListeningCount;
	UserIntegral userIntegral2;
	/**
	 * Assigned by findViews only in mode 0, and null otherwise.
	 */
	TextView workTimeView2;
	private PlaybackController menuCountListener;
	private StateListener userIntegralListener;
	
	@Override
	public void setupMenu() {
		super.setupMenu();
		// Listener instances are kept in fields so onDestroyView clears the same objects
		// registered here.
		CallbackDispatcher dispatcher = new CallbackDispatcher();
		// Lazy creation keeps one instance per fragment, so later setupMenu calls register the
		// same object.
		if (menuCountListener == null)
			menuCountListener = new MenuCountListener(this);
		dispatcher.setController(menuCountListener);
		
		if (userIntegralListener == null)
			userIntegralListener = new UserIntegralListener(this);
		dispatcher.setStateListener(userIntegralListener);
	}
	
	@Override
	public void findViews() {
		super.findViews();
		if (getMode() == 0) {
			workTimeView2 = (TextView) findView(R.id.work_time);
		} 
	}

	@Override
	public void loadData() {
		super.loadData();
		// Counts are requested on every loadData call, after the base class loads its data.
		loadCounts();
	}
	
	final void loadUserIntegral() {
		UserInfo userInfo = getUserInfo();
		// With no current user, falls back to the id saved under the package name plus "_USER_ID",
		// which defaults to 0 when nothing is stored.
		if (userInfo == null) {
			String shareTag = getActivity().getPackageName() + "_USER_ID";
			long lastUserId = PreferencesUtils.getLong(shareTag, 0L);
			userInfo = UserDao.findUserById(lastUserId);
		}
		Map<String, String> urlArgs = new HashMap<String, String>();
		urlArgs.put("action", ServerConfig.userTimeRankUrl);
		urlArgs.put("uid", userInfo.getUserId() + "");
		// UserIntegralCallback writes the reply into userIntegral2 and sets the work time text.
		request = new AsyncHttpRequest(urlArgs, new UserIntegralCallback(this));
		request.setResultType(UserIntegral.class);
		request.setRetryCount(3);
		request.execute();
	}


	final void loadListenerWorkCount() {
		Map<String, String> urlArgs = new HashMap<String, String>();
		// This endpoint takes the id as userId, while the sync work count sends it as uid.
		urlArgs.put("action", WorkApi.countSimulationWork);
		urlArgs.put("userId", getUserInfo().getUserId() + "");
		request = new AsyncHttpRequest(urlArgs, new ListenerWorkCountCallback(this));
		request.setResultType(Integer.class);
		request.setRetryCount(3);
		request.execute();

	}

	final void loadSyncListeningCount() {
		Map<String, String> urlArgs = new HashMap<String, String>();
		urlArgs.put("action", WorkApi.countListeningWork);
		urlArgs.put("userId", getUserInfo().getUserId() + "");
		// Two extra filters are sent as the fixed strings "2" and "0".
		urlArgs.put("templateType", "2");
		urlArgs.put("status", "0");
		request = new AsyncHttpRequest(urlArgs, new SyncListeningCountCallback(this));
		request.setResultType(Integer.class);
		request.setRetryCount(3);
		request.execute();
	}

	final void loadSyncWorkCount() {
		Map<String, String> urlArgs = new HashMap<String, String>();
		urlArgs.put("action", WorkApi.countStudentWorkByUid);
		urlArgs.put("uid", getUserInfo().getUserId() + "");
		request = new AsyncHttpRequest(urlArgs, new SyncWorkCountCallback(this));
		request.setResultType(Integer.class);
		request.setRetryCount(3);
		request.execute();
	}

	/**
	 * The three requests run independently, so their replies may update the badges in any order.
	 */
	private void loadCounts() {
		loadListenerWorkCount();
		loadSyncWorkCount();
		loadSyncListeningCount();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears, once the menu's views are gone, the listener instances that setupMenu registered.
		CallbackDispatcher dispatcher = new CallbackDispatcher();
		dispatcher.clearController(menuCountListener);
		dispatcher.clearStateListener(userIntegralListener);
	}

	final void showSyncWorkCount(int countValue) {
		View itemView = findMenuItemView(syncWorkMenu);
		TextView countView = (TextView) itemView.findViewById(R.id.menuCount);
		// A count of zero or less hides the badge; a count of 7 shows it with the text "7".
		if (countValue <= 0) {
			countView.setVisibility(View.GONE);
		} else {
			if (countView.getVisibility() != View.VISIBLE) {
				countView.setVisibility(View.VISIBLE);
			}
			countView.setText(countValue + "");
		}
	}

	/**
	 * Same badge logic as showSyncWorkCount, applied to the listener work item.
	 */
	final void updateListenerWorkBadge(int count) {
		View itemView = findMenuItemView(listenerWorkMenu);
		TextView countView = (TextView) itemView.findViewById(R.id.menuCount);
		if (count <= 0) {
			countView.setVisibility(View.GONE);
		} else {
			if (countView.getVisibility() != View.VISIBLE) {
				countView.setVisibility(View.VISIBLE);
			}
			countView.setText(count + "");
		}
	}

	/**
	 * Same badge logic, applied to the sync listening item.
	 */
	final void updateSyncListeningBadge(int count) {
		View itemView = findMenuItemView(syncListeningMenu);
		TextView countView = (TextView) itemView.findViewById(R.id.menuCount);
		if (count <= 0) {
			countView.setVisibility(View.GONE);
		} else {
			if (countView.getVisibility() != View.VISIBLE) {
				countView.setVisibility(View.VISIBLE);
			}
			countView.setText(count + "");
		}
	}

	@Override
	public List<MenuItem> getMenuItems() {
		// Builds fresh items on each call and rebinds the three item fields, so badge updates
		// target the items from the latest call.
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		syncWorkMenu = new MenuItem();
		// Reuses the fragment that MainActivity has cached, and this is the only item marked
		// selectable.
		syncWorkMenu.fragment = ((MainActivity) getActivity()).getCachedFragment();
		syncWorkMenu.iconResId = R.drawable.icon_async_work;
		syncWorkMenu.titleResId = R.string.sync_spoken_work;
		syncWorkMenu.selectable = true;
		menuItems.add(syncWorkMenu);

		listenerWorkMenu = new MenuItem();
		listenerWorkMenu.fragment = new ListenerSpeakWorkFragment();
		listenerWorkMenu.iconResId = R.drawable.icon_listener_work;
		listenerWorkMenu.titleResId = R.string.listener_speak_work;
		menuItems.add(listenerWorkMenu);

		syncListeningMenu = new MenuItem();
		syncListeningMenu.fragment = new ListeningWorkListFragment();
		syncListeningMenu.iconResId = R.drawable.icon_listener_work;
		syncListeningMenu.titleResId = R.string.sync_listening_work;
		menuItems.add(syncListeningMenu);

		MenuItem helpItem = new MenuItem();
		helpItem.fragment = new ReLoginBaseActivity();
		helpItem.iconResId = R.drawable.icon_help;
		helpItem.titleResId = R.string.help_remind;
		menuItems.add(helpItem);

		return menuItems;
	}

}
