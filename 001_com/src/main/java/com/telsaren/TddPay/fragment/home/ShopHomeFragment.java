/*
 * Drives the shop home screen: a two-column RecyclerView of templates and recommendations inside a
 * pull-to-refresh layout, with a floating search toolbar over it. The ShopHomePresenter made in
 * onCreate loads and requests the content, and the IHomePageView callbacks below put the results
 * into the TemplateAdapter. Views are looked up in initView, and the adapter is built in
 * onActivityCreated. Listeners are wired in initListener. Pull-down reloads from page 1 and
 * pull-up fetches the next recommendation page. The presenter's page number decides whether
 * results replace or extend the list.
 */
package com.telsaren.TddPay.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.BackToTopView;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.IHomePageView;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.presenter.shop.ShopHomePresenter;
import com.telsaren.TddPay.shop.template.TemplateAdapter;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.callback.OnScrollYListener;
import com.telsaren.TddPay.view.FloatingToolbar;

import java.util.List;

public class ShopHomeFragment extends BaseFragment implements IHomePageView, PullableLayout.OnPullListener {
    public static final String PAGE_CODE = "1001";
    private View v_shop_home_stub;
    private PullableLayout pl_shop_home_model_view;
    private RecyclerView rv_shop_home_model_view;
    private FloatingToolbar ft_shop_home_toolbar;
    private ImageView iv_shop_home_bg;
    private FrameLayout fl_shop_home_abnormal;
    private ShopHomePresenter presenter;
    private TemplateAdapter templateAdapter;
    private TextView tv_shop_home_hotword;
    private View rootView;
    private BackToTopView bttv_shop_home_back_to_top;
    private RelativeLayout rl_shop_home_search;
    private ImageView iv_shop_home_search;
    private boolean mNeedSeeStub = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ShopHomePresenter(activity, this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_shop_home, container, false);
        iv_shop_home_bg = (ImageView) rootView.findViewById(R.id.iv_shop_home_bg);
        v_shop_home_stub = rootView.findViewById(R.id.v_shop_home_stub);
        pl_shop_home_model_view = (PullableLayout) rootView.findViewById(R.id.pl_shop_home_model_view);
        rv_shop_home_model_view = (RecyclerView) rootView.findViewById(R.id.rv_shop_home_model_view);
        bttv_shop_home_back_to_top = (BackToTopView) rootView.findViewById(R.id.bttv_shop_home_back_to_top);
        ft_shop_home_toolbar = (FloatingToolbar) rootView.findViewById(R.id.ft_shop_home_toolbar);
        fl_shop_home_abnormal = (FrameLayout) rootView.findViewById(R.id.fl_shop_home_abnormal);
        // These three views are searched inside the toolbar, not the root view, because the search
        // box and button are part of the floating toolbar's own layout.
        rl_shop_home_search = (RelativeLayout) ft_shop_home_toolbar.findViewById(R.id.rl_baseactivity_search);
        iv_shop_home_search = (ImageView) ft_shop_home_toolbar.findViewById(R.id.iv_fab_search);
        tv_shop_home_hotword = (TextView) ft_shop_home_toolbar.findViewById(R.id.et_traderactivity_search);
        setStatePageParent(fl_shop_home_abnormal, 0);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Two columns in a vertical grid, so each template holder's span decides whether it fills
        // one cell or a whole row.
        rv_shop_home_model_view.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        templateAdapter = new TemplateAdapter(activity);
        rv_shop_home_model_view.setAdapter(templateAdapter);
        // Shows the loading state first, then fills the list from stored templates before the
        // network request runs. The hotword shown at start comes from the presenter's stored
        // value.
        setPageLoading();
        presenter.deserializeTemplates();
        presenter.requestTemplates();
        setHotword(presenter.deserializeReturnHomePageHotWord());
    }

    @Override
    protected void initListener() {
        pl_shop_home_model_view.setOnPullListener(this);
        // Every holder passed here is cast to BaseTemplateHolder, so the adapter must only create
        // subclasses of it; any other holder type would throw ClassCastException on recycle.
        rv_shop_home_model_view.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                ((BaseTemplateHolder) holder).destroy();
            }
        });
        bttv_shop_home_back_to_top.bindScroll(rv_shop_home_model_view);
        // One listener serves both the search box and the search icon and tells them apart by view
        // identity.
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == rl_shop_home_search || v == iv_shop_home_search) {
                    Intent intent = new Intent();
                    // Re-reads the hotword from the presenter at click time rather than from the
                    // text view, so the search screen gets the stored value even if the label was
                    // never updated.
                    String hotWord = presenter.deserializeReturnHomePageHotWord();
                    intent.putExtra("keyword", hotWord);
                    intent.putExtra("logo", "1002");
                    intent.putExtra("searchType", "1001");
                    navigate("com.telsaren.TddPay.activity.shop.search.AppSearchActivity", intent);
                }
            }
        };
        rl_shop_home_search.setOnClickListener(listener);
        iv_shop_home_search.setOnClickListener(listener);

        // Only the dismiss callbacks act here: they remove the stub from layout (GONE) while and
        // after the toolbar hides.
        ft_shop_home_toolbar.setOnAnimStateChangedListener(new FloatingToolbar.OnAnimStateChangedListener() {
            private ValueAnimator vaDismiss_h;
            private ValueAnimator vaShow_h;

            @Override
            public void onDismissStart(int viewHeight) {
                v_shop_home_stub.setVisibility(View.GONE);
            }

            @Override
            public void onDismissEnd(int viewHeight) {
                v_shop_home_stub.setVisibility(View.GONE);
            }

            @Override
            public void onShowStart(int viewHeight) {
            }

            @Override
            public void onShowEnd(int viewHeight) {
            }

            private void initStubDismissAnim(int viewHeight) {
                vaDismiss_h = ValueAnimator.ofInt(viewHeight, 0);
                vaDismiss_h.setDuration(300);
            }

            private void initStubShowAnim(int viewHeight) {
                vaShow_h = ValueAnimator.ofInt(0, viewHeight);
                vaShow_h.setDuration(300);
            }

            private void initStubDismissAnimListener() {
                vaDismiss_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        setStubViewHeight(animatedValue);
                    }
                });
            }

            private void initStubShowAnimListener() {
                vaShow_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        setStubViewHeight(animatedValue);
                    }
                });
            }

            private void setStubViewHeight(int viewHeight) {
                ViewGroup.LayoutParams lp = v_shop_home_stub.getLayoutParams();
                lp.height = viewHeight;
                v_shop_home_stub.setLayoutParams(lp);
            }
        });
        rv_shop_home_model_view.addOnScrollListener(new OnScrollYListener() {
            @Override
            protected void onUpdate(int totalDy) {
                // Uses a gap of 100 between hiding and showing so the toolbar does not flicker
                // near the threshold. For example, with a threshold of 300 it hides once scrolled
                // past 300, shows again only below 200, and keeps its state between 200 and 300.
                // The isShowed/isDismissing/isShowing checks stop repeated calls while a state
                // change is already in effect.
                if (totalDy > ft_shop_home_toolbar.getThreshold()) {
                    if (ft_shop_home_toolbar.isShowed() && !ft_shop_home_toolbar.isDismissing()) {
                        ft_shop_home_toolbar.dismissWithoutAnim();
                    }
                } else if (totalDy < (ft_shop_home_toolbar.getThreshold() - 100)) {
                    if (!ft_shop_home_toolbar.isShowed() && !ft_shop_home_toolbar.isShowing()) {
                        ft_shop_home_toolbar.showEasyWithoutAnim();
                        // INVISIBLE, unlike the GONE used on dismiss, keeps the stub's space in
                        // the layout under the shown toolbar.
                        v_shop_home_stub.setVisibility(View.INVISIBLE);
                    }
                }

                if (true == mNeedSeeStub)
                {
                    v_shop_home_stub.setVisibility(View.INVISIBLE);
                    mNeedSeeStub = false;
                }
            }
        });
    }

    @Override
    public void onPullDown() {
        // Pull-down restarts paging at 1, so the next recommendations replace the list in
        // addRecommendations. The delayed stop ends the pull indicator after 5 s even if no result
        // ever arrives.
        presenter.setRecommendationPageNum(1);
        presenter.requestTemplates();
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pl_shop_home_model_view.stopPullBehavior();
            }
        }, 5000);
    }

    @Override
    public void onPullUp() {
        // The page number is advanced before the request and is then read back. For example, page
        // 2 becomes 3 and page 3 is requested with the presenter's page size.
        presenter.setRecommendationPageNum(presenter.getRecommendationPageNum() + 1);
        presenter.requestRecommendations(presenter.getRecommendationPageNum(), presenter.getRecommendationPageSize());
    }

    @Override
    public void setTemplateSet(List<Template> dataSet) {
        // Stops the pull indicator 1 s after the data arrives instead of at once.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pl_shop_home_model_view.stopPullBehavior();
            }
        }, 1000);
        templateAdapter.setTemplateSet(dataSet);
    }

    @Override
    public void setPageBackground(String imgUrl) {
        // Clears any background colour first so the loaded image is not drawn over a solid fill.
        iv_shop_home_bg.setBackgroundColor(Color.TRANSPARENT);
        ImageUtil.getInstance().setImage(activity, imgUrl, iv_shop_home_bg);
    }

    @Override
    public void addRecommendations(List<com.telsaren.TddPay.mobile.bean.xml.response.Recommendation> recommendationSet) {
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pl_shop_home_model_view.stopPullBehavior();
            }
        }, 1000);
        // A null set is ignored, but the delayed stop above still ends the pull. The page number
        // is read when the result arrives. A result at page 1, for example after a pull-down,
        // replaces the recommendations, and any later page is appended.
        if (recommendationSet != null) {
            if(presenter.getRecommendationPageNum()==1){
                templateAdapter.setRecommendationSet(recommendationSet);
                setLoadMore(recommendationSet);
            }else{
                templateAdapter.addRecommendationSet(recommendationSet);
                setLoadMore(recommendationSet);
            }
        }
    }

    @Override
    public void setHotword(String hotWord) {
        // Null or empty hotwords leave the existing text and colour untouched.
        if (!TextUtils.isEmpty(hotWord)) {
            tv_shop_home_hotword.setText(hotWord);
            tv_shop_home_hotword.setTextColor(Color.parseColor("#c2c2c2"));
        }
    }

    private void setLoadMore(List<Recommendation> recommendationSet) {
    }
}
