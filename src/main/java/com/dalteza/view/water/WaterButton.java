/*
 * Button that draws a translucent circle growing from the touch point. Each ACTION_DOWN records
 * the point and starts an animator that updates the radius and redraws the button. onDraw paints
 * the circle on top of the button's normal drawing.
 */
package com.dalteza.view.water;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按下时从触点扩散一圈水波的按钮。
 */
public class WaterButton extends Button {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY, mRadius;

    public WaterButton(Context context) {
        this(context, null);
    }

    public WaterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0x33000000 is black with alpha 0x33, about 20% opacity.
        mPaint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
            // The end radius is the button's diagonal, so the circle reaches every corner from any
            // touch point: a 300 by 400 px button gives 500.
            ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float r = (Float) animation.getAnimatedValue();
                    // On the last frame the fraction reaches 1 and the radius resets to 0, so the
                    // circle vanishes when the animation ends.
                    mRadius = animation.getAnimatedFraction() < 1 ? r : 0;
                    invalidate();
                }
            });
            animator.start();
        }
        // The event still goes to Button, so clicks and the pressed state work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
