/*
 * Draws a horizontal row of count dots with one highlighted, as a page indicator. Dot count,
 * spacing, radius and both colors come from XML attributes. setCurrentItem, next and previous move
 * the highlight and redraw. onMeasure fits the view to the dots unless its size is exact, and
 * onDraw centers the row within the width.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;

public class FlowIndicator extends View {

	private int count;
	private float space;
	private float radius;

	private int mPointSeltedColor;
	private int mPointNormarColor;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.flow_indicator);
		// The defaults are field initializers declared below; they still run before this
		// constructor body, so they already hold their values here. getDimension returns a default
		// unconverted, so 9 and 3 are pixels.
		count = typeArray.getInteger(R.styleable.flow_indicator_count, 1);
		space = typeArray.getDimension(R.styleable.flow_indicator_space, defaultSpace);
		radius = typeArray.getDimension(R.styleable.flow_indicator_point_radius, defaultRadius);
		mPointNormarColor = typeArray.getColor(R.styleable.flow_indicator_point_normal_color, defalutPointNormalColor);
		mPointSeltedColor = typeArray.getColor(R.styleable.flow_indicator_point_seleted_color, defalutPointSeletedColor);

		// Every raw attribute name and value is joined into one debug log line.
		int attrCount = attrs.getAttributeCount();
		String attrText = "";
		for (int i = 0; i < attrCount; i++) {
			String attr_name = attrs.getAttributeName(i);
			String value_name = attrs.getAttributeValue(i);
			attrText += "attr_name:" + attr_name + ":" + value_name + "\n";
		}
		Logger.debug("debug", "str:" + attrText);

		typeArray.recycle();
	}

	private final float defaultSpace = 9;
	private final float defaultRadius = 3;

	private final int defalutPointSeletedColor = 0xFFFFFF07;
	private final int defalutPointNormalColor = Color.TRANSPARENT;

	private final float twoPoint = 2;
	private final int two = 2;

	private int select;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		float allPointWidth = radius * two * count;
		float allSpaceWidth = space * (count - 1);
		float allIndecatorWidth = allPointWidth + allSpaceWidth;

		// Centers the row. With radius 3, space 9 and count 4, the row is 24 + 27 = 51 wide, so in
		// a 100-wide view it starts at 24.5 and dot centers fall 15 apart. Left padding is added
		// on top of that.
		float startWidth = (getWidth() - allIndecatorWidth) / twoPoint;
		for (int i = 0; i < count; i++) {
			if (i == select) {
				paint.setColor(mPointSeltedColor);
			} else {
				paint.setColor(mPointNormarColor);
			}
			canvas.drawCircle(
					startWidth + getPaddingLeft() + radius + (radius + radius + space)
							* i, getHeight() / two, radius, paint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measuredWidth(widthMeasureSpec);
		int measuredHeight = measuredHeight(heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private int measuredWidth(int widthMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			// For wrap_content or an unspecified size, the width is padding plus every dot
			// diameter and gap plus one pixel. That gives 52 for the example above with no
			// padding, and it is capped at the parent's size under AT_MOST.
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + (count - 1) * space + 1);
			if (mode == MeasureSpec.AT_MOST) {
				// AT_MOST (wrap_content)
				result = Math.min(result, size);
			}
		}
		return result;
	}

	private int measuredHeight(int heightMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (mode == MeasureSpec.AT_MOST) {
				// AT_MOST (wrap_content)
				result = Math.min(result, size);
			}
		}
		return result;
	}

	public void setCurrentItem(int position) {
		// A position outside 0 to count-1 leaves every dot in the normal color.
		this.select = position;
		invalidate();
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void next() {
		// Wraps around: with four dots, next from 3 goes to 0, and previous from 0 goes to 3.
		if (select < count - 1) {
			select++;
		} else {
			select = 0;
		}
		invalidate();
	}

	public void previous() {
		if (select > 0) {
			select--;
		} else {
			select = count - 1;
		}
		invalidate();
	}

}
