/*
 * A horizontal tab strip bound to a ViewPager. setViewPager builds one TextView per page from the
 * adapter's titles and registers a page listener. While pages scroll the listener stores the
 * current page and fraction and redraws, so onDraw slides the indicator bar between neighbouring
 * tabs; on selection it recolours the texts and centres the chosen tab. onMeasure gives every tab
 * one shared width, and the colour and text setters store their value and then redraw or recolour.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：标签文字、选中下划线、分隔线和底线
 */
public class TabPageIndicator extends HorizontalScrollView {
    /** MODE_NOWEIGHT_EXPAND_SAME：标签不按权重，宽度相同并尽量铺满 */
    public enum IndicatorMode {
        MODE_NOWEIGHT_EXPAND_SAME
    }

    /**
     * Sole child of the scroll view, holding the tabs in page order so child i matches page i.
     */
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * current is the page the indicator starts from, and offset the 0 to 1 fraction of the scroll
     * toward the next page; the page listener sets both.
     */
    private int current;
    private float offset;
    private int dividerColor = Color.LTGRAY, indicatorColor = Color.BLUE, underlineColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY, textColorSelected = Color.BLUE;
    /**
     * Text size in pixels; -1, or any value not above 0, leaves the tabs at their default size.
     */
    private float textSize = -1;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the view's width when the tabs are narrower;
        // willNotDraw false keeps onDraw called for the lines and bar drawn over the tabs.
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorMode(IndicatorMode mode) {
        // Only asks for a new layout; the equal-width rule in onMeasure applies whatever the mode.
        requestLayout();
    }

    /**
     * Needs the pager's adapter set beforehand, since the tab count and titles come from it.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of side padding in pixels, e.g. 36 px at density 3.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            // Each click listener captures its own final copy of the index, since the loop
            // variable cannot be captured.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called many times per swipe; only the indicator moves here, and text colours
                // wait for onPageSelected.
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                View tab = tabs.getChildAt(position);
                // Lines the tab's centre up with the view's centre: tab left 400, width 100 and
                // view width 360 give x = 400 - 130 = 270; out-of-range targets are clamped by the
                // scroll.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        // Starts from the pager's current page so the first colours match before any scroll.
        current = viewPager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == current ? textColorSelected : textColor);
            // COMPLEX_UNIT_PX makes the stored value count as raw pixels with no scaling.
            if (textSize > 0) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the tabs at their natural widths so the widest one is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = tabs.getChildCount();
        if (count == 0) return;
        int widest = 0;
        for (int i = 0; i < count; i++) widest = Math.max(widest, tabs.getChildAt(i).getMeasuredWidth());
        // Each tab gets the larger of the widest tab and an equal share of the view: width 1080
        // with 4 tabs whose widest is 200 gives 270 each and fills the view, while 10 such tabs
        // get 200 each and the strip scrolls.
        int same = Math.max(widest, getMeasuredWidth() / count);
        for (int i = 0; i < count; i++) tabs.getChildAt(i).getLayoutParams().width = same;
        // Measured again so the strip and its tabs take the new fixed widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.getChildCount() == 0) return;
        int h = getHeight();
        float dp = getResources().getDisplayMetrics().density;
        paint.setColor(underlineColor);
        // One-dp base line across the whole strip, drawn in content coordinates so it scrolls with
        // the tabs.
        canvas.drawRect(0, h - dp, tabs.getWidth(), h, paint);
        View tab = tabs.getChildAt(current);
        float left = tab.getLeft(), right = tab.getRight();
        // Between pages the bar's edges move linearly toward the next tab: tab 0 at 0–270, tab 1
        // at 270–540 and offset 0.5 give a bar from 135 to 405.
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(current + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(indicatorColor);
        // The bar is three dp tall and covers the base line beneath it.
        canvas.drawRect(left, h - 3 * dp, right, h, paint);
        paint.setColor(dividerColor);
        // A divider sits at the right edge of every tab but the last, covering the middle half of
        // the height.
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            float x = tabs.getChildAt(i).getRight();
            canvas.drawRect(x, h / 4f, x + dp, h * 3 / 4f, paint);
        }
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    /** 文字大小，单位像素 */
    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }
}
