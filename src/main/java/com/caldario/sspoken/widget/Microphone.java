/*
 * Draws an optional drawable with a level arc over it. Styled attributes supply the arc colour,
 * stroke width and drawable, init() builds the stroke paint from them, and setRms turns a level
 * into the arc's sweep and schedules a redraw. The arc's rectangle is only set while the drawable
 * is drawn, so with no drawable no arc appears.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;

public class Microphone extends View
{

    private float mPainStroke;
    private Paint mPaint;
    private int progressColor;
    private float sweepAngle;
    private RectF oval;
    private Drawable image;

    public Microphone(Context context)
    {
        super(context);
        init();
    }

    public Microphone(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typearray = getContext().obtainStyledAttributes(attrs,
                R.styleable.microphone);
        init(typearray);
        // init(TypedArray) must run first because the paint copies progressColor and mPainStroke;
        // with the single-argument constructor both stay zero.
        init();
    }

    public Microphone(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray typearray = getContext().obtainStyledAttributes(attrs,
                R.styleable.microphone);
        init(typearray);
        init();
    }

    private void init(TypedArray typearray)
    {
        progressColor = typearray.getColor(R.styleable.microphone_microphone_color, Color.rgb(152, 212, 119));

        DisplayMetrics metrics = UiUtils.getDisplayMetrics(getContext());
        // The stroke attribute is a size in pixels and is used as is. Without it the default of
        // 10 px is turned into a scaled-text unit, plus 0.5 with no rounding: 10.5 at
        // scaledDensity 1.0.
        mPainStroke = typearray.getDimension(R.styleable.microphone_microphone_stroke, (10 / metrics.scaledDensity) + 0.5f);
        image = typearray.getDrawable(R.styleable.microphone_microphone_image);
        typearray.recycle();
    }

    private void init()
    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(progressColor);
        mPaint.setStrokeWidth(mPainStroke);
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (image != null)
        {
            ViewGroup.LayoutParams params = getLayoutParams();
            // WRAP_CONTENT in either dimension is replaced by the drawable's intrinsic size and
            // written back into the layout params; other sizes use the measured size.
            int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? image
                    .getIntrinsicWidth() : getMeasuredWidth();
            params.width = width;
            int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? image
                    .getIntrinsicHeight() : getMeasuredHeight();
            params.height = height;
            setLayoutParams(params);
            Rect imageRect = new Rect(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
            // The arc box is inset 5 px on each side of the padded image rectangle, e.g. a 100x100
            // view with no padding gives an arc box from 5,5 to 95,95.
            oval = new RectF(imageRect);
            oval.left += 5;
            oval.top += 5;
            oval.right -= 5;
            oval.bottom -= 5;
            image.setBounds(imageRect);
            image.draw(canvas);
        }
        if (oval != null)
        {
            canvas.drawArc(oval, 0, sweepAngle, false, mPaint);
        }
    }

    public void setRms(double rms) {
		System.out.println(rms);
		// rms is read as a percentage of a full turn: 25 gives 90 degrees and 50 gives 180.
		// Negative values draw no arc, and there is no upper clamp.
		sweepAngle = ((float) rms) / 100 * 360;
		if (sweepAngle < 0) {
			sweepAngle = 0;
		}
        postInvalidate();
    }
}
