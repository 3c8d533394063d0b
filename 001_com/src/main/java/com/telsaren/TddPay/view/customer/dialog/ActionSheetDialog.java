/*
 * Lays the sheet out in code. builder() makes the dialog with an empty items column above a cancel
 * row, addSheetItem appends rows to that column, and show displays it. builder() must come first,
 * since every other method uses the dialog and column it creates.
 */
package com.telsaren.TddPay.view.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * A sheet of choices that rises from the bottom of the screen: the items added, in order, then a
 * cancel row. Tapping an item closes the sheet and tells the item's listener its place (1 for the
 * first item).
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF"), Gary("#8F8F8F");

        /**
         * Kept as a colour string and parsed with Color.parseColor each time a row is made.
         */
        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    /**
     * Holds the item rows only, so its child count gives each new item's place.
     */
    private LinearLayout itemsLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Makes the sheet; call it before adding items.
     */
    public ActionSheetDialog builder() {
        // Sizes are in dp converted by density; at density 3 the 48 dp rows are 144 px high and
        // the cancel row sits 24 px below the items.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EFEFF4"));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        TextView cancel = newRow(context.getString(R.string.cancel), SheetItemColor.Blue);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Until this runs, dialog is null, so setCancelable, setCanceledOnTouchOutside and show
        // throw NullPointerException if called first.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Pinned to the bottom and as wide as the screen, with its height following the rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        // Counted before the row is added: with two items already in the column, the new one is
        // told 3.
        final int which = itemsLayout.getChildCount() + 1;
        TextView row = newRow(text, color);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before the dismiss, while the sheet is still showing; with
                    // a null listener, a tap only closes the sheet.
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density));
        // A one-pixel gap above every row but the first lets the grey root background show through
        // as a divider.
        params.topMargin = which > 1 ? 1 : 0;
        itemsLayout.addView(row, params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newRow(String text, SheetItemColor color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(18);
        row.setTextColor(Color.parseColor(color.color));
        row.setBackgroundColor(Color.WHITE);
        return row;
    }
}
