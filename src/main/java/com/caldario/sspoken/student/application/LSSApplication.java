/*
 * Starts the student app: turns student mode on, runs the base startup, then sets the speech root
 * directory and the HTTP request handler.
 */
package com.caldario.sspoken.student.application;

import com.caldario.libs.speech.SpeechCallback;
import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.student.api.StorageDirs;
import com.caldario.sspoken.student.api.WorkApi;

public class LSSApplication extends LSBApplication
{
	@Override
	public void onCreate()
	{
		// Set before super.onCreate so the base startup already runs with student mode on.
		setStudentMode(true);
		super.onCreate();
		SpeechCallback.setRootPath(StorageDirs.getSpokenStudentDir().getAbsolutePath());
		AsyncHttpRequest.setRequestHandler(new WorkApi());
	}

}
