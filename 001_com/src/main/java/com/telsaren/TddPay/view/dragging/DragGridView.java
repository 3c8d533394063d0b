package com.telsaren.TddPay.view.dragging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telsaren.TddPay.adapter.DragAdapter;

/**
 * A grid whose items can be reordered: a long press lifts the item, which then follows the finger
 * (drawn over the grid) while its place stays empty; each time it passes over another item the
 * listener is told to move it there (onChange(from, to)). Lifting the finger drops it.
 */
public class DragGridView extends GridView {

    public interface OnChanageListener {
        /** The dragged item moves from position from to position to. */
        void onChange(int from, int to);
    }

    private OnChanageListener onChanageListener;
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    /** Where the finger is, and where it held the item relative to the item's corner. */
    private int mDownX, mDownY, mOffsetX, mOffsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(view, position);
                return true;
            }
        });
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    private void startDrag(View item, int position) {
        mDragBitmap = Bitmap.createBitmap(Math.max(1, item.getWidth()), Math.max(1, item.getHeight()), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(mDragBitmap));
        mOffsetX = mDownX - item.getLeft();
        mOffsetY = mDownY - item.getTop();
        mDragPosition = position;
        hideItem(position);
        invalidate();
    }

    private void hideItem(int position) {
        if (getAdapter() instanceof DragAdapter) {
            ((DragAdapter) getAdapter()).setItemHide(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                int position = pointToPosition(mDownX, mDownY);
                if (position != INVALID_POSITION && position != mDragPosition) {
                    int from = mDragPosition;
                    mDragPosition = position;
                    if (onChanageListener != null) {
                        onChanageListener.onChange(from, position);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragBitmap = null;
                mDragPosition = INVALID_POSITION;
                hideItem(INVALID_POSITION);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mDownX - mOffsetX, mDownY - mOffsetY, null);
        }
    }
}
