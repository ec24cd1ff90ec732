/*
 * WheelDisc is added as the first child and paints the sectors from items. dispatchDraw paints the
 * pointer after all children, so the pointer stays over the disc and the centre image and never
 * rotates. setData redraws only the disc. spinTo animates the disc's rotation property and calls
 * the listener when the animation ends.
 */
package com.brilerel.spintodailyearn.WheelView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel: a drawn disc of coloured sectors (each Item gives its colour and its label)
 * under the centre image declared inside this view in the layout, with a fixed pointer at the top.
 * spinTo(index) turns the disc `round` full turns and stops with sector index (1-based) under the
 * pointer, then reports that index to the listener.
 */
public class LuckyWheelView extends FrameLayout {

    /**
     * Both spinTo and WheelDisc.onDraw read this list, so its size sets both the drawn sector
     * width and the target angle. setData stores the caller's list itself.
     */
    public List<Item> items = new ArrayList<>();
    /**
     * Number of full turns before the wheel stops. The spin lasts 1000 ms per turn, so 4 seconds
     * by default.
     */
    public int round = 4;
    public OnRoundItemSelectedListener listener;
    public final WheelDisc disc;
    public final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRoundItemSelectedListener {
        void onLuckyItemSelected(int index);
    }

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pointerPaint.setColor(Color.DKGRAY);
        disc = new WheelDisc(context);
        // Index 0, so the children declared in the layout (the centre image) lie on top of it.
        addView(disc, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<Item> items) {
        this.items = items;
        disc.invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(OnRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sector i (0-based) is drawn centred on the top when the disc's rotation is 0, so rotating
     * the disc clockwise by 360 - i * sweep brings sector i back to the top.
     */
    public void spinTo(final int index) {
        // Math.max keeps the divisor at 1 when there are no items, so sweep is 360 rather than
        // infinite.
        int count = Math.max(items.size(), 1);
        float sweep = 360f / count;
        // Taking the rotation modulo 360 keeps the same visible angle but drops the turns left
        // over from earlier spins, so every spin turns by the same amount.
        float start = disc.getRotation() % 360;
        // For example, 8 items give a sweep of 45, and index 3 with round 4 gives 1440 + (360 -
        // 90) % 360 = 1710. The % 360 makes index 1 land on 1440 instead of adding a fifth turn.
        float end = round * 360 + (360 - (index - 1) * sweep) % 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(disc, View.ROTATION, start, end);
        animator.setDuration(1000L * Math.max(round, 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so one set during the spin is
                // used. Without a listener the wheel just stops.
                if (listener != null) {
                    listener.onLuckyItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pointer does not turn with the disc.
        float cx = getWidth() / 2f, size = Math.min(getWidth(), getHeight()) / 16f;
        Path pointer = new Path();
        // Triangle with its base on the top edge and its tip pointing down. A 320 px square view
        // gives size 20, a 40 px base and the tip 32 px down.
        pointer.moveTo(cx - size, 0);
        pointer.lineTo(cx + size, 0);
        pointer.lineTo(cx, size * 1.6f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    /**
     * The turning disc: one arc per item in its colour, with the item's text near the rim.
     */
    public class WheelDisc extends View {
        public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF bounds = new RectF();

        public WheelDisc(Context context) {
            super(context);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (items.isEmpty()) {
                return;
            }
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float radius = Math.min(cx, cy) * 0.95f;
            float sweep = 360f / items.size();
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            textPaint.setTextSize(radius / 7);
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                arcPaint.setColor(item.color);
                // Canvas angles run clockwise from three o'clock, so -90 is the top, and
                // subtracting half a sweep centres sector 0 there. For example, with 4 items
                // sector 0 spans -135 to -45.
                canvas.drawArc(bounds, -90 - sweep / 2 + i * sweep, sweep, true, arcPaint);
                canvas.save();
                // Rotating around the centre puts the text on sector i's centre line, 72% of the
                // radius out. save and restore undo the rotation before the next item.
                canvas.rotate(i * sweep, cx, cy);
                canvas.drawText(item.text, cx, cy - radius * 0.72f, textPaint);
                canvas.restore();
            }
        }
    }
}
