/*
 * A collapsible search toolbar that animates between two states: a full bar with a hint and
 * confirm button, and a small round search icon parked at the side. dismiss() and the two show
 * methods each start one prebuilt AnimatorSet; its end listener restores the final views and flags
 * and calls the OnAnimStateChangedListener. The constructor must run in a fixed order: inflate and
 * find views, read sizes, build animators from those sizes, then attach listeners. The bIsShowing
 * and bIsDismissing flags stop a second start of the same kind while one is running, and bIsShowed
 * records the last finished state.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.telsaren.TddPay.R;

public class FloatingToolbar extends RelativeLayout {

    private View rootView;
    private ImageView iv_search_circle;
    private ImageView iv_search_anim;
    /**
     * Set VISIBLE only when a full show ends.
     */
    private ImageView iv_search_ensure;//搜索框的确定按钮
    private TextView tv_search;//搜索框提示语
    private RelativeLayout rl_search;//半圆形椭圆形区域
    /**
     * Rectangle background taken from iv_search_anim's layout background; drawn on that view while
     * a show is running.
     */
    private GradientDrawable shape_rect;//搜索图标形区域
    /**
     * The bar's own background from the layout; removed on dismiss end and put back when a show
     * ends.
     */
    private GradientDrawable shape_background;//搜索员形区域
    /**
     * Icon shown by iv_search_circle while the toolbar is dismissed.
     */
    private Drawable search_icon;

    private ObjectAnimator taSearch_r2m;//右画面到中画面（分2）
    private ObjectAnimator taSearch_m2l;//中画面到左画面（分2）
    private ObjectAnimator taSearch_r2l;//右画面到左画面
    /**
     * Grows iv_search_anim's width from mBarH to mBarW; it is started from taSearch_r2l's update
     * listener rather than by a set.
     */
    private ValueAnimator vaRect_w;

    private AnimatorSet asDismiss;
    private AnimatorSet asShow;
    private AnimatorSet asStep2;
    private AnimatorSet asPart2;
    private AnimatorSet asShowEasy;

    private View tb_view;//整个大的container
    private ObjectAnimator aaToolbarFadeIn;
    private ObjectAnimator aaToolbarFadeOut;

    private OnAnimStateChangedListener mOnAnimEndListener;
    private int mBarW;//搜索框完整状态下宽带
    private int mBarH;//搜索框完整状态下高度

    private CharSequence hintString;//搜索框提示语
    /**
     * Makes sure vaRect_w starts only once per run of taSearch_r2l; cleared when that animator
     * ends.
     */
    private boolean bFlag =false;
    private boolean bIsDismissing=false;//正在隐藏
    private boolean bIsShowing=false;//正在显示
    /**
     * Set only when a show or dismiss finishes, or through setIsShowed.
     */
    private boolean bIsShowed=true;//默认打开
    private int mThreshold;
    /**
     * Natural height measured after the first layout; 0 for any callback fired before that layout.
     */
    private int mViewHeight;

    private long WholeTime = 500;
    private long ShowStep1Time = 167;
    /**
     * 500 - 167 = 333 ms.
     */
    private long ShowStep2Time = WholeTime - ShowStep1Time;

    /**
     * Distance iv_search_circle sits from its home position while dismissed.
     */
    private float search_right_dx;
    /**
     * Translation at which the growing rectangle starts to widen: mBarW - mBarH, for example 300 -
     * 30 = 270 px with the default sizes.
     */
    private float search_middle_dx;
    private float search_left_dx;

    private float alphaFull = 1f;
    private float alphaNone = 0f;

    public void setOnAnimStateChangedListener(OnAnimStateChangedListener listener){
        mOnAnimEndListener = listener;
    }
    /**
     * Each method gets mViewHeight, so callers can move their own content by the toolbar's height.
     */
    public interface OnAnimStateChangedListener{
        void onDismissStart(int viewHeight);
        void onDismissEnd(int viewHeight);
        void onShowStart(int viewHeight);
        void onShowEnd(int viewHeight);
    }

    public boolean isDismissing(){
        return bIsDismissing;
    }
    public boolean isShowing(){
        return bIsShowing;
    }
    public boolean isShowed(){
        return bIsShowed;
    }
    /**
     * Only changes the flag; it neither shows nor hides any view.
     */
    public void setIsShowed(boolean isShowed){
        bIsShowed=isShowed;
    }

    public int getThreshold()
    {
        return mThreshold;
    }

    public void setThreshold(int threshold)
    {
        mThreshold = threshold;
    }


    /**
     * Puts the circle back at translation 0 with no image, shows the rectangle shape and starts
     * asShow. The rectangle slides in from mBarW while the toolbar fades in, and widens once it
     * passes search_middle_dx.
     */
    public void show(){
        if(!bIsShowing){
            bIsShowing=true;
            ViewHelper.setTranslationX(iv_search_circle,0);
            iv_search_circle.setImageDrawable(null);
            iv_search_anim.setBackgroundDrawable(shape_rect);
            iv_search_anim.setVisibility(VISIBLE);
            tb_view.setVisibility(VISIBLE);
            asShow.start();
        }
    }

    /**
     * Unlike show(), this keeps the circle's image and slides it back from search_right_dx to 0.
     * The bar's real background is set at once, and the rectangle view is visible but has no
     * background.
     */
    public void showEasy(){
        if(!bIsShowing){
            bIsShowing=true;

            iv_search_anim.setBackgroundDrawable(null);
            iv_search_anim.setVisibility(VISIBLE);
            rl_search.setBackgroundDrawable(shape_background);
            tb_view.setVisibility(VISIBLE);

            asShowEasy.start();
        }
    }
    /**
     * 无渐变动画直接显示
     */
    public void showEasyWithoutAnim(){
        tb_view.setVisibility(VISIBLE);
        iv_search_circle.setVisibility(GONE);
        iv_search_circle.setImageDrawable(null);
        ViewHelper.setTranslationX(iv_search_circle,0);

        if(mOnAnimEndListener!=null)
            mOnAnimEndListener.onShowEnd(mViewHeight);
        bIsShowing=false;
        bIsShowed=true;
    }

    /**
     * onDismissStart is sent before the animation starts. onDismissEnd follows from asDismiss's
     * end listener.
     */
    public void dismiss(){
        if(!bIsDismissing){

            if(mOnAnimEndListener!=null)
                mOnAnimEndListener.onDismissStart(mViewHeight);

            bIsDismissing=true;

            iv_search_anim.setBackgroundDrawable(null);
            iv_search_anim.setVisibility(VISIBLE);
            iv_search_circle.setVisibility(VISIBLE);

            asDismiss.start();
        }
    }

    /**
     * 无渐变动画直接隐藏
     */
    public void dismissWithoutAnim(){
        tb_view.setVisibility(GONE);
        iv_search_circle.setVisibility(VISIBLE);
        iv_search_circle.setImageDrawable(search_icon);
        ViewHelper.setTranslationX(iv_search_circle,search_right_dx);

        if(mOnAnimEndListener!=null)
            mOnAnimEndListener.onDismissEnd(mViewHeight);
        bIsDismissing=false;
        bIsShowed=false;
    }

    public FloatingToolbar(Context context) {
        this(context, null);
    }

    /**
     * The init calls depend on each other in this order: the animators read mBarW, mBarH and the
     * dx values set in initData, and the listeners attach to animators built in initAnim. All
     * these values are fixed when the animators are built, so later changes to them do not reach
     * the animations.
     */
    public FloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData(context, attrs);
        initAnim();
        initEvent();
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.floatingtoolbar_layout, this);
        tb_view = rootView.findViewById(R.id.include_traderactivity_top_layout);
        iv_search_circle = (ImageView) rootView.findViewById(R.id.iv_fab_search);
        iv_search_anim = (ImageView) rootView.findViewById(R.id.iv_anim_search);
        iv_search_ensure = (ImageView) rootView.findViewById(R.id.et_traderactivity_ensure);
        tv_search= (TextView)rootView.findViewById(R.id.et_traderactivity_search);
        rl_search = (RelativeLayout)rootView.findViewById(R.id.rl_baseactivity_search);
    }

    private void initData(Context context, AttributeSet attrs) {
        // The hint text is kept so that onShowEnd and onShowEasyEnd can put it back.
        hintString =tv_search.getHint();

        // The backgrounds must be read before any of them is cleared.
        getShapes();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FloatingToolbar, 0, 0);
        // The defaults are plain pixel counts, not dp.
        mThreshold= a.getDimensionPixelSize(R.styleable.FloatingToolbar_ft_threshold,644);

        mBarW = a.getDimensionPixelSize(R.styleable.FloatingToolbar_ft_bar_width,300);
        mBarH = a.getDimensionPixelSize(R.styleable.FloatingToolbar_ft_bar_height,30);

        search_left_dx = a.getDimensionPixelSize(R.styleable.FloatingToolbar_ft_search_left_dx,300);
        search_right_dx = a.getDimensionPixelSize(R.styleable.FloatingToolbar_ft_search_right_dx,300);

        Log.w("FTDemo",mBarW+":"+mBarH
                +":"+search_left_dx
                +":"+search_right_dx
                +"<<<<<<<<<<<<<<<<<<w:h:lx:rx");

        a.recycle();

        // Example with the defaults: 300 - 30 = 270.
        search_middle_dx = mBarW - mBarH;

        // Only registers a listener; mViewHeight is filled in after the first layout pass.
        getViewHeight();
    }
    private void getShapes(){
        //获取原始各shapedrawable
        shape_background =(GradientDrawable)rl_search.getBackground();
        shape_rect = (GradientDrawable)iv_search_anim.getBackground();

        // The rectangle stays hidden until a show animation needs it.
        iv_search_anim.setBackgroundDrawable(null);
        iv_search_anim.setVisibility(GONE);

        search_icon = getResources().getDrawable(R.drawable.search_icon_trader);
    }

    private void getViewHeight(){
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A measure spec of 0 is UNSPECIFIED with size 0, so the measured height is the
                // layout's natural height and not the height its parent allows.
                measure(0, 0);
                mViewHeight=getMeasuredHeight();

                Log.w("FTDemo"
                        ,mViewHeight+"<<<<<<<<<<<<<<<<<<mViewHeight");

                // Removing the listener here means the height is taken once, after the first
                // layout only.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initAnim() {
        initDismissAnim();
        initShowAnim();
    }

    private void initDismissAnim() {
        // dismiss
        aaToolbarFadeOut = ObjectAnimator.ofFloat(tb_view, "alpha", alphaFull, alphaNone);
        aaToolbarFadeOut.setDuration(WholeTime);

        Log.w("FTDemo"
                ,mBarW+"<<<<<<<<<<<<<<<<<<mBarW");

        // The rectangle slides out by the full bar width over the whole 500 ms.
        ObjectAnimator taSearch_l2r = ObjectAnimator.ofFloat(iv_search_anim, "translationX", 0,mBarW);
        taSearch_l2r.setDuration(WholeTime);

        ObjectAnimator taCircle_r2l = ObjectAnimator.ofFloat(iv_search_circle, "translationX", 0,search_right_dx);
        // The 333 ms delay plus the 167 ms duration ends the circle's slide at 500 ms, the same
        // moment the fade and the rectangle slide end.
        taCircle_r2l.setStartDelay(ShowStep2Time);
        taCircle_r2l.setDuration(ShowStep1Time);

        asDismiss = new AnimatorSet();
        asDismiss.playTogether(taSearch_l2r,taCircle_r2l,aaToolbarFadeOut);
    }

    private void initShowAnim() {
        // show
        aaToolbarFadeIn = ObjectAnimator.ofFloat(tb_view, "alpha", alphaNone, alphaFull);
        aaToolbarFadeIn.setDuration(WholeTime);

        taSearch_r2m = ObjectAnimator.ofFloat(iv_search_anim, "translationX", mBarW,search_middle_dx);
        taSearch_r2m.setDuration(ShowStep1Time);

        taSearch_m2l = ObjectAnimator.ofFloat(iv_search_anim, "translationX", search_middle_dx,0);
        taSearch_m2l.setDuration(ShowStep2Time);

        // This field animator drives asShow. Its update listener starts vaRect_w partway through
        // the slide.
        taSearch_r2l = ObjectAnimator.ofFloat(iv_search_anim, "translationX", mBarW,0);
        taSearch_r2l.setDuration(WholeTime);

        vaRect_w = ValueAnimator.ofInt(mBarH,mBarW);
        vaRect_w.setDuration(ShowStep2Time);

        asStep2 = new AnimatorSet();
        asStep2.playTogether(taSearch_m2l,vaRect_w);

        asPart2 = new AnimatorSet();
        asPart2.playSequentially(taSearch_r2m, asStep2);

        // asShow plays only the fade and the slide. The widening is started by taSearch_r2l's
        // update listener.
        asShow = new AnimatorSet();
        asShow.playTogether(aaToolbarFadeIn,taSearch_r2l);

        // A separate local animator for asShowEasy. It has none of the update listeners attached
        // to the field of the same name.
        ObjectAnimator taSearch_r2l = ObjectAnimator.ofFloat(iv_search_anim, "translationX", mBarW,0);
        taSearch_r2l.setDuration(WholeTime);

        ObjectAnimator taCircle_l2r = ObjectAnimator.ofFloat(iv_search_circle, "translationX", search_right_dx,0);
        taCircle_l2r.setDuration(WholeTime);

        asShowEasy = new AnimatorSet();
        asShowEasy.playTogether(taSearch_r2l,taCircle_l2r,aaToolbarFadeIn);
    }

    private void initEvent() {
        initDismissAnimatorListener();
        initShowAnimatorListener();
    }

    private void initDismissAnimatorListener() {
        asDismiss.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                onDismissEnd();
            }
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
    private void initShowAnimatorListener() {
        taSearch_r2l.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // translationX falls from mBarW to 0. The first frame at or below search_middle_dx
                // starts the widening, which happens once the rectangle has moved in by mBarH: 30
                // px with the defaults.
                if(!bFlag){
                    float curW = (Float) animation.getAnimatedValue();
                    if(search_middle_dx>=curW){
                        vaRect_w.start();
                        bFlag=true;
                    }
                }
            }
        });
        taSearch_r2l.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                bFlag=false;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        vaRect_w.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Writing the width into the layout params on each frame triggers a relayout with
                // the new width.
                int curPro = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = iv_search_anim.getLayoutParams();
                lp.width=curPro;
                iv_search_anim.setLayoutParams(lp);
            }
        });
        asShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                onShowEnd();
            }
            @Override
            public void onAnimationStart(Animator animation) {

                // Each show starts from the narrow mBarH width, since an earlier run may have left
                // the width at mBarW.
                ViewGroup.LayoutParams lp = iv_search_anim.getLayoutParams();
                lp.width=mBarH;
                iv_search_anim.setLayoutParams(lp);

                if(mOnAnimEndListener!=null)
                    mOnAnimEndListener.onShowStart(mViewHeight);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        asShowEasy.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                onShowEasyEnd();
            }
            @Override
            public void onAnimationStart(Animator animation) {

                // The width is not reset here because vaRect_w is not part of asShowEasy.
                if(mOnAnimEndListener!=null)
                    mOnAnimEndListener.onShowStart(mViewHeight);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void onDismissEnd() {

        // The circle now carries the search icon at search_right_dx, and the bar background is
        // removed, which leaves only the icon visible.
        iv_search_circle.setImageDrawable(search_icon);
        iv_search_anim.setVisibility(GONE);
        rl_search.setBackgroundDrawable(null);

        bIsDismissing=false;

        bIsShowed=false;

        if(mOnAnimEndListener!=null)
            mOnAnimEndListener.onDismissEnd(mViewHeight);
    }

    private void onShowEnd() {
        tv_search.setHint(hintString);
        iv_search_ensure.setVisibility(VISIBLE);
        rl_search.setBackgroundDrawable(shape_background);

        iv_search_anim.setBackgroundDrawable(null);

        // The width goes back to mBarH so that the next show starts narrow.
        ViewGroup.LayoutParams lps = iv_search_anim.getLayoutParams();

        lps.width = mBarH;
        iv_search_anim.setLayoutParams(lps);

        iv_search_anim.setVisibility(GONE);

        bIsShowing=false;
        bIsShowed=true;

        if(mOnAnimEndListener!=null)
            mOnAnimEndListener.onShowEnd(mViewHeight);
    }

    private void onShowEasyEnd() {
        tv_search.setHint(hintString);
        iv_search_ensure.setVisibility(VISIBLE);
        rl_search.setBackgroundDrawable(shape_background);

        iv_search_anim.setBackgroundDrawable(null);
        iv_search_anim.setVisibility(GONE);

        bIsShowing=false;
        bIsShowed=true;

        if(mOnAnimEndListener!=null)
            mOnAnimEndListener.onShowEnd(mViewHeight);
    }

}
