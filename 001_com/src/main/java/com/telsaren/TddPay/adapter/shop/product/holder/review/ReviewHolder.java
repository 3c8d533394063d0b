/*
 * Shows the review section of a product page: a header with the review total, a list of reviews in
 * a RecyclerView fed by ReviewAdapter, and a link to all reviews. showViewData switches between
 * the list and a no-review message. The adapter's clicks on review images become an Intent that
 * opens the image viewer at the tapped index. The all-reviews link calls showReview on the
 * IProductInformationView set through setIView, which is separate from the view passed to the
 * constructor, so setIView must be called before the link is tapped.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.review;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.ReviewAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;

public class ReviewHolder extends BaseContentHolder
{
    private TextView tv_review_count;
    private TextView tv_review_more;
    private TextView tv_no_review;
    private RecyclerView rv_review_list;
    private ReviewAdapter reviewAdapter;
    /**
     * Set only by setIView; read when the all-reviews link is clicked.
     */
    private IProductInformationView iView;

    public ReviewHolder(ViewGroup parent, IBaseUIView iView)
    {
        super(parent, R.layout.layout_product_review, iView);
    }

    @Override
    protected void initView(View rootView)
    {
        tv_review_count = (TextView) rootView.findViewById(R.id.tv_review_count);
        tv_review_more = (TextView) rootView.findViewById(R.id.tv_review_more);
        tv_no_review = (TextView) rootView.findViewById(R.id.tv_no_review);
        rv_review_list = (RecyclerView) rootView.findViewById(R.id.rv_review_list);
        // The adapter is created once per holder and reused; showViewData only replaces its items.
        reviewAdapter = new ReviewAdapter(ApplicationContext.getContext());
        rv_review_list.setAdapter(reviewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false);
        // The layout manager is attached inside fixNestedScroll, after its settings are applied.
        fixNestedScroll(rv_review_list, layoutManager);
    }

    public void fixNestedScroll(RecyclerView rv, LinearLayoutManager layoutManager)
    {
        /**
         * 解决scrollview遇到RecyclerView显示不全的问题
         */
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its items so an enclosing scroll view can lay
        // it out at full height; with nested scrolling off, the outer view does all the scrolling.
        layoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        reviewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, Object data, int position)
            {
                // Adapter items are FindEvaluateInfos. Each of the four original and four
                // follow-up image views maps to index 0–3, and the whole evalImg or addEvalImg
                // string is sent along with that index. Clicks on any other view do nothing.
                FindEvaluateInfos model = (FindEvaluateInfos) data;
                if (view.getId() == R.id.iv_review_img1)
                {
                    navigate(model.evalImg, 0);
                } else if (view.getId() == R.id.iv_review_img2)
                {
                    navigate(model.evalImg, 1);
                } else if (view.getId() == R.id.iv_review_img3)
                {
                    navigate(model.evalImg, 2);
                } else if (view.getId() == R.id.iv_review_img4)
                {
                    navigate(model.evalImg, 3);
                } else if (view.getId() == R.id.iv_add_review_img1)
                {
                    navigate(model.addEvalImg, 0);
                } else if (view.getId() == R.id.iv_add_review_img2)
                {
                    navigate(model.addEvalImg, 1);
                } else if (view.getId() == R.id.iv_add_review_img3)
                {
                    navigate(model.addEvalImg, 2);
                } else if (view.getId() == R.id.iv_add_review_img4)
                {
                    navigate(model.addEvalImg, 3);
                }
            }
        });
    }

    /**
     * Opens the image viewer by class name through the base navigator, passing the image string as
     * "imageUrl" and the start index as "currPosi".
     */
    public void navigate(String url, int pos)
    {
        Intent it = new Intent();
        it.putExtra("imageUrl", url);
        it.putExtra("currPosi", pos);
        getNavigator().navigate("com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", it);
    }

    public ReviewHolder setIView(IProductInformationView iProductInformationView)
    {
        iView = iProductInformationView;
        return this;
    }

    public void showViewData(RespFindEvaluateInfos data)
    {
        // A missing summary, a missing list and an empty list all show the no-review message under
        // the plain header.
        if (data.mix == null || data.findEvaluateInfosList == null || data.findEvaluateInfosList.size() == 0)
        {
            tv_review_count.setText(R.string.baby_evaluation);
            rv_review_list.setVisibility(View.GONE);
            tv_review_more.setVisibility(View.GONE);
            tv_no_review.setVisibility(View.VISIBLE);
        } else
        {
            // The header count comes from mix.total, not the list size; for example, total 12
            // shows 宝贝评价(12) even if fewer reviews are listed.
            tv_review_count.setText(String.format("宝贝评价(%s)", data.mix.total));
            reviewAdapter.set(data.findEvaluateInfosList);
            // The listener is set again on each bind and reads iView only when clicked.
            tv_review_more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    iView.showReview();
                }
            });
            tv_no_review.setVisibility(View.GONE);
            rv_review_list.setVisibility(View.VISIBLE);
            tv_review_more.setVisibility(View.VISIBLE);
        }
    }
}
