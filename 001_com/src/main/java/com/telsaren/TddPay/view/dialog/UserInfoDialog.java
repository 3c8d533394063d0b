/*
 * Each show method builds and shows a new AlertDialog, and both pass their answer through result,
 * which drops it when no listener is set.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.telsaren.TddPay.R;

/**
 * Asks for one profile value: typed in (showEditDialog) or picked from the options given
 * (showSelectDialog). The text typed, or the option picked, goes to the SelectGenderAndEmotion
 * listener, which may be set after the dialog is shown.
 */
public class UserInfoDialog {

    public interface SelectGenderAndEmotion {
        void result(String content);
    }

    private final Context context;
    private final String title;
    private final String[] options;
    private SelectGenderAndEmotion listener;

    /**
     * options is read only by showSelectDialog, so the edit dialog does not depend on it.
     */
    public UserInfoDialog(Context context, String title, String[] options) {
        this.context = context;
        this.title = title;
        this.options = options;
    }

    public void setSelectGenderAndEmotion(SelectGenderAndEmotion listener) {
        this.listener = listener;
    }

    private void result(String content) {
        if (listener != null) {
            listener.result(content);
        }
    }

    public void showEditDialog() {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        // The cancel button has no listener, so it only closes the dialog without calling result;
        // only the positive button reports the text.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before it is passed on: "  ab " arrives as "ab", and blank input
                        // arrives as an empty string.
                        result(editText.getText().toString().trim());
                    }
                })
                .show();
    }

    public void showSelectDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped option in options, so the caller gets
                        // that string back unchanged.
                        result(options[which]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
