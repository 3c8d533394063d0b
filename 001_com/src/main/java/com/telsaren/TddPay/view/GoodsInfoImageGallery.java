/*
 * A page gallery that adds zooming and panning whenever the selected page is a GoodsInfoImageView.
 * The touch listener turns two-finger moves into pinch zoom. A gesture detector handles double tap
 * to zoom and single tap to leave the activity. onScroll either pans an enlarged image or lets the
 * Gallery page, and on finger up the image is moved back vertically to close any gap. The field
 * flag is set by a pinch and makes the next finger up skip that vertical correction. Screen sizes
 * come from static fields of GoodsInfoImageActivity.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.telsaren.TddPay.activity.trader.shopInfo.GoodsInfoImageActivity;
import com.telsaren.TddPay.log.LogHelper;

public class GoodsInfoImageGallery extends Gallery {

	private GoodsInfoImageView imageView;
	private GestureDetector gestureScanner;
	private boolean flag = false;
	private float transY = 0;
	private Context context = null;

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		// 单击时退出当前页面
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The gallery's context must be an Activity, otherwise this cast throws
			// ClassCastException.
			Activity activity = ((Activity) context);
			activity.onBackPressed();
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = getSelectedView();
			if (view instanceof GoodsInfoImageView) {
				imageView = (GoodsInfoImageView) view;
				// Above the view's scale rate the image goes back to fillScreen; otherwise it
				// zooms to 1.5 about the screen centre, with 200 as the last argument.
				if (imageView.getScale() > imageView.getScaleRate()) {
					imageView.fillScreen();
				} else {
					float nowScale = 1.5f;
					imageView.zoomTo(nowScale, GoodsInfoImageActivity.screenWidth / 2, GoodsInfoImageActivity.screenHeight / 2,
							200);
				}
			}
			return true;
		}

	}

	public GoodsInfoImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public GoodsInfoImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public GoodsInfoImageGallery(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		gestureScanner = new GestureDetector(new MySimpleGesture());
		setOnTouchListener(new OnTouchListener() {
			// A baseValue of 0 means the pinch has no reference distance yet.
			float baseValue;
			float originalScale;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View view = getSelectedView();
				if (view instanceof GoodsInfoImageView) {
					imageView = (GoodsInfoImageView) view;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						baseValue = 0;
						originalScale = imageView.getScale();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (event.getPointerCount() == 2) {
							float x = event.getX(0) - event.getX(1);
							float y = event.getY(0) - event.getY(1);
							float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
							// The first two-finger move records the base distance and later moves
							// zoom by the ratio; for example, base 200 px, now 300 px and original
							// scale 1.0 give zoomTo(1.5).
							if (baseValue == 0) {
								baseValue = value;
							} else {
								float scale = value / baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例。
								flag = true;
								imageView.zoomTo(originalScale * scale, GoodsInfoImageActivity.screenWidth / 2,
										(GoodsInfoImageActivity.screenHeight - GoodsInfoImageActivity.statusBarHeight) / 2);
							}
						}
					}
				}

				// Returning false lets the same events still reach onTouchEvent and the Gallery's
				// own handling.
				return false;
			}
		});

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		View view = getSelectedView();
		if (view instanceof GoodsInfoImageView) {
			imageView = (GoodsInfoImageView) view;
			transY = distanceY;
			// 当前滚动的view的长宽
			float[] v = new float[9];
			Matrix m = imageView.getImageMatrix();
			m.getValues(v);
			float width = imageView.getScale() * imageView.getImageWidth();
			float height = imageView.getScale() * imageView.getImageHeight();

			// If the scaled image fits the screen in both directions, there is nothing to pan, so
			// the gallery pages as usual.
			if ((int) width <= GoodsInfoImageActivity.screenWidth && (int) height <= GoodsInfoImageActivity.screenHeight) { // 当前图片小于屏幕
				super.onScroll(e1, e2, distanceX, distanceY); // 调用父类左右滚动
			} else {
				// v[2] is the matrix's x translation, the image's left edge in view coordinates;
				// its right edge is that plus the scaled width.
				float left = v[2];
				float right = left + width;
				Rect r = new Rect();
				imageView.getGlobalVisibleRect(r);
				LogHelper.i("manga", "onScroll===" + distanceY);
				if (distanceX > 0) { // 比如你一直按着图片向左移动,触发滚动
					// The gallery keeps paging while the page view still starts to the right of
					// the screen edge or the image's right edge is already inside the screen;
					// otherwise the image itself is moved.
					if (r.left > 0) {// 当前图片第一次还在屏幕内有边的位置不变。位于右边不动
						super.onScroll(e1, e2, distanceX, distanceY);
					} else if (right < GoodsInfoImageActivity.screenWidth) { // 当前图片向左滚动第二至n次，需要偏移图片的位置位于左边右动
						super.onScroll(e1, e2, distanceX, distanceY); // 调用父类左右滚动
					} else {
						// Pans on both axes while the vertical overflow exceeds this step;
						// otherwise it pans only horizontally, and only while the width overflow
						// exceeds the step.
						if (height - GoodsInfoImageActivity.screenHeight > transY) {// 图片的高大于屏幕的高图片向上滚动
							imageView.postTranslate(-distanceX, -distanceY);
						} else {
							if (width - GoodsInfoImageActivity.screenWidth > distanceX) {// 图片的宽大于屏幕的宽图片向左滚动
								imageView.postTranslate(-distanceX, 0f);
							}

						}

					}
				} else if (distanceX < 0) { // 比如你一直按着图片向右移动,触发滚动
					// This mirrors the leftward case: the gallery pages while the view's right
					// side is short of the screen edge or the image's left edge is already inside
					// the screen.
					if (r.right < GoodsInfoImageActivity.screenWidth) { // 当前图片第一次右边缘还没进入屏幕，位置不变,位于左边不动
						super.onScroll(e1, e2, distanceX, distanceY);
					} else if (left > 0) { // 当前图片从左边缘出屏幕了，不用偏移图片了，所以调用父类滚动
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if (height - GoodsInfoImageActivity.screenHeight > -transY) {// 图片的高大于屏幕的高图片向上滚动
							imageView.postTranslate(-distanceX, -distanceY);
						} else {
							if (width - GoodsInfoImageActivity.screenWidth > distanceX) {// 图片的宽大于屏幕的宽图片左右滚动
								imageView.postTranslate(-distanceX, 0f);
							}

						}

					}

				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY); // 调用父类左右滚动

		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false without calling super means the Gallery's own fling handling never runs.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the gesture detector first, so taps are detected before the switch
		// below.
		gestureScanner.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// After a pinch, the flag is cleared and the vertical correction is skipped for this
			// one finger-up.
			if (flag) {
				flag = false;
				break;
			}
			View view = getSelectedView();
			if (view instanceof GoodsInfoImageView) {
				imageView = (GoodsInfoImageView) view;
				float height = imageView.getScale() * imageView.getImageHeight();
				// Images shorter than the screen are left where they are.
				if ((int) height < GoodsInfoImageActivity.screenHeight) {
					LogHelper.i("manga", "break===");
					break;
				}
				float[] v = new float[9];
				Matrix m = imageView.getImageMatrix();
				m.getValues(v);

				// v[5] is the matrix's y translation, the image's top edge.
				float top = v[5];
				float bottom = top + height;
				// For example, top 40 moves the image up by 40; with screen height 1920 and bottom
				// 1800, the next step moves it down by 120.
				if (top > 0) {
					imageView.postTranslateDur(-top, 200f);
				}
				LogHelper.i("manga", "bottom:" + bottom);
				if (bottom < GoodsInfoImageActivity.screenHeight) {
					imageView.postTranslateDur(GoodsInfoImageActivity.screenHeight - bottom, 200f);
				}
			}
			break;
		default:
			break;
		}
		// Every event is still passed to the Gallery after this handling.
		return super.onTouchEvent(event);
	}

}
