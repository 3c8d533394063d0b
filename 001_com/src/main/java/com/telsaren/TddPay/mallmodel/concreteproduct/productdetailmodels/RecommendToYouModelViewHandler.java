/*
 * Builds the recommended-goods module. It inflates model_1059, and when the GuessYouLikeInfo holds
 * goods, it fills a single-row grid through TraderModel1059GridAdapter, with one fixed-width
 * column per goods item. The adapter is kept in a field so the inner item listener can look up the
 * tapped goods and open the product detail screen with its goodsId, using the Context saved by the
 * constructor.
 */
package com.telsaren.TddPay.mallmodel.concreteproduct.productdetailmodels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.TraderModel1059GridAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.mallmodel.concreteproduct.SubViewHandler;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.mallutil.ModelUtil;
import com.telsaren.TddPay.view.MyGridView;

import java.util.List;

public class RecommendToYouModelViewHandler extends SubViewHandler implements View.OnClickListener{

	private GuessYouLikeInfo guessYouLikeInfo;
	private List<GuessYouLikeGoodsInfo> goodsInfoList;
	private TraderModel1059GridAdapter adapter ;
	private Context context;

	public RecommendToYouModelViewHandler(Context mContext) {
		super(mContext);
		context = mContext;

	}

	@Override
	public View createRecommendToYouModelView(Context mContext, GuessYouLikeInfo guessYouLikeInfo) {
		this.guessYouLikeInfo = guessYouLikeInfo;
		// With a null root the inflated view is not attached; the caller adds it to its own
		// container.
		View  model1059View = mLayoutInflater.inflate(R.layout.model_1059, null);
		MyGridView gridview1059 = (MyGridView)model1059View.findViewById(R.id.gridview1042);
		TextView tv_showmore = (TextView)model1059View.findViewById(R.id.tv_showmore);

		// When the info is null or lists no goods, the inflated view is returned bare, with no
		// adapter, no item listener and no show-more listener.
		if (guessYouLikeInfo != null) {
			goodsInfoList = guessYouLikeInfo.getGoodsInfo();
			if (goodsInfoList != null && goodsInfoList.size() > 0) {
				adapter = new TraderModel1059GridAdapter(mContext, goodsInfoList,screenWidth);
				gridview1059.setAdapter(adapter);
				// 获取商品个数
				int goodsCount = goodsInfoList.size();
				// 根据商品个数计算gridView的总宽
				int gridViewAllWidth = (int) ModelUtil.calcDensityUnit(mContext, 170, goodsCount);
				// 计算输入px单位后列的宽px值
				// 这里之所以要计算列宽,是因为gridview setColumnWidth目前设定的单位不好使,
				// 只能使用setColumnWidth(int width)
				// 这个api,接受的参数是android设备px单位
				int gridViewColumnWidth = (int) ModelUtil.calcDensityUnit(mContext, 170);
				// 给gridView赋宽值
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						gridViewAllWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				gridview1059.setLayoutParams(params);
				// 设置列宽
				gridview1059.setColumnWidth(gridViewColumnWidth);
				// 设置点击状态色为透明
				gridview1059.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// Without NO_STRETCH the columns could widen to fill spare space and would no
				// longer match the set column width.
				gridview1059.setStretchMode(android.widget.GridView.NO_STRETCH);
				// 列数等于商品个数
				gridview1059.setNumColumns(goodsInfoList.size());
				// 实现每个item的点击时间
				gridview1059.setOnItemClickListener(new ModelItemClickListener());

				tv_showmore.setOnClickListener(this);
			}
		}
		return model1059View;
	}
	// 每个item的点击时间
	class ModelItemClickListener implements AdapterView.OnItemClickListener {
		public ModelItemClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Uses the adapter from the latest createRecommendToYouModelView call, and position
			// indexes that adapter's goods list.
			GuessYouLikeGoodsInfo guessYouLikeGoodsInfo = (GuessYouLikeGoodsInfo)adapter.getItem(position);

			Intent intent = IntentBuilder.setIntent(null, FlavorSettings
					.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
					null);
			intent.putExtra("goodsId", guessYouLikeGoodsInfo.getGoodsId());
			// Started from the constructor's Context rather than the grid's, which the
			// SubViewHandler cast guarantees is an Activity.
			context.startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){


		}
	}
}
