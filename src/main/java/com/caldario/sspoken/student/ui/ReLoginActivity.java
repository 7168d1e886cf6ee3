/*
 * Reuses the student LoginActivity unchanged under its own activity class.
 */
package com.caldario.sspoken.student.ui;

public class ReLoginActivity extends LoginActivity {

}
