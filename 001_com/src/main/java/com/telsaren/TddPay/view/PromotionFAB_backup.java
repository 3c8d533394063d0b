/*
 * A floating promotion button shown as its own overlay window through WindowManager, which the
 * user can drag and which snaps to a screen edge when released. updateView takes the first Jump's
 * type and URL, adds the overlay and loads the image through ImageLoader. The button is shown only
 * after the image has loaded and the jump type has parsed. The touch listener and the snap
 * animators all read and write the shared mWMParams position. mIsAnimating stops new drags while a
 * snap runs, and a release with no net movement counts as a tap that redirects.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;

import java.util.List;

/***
 * note: 该类在各方面都是临时的，不建议使用
 */
@Deprecated
public class PromotionFAB_backup extends FrameLayout {
    public static final int TYPE_DEFAULT = 0;//默认的为default类型
    private static final String TAG = "PromotionFAB";
    /**
     * Set and cleared by the snap AnimatorSet listener; while true the touch listener returns
     * false, so touches during a snap are dropped.
     */
    protected boolean mIsAnimating;
    private int mType = TYPE_DEFAULT;//默认的为default类型
    private Context mCtx;
    private WindowManager mWM;
    /**
     * Guards addView and removeViewImmediate so each runs only once per bind cycle.
     */
    private boolean mIsBound = false;
    /**
     * Tracks the visibility of mRootView, which starts as GONE, so show and hide act only when the
     * state changes.
     */
    private boolean mIsShowing = false;
    private WindowManager.LayoutParams mWMParams;
    private View mRootView;
    private FrameLayout fl_fab_type_default; //default类型
    private ImageView iv_fab_anim; //浮动按钮图片
    private int mScrW;
    private int mScrH;
    private int mFlW;
    private int mFlH;
    private int mTopBound;
    private int mBottomBound;
    /**
     * Window position at the start of a gesture; ACTION_UP compares against it to tell a tap from
     * a drag.
     */
    private int oldOffsetX;
    private int oldOffsetY;
    /**
     * Snap targets and zone limits for x, all recomputed by resetData from the screen width and
     * the button width.
     */
    private int mLeftAnimEnd;
    private int mRightAnimEnd;
    private int mLeftAnimZoneL;
    private int mLeftAnimZoneR;
    private int mRightAnimZoneL;
    private int mRightAnimZoneR;
    private int mStatusBarH;
    /**
     * Not reset between snaps, so an x that falls in neither zone reuses the previous target.
     */
    private int mTargetX;
    private int mTargetY;
    private boolean mShouldMoveY;
    private String mLastestImgUrl;
    private int mRedirectType;
    private String mRedirectUrl;
    /**是否可显示，跳转类型解析失败时不显示*/
    private boolean mShouldShow;
    /**
     * Subtracted from the screen height when computing mBottomBound.
     */
    private int mIconHeight;

    @Deprecated
    public PromotionFAB_backup(Context context, int type) {
        // mType is assigned only after the full init chain has run; nothing in that chain reads
        // it.
        this(context, null);
        mType = type;
    }

    public PromotionFAB_backup(Context context) {
        this(context, null);
    }

