/*
 * A quantity stepper made of a decrease button, a number field and an increase button, holding the
 * value in current and the previous value in last. Button taps, typed text and the dialog's
 * confirm callback all go through setCurrentNumber. It caps the value, writes the text without
 * re-entering the text watcher, fires the ranged listener at the bounds, enables or disables the
 * buttons, and optionally notifies the change listener. In dialog mode, the default, tapping the
 * field opens ItemNumberEditorDialog with the current bounds and this view as its confirm
 * listener. The view always measures itself to a fixed size built from the button and field
 * dimensions.
 */
package com.telsaren.TddPay.common.view.widgets.numbereditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * Description：商品数量加减控件
 *
 * 支持两种模式：
 * 1、减号+手动输入编辑框+加号
 * 2、减号+点击编辑框弹出dialog+加号
 */
public class ItemNumberEditor extends FrameLayout implements IItemNumberEditor,
        ItemNumberEditorDialog.OnConfirmListener {


    private static final String TAG = "ItemNumberEditor";

    /**
     * Modes for setEditMode: typing into the field directly, or opening a dialog when the field is
     * tapped.
     */
    public static final int MODE_EDITTEXT = 1;
    public static final int MODE_DIALOG = 2;

    private int mode;

    private LinearLayout ll_item_number_editor_root;
    private ImageButton ib_item_number_editor_decrease;
    private ImageButton ib_item_number_editor_increase;
    private EditText et_item_number_editor_number;


    private int buttonSize;   //按钮的大小（均为正方形）
    private int editAreaWidth;//编辑框的宽度
    private int margin;   //按钮与编辑框之间的Margin space.
    private int numberFontSize; //数量的字体大小
    private int widgetWidth;    //控件整体宽度

    /**
     * Bounds are inclusive: the buttons disable at them and the text watcher rejects typed values
     * outside them.
     */
    private int max = Integer.MAX_VALUE;    //默认属性，最大值为int最大值
    private int min = 1;    //默认属性，最小值为1
    /**
     * last holds the value before the most recent update and is changed only in updateCurrent.
     */
    private int last = min;
    private int current = min;  //当前值

    private View rootView;  //根View

    private OnChangedListener onChangedListener;    //数字变化监听器
    private OnRangedListener onRangedListener;      //数字达到最大最小值的监听器

    public void setEditMode(int mode) {
        this.mode = mode;
        // A non-focusable field never takes focus or shows the keyboard, so a tap reaches the
        // click listener, which opens the dialog in this mode.
        if (MODE_DIALOG == mode) {
            et_item_number_editor_number.setFocusable(false);
        } else {
            et_item_number_editor_number.setFocusable(true);
            et_item_number_editor_number.setFocusableInTouchMode(true);
        }
    }

    private boolean isInternal = false;

    public ItemNumberEditor(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Setup order matters: initData supplies the sizes used by initView and onMeasure, and
     * initView assigns the views that initListener and resetCurrentNumber touch. The textWatcher
     * field is already set here because instance field initializers run before the constructor
     * body.
     */
    public ItemNumberEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
        initView(context);
        initListener(context);
        // Shows the starting value min (1) in the field and disables the decrease button, without
        // calling any change listener.
        resetCurrentNumber(this.current);
        setEditMode(MODE_DIALOG);
    }


    /**
     * Passing resetCurrent sets current first, so updateCurrent then copies it into last as well.
     * For example, with current 3, resetting to 5 leaves last and current both 5 and notifies no
     * change listener.
     */
    @Override
    public IItemNumberEditor resetCurrentNumber(int newValue) {
        setCurrentNumber(newValue, false, true);
        return this;
    }


    /**
     * [初始化属性参数]
     *
     * @param context
     * @param attrs
     */
    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemNumberEditor,
                0, 0);
        // When the attributes are absent, sizes default to 28 dp square buttons and a 37 dp wide
        // field. The font size is read as a plain integer and applied later as sp.
        this.buttonSize = a.getDimensionPixelSize(R.styleable.ItemNumberEditor_ine_button_size,
                DensityUtil.dpToPx(28));
        this.editAreaWidth = a.getDimensionPixelSize(R.styleable.ItemNumberEditor_ine_edit_area_width,
                DensityUtil.dpToPx(37));
        this.numberFontSize = a.getInteger(R.styleable.ItemNumberEditor_ine_number_size, 15);
        a.recycle();
        margin = DensityUtil.dpToPx(2);
        // With the defaults this is 28 * 2 + 37 + 2 * 2 = 97 dp wide.
        widgetWidth = buttonSize * 2 + editAreaWidth + margin * 2;
    }

    /**
     * [加载布局]
     *
     * @param context
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_number_editor, this);
        ll_item_number_editor_root = (LinearLayout) rootView.findViewById(R.id.ll_item_number_editor_root);
        ib_item_number_editor_decrease = (ImageButton) rootView.findViewById(R.id.ib_item_number_editor_decrease);
        et_item_number_editor_number = (EditText) rootView.findViewById(R.id.et_item_number_editor_number);
        ib_item_number_editor_increase = (ImageButton) rootView.findViewById(R.id.ib_item_number_editor_increase);
        et_item_number_editor_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberFontSize);
    }

    /**
     * [加载监听事件]
     */
    private void initListener(Context context) {
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                LogHelper.i(TAG, "onLazyClick before check:" + getCurrentNumber());
                // 数量的合理性校验，若没问题则建议由监听器处理。
                if (checkEmpty()) {
                    return;
                }
                if (v == ib_item_number_editor_decrease) {
                    int i = getCurrentNumber();
                    // Steps by one and notifies the change listener with the old and new value. No
                    // bound check is done here because updateRange has already disabled a button
                    // that sits at its bound.
                    setCurrentNumber(i - 1, true, false);
                } else if (v == ib_item_number_editor_increase) {
                    int i = getCurrentNumber();
                    setCurrentNumber(i + 1, true, false);
                } else if (v == et_item_number_editor_number) {
                    if (MODE_DIALOG == mode) {
                        // The dialog is shown only when the view's context is an Activity;
                        // otherwise a tap on the field does nothing.
                        if (getContext() instanceof Activity) {
                            DialogManager.get((Activity) getContext(), ItemNumberEditorDialog.class)
                                    .showEditor(getCurrentNumber(), min, max, ItemNumberEditor.this);
                        }
                    }
                }
            }
        };
        listener.setInterval(350);// 按钮点击的频率控制。
        ib_item_number_editor_decrease.setOnClickListener(listener);
        ib_item_number_editor_increase.setOnClickListener(listener);
        et_item_number_editor_number.setOnClickListener(listener);
        // On gaining focus the cursor moves to the end of the text; on losing focus an empty field
        // falls back to min.
        et_item_number_editor_number.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_item_number_editor_number.setSelection(et_item_number_editor_number.getText().length());
                } else {
                    checkEmpty();
                }
            }
        });
        et_item_number_editor_number.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogHelper.i(TAG, "afterTextChanged:" + s);
            // Empty text is left alone here so the user can clear the field while typing.
            // checkEmpty restores min on focus loss or on the next click.
            if (!TextUtils.isEmpty(s)) {
                int tmp;
                try {
                    tmp = Integer.parseInt(s.toString());
                    // Out-of-range input shows a toast and reverts. For example, with max 10 and
                    // current 3, typing a 0 after the 3 gives 30, which reverts to 3.
                    if (tmp > max) {
                        ToastUtil.showToast(ApplicationContext.getContext(),
                                ApplicationContext.getString(R.string.number_editor_item_upper_bound, max));
                        tmp = current;
                    } else if (tmp < min) {
                        ToastUtil.showToast(ApplicationContext.getContext(),
                                ApplicationContext.getString(R.string.number_editor_item_lower_bound, min));
                        tmp = current;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tmp = current;
                }
                // When the value is unchanged the text is still rewritten, so the field shows the
                // accepted number with the cursor at the end. A new value goes through
                // setCurrentNumber with notification.
                if (current == tmp) {
                    // 保证光标显示。
                    setTextInternal(String.valueOf(tmp));
                } else {
                    setCurrentNumber(tmp, true, false);
                }
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured at fixed exact sizes, and the same sizes are written into its
        // layout params. The parent's measure specs are therefore ignored, and the widget is
        // always widgetWidth by buttonSize.
        measureChild(ib_item_number_editor_decrease, MeasureSpec.makeMeasureSpec(buttonSize,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY));
        LinearLayout.LayoutParams lpDecrease = (LinearLayout.LayoutParams)
                ib_item_number_editor_decrease.getLayoutParams();
        lpDecrease.width = buttonSize;
        lpDecrease.height = buttonSize;
        measureChild(ib_item_number_editor_increase, MeasureSpec.makeMeasureSpec(buttonSize,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY));
        LinearLayout.LayoutParams lpIncrease = (LinearLayout.LayoutParams)
                ib_item_number_editor_increase.getLayoutParams();
        lpIncrease.width = buttonSize;
        lpIncrease.height = buttonSize;
        measureChild(et_item_number_editor_number, MeasureSpec.makeMeasureSpec(editAreaWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY));
        LinearLayout.LayoutParams lpEdit = (LinearLayout.LayoutParams)
                et_item_number_editor_number.getLayoutParams();
        lpEdit.width = editAreaWidth;
        lpEdit.height = buttonSize;
        measureChild(ll_item_number_editor_root, MeasureSpec.makeMeasureSpec(widgetWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY));
        // This cast to FrameLayout's params requires the layout's root to be a direct child of
        // this view, while the three children above must sit in a LinearLayout.
        LayoutParams lpRoot = (LayoutParams) ll_item_number_editor_root.getLayoutParams();
        lpRoot.width = widgetWidth;
        lpRoot.height = buttonSize;
        setMeasuredDimension(widgetWidth, buttonSize);
    }

    /**
     * [加载视图]
     * <p/>
     *
     * @param newValue    指定更新的数值
     * @param needNotify  是否需要刷新监听事件
     * @param resetCurrent 更新current记录
     */
    private void setCurrentNumber(int newValue, boolean needNotify, boolean resetCurrent) {
        // Values of 1000 or more become 999 before anything else, regardless of max; for example,
        // confirming 1500 from the dialog stores 999. Nothing here clamps to min or max.
        if (newValue >= 1000) {
            newValue = 999;
        }
        // Used by resetCurrentNumber so that last ends up equal to the new value instead of the
        // previous one.
        if (resetCurrent) {
            current = newValue;
        }
        updateCurrent(newValue);
        updateRange(newValue);
        // The listener receives last as the old value; for example, stepping up from current 3
        // gives onChanged(3, 4).
        if (needNotify && onChangedListener != null) {
            onChangedListener.onChanged(last, newValue);
        }
    }

    // 设置文本时暂时移除文本监听，避免触发回调。
    private void setTextInternal(String s) {
        LogHelper.i(TAG, "setTextInternal:" + s);
        // Detaching the watcher stops setText from re-entering afterTextChanged, which itself
        // calls this method.
        et_item_number_editor_number.removeTextChangedListener(textWatcher);
        et_item_number_editor_number.setText(s);
        et_item_number_editor_number.setSelection(s.length());
        et_item_number_editor_number.addTextChangedListener(textWatcher);
    }

    /**
     * [更新当前数量值以及相关数值]
     *
     * @param newValue
     */
    private void updateCurrent(int newValue) {
        last = current;
        current = newValue;
        LogHelper.i(TAG, "updateCurrent:" + newValue + ";last:" + last);
        setTextInternal(String.valueOf(newValue));
        // Ranged callbacks fire on every update that lands exactly on a bound, not only on first
        // arrival. When min equals max, both fire, max first.
        if (max == newValue) {
            notifyOnRanged(false);
        }
        if (min == newValue) {
            notifyOnRanged(true);
        }
    }

    /**
     * [更新范围值]
     *
     * @param number
     */
    private void updateRange(int number) {
        // Bounds are inclusive: at number <= min decrease is disabled, and at number >= max
        // increase is disabled. With min 1, max 5 and number 5, only decrease stays enabled.
        if (min >= number) {
            ib_item_number_editor_decrease.setEnabled(false);
        } else {
            ib_item_number_editor_decrease.setEnabled(true);
        }
        if (max <= number) {
            ib_item_number_editor_increase.setEnabled(false);
        } else {
            ib_item_number_editor_increase.setEnabled(true);
        }
    }

    // 检查文本框是否存在文本。
    private boolean checkEmpty() {
        LogHelper.i(TAG, "checkEmpty");
        // Returns true after resetting so callers know the field was empty and stop. The reset
        // does not notify the change listener.
        if (TextUtils.isEmpty(et_item_number_editor_number.getText())) {
            resetCurrentNumber(min);
            return true;
        }
        return false;
    }


    private synchronized void notifyOnRanged(boolean min) {
        if (onRangedListener != null) {
            onRangedListener.onRanged(min);
        }
    }

    @Override
    public void onConfirmed(int count) {
        // Applies the dialog's value and notifies the change listener. Range checking relies on
        // the dialog's inner editor, whose bounds were copied from this one.
        setCurrentNumber(count, true, false);
    }

    private synchronized boolean isInternal() {
        return isInternal;
    }

    private synchronized void setInternal(boolean internal) {
        isInternal = internal;
    }

    @Override
    public IItemNumberEditor setMax(int max) {
        // New bounds are not applied to the current value or the buttons until the next value is
        // set, which is why the dialog calls resetCurrentNumber after setMin and setMax.
        this.max = max;
        return this;
    }

    @Override
    public IItemNumberEditor setMin(int min) {
        this.min = min;
        return this;
    }

    @Override
    public IItemNumberEditor setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
        return this;
    }

    @Override
    public IItemNumberEditor setOnRangedListener(OnRangedListener onRangedListener) {
        this.onRangedListener = onRangedListener;
        return this;
    }

    @Override
    public int getLastNumber() {
        return last;
    }

    @Override
    public int getCurrentNumber() {
        return current;
    }
}
