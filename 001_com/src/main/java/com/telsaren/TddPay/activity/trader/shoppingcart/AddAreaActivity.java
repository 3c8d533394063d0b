/*
 * Lets the user choose a province, then a city, then a district from a local address database, and
 * returns the three chosen names to the caller with RESULT_OK. The level field (1001 province,
 * 1002 city, 1003 district) records which list is shown. An item click loads the next list from
 * AddressDao and raises level; the left button lowers it and shows again the list kept for that
 * level. When Constant.ADDRESS_DB is set, onCreate first downloads provinces, cities and districts
 * in a chain of requests and stores each set in the database. onStart always resets the screen to
 * the province list.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.AreaAdapter;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动界面（省、市、区）
 * 说明: 开启地区数据库初始化时，进入页面先从网络获取地区数据并存入本地数据库；
 * 列表展示的都是本地数据库中的数据。
 */
public class AddAreaActivity extends BaseActivity {

    private AreaAdapter mAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constant.ADDRESS_DB) {
            // Starts the chained download with the province request; each successful step starts
            // the next one.
            requestAreaData("0");
        }
    }

    protected void onStart() {
        super.onStart();
        // Needs adrDb and listView to exist already. Coming back to this screen starts again at
        // the province list.
        getPro();
    }

    /**
     * 1001 province list, 1002 city list, 1003 district list. Both click handling and row text
     * depend on this value.
     */
    private int level = 1001;
    private List<String> proNameList = new ArrayList<String>();
    private List<String> citNameyList = new ArrayList<String>();
    /**
     * The lists shown at each level are kept here so that going back can show them again without a
     * database query.
     */
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();
    private AddressDao adrDb;

    public void initData() {
        super.initData();
        adrDb = new AddressDao(this);
    }

    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_selectbrand);
        mAdapter = new AreaAdapter(this);

        setTopText("请选择地区");

        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);

        btn_right.setText("确定");
        btn_right.setTextColor(Color.WHITE);
        btn_right.setBackgroundColor(Color.TRANSPARENT);
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(mAdapter);

    }

    protected void initListener() {
        super.initListener();

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: at level 1001, a click on position 2 stores that province's name, loads
                // its cities by province ID, shows them, and moves level to 1002.
                if (1001 == level) {

                    proName = proAreas.get(position).getProvinceName();
                    cityAreas = adrDb.getCity(proAreas.get(position)
                            .getProvinceID());
                    listView.setAdapter(new AddressAdapter(
                            AddAreaActivity.this, cityAreas));

                } else if (1002 == level) {
                    cityName = cityAreas.get(position).getCityName();
                    disAreas = adrDb.getDistrict(cityAreas
                            .get(position).getCityID());
                    listView.setAdapter(new AddressAdapter(
                            AddAreaActivity.this, disAreas));
                } else if (1003 == level) {
                    // At the district level the choice is complete. The three names go back
                    // through this activity's own intent, and the screen closes.
                    distriskName = disAreas.get(position)
                            .getDistrictName();
                    Intent intent = AddAreaActivity.this.getIntent();
                    intent.putExtra("proName", proName);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("distriskName", distriskName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Runs after every branch, so level moves one step forward for each item click.
                level++;
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_left) {
            // At the province level, the left button leaves the screen as a normal back press.
            if (level == 1001) {
                onBackPressed();
            } else {
                // Example: at 1003, this step gives 1002 and the cached cityAreas list is shown
                // again.
                level--;

                switch (level) {
                    case 1001:
                        listView.setAdapter(new AddressAdapter(
                                AddAreaActivity.this, proAreas));
                        break;
                    case 1002:
                        listView.setAdapter(new AddressAdapter(
                                AddAreaActivity.this, cityAreas));
                        break;
                    case 1003:
                        listView.setAdapter(new AddressAdapter(
                                AddAreaActivity.this, disAreas));
                        break;
                }
            }
        }
    }

    /**
     * Lists one level of areas; the row text depends on the activity's level.
     */
    class AddressAdapter extends BaseAdapter {
        List<Area> areaList;
        LayoutInflater inflater;

        private AddressAdapter(Context context, List<Area> areaList) {
            this.areaList = areaList;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return areaList.size();
        }

        public Object getItem(int position) {
            return areaList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brand_list_item, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                // The checkbox in the shared row layout is hidden, but it still takes up its
                // space.
                convertView.findViewById(R.id.cb).setVisibility(View.INVISIBLE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows take their text from the name field for the current level, so level must match
            // the list this adapter holds.
            if (1001 == level) {
                viewHolder.tvName.setText(areaList.get(position).getProvinceName());
            } else if (1002 == level) {
                viewHolder.tvName.setText(areaList.get(position).getCityName());
            } else if (1003 == level) {
                viewHolder.tvName.setText(areaList.get(position).getDistrictName());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }

    private void requestAreaData(final String areaType) {
        new HttpRequest(this) {
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only response code 551001 follows the data path; any other code shows the error
                // dialog.
                if (respCode == 551001) {
                    if ("0".equals(areaType)) {
                        // The province list is parsed, saved, and then shown from the database
                        // through getPro before the city request starts.
                        proAreas = XmlUtil.getXmlList(response,
                                Area.class, "column");
                        adrDb.insertProvinces(proAreas);
                        getPro();
                        proNameList.clear();
                        for (Area ares : proAreas) {
                            proNameList.add(ares.getProvinceName());
                        }
                        // Cities are requested only after provinces have been stored.
                        requestAreaData("1");
                    } else if ("1".equals(areaType)) {
                        cityAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertCityList(cityAreas);
                        for (Area ares : cityAreas) {
                            citNameyList.add(ares.getCityName());
                        }
                        requestAreaData("2");
                    } else if ("2".equals(areaType)) {
                        disAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertDistricts(disAreas);
                        // The last step of the chain closes the loading dialog that start opened
                        // for the province request.
                        DialogUtil.dismissDialog();
                    }
                } else {
                    ResultCheck.showHttpExceptionByDialog(AddAreaActivity.this, errorInfo, true, false);
                }
            }

            public String method() {
                // Chooses the server method from the area type; any type other than "0", "1" or
                // "2" gives null.
                return "0".equals(areaType) ? "queryProvince"
                        : "1".equals(areaType) ? "queryCity" : "2".equals(areaType) ? "queryDistric" : null;
            }

            public boolean isRSAEncry() {
                return false;
            }

            public Object[] getEncryptionParam() {
                String respCod = "";
                if ("0".equals(areaType)) {
                    // Each area type sends its own fixed request code as the first parameter; the
                    // other three parameters are null.
                    respCod = "shopMall39";
                } else if ("1".equals(areaType)) {
                    respCod = "shopMall38";
                } else if ("2".equals(areaType)) {
                    respCod = "shopMall40";
                }
                return new Object[]{
                        respCod,
                        null, null, null};
            }

            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(AddAreaActivity.this, errorInfo,
                        true, true);
            }

            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Whatever flags are passed in, the parent handler is always called with false and
                // false.
                super.onclickByRuqestFail(false, false);
            }

            public void start() {
                // Only the first request of the chain shows the loading dialog, so a single dialog
                // spans all three downloads.
                if ("0".equals(areaType)) {
                    DialogUtil.showLoadingDialogWithTextDown(AddAreaActivity.this, AddAreaActivity.this.getString(R.string.initialize_data));
                }
            }

            public void requestFinish() {
            }
        }.startWebServerToHttp();
    }

    private void getPro() {
        // Resets level together with the list, so the rows show province names.
        level = 1001;
        proAreas = adrDb.getProvince();
        addAdapter = new AddressAdapter(this, proAreas);
        listView.setAdapter(addAdapter);
    }

    private String proName;
    private String cityName;
    private String distriskName;
    private ListView listView;
    private AddressAdapter addAdapter;
}
