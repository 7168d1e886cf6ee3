/*
 * Lists the schools of the city named in the launching Intent. When one is picked, it starts the
 * subclass's apply-join screen with that school's id and name. loadData sends the city to the
 * school-list endpoint, and SchoolListCallback calls showSchools on success, which replaces
 * schools and fills the list with their names. Because the adapter is built from the names in the
 * same order as schools, a list position indexes schools directly in onItemClick.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.sspoken.bean.School;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The schools of the city picked on the city select screen (common/list_school); a picked school
 * opens createApplyJoinIntent() with its id and name.
 */
public abstract class SchoolSelectActivity extends CWBaseActivity implements AdapterView.OnItemClickListener {

	/** String extra: the name of the picked city. */
	public static final String CITY = "city";

	private ListView schoolListView;
	/**
	 * Starts empty rather than null; showSchools replaces it, and its order must match the
	 * adapter's rows.
	 */
	private List<School> schools = new ArrayList<School>();

	public abstract Intent createApplyJoinIntent();

	@Override
	protected int getLayoutId() {
		return R.layout.school_select;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.school_select_title));
	}

	@Override
	protected void findViews() {
		schoolListView = (ListView) findViewById(R.id.schoolList);
	}

	@Override
	protected void bindListeners() {
		schoolListView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.schoolListUrl);
		params.put("city", getIntent().getStringExtra(CITY));
		AsyncHttpRequest request = new AsyncHttpRequest(params, new SchoolListCallback(this));
		// The anonymous TypeToken subclass keeps the generic List<School> type, so the reply's
		// data is decoded as that list rather than a raw one.
		request.setResultType(new TypeToken<List<School>>() {}.getType());
		request.execute();
	}

	void showSchools(List<School> list) {
		schools = list;
		List<String> names = new ArrayList<String>();
		for (School school : list) {
			names.add(school.getSchoolName());
		}
		schoolListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// With the empty view set, a city with no schools shows schoolEmpty instead of a blank
		// list.
		schoolListView.setEmptyView(findViewById(R.id.schoolEmpty));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes from the adapter built in showSchools from this same list, so it is a
		// valid index into schools.
		School school = schools.get(position);
		startActivity(createApplyJoinIntent().putExtra(ApplyJoinActivity.SCHOOL_ID, school.getSchoolId())
				.putExtra(ApplyJoinActivity.SCHOOL_NAME, school.getSchoolName()));
	}
}
