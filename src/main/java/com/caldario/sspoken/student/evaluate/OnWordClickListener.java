/*
 * Marker type over View.OnClickListener; ViewPageAdapter relays clicks on each page's speech text
 * view to it.
 */
package com.caldario.sspoken.student.evaluate;

import android.view.View;

interface OnWordClickListener extends View.OnClickListener {
}
