/*
 * Shows one text row per HelpQuestionList item, with the text taken from getQuestion. The TextView
 * is kept as the row's tag, so recycled rows bind without another lookup.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.HelpQuestionList;

import java.util.List;

/**
 * 帮助: the questions of one help category, one per row (each opens its answer page).
 */
public class NewHelpAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HelpQuestionList> questions;

	public NewHelpAdapter(Context context, List<HelpQuestionList> questions) {
		inflater = LayoutInflater.from(context);
		this.questions = questions;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return questions == null ? 0 : questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_question;
		if (convertView == null) {
			// Inflating against the parent without attaching applies the layout root's own layout
			// parameters. The list view itself still adds the row.
			convertView = inflater.inflate(R.layout.help_question_item, parent, false);
			tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			convertView.setTag(tv_question);
		} else {
			tv_question = (TextView) convertView.getTag();
		}
		tv_question.setText(questions.get(position).getQuestion());
		return convertView;
	}
}
