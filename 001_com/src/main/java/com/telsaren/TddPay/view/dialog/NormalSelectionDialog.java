/*
 * Builds the dialog once, in the private constructor, from the Builder's values: an optional
 * title, an empty column for choices, and a cancel button, in a transparent window at the bottom
 * of the screen. setDatas then fills the column and may be called again to replace the choices;
 * show and dismiss act on that one dialog. The builder stays referenced, so sizes, colours and the
 * listener are read from it whenever buttons are made or tapped.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.common.util.DialogInterface;

import java.util.List;

/**
 * Bottom dialog of choices, one button a choice under an optional title, and a cancel button;
 * made through its Builder. A tapped choice goes to the OnItemClickListener with its position.
 */
public class NormalSelectionDialog {

    /**
     * Kept after construction because setDatas and the click handlers read its sizes, colours and
     * listener.
     */
    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout itemsLayout;

    private NormalSelectionDialog(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title is created only when setlTitleVisible(true) was called; otherwise titleText,
        // titleHeight, titleTextSize and titleTextColor have no effect.
        if (builder.titleVisible) {
            TextView title = new TextView(context);
            title.setText(builder.titleText);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
            // 0 means no colour resource was set, which leaves the TextView's default colour.
            if (builder.titleTextColor != 0) {
                title.setTextColor(context.getResources().getColor(builder.titleTextColor));
            }
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(builder.titleHeight)));
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel button takes the item height, so it matches the choices, and sits 8 dp below
        // them.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(builder.itemHeight));
        cancelLp.topMargin = dp(8);
        root.addView(cancel, cancelLp);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // A transparent window background, so only the title, the buttons and the gap between them
        // show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a fraction of the screen: itemWidth 0.9 on a 1080 px wide screen gives 972
        // px, and the default 1 fills the width.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * builder.itemWidth);
        window.setAttributes(lp);
    }

    private int dp(float value) {
        // Truncates rather than rounds: 45 dp at density 1.5 is 67.5, giving 67 px.
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }

    /** Puts one choice button a text in place of the choices shown. */
    public NormalSelectionDialog setDatas(List<String> datas) {
        // Old choice buttons are removed first, so each call shows exactly the list given; an
        // empty list leaves only the cancel button.
        itemsLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // Copied into a final local so each click handler keeps its own index, counted from 0.
            final int position = i;
            Button item = new Button(builder.context);
            item.setText(datas.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSize);
            if (builder.itemTextColor != 0) {
                item.setTextColor(builder.context.getResources().getColor(builder.itemTextColor));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open after a choice; the listener gets the dialog and can
                    // dismiss it itself.
                    if (builder.onItemListener != null) {
                        builder.onItemListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(builder.itemHeight)));
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Holds the defaults that apply when a setter is not called: no title, 45 dp buttons, 16 sp
     * item text, full screen width, and closing on an outside touch.
     */
    public static class Builder {
        private final Context context;
        private boolean titleVisible;
        private int titleHeight = 50;
        private String titleText = "";
        private int titleTextSize = 17;
        private int titleTextColor;
        private int itemHeight = 45;
        private float itemWidth = 1f;
        private int itemTextColor;
        private int itemTextSize = 16;
        /**
         * Default text of the cancel button, replaced through setCancleButtonText.
         */
        private String cancelText = "取消";
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> onItemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        /** In dp. */
        public Builder setTitleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        /** A colour resource. */
        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** In dp. */
        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        /** The dialog's width as a share of the screen's. */
        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        /** A colour resource. */
        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        /** In sp. */
        public Builder setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public Builder setCancleButtonText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> onItemListener) {
            this.onItemListener = onItemListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder. Values changed later still reach
         * the choice buttons that setDatas makes and the listener called on a tap, but not the
         * title or cancel button already built.
         */
        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
