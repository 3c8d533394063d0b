/*
 * A floating promotion button that shows a remotely loaded image, can be dragged around the screen
 * and opens a redirect when tapped. Its position is the leftMargin/topMargin of
 * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout. The updateView variants
 * load the image, remember the latest URL and redirect target, and show the button only after a
 * load succeeds. Each load also runs resetData, which derives the drag and snap limits from the
 * button's size. The touch listener moves the view inside hard bounds and treats a release without
 * movement as a click; after a drag, relocateView animates the button to the nearer side edge and
 * inside the stop bounds. defineBounds fills the status bar, toolbar and icon heights, which start
 * at 0.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.common.view.dynamictab.DynamicTabItem;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

/**
 * 推广浮标
 */
public class PromotionFAB extends FrameLayout {

    private static final String TAG = "PromotionFAB";
    public static final int TYPE_DEFAULT = 0;
    /**
     * Set only by the deprecated constructor, after the other constructor has finished, so every
     * init step sees TYPE_DEFAULT.
     */
    private int mType = TYPE_DEFAULT;

    /**
     * Screen size in pixels, read once in initData; every bound below is measured against it, with
     * the margins taken as the button's top-left corner.
     */
    private int mScrW;
    private int mScrH;
    /**
     * Status bar and bottom icon heights stay 0 until defineBounds runs, so limits computed before
     * that call leave them out.
     */
    private int mStatusBarH;
    private int mIconHeight;
    private Context mCtx;
    /**
     * Mirrors the visibility set by show, hide and dismiss, so repeated calls do nothing; a
     * visibility changed elsewhere is not reflected here.
     */
    private boolean mIsShowing = false;
    private View mRootView;
    private FrameLayout fl_fab_type_default;
    private ImageView iv_fab_anim;
    /**
     * URL of the image last requested; updateView compares against it to skip reloading, and a
     * failed load clears it.
     */
    private String mLastestImgUrl;
    /**
     * Button size in pixels from resetData; 150 x 150 until the inner frame has been laid out.
     */
    private int mFlW;
    private int mFlH;

    public PromotionFAB(Context context) {
        this(context, null);
    }

    @Deprecated
    public PromotionFAB(Context context, int type) {
        this(context, null);
        this.mType = type;
    }

