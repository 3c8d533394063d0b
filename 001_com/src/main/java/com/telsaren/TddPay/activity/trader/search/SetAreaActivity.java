/*
 * Lets the user pick a province and then one of its cities from a local address database, and
 * returns the choice to the caller as the "proName" and "cityName" result extras. The level field
 * drives the screen. List clicks raise it to step from provinces to cities. The left button lowers
 * it, and the adapter reads it to decide which name each row shows. When Constant.ADDRESS_DB is
 * set, the activity first downloads provinces, cities and districts in a chained series of
 * requests and stores each set through AddressDao before the picker reads it back.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

public class SetAreaActivity extends BaseActivity {
    private ListView listView;
    private AddressAdapter addAdapter;
    /**
     * Current list depth: 1001 means the province list and 1002 means the city list of the chosen
     * province. Clicks add one and the left button subtracts one.
     */
    private int level = 1001;
    private AddressDao adrDb;
    private String proName;
    private String cityName;
    private String distriskName;
    private List<String> proNameList = new ArrayList<String>();
    private List<String> citNameyList = new ArrayList<String>();
    private List<Area> proAreas = new ArrayList<Area>();
    /**
     * The list actually shown at province level: index 0 is a synthetic 全部 entry, so list position
     * n maps to proAreas index n-1.
     */
    private List<Area> proAreasList = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the province → city → district download chain; each step stores its rows before
        // the next request is made.
        if(Constant.ADDRESS_DB){
            requestAreaData("0");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen always resets to the province list at
        // level 1001; it needs adrDb and listView from initData and initUI.
        getPro();
    }

    @Override
    public void initData() {
        super.initData();
        adrDb = new AddressDao(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_selectbrand);
        setTopText(getString(R.string.choose_area_tip));
        btn_left.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(1001==level){
                    proName = proAreasList.get(position).getProvinceName();
                    // Choosing the synthetic 全部 row returns 全部 for both province and city without
                    // going down to cities.
                    if(proName.equals("全部")){
                        Intent intent = getIntent();
                        intent.putExtra("proName", "全部");
                        intent.putExtra("cityName", "全部");
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        // Cities are looked up by the clicked province's ID from the database, not
                        // from the downloaded cityAreas list, which this assignment replaces.
                        cityAreas = adrDb.getCity(proAreasList.get(position).getProvinceID());
                        listView.setAdapter(new AddressAdapter(SetAreaActivity.this, cityAreas));
                    }
                }else if(1002==level){
                    // At city level the stored proName from the earlier click is paired with the
                    // clicked city and returned.
                    Intent intent = getIntent();
                    cityName = cityAreas.get(position).getCityName();
                    intent.putExtra("proName", proName);
                    intent.putExtra("cityName", cityName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Runs after either branch, so picking a province leaves level at 1002; the rows
                // of the new adapter are bound on a later layout pass, by which time level already
                // reads 1002 and city names are shown.
                level++;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_left) {
            // At the top level the button leaves the screen; otherwise it steps back one level,
            // e.g. 1002 becomes 1001 and the province list with its 全部 row is shown again.
            if (level == 1001) {
                this.onBackPressed();
            } else {
                level--;
                switch (level) {
                    case 1001:
                        listView.setAdapter(new AddressAdapter(SetAreaActivity.this, proAreasList));
                        break;
                    case 1002:
                        listView.setAdapter(new AddressAdapter(SetAreaActivity.this, cityAreas));
                        break;
                    case 1003:
                        listView.setAdapter(new AddressAdapter(SetAreaActivity.this, disAreas));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void requestAreaData(final String areaType) {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // 551001 is the success code; any other code shows the error dialog and stops the
                // chain.
                if(551001==respCode){
                    if("0".equals(areaType)){
                        proAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertProvinces(proAreas);
                        proNameList.clear();
                        for(Area area :  proAreas){
                            proNameList.add(area.getProvinceName());
                        }
                        // Refreshes the list as soon as provinces are stored, before cities and
                        // districts arrive.
                        getPro();
                        requestAreaData("1");
                    }else if("1".equals(areaType)){
                        cityAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertCityList(cityAreas);
                        for(Area area :  cityAreas){
                            citNameyList.add(area.getCityName());
                        }
                        requestAreaData("2");
                    }else if("2".equals(areaType)){
                        disAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertDistricts(disAreas);
                        // The loading dialog opened for the first request is closed only here,
                        // once districts have been stored.
                        DialogUtil.dismissDialog();
                    }
                }else{
                    ResultCheck.showHttpExceptionByDialog(SetAreaActivity.this,errorInfo,true,false);
                }
            }

            @Override
            public String method() {
                // Maps the area type to the remote method name: "0" provinces, "1" cities, "2"
                // districts; any other type yields null.
                return "0".equals(areaType)?"queryProvince":"1".equals(areaType)?"queryCity":"2".equals(areaType)?"queryDistric":null;
            }

            @Override
            public boolean isRSAEncry(){
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                String respCod = "";
                if("0".equals(areaType)){
                    respCod = "shopMall39";
                }else if("1".equals(areaType)){
                    respCod = "shopMall38";
                }else if("2".equals(areaType)){
                    respCod = "shopMall40";
                }
                // Only the request code is sent; the remaining three slots are null because these
                // queries take no parameters.
                return new Object[]{respCod,null,null,null};
            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(SetAreaActivity.this,errorInfo,true,true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it is given and always passes false, false to the base
                // handling.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void start() {
                // Only the first request of the chain opens the loading dialog, so one dialog
                // covers all three downloads.
                if("0".equals(areaType)){
                    DialogUtil.showLoadingDialogWithTextDown(SetAreaActivity.this,getString(R.string.initialize_data));
                }
            }

            @Override
            public void requestFinish() {
            }
        }.startWebServerToHttp();
    }

    private void getPro(){
        // Resets the depth, because this list is always the province level.
        level = 1001;
        proAreas = adrDb.getProvince();
        proAreasList = new ArrayList<Area>();
        // This Area carries only a province name and no ID; the click handler catches it by name
        // before any ID lookup.
        Area allArea = new Area();
        allArea.setProvinceName("全部");
        proAreasList.add(allArea);
        proAreasList.addAll(proAreas);
        addAdapter = new AddressAdapter(this,proAreasList);
        listView.setAdapter(addAdapter);
    }

    class AddressAdapter extends BaseAdapter{
        LayoutInflater inflater;
        List<Area> areaList;
        private AddressAdapter(Context context,List<Area> areaList){
            this.areaList = areaList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return areaList.size();
        }

        @Override
        public Object getItem(int position) {
            return areaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and recycled; the ViewHolder in the tag avoids repeated
            // findViewById calls, and the checkbox of the shared row layout is hidden.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brand_list_item, null);
                convertView.setBackgroundResource(R.drawable.myaccountmainacctivity_layout_bg);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.findViewById(R.id.cb).setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The text is picked from the outer level, not from the list given to this adapter, so
            // the same Area class serves both province and city rows.
            if(1001==level){
                viewHolder.tvName.setText(areaList.get(position).getProvinceName());
            }else if(1002==level){
                viewHolder.tvName.setText(areaList.get(position).getCityName());
            }

            return convertView;
        }
        class ViewHolder {
            TextView tvName;
            CheckBox cb;
        }
    }
}
