/*
 * Student-app subclass of the shared new-password screen, with no added behaviour.
 */
package com.caldario.sspoken.student.ui;

public class NewPassWordActivity extends
		com.caldario.sspoken.ui.NewPassWordActivity {
	

}
