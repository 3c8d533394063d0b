/*
 * Renders a template block with a backdrop, a "more" button and two horizontal lists, where
 * tapping an item in the first list picks which child template's resources fill the second list.
 * bindData fills the first list from the bound template's own resources and the second from the
 * first child template, so setChildTemplateSet must run before bindData for the second list to
 * fill on bind. A tap in the first list decodes the item's Base64 URL, reads resourceModelId from
 * its query string and shows the resources of the child template with that id. The "more" button
 * redirects to the bound template's showMore target.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.shop.template.adapter.Template1061ListAdapter;
import com.telsaren.TddPay.shop.template.adapter.Template996ListAdapter;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Template996Holder extends BaseTemplateHolder {

    private ImageView iv_template_996_bg;

    private ImageView iv_template_996_more;

    private RecyclerView rv_template_1060;

    private RecyclerView rv_template_1061;

    private View v_template_996_margin;

    private Template996ListAdapter template996ListAdapter;

    private Template1061ListAdapter template1061ListAdapter;

    /**
     * Child templates set through setChildTemplateSet; each carries a resourceModelId that
     * first-list URLs refer to, plus the resources shown in the second list.
     */
    private List<Template> childTemplateSet;

    /**
     * Template from the last bindData call; onClick reads its showMore, so it is only usable after
     * a bind.
     */
    private Template data;

    public static final int LAYOUT_ID = R.layout.layout_template_996;

    /**
     * Passed to setViewHeight to size the first list on each bind.
     */
    private static final double MODEL1060_RATIO = 9.411764705882353;

    /**
     * Equals 2.5; passed to setViewHeight to size the second list on each bind.
     */
    private static final double MODEL1061_RATIO = 3.75 / 1.50;

    public Template996Holder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_996_bg = (ImageView) itemView.findViewById(R.id.iv_template_996_bg);
        iv_template_996_more = (ImageView) itemView.findViewById(R.id.iv_template_996_more);

        rv_template_1060 = (RecyclerView) itemView.findViewById(R.id.rv_template_1060);
        // Each list gets its own horizontal LinearLayoutManager and adapter, created once here and
        // refilled with new data on every bind.
        rv_template_1060.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        template996ListAdapter = new Template996ListAdapter(context);
        rv_template_1060.setAdapter(template996ListAdapter);

        rv_template_1061 = (RecyclerView) itemView.findViewById(R.id.rv_template_1061);
        rv_template_1061.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        template1061ListAdapter = new Template1061ListAdapter(context);
        rv_template_1061.setAdapter(template1061ListAdapter);

        v_template_996_margin = itemView.findViewById(R.id.v_template_996_margin);
    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_template_996_more.setOnClickListener(this);
        template996ListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data,final  int position) {
                //防止重复点击
                if (template996ListAdapter.getCurentPosition() != position) {
                    // Stores the tapped position before switching lists, so a second tap on the
                    // same item fails the check above and does nothing.
                    template996ListAdapter.setCurentPosition(position);
                    TemplateResource model = (TemplateResource) data;
                    String urlResource = null;
                    try {
                        // Item URLs arrive Base64-encoded and must be decoded before their query
                        // string can be parsed.
                        urlResource =  StringConverter.decodeBase64(model.getUrl());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String resourceModelId = getResourceModelId(urlResource);

                    // Each child whose resourceModelId matches replaces the second list's
                    // contents, so with duplicate ids the last match wins, and with no match the
                    // second list keeps what it already showed.
                    for (Template childTemplate : childTemplateSet) {
                        if (TextUtils.equals(resourceModelId, childTemplate.resourceModelId)) {
                            set1061DataSet(childTemplate.getResourceSet());
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes the text after the first "?", splits it into pairs on "&" and each pair on "=", and
     * returns the resourceModelId value or null if that key is absent. For
     * "x?a=1&resourceModelId=7" the map is {a=1, resourceModelId=7} and the result is "7"; a
     * repeated key keeps its last value.
     */
    private String getResourceModelId(String url) {
        String[]  urlParts = url.split("\\?");
        String[] pairs = urlParts[1].split("&");
        Map<String,String> map = new HashMap<String,String>();
        for (int i = 0; i < pairs.length; i++) {
            String keyValue[] = pairs[i].split("=");
            map.put(keyValue[0], keyValue[1]);
        }
        return map.get("resourceModelId");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == iv_template_996_more) {
            redirect(data.showMore);
        }
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        if (obj instanceof Template) {
            data = (Template) obj;

            setShowMore(iv_template_996_more, data, 8.89);

            setTemplateBackground(iv_template_996_bg, data.backGround);

            setNextSpace(v_template_996_margin, data.nextSpace);

            setViewHeight(rv_template_1060, MODEL1060_RATIO);

            setViewHeight(rv_template_1061, MODEL1061_RATIO);

            // The first list always shows the bound template's own resources.
            set1060DataSet(data.getResourceSet());

            // The second list starts on the first child's resources; with no children it is not
            // refilled and keeps whatever its adapter held before.
            if (!CheckUtil.isEmpty(childTemplateSet)) {
                set1061DataSet(childTemplateSet.get(0).getResourceSet());
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    public void set1060DataSet(List<TemplateResource> list) {
        template996ListAdapter.set(list);
    }

    public void set1061DataSet(List<TemplateResource> list) {
        template1061ListAdapter.set(list);
    }

    public List<Template> getChildTemplateSet() {
        return childTemplateSet;
    }

    @Override
    public void setChildTemplateSet(List<Template> childTemplateSet) {
        this.childTemplateSet = childTemplateSet;
    }

}
