/*
 * A student-app login screen that keeps the shared login behavior and supplies this app's
 * MainActivity and CitySelectActivity as the screens it opens next.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends com.caldario.sspoken.ui.LoginActivity
{
	@Override
	public void preCreate()
	{
		super.preCreate();
	}
	
	@Override
	public Intent getMainIntent()
	{
		return new Intent(this, MainActivity.class);
	}
	
	@Override
	public Intent getCitySelectIntent()
	{
		return new Intent(this, CitySelectActivity.class);
	}

}
