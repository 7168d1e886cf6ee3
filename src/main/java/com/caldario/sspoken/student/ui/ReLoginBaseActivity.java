/*
 * Intent launcher whose target intent opens ReLoginActivity, built from the launcher's current
 * activity as context.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.view.View;

import com.caldario.sspoken.ui.IntentLauncher;

public class ReLoginBaseActivity extends IntentLauncher implements View.OnClickListener
{
    @Override
    public Intent getTargetIntent()
    {
        return new Intent(getActivity(), ReLoginActivity.class);
    }
}
