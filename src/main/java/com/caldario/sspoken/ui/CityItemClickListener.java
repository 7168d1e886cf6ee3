/*
 * Maps a tap on the city list to the City at the same position in activity.cities and passes it to
 * goToMainActivity; list rows and cities must share one order.
 */
package com.caldario.sspoken.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.sspoken.bean.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final CitySelectActivity activity;
	
	CityItemClickListener(final CitySelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = activity.cities.get(position);
		activity.goToMainActivity(city);
	}
}
