/*
 * Adds the same fixed spacing around every RecyclerView item, with one size for left and right and
 * another for top and bottom. A type per axis picks which sides get the space; by default both
 * horizontal sides get it, and only the top does vertically.
 */
package com.telsaren.TddPay.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceH, spaceV;

    private int hSpaceType = TYPE_BOTH;
    private int vSpaceType = TYPE_HEAD;

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_FOOT = 1;
    public static final int TYPE_BOTH = 2;

    public SpaceItemDecoration(int spaceH, int spaceV) {
        this.spaceH = spaceH;
        this.spaceV = spaceV;
    }

    public SpaceItemDecoration(int spaceH, int spaceV, int vSpaceType) {
        this(spaceH, spaceV);
        setVSpaceType(vSpaceType);
    }

    /**
     * The argument order differs from the three-argument form: each type follows the size for its
     * axis.
     */
    public SpaceItemDecoration(int spaceH, int hSpaceType, int spaceV, int vSpaceType) {
        this(spaceH, spaceV);
        setHSpaceType(hSpaceType);
        setVSpaceType(vSpaceType);
    }

    public void setHSpaceType(int spaceType) {
        this.hSpaceType = spaceType;
    }

    public void setVSpaceType(int spaceType) {
        this.vSpaceType = spaceType;
    }

    /**
     * Item position is not consulted, so with TYPE_BOTH vertically two neighbours sit twice spaceV
     * apart; a spaceV of 8 gives 16 between items and 8 at each end. A type other than the three
     * constants leaves that axis as outRect already holds it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (hSpaceType) {
            case TYPE_HEAD:
                outRect.left = spaceH;
                break;
            case TYPE_FOOT:
                outRect.right = spaceH;
                break;
            case TYPE_BOTH:
                outRect.left = spaceH;
                outRect.right = spaceH;
                break;
        }
        switch (vSpaceType) {
            case TYPE_HEAD:
                outRect.top = spaceV;
                break;
            case TYPE_FOOT:
                outRect.bottom = spaceV;
                break;
            case TYPE_BOTH:
                outRect.bottom = spaceV;
                outRect.top = spaceV;
                break;
        }
    }
}