    /**
     * The order matters: initView inflates the layout and reads the screen size, which resetData
     * (in initData) and initWindow both use, and initEvent needs mWMParams.
     */
    public PromotionFAB_backup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView();
        initData();
        initWindow();
        initAnim();
        initEvent();
        LogHelper.w(TAG, "ctor over");
    }

    /**
     * Adds the overlay window once, then makes it visible.
     */
    public synchronized void bindView() {
        if (!mIsBound) {
            mWM.addView(mRootView, mWMParams);
            mIsBound = true;
            show();
        }
    }

    public synchronized void unbindView() {
        if (mIsBound) {
            mWM.removeViewImmediate(mRootView);
            mIsBound = false;
        }
    }

    public void show() {
        if (!mIsShowing) {
            mRootView.setVisibility(View.VISIBLE);
            mIsShowing = true;
        }
    }

    public void dismiss() {
        if (mIsShowing) {
            mRootView.setVisibility(View.GONE);
            mIsShowing = false;
        }
    }

    public void hide() {
        if (mIsShowing) {
            mRootView.setVisibility(View.GONE);
            mIsShowing = false;
        }
    }

    /**
     * Example: mScrH 1920, status bar 60, icon 100 and mFlH 150 give a bottom bound of 1610.
     */
    public void updateStatusBatHeight(int statusBatHeight) {
        mStatusBarH = statusBatHeight;
        mBottomBound = mScrH - mStatusBarH - mIconHeight - mFlH;
    }

    /**
     * Does nothing when newImgUrl is null or empty; otherwise jumpList must hold at least one
     * entry, and only the first is used.
     */
    public void updateView(int iconHeight, String key, String newImgUrl, List<Jump> jumpList) {
        if (!TextUtils.isEmpty(newImgUrl)) {
            if ("1001".equals(key)) {
            } else if ("1002".equals(key)) {
            } else if ("1003".equals(key)) {
            } else if ("1004".equals(key)) {
            } else if ("1005".equals(key)) {
            }

            // An empty list throws IndexOutOfBoundsException here.
            Jump jump = jumpList.get(0);
            try {
                // A non-numeric jump type hides the button and keeps it hidden, but the URL below
                // is still recorded and the view is still bound.
                mRedirectType = Integer.parseInt(jump.getJumpType());
                mShouldShow = true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogHelper.w(TAG + ":updateView:getJumpType解析错误：" + jump.getJumpType());
                hide();
                mShouldShow = false;
            }
            mRedirectUrl = jump.getUrl();
            LogHelper.d(TAG, "pfab" + ":updateView:" + "mRedirectType:" + mRedirectType + ";key:" + key + ";newImgUrl:" + newImgUrl + ";mRedirectUrl:" + mRedirectUrl + ";mLastestImgUrl:" + mLastestImgUrl);
            bindView();
            // mLastestImgUrl is recorded when the request starts, not when it finishes, so a
            // repeat call with the same URL skips loading unless that load failed or was cancelled.
            if (!newImgUrl.equals(mLastestImgUrl)) {
                mLastestImgUrl = newImgUrl;
                ImageLoader.getInstance().displayImage(newImgUrl, iv_fab_anim, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Keeps the overlay hidden while the new image is loading.
                        hide();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Clears only when the URI matches, so a failure from an older request
                        // cannot reset a newer one.
                        if (TextUtils.equals(imageUri, mLastestImgUrl)) {
                            mLastestImgUrl = null;
                        }
                        hide();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //重设数据 也许图片的尺寸有变化
                        resetData(iconHeight);
                        // The image is ready, but the button appears only if the jump type parsed.
                        if (mShouldShow) {
                            show();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (TextUtils.equals(imageUri, mLastestImgUrl)) {
                            mLastestImgUrl = null;
                        }
                        hide();
                    }
                });
            } else if (mShouldShow) {
                // Same URL as before: no reload; the button is shown straight away if allowed.
                show();
            }
        }
    }

    public void updateView(int iconHeight, String key, String newImgUrl, List<Jump> jumpList, int initX, int initY) {
        // The base call binds the view when the URL is non-empty; updateViewLayout needs the view
        // already added to the window manager.
        updateView(iconHeight, key, newImgUrl, jumpList);
        // The position is applied after the base call, so the base bind uses the previous
        // coordinates.
        mWMParams.x = initX;
        mWMParams.y = initY;
        if (mIsBound) {
            mWM.updateViewLayout(mRootView, mWMParams);
        }
        // Seeding the gesture reference means a tap straight after this call compares against the
        // new position.
        oldOffsetX = initX;
        oldOffsetY = initY;
    }

    private void initView() {
        mWM = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        // With a root given, inflate attaches to and returns this FrameLayout, so mRootView is the
        // view itself.
        mRootView = LayoutInflater.from(mCtx).inflate(R.layout.promotion_fab_layout, this);
        mRootView.setVisibility(GONE);
        fl_fab_type_default = (FrameLayout) mRootView.findViewById(R.id.fl_fab_type_default);
        iv_fab_anim = (ImageView) mRootView.findViewById(R.id.iv_fab_anim);
        mRootView.setBackgroundColor(0x00000000);
        mScrW = ActivityUtil.getScreenWidth();
        mScrH = ActivityUtil.getScreenHeight();
    }

    private void initData() {
        // Top of the y range that relocateView clamps to: 44dp in pixels.
        mTopBound = getResources().getDimensionPixelSize(R.dimen.dp44);
        // Runs before any layout, so the button width and height read as 0 and the zones start
        // split at mScrW / 2 until an image load triggers resetData again.
        resetData(0);
    }

    private void initWindow() {
        mWMParams = new WindowManager.LayoutParams();
        mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.format = PixelFormat.TRANSLUCENT;
        // LEFT | TOP gravity makes x and y offsets from the top-left corner, which the drag and
        // snap arithmetic relies on.
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input goes to the window beneath.
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWMParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // Starts with its left edge at the screen width; the y is 300dp.
        mWMParams.x = mScrW;
        mWMParams.y = getResources().getDimensionPixelSize(R.dimen.dp300);
    }

    private void initAnim() {
    }

    private void initEvent() {
        mRootView.setOnTouchListener(new OnTouchListener() {
            // Coordinates relative to the view at ACTION_DOWN; because the view moves with the
            // window, x - lastX is the finger's displacement since the last applied step.
            float lastX, lastY;
            // While 0, each event re-snapshots the window position as the gesture reference; the
            // first move sets it to 1.
            protected int mTag;
            int cnt = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsAnimating) {
                    return false;
                }
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                if (mTag == 0) {
                    oldOffsetX = mWMParams.x;
                    oldOffsetY = mWMParams.y;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 每两次移动事件更新一次位置
                        if (++cnt % 2 == 1) {
                            // Adding 0.5 then casting rounds positive deltas (3.6 becomes 4) but
                            // truncates toward zero for negatives (-3.6 becomes -3).
                            mWMParams.x += (int) (x - lastX + 0.5f);
                            mWMParams.y += (int) (y - lastY + 0.5f);
                        }
                        mTag = 1;
                        // The layout is pushed on every move, even on skipped steps.
                        mWM.updateViewLayout(mRootView, mWMParams);
                        break;

                    case MotionEvent.ACTION_UP:
                        int newOffsetX = mWMParams.x;
                        int newOffsetY = mWMParams.y;

                        // Only a zero net displacement counts as a click.
                        if (oldOffsetX == newOffsetX && oldOffsetY == newOffsetY) {
                            // 位置未变，视为点击
                            doClick();
                        } else {
                            //缓动至就近边缘
                            mTag = 0;
                            relocateView();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 缓动至就近边缘
     */
    private void relocateView() {
        int curY = mWMParams.y;
        int curX = mWMParams.x;
        //y是否需要改变
        mShouldMoveY = false;
        // y changes only when outside [mTopBound, mBottomBound]; otherwise it stays put.
        if (curY < mTopBound) {
            mTargetY = mTopBound;
            mShouldMoveY = true;
        } else if (curY > mBottomBound) {
            mTargetY = mBottomBound;
            mShouldMoveY = true;
        }
        LogHelper.d(TAG, "curY:" + curY + ";mBottomBound:" + mBottomBound);

        if (curX > mLeftAnimZoneL && curX < mLeftAnimZoneR) {
            //去左侧
            mTargetX = mLeftAnimEnd;
        } else if (curX >= mRightAnimZoneL) {
            //去右侧
            mTargetX = mRightAnimEnd;
        }
        //启动缓动动画
        ValueAnimator vaY = null;
        if (mShouldMoveY) {
            // Example: a y of 20 with mTopBound 132 animates from 20 to 132.
            vaY = ValueAnimator.ofInt(curY, mTargetY);
            vaY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt yields an Integer, so the cast unboxes it.
                    int animatedValue = (int) animation.getAnimatedValue();
                    // 布局由vaX的回调统一刷新
                    mWMParams.y = animatedValue;
                }
            });
        }

        // Always created, even when curX already equals the target, because its callback is what
        // pushes the y changes to the window.
        ValueAnimator vaX = ValueAnimator.ofInt(curX, mTargetX);
        vaX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                mWMParams.x = animatedValue;
                mWM.updateViewLayout(mRootView, mWMParams);
            }
        });
        AnimatorSet set = new AnimatorSet();

        if (mShouldMoveY) {
            // Both axes run together, so x and y settle at the same time.
            set.playTogether(vaY, vaX);
        } else {
            set.playTogether(vaX);
        }

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Blocks touch handling until the snap ends or is cancelled.
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsAnimating = false;
                LogHelper.d(TAG, "end Y:mWMParams.y:" + mWMParams.y);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel must also clear the flag, or every later touch would be ignored.
                mIsAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    /**
     * Redirects only when JudgmentLegal accepts the URL; the type is whatever updateView last
     * parsed.
     */
    protected void doClick() {
        LogHelper.d(TAG, "PromotionFAB:itemClick:" + this.mRedirectType);
        if (!JudgmentLegal.isNull(mRedirectUrl)) {
            ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(mRedirectType, mRedirectUrl, mCtx, null);

        }
    }

    /**
     * Recomputes the snap zones and the vertical bounds from the current button size and the given
     * icon height.
     */
    private void resetData(int iconHeight) {
        //update viewdata
        mIconHeight = iconHeight;
        // These read 0 until the button has been laid out.
        mFlW = fl_fab_type_default.getWidth();
        mFlH = fl_fab_type_default.getHeight();

        mLeftAnimZoneL = 0;
        // Worked example: mScrW 1080 and mFlW 120 give a split at 480. An x in (0, 480) snaps to 0
        // and an x of 480 or more snaps to 960. An x of 0 or less leaves mTargetX at its previous
        // value.
        mLeftAnimZoneR = mScrW / 2 - mFlW / 2;
        mRightAnimZoneL = mLeftAnimZoneR;
        // The largest x that keeps the button fully on screen, used as the right snap target.
        mRightAnimZoneR = mScrW - mFlW;

        mLeftAnimEnd = mLeftAnimZoneL;
        mRightAnimEnd = mRightAnimZoneR;
        // The same formula as updateStatusBatHeight, so both stay consistent whichever runs last.
        mBottomBound = mScrH - mStatusBarH - mIconHeight - mFlH;
        LogHelper.d(TAG, "mScrH:" + mScrH + ";mScrW:" + mScrW + ";mFlW:" + mFlW + ";mFlH" + mFlH + ";mTopBound:" + mTopBound + ";mStatusBarH: " + mStatusBarH + ";iconHeight:" + iconHeight + ";mBottomBound:" + mBottomBound);
    }

}
