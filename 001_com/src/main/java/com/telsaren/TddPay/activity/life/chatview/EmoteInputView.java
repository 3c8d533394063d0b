/*
 * A panel that shows the strings of the life_emoticons array in a grid and types the tapped one
 * into the text field given by setEditText. Until setEditText is called, taps on the grid do
 * nothing. The send button is only looked up and exposed here; the screen wires it.
 */
package com.telsaren.TddPay.activity.life.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;

/**
 * The emoticon panel under a chat's text field: a tapped emoticon goes into the field at the
 * cursor; the panel's send button is wired by the screen.
 */
public class EmoteInputView extends LinearLayout {

	public Button emotion_text_send_btn;
	private EditText mEditText;

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.include_emote_inputview, this);
		emotion_text_send_btn = (Button) findViewById(R.id.emotion_text_send_btn);
		final GridView grid = (GridView) findViewById(R.id.emote_gv_emotes);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.life_emoticons)));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mEditText != null) {
					String emote = (String) grid.getItemAtPosition(position);
					// getSelectionStart is -1 when the field has no selection, so it is clamped to
					// 0 and the emoticon goes at the start. Otherwise it goes at the cursor: with
					// the cursor at 3 in "abcdef", inserting "[x]" gives "abc[x]def".
					int start = Math.max(mEditText.getSelectionStart(), 0);
					mEditText.getText().insert(start, emote);
				}
			}
		});
	}

	public void setEditText(EditText editText) {
		mEditText = editText;
	}
}
