package com.telsaren.TddPay.view.shopcartbackground;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A round button in the bottom right corner that opens a quarter circle of item buttons around
 * itself (the first item to its left, the last above it). Tapping the button opens or closes the
 * items; setindivi closes them.
 */
public class ArcMenu extends ViewGroup {

    private final ImageView controlView;
    private final List<View> items = new ArrayList<View>();
    private final int buttonSize, radius;
    private boolean expanded;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        buttonSize = (int) (48 * density);
        radius = (int) (100 * density);
        controlView = new ImageView(context);
        controlView.setImageResource(R.drawable.ic_add_bg);
        controlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(controlView);
    }

    /**
     * Adds an item to the arc; it shows while the menu is open and runs listener when tapped.
     */
    public void addItem(View item, OnClickListener listener) {
        item.setOnClickListener(listener);
        item.setVisibility(expanded ? VISIBLE : GONE);
        items.add(item);
        addView(item);
    }

    /**
     * Closes the menu.
     */
    public void setindivi() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View item : items) {
            item.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int needed = radius + buttonSize + buttonSize / 2;
        setMeasuredDimension(resolveSize(needed, widthMeasureSpec), resolveSize(needed, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = r - l - buttonSize / 2;
        int centerY = b - t - buttonSize / 2;
        place(controlView, centerX, centerY);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            double angle = count == 1 ? Math.PI / 4 : Math.PI / 2 * i / (count - 1);
            place(items.get(i), centerX - (int) (radius * Math.cos(angle)), centerY - (int) (radius * Math.sin(angle)));
        }
    }

    private void place(View child, int centerX, int centerY) {
        int half = buttonSize / 2;
        child.layout(centerX - half, centerY - half, centerX + half, centerY + half);
    }
}
