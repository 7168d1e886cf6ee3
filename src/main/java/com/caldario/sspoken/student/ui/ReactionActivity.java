/*
 * Student-app subclass of the shared reaction screen, with no added behaviour.
 */
package com.caldario.sspoken.student.ui;

public class ReactionActivity extends com.caldario.sspoken.ui.ReactionActivity {

}
