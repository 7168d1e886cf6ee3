/*
 * A TextView that flashes a click color. Touch down sets clickColor, and up or cancel restores the
 * color captured at construction. setOnClickListener wraps the listener so each click also shows
 * clickColor for 80 ms.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldario.sspoken.student.R;

public class ClickTextView extends TextView {

	int clickColor;
	View.OnClickListener listener;
	int currentTextColor;

	public ClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(getContext().obtainStyledAttributes(attrs,
				R.styleable.click_text_view));
		// Runs after the attributes are read, so currentTextColor holds the color set by the XML.
		// Colors set later through setTextColor are not remembered and are replaced on release.
		init();
	}

	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(getContext().obtainStyledAttributes(attrs,
				R.styleable.click_text_view));
		init();
	}

	public ClickTextView(Context context) {
		super(context);
		// Without attributes, clickColor keeps the int default 0, a fully transparent color, until
		// setClickColor is called.
		init();
	}

	private void init(TypedArray typedArray) {
		clickColor = typedArray.getColor(R.styleable.click_text_view_click_color, Color.BLACK);
		typedArray.recycle();
	}

	private void init() {
		currentTextColor = getCurrentTextColor();
	}

	public void setClickColor(int color) {
		clickColor = color;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setTextColor(clickColor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setTextColor(currentTextColor);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
		super.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTextView.this.listener.onClick(v);
				setTextColor(clickColor);

				// The Handler is created on the thread running onClick, so the color is restored
				// on that thread's looper after 80 ms.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setTextColor(currentTextColor);
					}
				}, 80);
			}
		});
	}
}
