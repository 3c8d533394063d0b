/*
 * Builds a pop-out menu from a head view, a tail view and a row of item views inserted between the
 * first and last children of ll_root. setView takes a list whose last entry configures the tail
 * and whose other entries become CustomPopMenuItem children, then rebuilds the show and dismiss
 * animator sets. Tapping the head plays the show set (the head slides out, then the items and the
 * tail slide in one after another) or the dismiss set in reverse order, chosen by mIsShowed.
 * Tapping the tail or an item opens either a URL through ItemOnClickRedirectUtils or an activity
 * class.
 */
package com.telsaren.TddPay.view.popmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.CustomPopMenuItemData;
import com.telsaren.TddPay.log.LogHelper;

import java.util.ArrayList;

public class CustomPopMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Stagger step in milliseconds between animators; with three items the show set starts the
     * head at 0, the items at 50, 100 and 150, and the tail at 200.
     */
    private static final int PER_DELAY_TIME = 50;
    private LinearLayout ll_root;
    private LinearLayout mRootView;
    private TextView tv_popmenu_head;
    private TextView tv_popmenu_tail;
    private int mHeadW;
    private int mTailW;

    /**
     * mIsShowing and mIsDismissing are true only while the matching set runs, and doShow and
     * doDismiss ignore calls while either is true. mIsShowed flips as soon as an animation starts
     * and is restored on cancel; it decides which set a head tap plays.
     */
    protected boolean mIsShowing = false;
    protected boolean mIsDismissing = false;
    protected boolean mIsShowed = false;
    private int mHeadDx;
    private AnimatorSet mAsHeadIn;
    private AnimatorSet mAsTailIn;
    private ObjectAnimator mTaHeadOut;
    private ObjectAnimator mTaTailOut;
    private AnimatorSet mAsShow;
    private AnimatorSet mAsDismiss;

    public CustomPopMenu(Context context) {
        this(context, null);
    }

    /**
     * Tail redirect target, filled by setTailView; a non-empty mTailRedirectUrl takes priority
     * over the class and the intent.
     */
    private int mTailRedirectType;
    private Intent mTailRedirectIntent;
    private Class mTailRedirectClass;
    private String mTailRedirectUrl;

    private ArrayList<CustomPopMenuItem> mItemSet = new ArrayList<CustomPopMenuItem>();

    public CustomPopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initData measures the views that initView inflates, and initAnim uses the
        // widths and mHeadDx that initData reads.
        initView();
        initData(context, attrs);
        initAnim();
        initEvent();
    }

    private void initView() {
        mRootView = (LinearLayout) inflate(getContext(), R.layout.layout_custom_popmenu, this);
        ll_root = (LinearLayout) mRootView.findViewById(R.id.ll_root);
        tv_popmenu_head = (TextView) mRootView.findViewById(R.id.tv_popmenu_head);
        tv_popmenu_tail = (TextView) mRootView.findViewById(R.id.tv_popmenu_tail);
    }

    private void initData(Context context, AttributeSet attrs) {
        // measure(0, 0) passes UNSPECIFIED specs, so this is the text's natural width before
        // layout; setTailView measures the tail again whenever its text changes.
        tv_popmenu_head.measure(0, 0);
        mHeadW = tv_popmenu_head.getMeasuredWidth();
        tv_popmenu_tail.measure(0, 0);
        mTailW = tv_popmenu_tail.getMeasuredWidth();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPopMenu, 0, 0);
        // Reads cpm_head_dx in pixels, with 80 px when the attribute is
        // absent.
        mHeadDx = typedArray.getDimensionPixelSize(R.styleable.CustomPopMenu_cpm_head_dx, 80);
        typedArray.recycle();
    }

    private void initAnim() {
        // On show the head moves right by mHeadDx; on dismiss it comes back past 0 to -2 and then
        // settles at 0, a small overshoot.
        mTaHeadOut = ObjectAnimator.ofFloat(tv_popmenu_head, "translationX", 0, mHeadDx);
        ObjectAnimator taHeadIn1 = ObjectAnimator.ofFloat(tv_popmenu_head, "translationX", mHeadDx, -2);
        ObjectAnimator taHeadIn2 = ObjectAnimator.ofFloat(tv_popmenu_head, "translationX", -2, 0);
        mAsHeadIn = new AnimatorSet();
        mAsHeadIn.playSequentially(taHeadIn1, taHeadIn2);

        // The tail moves left by its width plus 2 px and settles at -mTailW; mTaTailOut returns it
        // to 0.
        ObjectAnimator taTailIn1 = ObjectAnimator.ofFloat(tv_popmenu_tail, "translationX", 0, -mTailW - 2);
        ObjectAnimator taTailIn2 = ObjectAnimator.ofFloat(tv_popmenu_tail, "translationX", -mTailW - 2, -mTailW);
        mAsTailIn = new AnimatorSet();
        mAsTailIn.playSequentially(taTailIn1, taTailIn2);

        mTaTailOut = ObjectAnimator.ofFloat(tv_popmenu_tail, "translationX", -mTailW, 0);

        // These sets start empty and get their animators and listeners only in initItemAnim, so
        // until setView runs with a non-empty list a head tap plays nothing and the flags stay
        // false.
        mAsShow = new AnimatorSet();
        mAsDismiss = new AnimatorSet();
    }

    private void initEvent() {
        tv_popmenu_head.setOnClickListener(this);
        tv_popmenu_tail.setOnClickListener(this);
        // ll_root gets this listener too, but its clicks match neither branch in onClick, so they
        // have no effect.
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_popmenu_head) {
            if (!mIsShowed) {
                doShow();
            } else {
                doDismiss();
            }
        } else if (v == tv_popmenu_tail) {
            LogHelper.i(tv_popmenu_tail.getText() +":onClick,going to redirect");
            // A non-empty URL goes to ItemOnClickRedirectUtils with the stored type. Otherwise the
            // stored class is started, reusing the stored intent or a new one that is kept for
            // later taps. With neither a URL nor a class the tap only logs.
            if (TextUtils.isEmpty(mTailRedirectUrl)) {
                if (mTailRedirectClass != null) {
                    if (mTailRedirectIntent == null) {
                        mTailRedirectIntent = new Intent();
                    }
                    mTailRedirectIntent.setClass(getContext(), mTailRedirectClass);
                    getContext().startActivity(mTailRedirectIntent);
                }
            } else {
                ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(mTailRedirectType, mTailRedirectUrl, getContext(), null);
            }
        }
    }

    public boolean isShowed() {
        return mIsShowed;
    }

    public void doShow() {
        // The guard keeps the two sets from running over each other; doDismiss uses the same
        // check.
        if (!mIsDismissing && !mIsShowing) {
            mAsShow.start();
        }
    }

    public void doDismiss() {
        if (!mIsDismissing && !mIsShowing) {
            mAsDismiss.start();
        }
    }

    /**
     * Example with four entries: entry 3 becomes the tail and entries 0 to 2 become items in that
     * order. An empty list only hides the tail and returns, leaving existing items and animations
     * untouched; a one-entry list clears the items.
     */
    public void setView(ArrayList<CustomPopMenuItemData> list) {
        int size = list.size();
        switch (size) {
            case 0:
                tv_popmenu_tail.setVisibility(View.GONE);
                return;
            case 1:
                setTailView(list.get(0));
                mItemSet.clear();
                removeItemViews();
                break;
            default:
                setTailView(list.get(size-1));
                mItemSet = new ArrayList<CustomPopMenuItem>(size - 1);
                removeItemViews();
                for (int i = 0; i < size - 1; i++) {
                    CustomPopMenuItem item = new CustomPopMenuItem(ll_root.getContext());
                    item.setTextAndRedirect(list.get(i));
                    // Inserting at childCount - 1 puts each new item just before the last child,
                    // so the items keep the list order.
                    ll_root.addView(item, ll_root.getChildCount() - 1);
                    mItemSet.add(item);
                }
                break;
        }
        tv_popmenu_tail.setVisibility(View.VISIBLE);
        // initAnim must run again because the tail animators capture mTailW, which setTailView
        // just changed; initItemAnim then replaces the empty sets that initAnim creates.
        initAnim();
        initItemAnim();
    }

    private void setTailView(CustomPopMenuItemData customPopMenuItemData) {
        tv_popmenu_tail.setText(customPopMenuItemData.text);
        tv_popmenu_tail.measure(0, 0);
        mTailW = tv_popmenu_tail.getMeasuredWidth();
        mTailRedirectType = customPopMenuItemData.type;
        // With a URL, the class and intent from an earlier entry stay in place, but onClick never
        // reaches them while the URL is non-empty.
        if (TextUtils.isEmpty(customPopMenuItemData.url)) {
            mTailRedirectUrl = null;
            mTailRedirectClass = customPopMenuItemData.clazz;
            mTailRedirectIntent = customPopMenuItemData.intent;
        }else {
            mTailRedirectUrl = customPopMenuItemData.url;
        }
    }

    private void removeItemViews() {
        int childCount = ll_root.getChildCount();
        // Removes every child except the first and the last, going backwards so the remaining
        // indices stay valid; with two or fewer children nothing is removed.
        for (int i = childCount - 2; i >= 1; i--) {
            ll_root.removeViewAt(i);
        }
    }

    private void initItemAnim(){
        mAsShow = new AnimatorSet();
        mAsDismiss = new AnimatorSet();

        ArrayList<Animator> inList = new ArrayList<Animator>();
        inList.add(mTaHeadOut);
        ArrayList<Animator> outList = new ArrayList<Animator>();
        outList.add(mTaTailOut);
        int i = 0, size = mItemSet.size();
        CustomPopMenuItem curItem;
        AnimatorSet taIn;
        ObjectAnimator taOut;
        for (; i < size; i++) {
            curItem = mItemSet.get(i);
            taIn = curItem.getItemInAnim();
            // Show delays grow with the index (50, 100, ...) while dismiss delays shrink with it,
            // so items enter first to last and leave last to first.
            taIn.setStartDelay((i+1) * PER_DELAY_TIME);
            inList.add(taIn);
            taOut = curItem.getItemOutAnim();
            taOut.setStartDelay((size - i) * PER_DELAY_TIME);
            outList.add(taOut);
        }
        // After the loop i equals the item count, so the tail's entry and the head's return both
        // wait (count + 1) * 50 ms and start after the last item.
        mAsTailIn.setStartDelay((i + 1) * PER_DELAY_TIME);
        inList.add(mAsTailIn);
        mAsHeadIn.setStartDelay((i + 1) * PER_DELAY_TIME);
        outList.add(mAsHeadIn);
        mAsShow.playTogether(inList);
        mAsDismiss.playTogether(outList);
        // The cancel handlers undo the mIsShowed change made at start, so a cancelled show counts
        // as hidden and a cancelled dismiss counts as shown.
        mAsShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsShowing = true;
                mIsShowed = true;
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShowing = false;
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                mIsShowing = false;
                mIsShowed = false;
            }
        });
        mAsDismiss.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsDismissing = true;
                mIsShowed = false;
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDismissing = false;
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                mIsDismissing = false;
                mIsShowed = true;
            }
        });
    }
}
