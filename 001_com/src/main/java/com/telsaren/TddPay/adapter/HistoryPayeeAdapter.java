/*
 * Binds a list of Transfer records to the payee-history rows and sends each delete tap back to
 * HistoryPayeeActivity.updateDelect with the record's memApplyId. Each new row is sized once, when
 * it is inflated: the content view gets the screen width, and the whole row gets that width plus
 * the delete button's measured width. The sum is cached in itemWidth and reused for every later
 * row. Each bind refills the logo and texts and resets the content's left margin, so a row keeps
 * its width but loses any earlier scroll offset.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.transfer.HistoryPayeeActivity;
import com.telsaren.TddPay.bean.Transfer;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 历史收款人: rows of bank logo, payee name, bank and the card's last four digits. Each row spans
 * the screen width plus its delete button, which lies past the screen edge until MyLayout shifts
 * the content; the button asks the activity to delete the record.
 */
public class HistoryPayeeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Transfer> list;
	private HistoryPayeeActivity activity;
	/**
	 * Full row width in pixels, 0 until the first row is inflated; for example, a 1080-px screen
	 * and a 200-px delete button give 1280.
	 */
	int itemWidth = 0;

	/**
	 * context must be a HistoryPayeeActivity. The list is kept by reference.
	 */
	public HistoryPayeeAdapter(Context context, List<Transfer> list, boolean isDelete) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		// The cast throws ClassCastException for any other context, which is why the constructor
		// comment requires this activity.
		activity = (HistoryPayeeActivity) context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.historypayee_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			// A row inflated with a null parent has no layout params yet, so WRAP_CONTENT params
			// are created here and then given the fixed width below.
			if (params == null) {
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			}
			int screenWidth = ActivityUtil.getScreenWidth(mContext);
			LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
			pams.width = screenWidth;
			holder.contentView.setLayoutParams(pams);
			// The button is measured once per adapter; every later row reuses the cached sum.
			if (itemWidth == 0) {
				ActivityUtil.measureView(holder.btn_delete);
				itemWidth = screenWidth + holder.btn_delete.getMeasuredWidth();
			}
			params.width = itemWidth;
			convertView.setLayoutParams(params);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Transfer transfer = list.get(position);
		ImageLoader.getInstance().displayImage(transfer.getBankLogo(), holder.iv_bank_logo);
		holder.tv_payee_name.setText(transfer.getCardholder());
		String account = transfer.getCollectionAccount();
		// The tail is blank when the account is null by JudgmentLegal.isNull or shorter than four
		// characters; otherwise it is 尾号 plus the last four digits, so an account ending 6789
		// gives 尾号6789.
		String tail = JudgmentLegal.isNull(account) || account.length() < 4 ? "" : "尾号" + JudgmentLegal.getLastFourNumber(account);
		holder.tv_bank_info.setText((transfer.getOpenBankMainName() == null ? "" : transfer.getOpenBankMainName()) + " " + tail);

		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured when the row was bound; the listener is replaced on
				// every bind, so a recycled row deletes the record it currently shows.
				activity.updateDelect(list.get(position).getMemApplyId());
			}
		});

		// A recycled row that was swiped open shows its content from the left edge again.
		LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
		pams.leftMargin = 0;
		holder.contentView.setLayoutParams(pams);
		return convertView;
	}

	private final class ViewHolder {
		View contentView;
		ImageView iv_bank_logo;
		TextView tv_payee_name;
		TextView tv_bank_info;
		Button btn_delete;

		ViewHolder(View view) {
			contentView = view.findViewById(R.id.contentview);
			iv_bank_logo = (ImageView) view.findViewById(R.id.iv_bank_logo);
			tv_payee_name = (TextView) view.findViewById(R.id.tv_payee_name);
			tv_bank_info = (TextView) view.findViewById(R.id.tv_bank_info);
			btn_delete = (Button) view.findViewById(R.id.btn_delete);
		}
	}
}