    public PromotionFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        initView();
        initData();
        initAnim();
        initEvent();
    }

    public void show(){
        if(!mIsShowing){
            mRootView.setVisibility(VISIBLE);
            mIsShowing = true;
        }
    }

    public boolean isShowing(){
        return mIsShowing;
    }

    public void dismiss(){
        if(mIsShowing){
            mRootView.setVisibility(GONE);
            mIsShowing = false;
        }
    }

    public void hide(){
        if(mIsShowing) {
            mRootView.setVisibility(GONE);
            mIsShowing = false;
        }
    }

    /**
     * Hard limits for the margins while dragging, applied by boundaryFix; left and top are 0, and
     * right and bottom keep the whole button on screen.
     */
    private int mLeftBound;
    private int mRightBound;
    private int mTopBound;
    private int mBottomBound;
    /**
     * Softer limits used only after a drag: relocateView animates the button back inside them, so
     * it can be dropped over the toolbar or the bottom icons but does not stay there.
     */
    private int mTopStopBound;
    private int mBottomStopBound;

    public void updateStatusBatHeight(int statusBatHeight){
    }

    public void updateIconHeight(int iconHeight){
    }

    /**
     * Reads the toolbar, status bar and bottom icon heights and recomputes the vertical limits. It
     * then sets the top margin to dp300 and records that as the start point for tap detection.
     * Example: screen height 1920, status bar 60, icon 150 and button 150 give mBottomBound 1710
     * and mBottomStopBound 1560.
     */
    public void defineBounds(){
        mTopStopBound = ActivityUtil.getToolbarHeight();
        mStatusBarH = ActivityUtil.getStatusBarHeight();
        mIconHeight = DynamicTabItem.getItemFrontHeight();
        mBottomBound = mScrH - mFlH - mStatusBarH;
        mBottomStopBound = (mScrH - mStatusBarH - mIconHeight)  - mFlH;
        // This cast needs the parent to supply RelativeLayout.LayoutParams; any other parent
        // throws ClassCastException here and at every other margin update.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if(lp == null){
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int initY = getResources().getDimensionPixelSize(R.dimen.dp300);
        lp.topMargin = initY;
        setLayoutParams(lp);
        oldOffsetY = initY;
    }

    private IRedirectEntity redirectEntity;
    /**
     * An empty URL hides the button. The same URL as last time shows it at once without reloading.
     * A new URL hides the button until the loader reports success.
     */
    public void updateView(final String imgUrl, IRedirectEntity redirectEntity){
        if(TextUtils.isEmpty(imgUrl)){
            hide();
            return;
        }
        if(TextUtils.equals(imgUrl, mLastestImgUrl)){
            show();
        }else{
            hide();
            ImageUtil.getInstance().setImage(mCtx, imgUrl, iv_fab_anim, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object o, Target target, boolean b) {
                    // The URL is forgotten only if it is still the latest one, so a later call
                    // with the same URL loads it again, while a newer request is left alone.
                    hide();
                    if(TextUtils.equals(imgUrl, mLastestImgUrl)){
                        mLastestImgUrl = null;
                    }
                    // Returning false keeps Glide's normal handling, so on success the image is
                    // still placed into iv_fab_anim.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
                    // Recomputes the limits, because the new image may have changed the button's
                    // size.
                    resetData(0);
                    show();
                    return false;
                }
            });
            // Recorded as soon as the request starts, so a repeated call with the same URL during
            // loading takes the show branch and starts no second load.
            mLastestImgUrl = imgUrl;
        }
        // Stored on every non-empty call; doClick prefers it over the URL-based redirect.
        this.redirectEntity = redirectEntity;
    }

    private boolean mShouldShow;
    private int mRedirectType;
    private String mRedirectUrl;
    /**
     * Only the first jump is used, so jumpList must be non-null and non-empty. An empty image URL
     * returns without hiding, leaving the button as it was. If the jump type does not parse as an
     * integer, the button is hidden and mShouldShow is false, so a later successful load does not
     * show it either. redirectEntity is not touched here, so one set by the other overload still
     * wins on click.
     */
    public void updateView(final int iconHeight, String key, final String newImgUrl, List<Jump> jumpList){
        if(TextUtils.isEmpty(newImgUrl)){
            return;
        }
        //浮标请求单独接口,这里不需要判断key
        if("1001".equals(key)) {
        }else if("1002".equals(key)){
        }else if("1003".equals(key)){
        }else if("1004".equals(key)){
        }else if("1005".equals(key)){
        }
        Jump jump = jumpList.get(0);
        try {
            mRedirectType = Integer.parseInt(jump.getJumpType());
            mShouldShow = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogHelper.w(TAG+":updateView:getJumpType解析错误："+jump.getJumpType());
            hide();
            mShouldShow = false;
        }
        // The URL is stored even when the jump type failed to parse.
        mRedirectUrl = jump.getUrl();
        LogHelper.d(TAG, TAG+":updateView:[mRedirectType:"+mRedirectType+";key:"+key+";newImgUrl:"+newImgUrl+";mRedirectUrl:"+mRedirectUrl
        +";mLastestImgUrl:"+mLastestImgUrl+"]");
        if(!newImgUrl.equals(mLastestImgUrl)){
            hide();
            ImageUtil.getInstance().setImage(mCtx, newImgUrl,    iv_fab_anim, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object o, Target target, boolean b) {
                    hide();
                    if(TextUtils.equals(newImgUrl, mLastestImgUrl)){
                        mLastestImgUrl = null;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
                    // Unlike the two-argument variant, showing also depends on mShouldShow as it
                    // stands when the load finishes.
                    resetData(iconHeight);
                    if(mShouldShow){
                        show();
                    }
                    return false;
                }
            });
            mLastestImgUrl = newImgUrl;
        }else{//图片相同，直接显示
            if(mShouldShow){
                show();
            }
        }

    }

    /**
     * Works like the four-argument variant, then places the button at (initX, initY) and records
     * that spot as the pre-drag position, so the next tap without movement counts as a click.
     */
    public void updateView(final int iconHeight, String key, String newImgUrl, List<Jump> jumpList, int initX, int initY){
        updateView(iconHeight, key, newImgUrl, jumpList);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if(lp == null){
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.leftMargin = initX;
        lp.topMargin = initY;
        setLayoutParams(lp);

        oldOffsetX = initX;
        oldOffsetY = initY;
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // mRootView is this button and hiding it hides the whole button.
        mRootView = LayoutInflater.from(mCtx).inflate(R.layout.promotion_fab_layout, this);
        mRootView.setVisibility(View.GONE);
        fl_fab_type_default = (FrameLayout) mRootView.findViewById(R.id.fl_fab_type_default);
        iv_fab_anim = (ImageView) mRootView.findViewById(R.id.iv_fab_anim);
        mRootView.setBackgroundColor(Color.TRANSPARENT);
    }

    //真正计数时宽高都用的测量宽高
    private int mLeftAnimZoneL;
    /**
     * Snap zones after a drag: a left margin in [mLeftAnimZoneL, mLeftAnimZoneR) slides to
     * mLeftAnimEnd (0), and one in [mRightAnimZoneL, mRightAnimZoneR] slides to mRightAnimEnd (the
     * right edge). The split is where the button's centre crosses the middle of the screen.
     */
    private int mLeftAnimZoneR;
    private int mRightAnimZoneL;
    private int mRightAnimZoneR;
    private int mLeftAnimEnd;
    private int mRightAnimEnd;
    /**
     * Runs in the constructor, before the view is attached. It reads the screen size and sets a
     * provisional top stop bound of dp44, which defineBounds replaces with the toolbar height. It
     * then docks the button at the right edge, dp300 from the top.
     */
    private void initData() {
        mScrW = ActivityUtil.getScreenWidth();
        mScrH = ActivityUtil.getScreenHeight();
        mTopStopBound = getResources().getDimensionPixelSize(R.dimen.dp44);
        resetData(0);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if(lp == null){
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp300);
        // Uses mFlW from resetData, which is still the 150 default here; the layout listener later
        // moves the button to the real right edge.
        lp.leftMargin = mScrW - mFlW;
        setLayoutParams(lp);

    }


    private void initAnim() {
    }

    /**
     * True while the snap animation runs; the touch listener ignores events during that time.
     */
    protected boolean mIsAnimating;

    private void initEvent() {
        setOnTouchListener(new OnTouchListener() {
            // lastX/lastY hold the touch point inside the view from ACTION_DOWN and are not
            // updated on move. Because the view follows the finger, after each step the finger is
            // back at that point inside it, so x - lastX is the movement since the last step.
            float lastX;
            float lastY;

            // 0 means the current gesture has not moved the view yet. While it is 0, each event
            // refreshes oldOffsetX/Y from the margins; the first move sets it to 1, so they keep
            // the position from before the drag.
            protected int mTag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches pass through while the snap animation runs.
                if (mIsAnimating) {
                    return false;
                }

                RelativeLayout.LayoutParams curLp = (RelativeLayout.LayoutParams) v.getLayoutParams();

                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                if (mTag == 0) {
                    oldOffsetX = curLp.leftMargin;
                    oldOffsetY = curLp.topMargin;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adding 0.5 before the cast rounds a positive delta: 2.6 becomes 3 and
                        // 2.4 becomes 2.
                        curLp.leftMargin += (int) (x - lastX + 0.5f);
                        curLp.topMargin += (int) (y - lastY + 0.5f);
                        // Clamps at once, so the view cannot be dragged off screen.
                        boundaryFix(curLp);
                        mTag = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        int newOffsetX = curLp.leftMargin;
                        int newOffsetY = curLp.topMargin;

                        // A release at the same margins as before counts as a tap, even if the
                        // finger moved and came back.
                        if (oldOffsetX == newOffsetX && oldOffsetY == newOffsetY) {
                            //点击事件
                            doClick();
                        } else {
                            mTag = 0;
                            relocateView(curLp);
                        }
                        break;
                    // A cancelled gesture only snaps; it is never treated as a click.
                    case MotionEvent.ACTION_CANCEL:
                        mTag = 0;
                        relocateView(curLp);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener.
                return true;
            }
        });
    }

    /**
     * Clamps each margin into its bounds, then applies the params so the view moves. Example: with
     * a 1080 px screen and a 150 px button, a leftMargin of 1000 becomes 930.
     */
    protected void boundaryFix(RelativeLayout.LayoutParams curLp) {
        if (curLp.leftMargin <= mLeftBound) {
            curLp.leftMargin = mLeftBound;
        } else if (curLp.leftMargin >= mRightBound) {
            curLp.leftMargin = mRightBound;
        }
        if (curLp.topMargin <= mTopBound) {
            curLp.topMargin = mTopBound;
        } else if (curLp.topMargin >= mBottomBound) {
            curLp.topMargin = mBottomBound;
        }
        setLayoutParams(curLp);
    }

    /**
     * Needs a network connection. A redirectEntity set by the two-argument updateView comes first;
     * otherwise the jump type and URL from the Jump list are used, and with neither nothing
     * happens.
     */
    protected void doClick() {
        LogHelper.d(TAG, TAG+":itemClick:"+mRedirectType);
        if(ConnectionUtil.isConn(ApplicationContext.getContext())){
            if(redirectEntity != null){
                DynamicRedirectManager.getInstance().redirect(mCtx, redirectEntity, TddPayRedirectParser.class);
            } else if(!TextUtils.isEmpty(mRedirectUrl)) {
                ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(mRedirectType, mRedirectUrl, mCtx, null);
            }
        } else {
            ToastUtil.Show("当前网络未连接", getContext());
        }
    }

    private boolean mShouldMoveY;
    private int mTargetX;
    private int mTargetY;
    private RelativeLayout.LayoutParams mAnimatingLp;
    private int oldOffsetX;
    private int oldOffsetY;
    /**
     * Animates the button to the nearer side and back inside the stop bounds. Example: a 1080 px
     * screen and a 150 px button give zones [0, 465) and [465, 930], so a release at x 500 slides
     * to 930 and one at x 300 slides to 0. Y moves only when it is above mTopStopBound or below
     * mBottomStopBound.
     */
    private void relocateView(RelativeLayout.LayoutParams curLp) {
        mAnimatingLp = curLp;
        int curY = mAnimatingLp.topMargin;
        int curX = mAnimatingLp.leftMargin;
        mShouldMoveY = false;
        if(curY < mTopStopBound){
            mTargetY = mTopStopBound;
            mShouldMoveY = true;
        }else if(curY > mBottomStopBound){
            mTargetY = mBottomStopBound;
            mShouldMoveY = true;
        }
        if(curX >= mLeftAnimZoneL && curX < mLeftAnimZoneR){
            mTargetX = mLeftAnimEnd;
        }else if(curX >= mRightAnimZoneL && curX <= mRightAnimZoneR){
            mTargetX = mRightAnimEnd;
        }
        LogHelper.i(TAG, "relocateView:[curX:"+curX+";curY:"+curY+";mTargetX:" + mTargetX + "]");
        ValueAnimator vaY = null;
        if(mShouldMoveY){
            vaY = ValueAnimator.ofInt(curY, mTargetY);
            vaY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // Only the shared params object changes here; the X listener's setLayoutParams
                    // applies both margins, since the two animators play together.
                    mAnimatingLp.topMargin = animatedValue;
                }
            });
        }
        // The X animator always runs, even when the button is already at its edge, because it is
        // the one that applies the params on each frame.
        ValueAnimator vaX = ValueAnimator.ofInt(curX, mTargetX);
        vaX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                mAnimatingLp.leftMargin = animatedValue;
                setLayoutParams(mAnimatingLp);
            }
        });


        AnimatorSet set = new AnimatorSet();
        if(mShouldMoveY){
            set.playTogether( vaY, vaX);
        }else{
            set.playTogether(vaX);
        }
        // mIsAnimating blocks touches from the start of the animation until it ends or is
        // cancelled.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mIsAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                mIsAnimating = false;
            }
        });
        set.start();
    }

    /**
     * Recomputes every horizontal and vertical limit from the inner frame's size and the stored
     * screen, status bar and icon heights; it runs at construction and after each successful image
     * load.
     */
    private void resetData(int iconHeight) {
        mFlW = fl_fab_type_default.getWidth();
        mFlH = fl_fab_type_default.getHeight();
        // Before the first layout the width is 0, so 150 x 150 is used for now. The listener then
        // measures unconstrained (0 is MeasureSpec.UNSPECIFIED), recomputes the limits, removes
        // itself so it runs once and, if the view still sits at the right edge of the old width,
        // docks it to the new right edge; a place a caller gave (initX) stays.
        if(mFlH <= 0){
            //尚未布局完成，先用默认宽高，布局后再测量
            fl_fab_type_default.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Read before the limits are recomputed, so it still holds the right bound for
                    // the old width.
                    int dockedLeft = mRightBound;
                    fl_fab_type_default.measure(0, 0);
                    mFlW = fl_fab_type_default.getMeasuredWidth();
                    mFlH = fl_fab_type_default.getMeasuredHeight();
                    mLeftAnimZoneL = 0;
                    mLeftAnimZoneR = mScrW / 2 - mFlW / 2;
                    mRightAnimZoneL = mLeftAnimZoneR;
                    mRightAnimZoneR = mScrW - mFlW;
                    mLeftAnimEnd = mLeftAnimZoneL;
                    mRightAnimEnd = mRightAnimZoneR;
                    mRightBound = mScrW - mFlW;
                    mBottomBound = mScrH - mFlH - mStatusBarH;
                    mBottomStopBound = mScrH - mStatusBarH - mIconHeight - mFlH;
                    LogHelper.d(TAG, TAG+":resetData:onGlobalLayout:[mFlW : "+mFlW+";mFlH : "+mFlH+";mStatusBarH : "+mStatusBarH
                    +";mIconHeight : "+mIconHeight+";mRightBound : "+mRightBound+"; mBottomBound : "+mBottomBound
                    +";mBottomStopBound : "+mBottomStopBound);
                    fl_fab_type_default.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    if(lp == null){
                        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if(lp.leftMargin == dockedLeft){
                        lp.leftMargin = mScrW - mFlW;
                    }
                    setLayoutParams(lp);
                }
            });
            mFlW = 150;
            mFlH = 150;
        }
        // Example: a 1080 px screen and a 150 px button give 465 for mLeftAnimZoneR and
        // mRightAnimZoneL, and 930 for mRightAnimZoneR, mRightAnimEnd and mRightBound.
        mLeftAnimZoneL = 0;
        mLeftAnimZoneR = mScrW / 2 - mFlW / 2;
        mRightAnimZoneL = mLeftAnimZoneR;
        mRightAnimZoneR = mScrW - mFlW;
        mLeftAnimEnd = mLeftAnimZoneL;
        mRightAnimEnd = mRightAnimZoneR;
        mLeftBound = 0;
        mTopBound = 0;
        mRightBound = mScrW - mFlW;
        // mBottomStopBound also leaves room for the icon strip, so it is smaller than mBottomBound
        // whenever mIconHeight is positive.
        mBottomBound = mScrH - mStatusBarH - mFlH;
        mBottomStopBound = mScrH - mStatusBarH - mIconHeight - mFlH;
        LogHelper.d(TAG, TAG+":resetData:[mScrH : "+mScrH+";mScrW : "+mScrW+";mFlW : "+mFlW+";mFlH : "+mFlH
        +";mStatusBarH : "+mStatusBarH+";mIconHeight : "+mIconHeight+";mRightBound : "+mRightBound
        +"; mBottomBound : "+mBottomBound+";mBottomStopBound : "+mBottomStopBound+";mTopBound:"+mTopStopBound);
    }
}
