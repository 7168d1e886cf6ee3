/*
 * Builds a tab strip: a selector block view sits under a horizontal row of equal-width text items,
 * one per menu string. The block is added first, so it is child 0 and is drawn beneath the row.
 * The first layout sizes the block to one item and places it at curIndex. selectItem then
 * recolours the labels and starts a 500 ms Scroller run toward the chosen item, and computeScroll
 * moves the block by rewriting its left margin on each frame. Selection changes go to the optional
 * listener.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.caldario.sspoken.student.R;

public class SlideMenu extends RelativeLayout
{

    /**
     * Starts empty, so the context-only constructor builds no items.
     */
    private String[] menus = {};
    private Drawable selectorDrawable;
    private int itemWidth;
    private int itemHeight;
    private Scroller scroller;
    /**
     * Layout params of the block, created in the first onLayout and reused by computeScroll on
     * every frame of the slide.
     */
    private RelativeLayout.LayoutParams params;
    private View block;
    private LinearLayout container;
    private boolean isInit;
    private int curIndex;
    private OnSelectChangedListener mOnSelectChangedListener;

    public static interface OnSelectChangedListener
    {
        public void onSelectedChanged(int position);
    }

    public SlideMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typearray = context.obtainStyledAttributes(attrs,
                R.styleable.slide_menu);
        // The menus attribute is read as a string-array resource id, not as inline text.
        menus = typearray.getResources().getStringArray(
                typearray.getResourceId(R.styleable.slide_menu_menus, -1));
        selectorDrawable = typearray.getDrawable(R.styleable.slide_menu_selector_background);
        typearray.recycle();
        init(context);
    }

    public SlideMenu(Context context)
    {
        super(context);
        init(context);
    }

    public void setOnSelectChangedListener(
            OnSelectChangedListener onSelectChangedListener)
    {
        mOnSelectChangedListener = onSelectChangedListener;
    }

    public void setMenuArr(String menus[])
    {
        // Only relabels the existing items in order and adds or removes none, so the new array
        // needs at least as many entries as there are items.
        this.menus = menus;
        int count = container.getChildCount();
        int index = 0;
        for (int i = 0; i < count; i++)
        {
            View view = container.getChildAt(i);
            if (view instanceof TextView)
            {
                ((TextView) view).setText(this.menus[index]);
                index++;
            }
        }
    }

    public void setBlockGg(Drawable drawable)
    {
        selectorDrawable = drawable;
        block.setBackgroundDrawable(selectorDrawable);
    }

    public int getCurItem()
    {
        return this.curIndex;
    }

    public void setCurItem(int index)
    {
        // Indexes at or beyond the item count are ignored; an index equal to curIndex does nothing
        // inside selectItem.
        if (index < menus.length)
        {
            selectItem(index);
        }
    }

    private void init(Context context)
    {
        scroller = new Scroller(context);
        block = getSequreBlock();
        addView(block);

        container = new LinearLayout(getContext());
        addView(container);
        RelativeLayout.LayoutParams contaierParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(contaierParams);

        // Width 0 with weight 1 splits the row evenly across the items, and each item has a 5 px
        // left margin.
        for (int i = 0; i < menus.length; i++)
        {
            TextView textView = getTextView(i);
            container.addView(textView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = 5;
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs only once, and only when items exist; later layouts leave the block where
        // computeScroll last put it.
        if (menus == null || menus.length <= 0 || isInit)
        {
            return;
        }
        isInit = true;

        // The item width is the strip width divided by the item count, e.g. 600 px and 3 items
        // give 200; curIndex 1 then places the block from l+200 to l+400.
        this.itemWidth = (r - l) / menus.length;
        this.itemHeight = b - t;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            // The first non-TextView child is the block, because it was added before the
            // container.
            if (!(child instanceof TextView))
            {
                child.layout(curIndex * itemWidth + l, t, (curIndex + 1)
                        * itemWidth + l, b);

                params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                params.alignWithParent = true;
                child.setLayoutParams(params);
                break;
            }
        }
    }

    private TextView getTextView(final int index)
    {
        TextView textView = new TextView(getContext());
        if (index == 0)
        {
            // Item 0 starts highlighted to match curIndex's initial value of 0.
            textView.setTextColor(Color.parseColor("#3b90fc"));
        } else
        {
            textView.setTextColor(Color.BLACK);
        }
        textView.setTextSize(15);
        textView.setText(menus[index]);
        textView.setGravity(Gravity.CENTER);
        // The id equals the position, so selectItem can find each item with findViewById(index).
        textView.setId(index);
        textView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                selectItem(index);
            }

        });
        return textView;
    }

    final void selectItem(int index)
    {
        if (this.curIndex != index)
        {
            ((TextView) findViewById(this.curIndex)).setTextColor(Color.BLACK);
            ((TextView) findViewById(index)).setTextColor(Color
                    .parseColor("#3b90fc"));
            // The Scroller only produces x values here, starting from wherever the block currently
            // is; from item 0 to item 2 with 200 px items it runs from 0 to 400 over 500 ms.
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(),
                    itemWidth * index - scroller.getCurrX(), 0, 500);
            this.curIndex = index;
            invalidate();
            if (mOnSelectChangedListener != null)
            {
                mOnSelectChangedListener.onSelectedChanged(index);
            }
        }
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();
        if (scroller.computeScrollOffset())
        {
            // Each frame moves the block by setting its left margin to the scroller's x, then asks
            // for another frame until the run ends.
            params.leftMargin = scroller.getCurrX();
            block.setLayoutParams(params);
            invalidate();
        }
    }

    private View getSequreBlock()
    {
        View view = new View(getContext());
        view.setBackgroundDrawable(selectorDrawable);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

}
