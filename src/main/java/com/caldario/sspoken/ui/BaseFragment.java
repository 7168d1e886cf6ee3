/*
 * Base for the app's fragments: it inflates the layout from getLayoutId into rootView, runs the
 * subclass hooks from onActivityCreated, and holds shared paging and pop-up menu state. onCreate
 * copies the stored user's token into AsyncHttpRequest when none is set yet. One CWPopMenu is
 * built on the first showPopMenu and reused, and its item clicks go through
 * PopMenuItemClickListener, which resets pageNum, records popMenuSelection and calls the onPopItem
 * hooks. Helpers that reach the activity cast it to MainActivity, so the fragment must be hosted
 * there.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.bean.PopInfo;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.widget.CWPopMenu;

import java.util.List;

/**
 * Base fragment. Subclasses supply the layout, views, menu and data steps, which onActivityCreated(Bundle) runs in
 * a fixed order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Paging state for list loads; pageNum starts at 1 and PopMenuItemClickListener sets it back
	 * to 1 on each menu choice.
	 */
	protected int pageSize = 20;
	public int pageNum = 1;
	
	protected View rootView;
	public int popMenuSelection;
	
	/***
	 * 加载一般数据的时候判断是否正在刷新
	 */
	protected boolean refreshing;

	public abstract int getLayoutId();

	/***
	 * 设置成员变量
	 */
	public abstract void initVariables();

	/***
	 * 查找控件
	 */
	public abstract void findViews();
	
	/***
	 * 配置popmenu;
	 */
	public abstract void setupMenu();

	/***
	 * 设置界面
	 */
	public abstract void setupViews();

	/***
	 * 加载数据
	 */
	public abstract void loadData();

	/**
	 * Gives null until onCreateView has set rootView, so a lookup from an earlier step returns
	 * null.
	 */
	public View findView(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false so the container adds the view itself; rootView is kept for
		// findView.
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initVariables runs before super.onActivityCreated and the rest after it. Later steps use views from
		// findViews, so keep this order.
		initVariables();
		super.onActivityCreated(savedInstanceState);
		findViews();
		setupViews();
		setupMenu();
		loadData();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo userInfo = getUserInfo();
		// The token is filled only when none is set, so an existing token is never replaced by the
		// stored user's.
		if (userInfo != null && AsyncHttpRequest.getToken() == null) {
			AsyncHttpRequest.setToken(userInfo.getToken());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

	};

	public void toggleMainMenu() {
		// Casts getActivity() to MainActivity; any other type throws ClassCastException.
		((MainActivity) getActivity()).toggleMenu();
	}

	public UserInfo getUserInfo() {
		// Throws ClassCastException unless the host is MainActivity; callers here check the
		// returned user for null.
		LSBApplication app = (LSBApplication) ((MainActivity) getActivity())
				.getApplication();
		return app.getUserInfo();
	}
	
	public void onPopItemFirst(boolean close){};
	
	public void onPopItemSecond(boolean close){};
	
	protected void onPopItemThird(boolean close){};
	
	CWPopMenu popMenu;
	
	/***
	 * 主页弹出popmenu的公共部分
	 * @param anchor
	 * @param popInfos
	 */
	public void showPopMenu(View anchor, final List<PopInfo> popInfos){
		// The menu is built with the first list only; later calls reuse it, and the list passed
		// then reaches the click listener, which sets its check flags and redraws the menu from
		// it.
		if (null == popMenu) {
			popMenu = new CWPopMenu(getActivity(), popInfos);
		}
		popMenu.setBg(R.drawable.drop_bg);
		popMenu.showAsDropDown(anchor);
		
		// A new listener is set on each show, bound to this call's popInfos.
		popMenu.setOnItemClickListener(new PopMenuItemClickListener(this, popInfos));
	}
	
	

	/***
	 * 启动带回退按钮的activity
	 * 
	 * @param intent
	 * @param goBack
	 */
	public void startActivityWithBack(Intent intent, int goBack) {
		// The goBack value travels as the CWBaseActivity.GO_BACK extra on the same intent.
		intent.putExtra(CWBaseActivity.GO_BACK, goBack);
		startActivity(intent);
	}

	public void startActivityForResultWithBack(Intent intent, int requestCode,
			int goBack) {
		intent.putExtra(CWBaseActivity.GO_BACK, goBack);
		// Calls super, so the result returns to this fragment's onActivityResult.
		super.startActivityForResult(intent, requestCode);
	}
}
