/*
 * Loads the bundled cities from assets/cities.json with Gson and sorts them with the CWPingYinUtil
 * comparator. For each row it works out an initial and remembers the first row of each initial,
 * which is where the list starts each letter group and where the letter bar can jump. A subclass
 * decides through getNextIntent where a chosen city leads.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.City;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.widget.CWBarListView;
import com.caldario.sspoken.widget.CWPingYinUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cities shipped with the app (assets/cities.json), in pinyin order under their initials, with an
 * A-Z bar that scrolls to a letter. A picked city opens getNextIntent() with the city's name.
 */
public abstract class CitySelectActivity extends CWBaseActivity {

	/** The cities in list order: a row's position is its index here. */
	List<City> cities = new ArrayList<City>();
	ListView cityListView;
	/** The big letter shown while the A-Z bar is touched. */
	TextView letterView;
	Handler handler = new Handler();
	/**
	 * Hides the large letter overlay when run. It is posted through handler.
	 */
	Runnable hideLetterRunnable = new Runnable() {
		@Override
		public void run() {
			letterView.setVisibility(View.GONE);
		}
	};
	/** Initial letter → first row of the cities with that initial. */
	Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	/** The initial of each row. */
	private List<String> letters = new ArrayList<String>();

	public abstract Intent getNextIntent();

	@Override
	protected int getLayoutId() {
		return R.layout.city_select;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.city_select_title));
	}

	@Override
	protected void findViews() {
		cityListView = (ListView) findViewById(R.id.cityList);
		letterView = (TextView) findViewById(R.id.letterOverlay);
	}

	@Override
	protected void bindListeners() {
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		((CWBarListView) findViewById(R.id.letterBar))
				.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void loadData() {
		try {
			InputStreamReader reader = new InputStreamReader(getAssets().open("cities.json"), "UTF-8");
			// If the asset can't be opened or read, the exception is logged and cities keeps
			// whatever it held before, at first an empty list, so the screen shows no rows.
			cities = new Gson().fromJson(reader, new TypeToken<List<City>>() {}.getType());
			reader.close();
		} catch (IOException e) {
			Logger.error("CitySelectActivity", "cities.json: " + e);
		}
		// The sort runs before initials are worked out, so the indexes stored in letters and
		// letterPositions match the rows shown.
		Collections.sort(cities, new CWPingYinUtil());
		for (int i = 0; i < cities.size(); i++) {
			String letter = CWPingYinUtil.converterToFirstSpell(cities.get(i).getZoneStr(), false);
			letters.add(letter);
			// Only the first index of each initial is kept. Example: sorted initials B, B, C give
			// B→0 and C→2.
			if (!letterPositions.containsKey(letter)) {
				letterPositions.put(letter, i);
			}
		}
		cityListView.setAdapter(new CityAdapter());
	}

	void goToMainActivity(City city) {
		// The next screen gets only the city's zone string, under SchoolSelectActivity.CITY.
		startActivity(getNextIntent().putExtra(SchoolSelectActivity.CITY, city.getZoneStr()));
	}

	/** One row per city; the first city of an initial shows the initial above its name. */
	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
			}
			String letter = letters.get(position);
			TextView letterText = (TextView) convertView.findViewById(R.id.cityLetter);
			letterText.setText(letter);
			// The header shows only on the first row of its initial. Example: with B→0, row 0
			// shows "B" and row 1 hides it. Views are reused, so the visibility is set on every
			// bind.
			letterText.setVisibility(letterPositions.get(letter) == position ? View.VISIBLE : View.GONE);
			((TextView) convertView.findViewById(R.id.cityName)).setText(cities.get(position).getZoneStr());
			return convertView;
		}
	}
}
