/*
 * Shows a product's reviews in a pullable list with a row of single-select filter tags. onCreate
 * builds ReviewPresenter with the host ProductDetailActivity's goods id, and onActivityCreated
 * makes the first request. The presenter then calls back setReviewType to build the tags and
 * setList or addList to fill the adapter. Selecting a tag sets the evaluation type and requests
 * again, and pulling up repeats the same request call. Tapping a review image opens an image
 * viewer at that image's position, and the back button asks the activity to remove this page.
 */
package com.telsaren.TddPay.fragment.shop.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.FlowTagAdapter;
import com.telsaren.TddPay.adapter.shop.product.ReviewAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.EvalTypeBean;
import com.telsaren.TddPay.common.view.flow.FlowTagLayout;
import com.telsaren.TddPay.common.view.flow.OnTagSelectListener;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableFragment;
import com.telsaren.TddPay.iview.shop.product.IProductReviewView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindEvaluateInfos;
import com.telsaren.TddPay.presenter.shop.product.ReviewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情界面
 */
public class ReviewFragment extends BasePullableFragment<FindEvaluateInfos> implements IProductReviewView{
    private View rootView;
    /**
     * Cast from getActivity in onCreate, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private ProductDetailActivity activity;
    //标题
    private RelativeLayout rl_review_title;
    //返回按钮
    private Button btn_review_back;
    private FlowTagLayout ftl_review_flow;
    private FlowTagAdapter flowTagAdapter;
    private PullableLayout pl_review_refresh;
    private RecyclerView rv_review_list;
    private ReviewAdapter adapter;
    private FrameLayout fl_review_state;
    private ReviewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=(ProductDetailActivity)getActivity();
        presenter=new ReviewPresenter(getActivity(),this);
        regPresenter(presenter);
        // The goods id is set here, before the first request in onActivityCreated uses it.
        presenter.setGoodsId(activity.getGoodsId());
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_review, container,false);
        rl_review_title = (RelativeLayout) rootView.findViewById(R.id.rl_review_title);
        btn_review_back = (Button) rootView.findViewById(R.id.btn_review_back);
        ftl_review_flow = (FlowTagLayout)rootView.findViewById(R.id.ftl_review_flow);
        flowTagAdapter=new FlowTagAdapter(getActivity());
        // Single-check mode means a selection normally carries at most one index.
        ftl_review_flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftl_review_flow.setAdapter(flowTagAdapter);
        pl_review_refresh = (PullableLayout)rootView.findViewById(R.id.pl_review_refresh);
        rv_review_list = (RecyclerView)rootView.findViewById(R.id.rv_review_list);
        rv_review_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter=new ReviewAdapter(getActivity());
        rv_review_list.setAdapter(adapter);
        fl_review_state=(FrameLayout)rootView.findViewById(R.id.fl_review_state);
        // State pages for this list are shown inside fl_review_state.
        setStatePageParent(fl_review_state,0);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.getFindEvluateInfos();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Binding the refresh layout is what routes pull gestures to onPullUp.
        bindPullable(pl_review_refresh);
        ftl_review_flow.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A null or empty selection, such as after a deselect, sends no request and keeps
                // the previous filter.
                if(selectedList != null && selectedList.size() > 0){
                    for (Integer index : selectedList) {
                        // Each selected index sets its tag's evalValue and then requests; in
                        // single mode this produces one request.
                        EvalTypeBean model=(EvalTypeBean)parent.getAdapter().getItem(index);
                        presenter.setEvalType(model.evalValue);
                        presenter.getFindEvluateInfos();
                    }
                }
            }
        });

        // Both the back button and the title bar go to onClick, but only the back button is
        // handled here beyond super.
        btn_review_back.setOnClickListener(this);
        rl_review_title.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                FindEvaluateInfos model=(FindEvaluateInfos)data;
                // Each image id maps to a field and position: the four iv_review_img views open
                // evalImg at 0 to 3, and the four iv_add_review_img views open addEvalImg at 0 to
                // 3. For example, iv_add_review_img2 opens addEvalImg at position 1.
                if(view.getId() == R.id.iv_review_img1){
                    navigate(model.evalImg,0);
                }else if(view.getId() == R.id.iv_review_img2){
                    navigate(model.evalImg,1);
                }else if(view.getId() == R.id.iv_review_img3){
                    navigate(model.evalImg,2);
                }else if(view.getId() == R.id.iv_review_img4){
                    navigate(model.evalImg,3);
                }else if(view.getId() == R.id.iv_add_review_img1){
                    navigate(model.addEvalImg,0);
                }else if(view.getId() == R.id.iv_add_review_img2){
                    navigate(model.addEvalImg,1);
                }else if(view.getId() == R.id.iv_add_review_img3){
                    navigate(model.addEvalImg,2);
                }else if(view.getId() == R.id.iv_add_review_img4){
                    navigate(model.addEvalImg,3);
                }
            }
        });
    }

    /**
     * The whole image string is passed as "imageUrl" with the start index as "currPosi", and the
     * viewer activity is launched by its class-name string.
     */
    private void navigate(String images, int index) {
        Intent it=new Intent();
        it.putExtra("imageUrl",images);
        it.putExtra("currPosi",index);
        navigate("com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity",it);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btn_review_back){
            activity.removeReview();
        }
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        presenter.getFindEvluateInfos();
    }

    @Override
    public void setReviewType(MixFindEvaluateInfos data) {
        // Builds six tags in a fixed order with values "1000" to "1005": "all" has no count, and
        // the others format the positive, moderate, negative, append and photo labels with
        // data.nice, mid, bad, add and img. For example, data.bad of 3 fills the negative label
        // with 3.
        List<EvalTypeBean> evalTypeList=new ArrayList<>();
        EvalTypeBean model=new EvalTypeBean();
        model.evalName=ApplicationContext.getString(R.string.shop_personalization_review_all);
        model.evalValue="1000";
        evalTypeList.add(model);
        EvalTypeBean model1=new EvalTypeBean();
        model1.evalName= String.format(ApplicationContext.getString(R.string.shop_personalization_review_positive),data.nice);
        model1.evalValue="1001";
        evalTypeList.add(model1);
        EvalTypeBean model2=new EvalTypeBean();
        model2.evalName=String.format(ApplicationContext.getString(R.string.shop_personalization_review_moderate),data.mid);
        model2.evalValue="1002";
        evalTypeList.add(model2);
        EvalTypeBean model3=new EvalTypeBean();
        model3.evalName=String.format(ApplicationContext.getString(R.string.shop_personalization_review_negative),data.bad);
        model3.evalValue="1003";
        evalTypeList.add(model3);
        EvalTypeBean model4=new EvalTypeBean();
        model4.evalName=String.format(ApplicationContext.getString(R.string.shop_personalization_review_append),data.add);
        model4.evalValue="1004";
        evalTypeList.add(model4);
        EvalTypeBean model5=new EvalTypeBean();
        model5.evalName=String.format(ApplicationContext.getString(R.string.shop_personalization_review_photo),data.img);
        model5.evalValue="1005";
        evalTypeList.add(model5);
        flowTagAdapter.onlyAddAll(evalTypeList);
    }

    @Override
    public void setList(List<FindEvaluateInfos> list) {
        // setList passes the list to the base class and to adapter.set, while addList passes it to
        // the base class and to adapter.add, so the base paging state and the adapter change
        // together.
        super.setList(list);
        adapter.set(list);
    }

    @Override
    public void addList(List<FindEvaluateInfos> list) {
        super.addList(list);
        adapter.add(list);
    }
}
