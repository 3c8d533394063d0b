/*
 * Lets the user multi-select goods brands loaded from the server and returns their names and ids
 * as hyphen-joined strings. The incoming "brandIds" extra, split on hyphens, preselects brands
 * once the list arrives; a first id of "1001" means nothing is preselected. The row-click handler
 * keeps the name and id lists in step. On confirm these become the "brand" and "brandIds" extras
 * with result code 0, falling back to the all-brands marker and "1001" when nothing is chosen.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.adapter.BrandAdapter;
import com.telsaren.TddPay.bean.Brand;
import com.telsaren.TddPay.bean.BrandList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBrandActivity extends BaseActivity{
    private ListView listView;
    private BrandAdapter mAdapter;
    private BrandList brandList;
    private HttpRequest httpRequest;
    /**
     * tempHotStrings and tempHotGoodsIds are parallel lists: the same index belongs to the same
     * brand, so they are always added to or removed from together.
     */
    private List<String> tempHotStrings = new ArrayList<String>();
    private List<String> tempHotGoodsIds = new ArrayList<String>();
    private String[] brandIds;
    private Intent intent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestData();
    }
    
    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // The "brandIds" extra is required here; "3-7" splits into ["3","7"].
        brandIds = intent.getStringExtra("brandIds").split("-");
    }
    
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_selectbrand);
        // The adapter is attached before any data arrives; the response fills it later.
        mAdapter = new BrandAdapter(this);
        
        setTopText("选择品牌");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("确定");
        btn_right.setTextColor(Color.WHITE);
        btn_right.setBackgroundColor(Color.TRANSPARENT);
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(mAdapter);
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        // listview选择某一项
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                // The checkbox state before the toggle decides whether the name and id are removed
                // or added. checkSelect records the new state in the adapter so the row keeps it
                // when it is rebound.
                if (cb.isChecked()) {
                    tempHotStrings.remove(brandList.getBrands().get(position).getGbName());
                    tempHotGoodsIds.remove(brandList.getBrands().get(position).getGbID());
                } else {
                    tempHotStrings.add(brandList.getBrands().get(position).getGbName());
                    tempHotGoodsIds.add(brandList.getBrands().get(position).getGbID());
                }
                cb.setChecked(!cb.isChecked());
                mAdapter.checkSelect(cb.isChecked(), position);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            Intent intent = new Intent(this, ZoneInternaSearchActivity.class);
            String brandNames = "全部品牌";
            String selectedBrandIds = "1001";
            // Example: names [X,Y] and ids [3,7] give "X-Y" and "3-7" once the trailing hyphens
            // are cut. If the first name is the all-brands marker, the defaults are sent instead.
            if (tempHotStrings.size() > 0) {
                brandNames = "";
                selectedBrandIds = "";
                if (!tempHotStrings.get(0).equals("全部品牌")) {
                    for (int i = 0; i < tempHotStrings.size(); i++) {
                        selectedBrandIds += tempHotGoodsIds.get(i) + "-";
                        brandNames += tempHotStrings.get(i) + "-";
                    }
                    selectedBrandIds = selectedBrandIds.substring(0, selectedBrandIds.length() - 1);
                    brandNames = brandNames.substring(0, brandNames.length() - 1);
                } else {
                    brandNames = "全部品牌";
                    selectedBrandIds = "1001";
                }
            }
            intent.putExtra("brand", brandNames);
            intent.putExtra("brandIds", selectedBrandIds);
            setResult(0, intent);
            onBackPressed();
        }
    }
    
    private void requestData() {
        httpRequest = new HttpRequest(SelectBrandActivity.this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    brandList = (BrandList) XmlUtil.getXmlObject(response, BrandList.class, "column");
                    List<Brand> brands = brandList.getBrands();
                    mAdapter.setData(brands);
                    HashMap<String, Integer> hasMap = new HashMap<String, Integer>();
                    // A map from id to list position lets each incoming id be found in one lookup.
                    // Each matched row is then checked and added to both lists, so confirming
                    // without changes returns the same ids.
                    if (!brandIds[0].equals("1001")) {
                        for (Brand brand : brands) {
                            hasMap.put(brand.getGbID().toString(), brands.indexOf(brand));
                        }
                        for (int i = 0; i < brandIds.length; i++) {
                            int index = hasMap.get(brandIds[i]);
                            mAdapter.checkSelect(true, index);
                            tempHotStrings.add(brandList.getBrands().get(index).getGbName());
                            tempHotGoodsIds.add(brandList.getBrands().get(index).getGbID());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any other response code clears isFirstRequest and shows errInfo in a
                    // one-button dialog.
                    SelectBrandActivity.this.isFirstRequest = false;
                    NewDialogUtil.showOneBtnDialog(SelectBrandActivity.this, errInfo, null, SelectBrandActivity.this.getString(R.string.sure), true);
                }
            }
            
            @Override
            public String method() {
                return "findGoodsBrand";
            }
            
            @Override
            public Object[] getEncryptionParam() {
                // The parameters depend on gbType. For "1001", goodsTypeId is "0" and the seller
                // comes from the "sellerMember" extra; otherwise goodsTypeId comes from its extra
                // and the seller is "0". The two name arrays pair up position by position.
                brandList = new BrandList();
                brandList.setGbType(intent.getStringExtra("gbType"));
                if (intent.getStringExtra("gbType").equals("1001")) {
                    brandList.setGoodsTypeId("0");
                    brandList.setSellerNumber(intent.getStringExtra("sellerMember"));
        		}else{
        			brandList.setGoodsTypeId(intent.getStringExtra("goodsTypeId"));
        			brandList.setSellerNumber("0");
        		}
                return new Object[]{"shopMall209", new String[]{"gbType","goodsTypeId","sellerMemberNo"}, new String[]{"gbType","goodsTypeId","sellerNumber"}, brandList};
            }
            
            @Override
            public boolean isRSAEncry() {
                return false;
            }
            
            @Override
            public void failured(String errorInfo) {
            	// On failure isFirstRequest is cleared and an operate-fail dialog is shown.
            	SelectBrandActivity.this.isFirstRequest = false;
            	NewResultDialog dialog = new NewResultDialog(SelectBrandActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
            	dialog.show();
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The arguments are ignored; true, true is always passed on.
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequest();
    }
    
}
