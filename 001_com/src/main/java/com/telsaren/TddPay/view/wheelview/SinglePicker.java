/*
 * Builds a new bottom dialog each time show() is called: a button bar, an optional divider and a
 * platform NumberPicker filled with the items' texts. Most setters only store options that show()
 * reads at that moment, so later changes affect only the next dialog. The listener and the item
 * list are read again when 确定 is tapped. Confirming passes the wheel's value and the item at that
 * index; 取消 only closes.
 */
package com.telsaren.TddPay.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of one item from a list on the platform's wheel, with 取消 and 确定; the item
 * chosen goes to the OnItemPickListener. Items show their picker text (IPickerViewData) or
 * toString().
 */
public class SinglePicker<T> {

    private final Activity activity;
    private List<T> items;
    private OnItemPickListener<T> onItemPickListener;
    private int selectedIndex;
    private boolean canLoop = true;
    private boolean lineVisible = true;
    private float textSize;
    private int selectedTextColor;
    private int unSelectedTextColor;
    private int cancelTextColor;
    private int submitTextColor;
    private int lineColor;
    private boolean shadowVisible;
    private boolean wheelModeEnable = true;
    private boolean weightEnable;
    private float weightWidth;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        // Keeps the caller's list itself, so the caller's later changes show up; setItems takes a
        // copy instead.
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    /**
     * Not checked here; show() clamps it into the item range.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    /** Text size in sp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setWeightWidth(float weightWidth) {
        this.weightWidth = weightWidth;
    }

    private String textOf(T item) {
        // IPickerViewData items give their picker text; any other item uses String.valueOf, so a
        // null item shows as "null".
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    public void show() {
        // A null or empty list shows nothing, so the listener is never called.
        if (items == null || items.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        // 12 dp in pixels: at density 2.0 this is 24 px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        // A color of 0 means unset and keeps the platform's default text color.
        if (cancelTextColor != 0) {
            cancel.setTextColor(cancelTextColor);
        }
        if (submitTextColor != 0) {
            submit.setTextColor(submitTextColor);
        }
        bar.addView(cancel);
        // This weight-1 spacer takes the free width, which pushes 确定 to the right end.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        if (lineVisible) {
            View line = new View(activity);
            // Without a line color the divider uses a light grey.
            line.setBackgroundColor(lineColor != 0 ? lineColor : 0xFFDDDDDD);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = textOf(items.get(i));
        }
        wheel.setMinValue(0);
        // Values 0..n-1 are item indexes, and the displayed array has exactly n entries, matching
        // the wheel's range.
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // For example, index 7 with 5 items shows item 4, and -2 shows item 0.
        wheel.setValue(Math.max(0, Math.min(selectedIndex, texts.length - 1)));
        wheel.setWrapSelectorWheel(canLoop);
        if (textSize > 0) {
            // Converts sp to pixels: 18 sp at scaledDensity 3.0 gives 54 px.
            wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        }
        if (selectedTextColor != 0) {
            wheel.setTextColor(selectedTextColor);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onItemPickListener != null) {
                    // The wheel value indexes items as they are at tap time, so the list must not
                    // change while the dialog is open.
                    int index = wheel.getValue();
                    onItemPickListener.onItemPicked(index, items.get(index));
                }
            }
        });

        // This has to come before setContentView, because the platform refuses window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background removes the dialog frame; bottom gravity and full width
        // make the dialog a sheet along the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
