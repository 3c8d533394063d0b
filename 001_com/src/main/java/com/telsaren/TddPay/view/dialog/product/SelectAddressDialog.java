/*
 * Lets the user pick a delivery address in a bottom sheet, either from saved addresses or by
 * drilling down through province, city, district and town. SelectAddressPresenter loads each level
 * and calls back setListData, setUserAddressData or setTownEmpty, while AddressManager reports
 * whether the shared region data is ready. Tapping an item above the depth set in showDialog loads
 * the next level. Reaching that depth, picking a town or picking a saved address ends in
 * setCallback, which fills an UpdateAddressBean, passes it to the OnSelectListener and dismisses.
 * showDialog must run before any selection so that the listener is set.
 */
package com.telsaren.TddPay.view.dialog.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.StatePage;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.SelectAddressDefaultAdapter;
import com.telsaren.TddPay.adapter.shop.product.SelectAddressListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.iview.shop.product.IProductSelectAddressView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.presenter.shop.address.AddressManager;
import com.telsaren.TddPay.presenter.shop.product.SelectAddressPresenter;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 商品详情页中选择地址弹出框
 */
public class SelectAddressDialog extends BaseDialog implements View.OnClickListener, IProductSelectAddressView {

    /**
     * Loads region lists level by level and remembers the chosen position, parent id and depth
     * limit for each level.
     */
    private SelectAddressPresenter presenter; // 获取省市县逻辑层
    /**
     * Reports whether the shared region data has finished loading and reloads it on request.
     */
    private AddressManager addressPresenter; // 更新地址信息逻辑层
    private FrameLayout fl_select_address_state; // 重试页面容器
    /**
     * Loading and error page shown inside fl_select_address_state while region data is not yet
     * available.
     */
    private StatePage statePage; // 重试页面

    private RelativeLayout rl_select_address_default; // 已存在地址的视图容器
    private ImageView iv_select_address_back; // 点击返回已存在地址按钮
    private TextView tv_select_address_title; // 标题
    private ImageView iv_select_address_close; // 关闭弹出框按钮
    private View v_select_address_line; // 标题下面的线条
    private TextView tv_select_address_other; // 其他地区按钮
    private RecyclerView rv_select_address_default; // 已存在的地址列表
    private LinearLayout ll_select_address_text; // 省市县选择的标签
    private TextView tv_select_address_province; // 省
    private TextView tv_select_address_city; // 市（区）
    private TextView tv_select_address_district; // 县（镇）
    private TextView tv_select_address_town; // 村
    private View v_select_address_line2; // 标签下面的线条
    private RecyclerView rv_select_address_list; // 省市县列表

    private SelectAddressDefaultAdapter defaultAdapter; // 已存在的地址列表适配器
    private SelectAddressListAdapter listAdapter; // 省市县列表适配器

    /**
     * Created on first use and reused by later setCallback calls.
     */
    private UpdateAddressBean updateAddressBean; // 回调数据实体类

    private OnSelectListener onSelectListener; // 收货地址监听器

    public SelectAddressDialog(Activity activity) {
        super(activity, R.style.DialogPopupWindow);
    }

    public SelectAddressDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

        presenter = new SelectAddressPresenter(context, this);
        addressPresenter = new AddressManager();

    }

    @Override
    protected void initUI(Context context) {

        setContentView(R.layout.dialog_select_address);

        fl_select_address_state = (FrameLayout) findViewById(R.id.fl_select_address_state);
        // Built with the application context and added to the container so it can overlay the
        // picker during loading.
        statePage = new StatePage(ApplicationContext.getContext());
        fl_select_address_state.addView(statePage);

        rl_select_address_default = (RelativeLayout) findViewById(R.id.rl_select_address_default);
        iv_select_address_back = (ImageView) findViewById(R.id.iv_select_address_back);
        tv_select_address_title = (TextView) findViewById(R.id.tv_select_address_title);
        iv_select_address_close = (ImageView) findViewById(R.id.iv_select_address_close);
        v_select_address_line = findViewById(R.id.v_select_address_line);
        tv_select_address_other = (TextView) findViewById(R.id.tv_select_address_other);
        rv_select_address_default = (RecyclerView) findViewById(R.id.rv_select_address_default);
        rv_select_address_default.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false));
        defaultAdapter = new SelectAddressDefaultAdapter(ApplicationContext.getContext());
        rv_select_address_default.setAdapter(defaultAdapter);

        ll_select_address_text = (LinearLayout) findViewById(R.id.ll_select_address_text);
        tv_select_address_province = (TextView) findViewById(R.id.tv_select_address_province);
        tv_select_address_city = (TextView) findViewById(R.id.tv_select_address_city);
        tv_select_address_district = (TextView) findViewById(R.id.tv_select_address_district);
        tv_select_address_town = (TextView) findViewById(R.id.tv_select_address_town);
        v_select_address_line2 = findViewById(R.id.v_select_address_line2);
        rv_select_address_list = (RecyclerView) findViewById(R.id.rv_select_address_list);
        rv_select_address_list.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false));
        listAdapter = new SelectAddressListAdapter(ApplicationContext.getContext());
        rv_select_address_list.setAdapter(listAdapter);

        // 省市县数据未加载完成时, 显示重试页面并延时加载
        if(addressPresenter.isAddressLoadFinish()) {
            // Region data is ready, so the province list is requested at once.
            presenter.getSelectProvince();
        } else {
            // Data is not ready yet, so the listener is registered first; the delayed reload below
            // then reports its outcome to it.
            addressPresenter.setAddressLoadFinishListener(new AddressManager.AddressLoadFinishListener() {
                @Override
                public void showProvince(List<SelectAddressBean> list) {
                    // 省市县初始化完成
                    statePage.setPageSuccess();
                    // The delivered list is not used; the presenter fetches the provinces itself
                    // once loading has succeeded.
                    presenter.getSelectProvince();
                }

                @Override
                public void onFail() {
                    // 省市县加载失败
                    statePage.setPageError(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying from the error page shows loading again and repeats the
                            // same request, which ends in showProvince or onFail once more.
                            statePage.setPageLoading();
                            addressPresenter.requestQueryProvince(false);
                        }
                    });
                }
            });
            // After a 1000 ms delay the page switches to loading and a reload starts; the listener
            // above handles its result.
            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statePage.setPageLoading();
                    // 省市县开始刷新一次
                    addressPresenter.requestQueryProvince(false);
                }
            }, 1000);
        }
        // Picker mode is the default; showDialog switches to saved-address mode when it receives
        // saved addresses.
        setSelectUI();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width, half the screen height, at the bottom, e.g. a 1920 px tall screen gives 960
        // px.
        lp.height = ActivityUtil.getScreenHeight() / 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    /**
     * 切换到选择地址框
     */
    private void setSelectUI() {
        tv_select_address_title.setText(ApplicationContext.getString(R.string.shop_shipment_select_address));
        v_select_address_line.setVisibility(View.GONE);
        rl_select_address_default.setVisibility(View.GONE);

        // Only the province tab is visible at first, and lower tabs appear as each level is
        // picked. INVISIBLE keeps their space in the row.
        tv_select_address_city.setVisibility(View.INVISIBLE);
        tv_select_address_district.setVisibility(View.INVISIBLE);
        tv_select_address_town.setVisibility(View.INVISIBLE);

        iv_select_address_back.setVisibility(View.GONE);
        ll_select_address_text.setVisibility(View.VISIBLE);
        v_select_address_line2.setVisibility(View.VISIBLE);
        rv_select_address_list.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到已存在地址框
     */
    private void setExistUI() {
        // Saved-address mode hides the picker tabs and list, and the back button stays hidden
        // because there is no picker to return to.
        tv_select_address_title.setText(ApplicationContext.getString(R.string.shop_shipment_select_existing_address));
        v_select_address_line.setVisibility(View.VISIBLE);
        rl_select_address_default.setVisibility(View.VISIBLE);
        iv_select_address_back.setVisibility(View.GONE);
        ll_select_address_text.setVisibility(View.GONE);
        v_select_address_line2.setVisibility(View.GONE);
        rv_select_address_list.setVisibility(View.GONE);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

        iv_select_address_back.setOnClickListener(this);
        tv_select_address_other.setOnClickListener(this);
        iv_select_address_close.setOnClickListener(this);
        tv_select_address_province.setOnClickListener(this);
        tv_select_address_city.setOnClickListener(this);
        tv_select_address_district.setOnClickListener(this);
        tv_select_address_town.setOnClickListener(this);

        // Closing the dialog releases the presenter; onDestory releases it again together with the
        // address manager.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.destory();
            }
        });

        defaultAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View v, Object data, int position) {
                // Highlights the tapped saved address. A null town becomes empty, and passing five
                // values marks the result as an existing address carrying its id.
                defaultAdapter.setSelectPosition(position);
                AddressInfo model = (AddressInfo) data;
                String town = (model.makeTown != null) ?  model.makeTown : "";
                setCallback(model.makePro, model.makeCity, model.makeArea, town, model.makeAddressId);
            }
        });

        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View v, Object data, final int position) {
                // addressType gives the level of the tapped item: "1" fills the province tab, "2"
                // the city, "3" the district and "4" the town.
                SelectAddressBean model = (SelectAddressBean) data;
                if (TextUtils.equals("1", model.addressType)) {
                    tv_select_address_province.setText(model.addressName);
                    setTextColorBlack(tv_select_address_province);
                    tv_select_address_city.setText(ApplicationContext.getString(R.string.shop_shipment_please_choose));
                    setTextColorRed(tv_select_address_city);
                    tv_select_address_city.setVisibility(View.VISIBLE);
                    tv_select_address_district.setVisibility(View.INVISIBLE);
                    tv_select_address_town.setVisibility(View.INVISIBLE);
                    // The position is stored so the province tab can re-highlight it later; the
                    // highlight is then cleared because the city list replaces this one.
                    presenter.setProvincePos(position);
                    listAdapter.setSelectPosition(-1);
                    // With depth 1 the province alone is the result, e.g. chooseLevel 1 sends only
                    // the province name; otherwise this province's cities are loaded.
                    if (presenter.getChooseLevel() == 1) {
                        setCallback(tv_select_address_province.getText().toString());
                    } else {
                        presenter.getSelectCity(model.addressID);
                    }

                } else if (TextUtils.equals("2", model.addressType)) {
                    tv_select_address_city.setText(model.addressName);
                    setTextColorBlack(tv_select_address_city);
                    tv_select_address_district.setText(ApplicationContext.getString(R.string.shop_shipment_please_choose));
                    setTextColorRed(tv_select_address_district);
                    tv_select_address_district.setVisibility(View.VISIBLE);
                    tv_select_address_town.setVisibility(View.INVISIBLE);
                    presenter.setCityPos(position);
                    listAdapter.setSelectPosition(-1);
                    // Depth 2 finishes with province and city; deeper limits load this city's
                    // districts.
                    if (presenter.getChooseLevel() == 2) {
                        setCallback(tv_select_address_province.getText().toString(), tv_select_address_city.getText().toString());
                    } else {
                        presenter.getSelectDistric(model.addressID);
                    }
                } else if (TextUtils.equals("3", model.addressType)) {
                    tv_select_address_district.setText(model.addressName);
                    setTextColorBlack(tv_select_address_district);
                    presenter.setDistricePos(position);
                    listAdapter.setSelectPosition(-1);
                    // Depth 3 finishes with three names; otherwise towns are queried, and if there
                    // are none, setTownEmpty finishes with the same three.
                    if (presenter.getChooseLevel() == 3) {
                        setCallback(tv_select_address_province.getText().toString(), tv_select_address_city.getText().toString(), tv_select_address_district.getText().toString());
                    } else {
                        presenter.queryTown(model.addressID);
                    }
                } else if (TextUtils.equals("4", model.addressType)) {
                    tv_select_address_town.setText(model.addressName);
                    setTextColorBlack(tv_select_address_town);
                    presenter.setTownPos(position);
                    // Town is the last level, so the item stays highlighted and all four names are
                    // sent.
                    listAdapter.setSelectPosition(position);
                    setCallback(tv_select_address_province.getText().toString(), tv_select_address_city.getText().toString(), tv_select_address_district.getText().toString(), tv_select_address_town.getText().toString());
                }
            }
        });

    }


    @Override
    public void onClick(View view) {

        // Switches from saved addresses to the picker and shows the back button so the user can
        // return.
        if (view == tv_select_address_other) {
            tv_select_address_title.setText(ApplicationContext.getString(R.string.shop_shipment_select_address));
            v_select_address_line.setVisibility(View.GONE);
            tv_select_address_other.setVisibility(View.GONE);
            rv_select_address_default.setVisibility(View.GONE);
            iv_select_address_back.setVisibility(View.VISIBLE);
            ll_select_address_text.setVisibility(View.VISIBLE);
            v_select_address_line2.setVisibility(View.VISIBLE);
            rv_select_address_list.setVisibility(View.VISIBLE);
        } else if (view == iv_select_address_back) {
            tv_select_address_title.setText(ApplicationContext.getString(R.string.shop_shipment_select_existing_address));
            v_select_address_line.setVisibility(View.VISIBLE);
            tv_select_address_other.setVisibility(View.VISIBLE);
            rv_select_address_default.setVisibility(View.VISIBLE);
            iv_select_address_back.setVisibility(View.GONE);
            ll_select_address_text.setVisibility(View.GONE);
            v_select_address_line2.setVisibility(View.GONE);
            rv_select_address_list.setVisibility(View.GONE);
        } else if(view == iv_select_address_close) {
            dismiss();
        } else if (view == tv_select_address_province) {
            // Each tab reloads its level's list from the parent id the presenter stored and
            // re-highlights the earlier choice.
            presenter.getSelectProvince();
            listAdapter.setSelectPosition(presenter.getProvincePos());
        } else if (view == tv_select_address_city) {
            presenter.getSelectCity(presenter.getProvinceId());
            listAdapter.setSelectPosition(presenter.getCityPos());
        } else if (view == tv_select_address_district) {
            presenter.getSelectDistric(presenter.getCityId());
            listAdapter.setSelectPosition(presenter.getDistricePos());
        } else if (view == tv_select_address_town) {
            presenter.queryTown(presenter.getDistriceId());
            listAdapter.setSelectPosition(presenter.getTownPos());
        }
    }

    /**
     * 设置字体颜色为红色
     * @param tv 需要更换字体颜色的TextView
     */
    private void setTextColorRed(TextView tv) {
        tv.setTextColor(ApplicationContext.getColor(R.color.d82828));
    }

    /**
     * 设置字体颜色为黑色
     * @param tv 需要更换字体颜色的TextView
     */
    private void setTextColorBlack(TextView tv) {
        tv.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        // Releases both helpers when the dialog is torn down.
        presenter.destory();
        addressPresenter.destory();
    }

    /**
     * 实现{@link IProductSelectAddressView}解析成功后已存在的地址列表
     * @param list 已存在的地址列表
     */
    @Override
    public void setUserAddressData(List<AddressInfo> list) {
        defaultAdapter.set(list);
    }

    /**
     * 实现{@link IProductSelectAddressView}解析成功后的省市县列表, 该列表为最终展示列表
     * @param list 省市县列表数据
     */
    @Override
    public void setListData(List<SelectAddressBean> list) {
        // A list that CheckUtil reports as empty is ignored, and the previous level stays on
        // screen.
        if (!CheckUtil.isEmpty(list)) {
            // Only the first item is checked: a town list makes the town tab appear with a red
            // prompt.
            if (TextUtils.equals("4", list.get(0).addressType)) {
                tv_select_address_town.setText(ApplicationContext.getString(R.string.shop_shipment_please_choose));
                setTextColorRed(tv_select_address_town);
                tv_select_address_town.setVisibility(View.VISIBLE);
            }
            listAdapter.set(list);
        }
    }

    /**
     * 在选择村级时无数据, 则执行此方法
     */
    @Override
    public void setTownEmpty() {
        // No towns exist, so the district stays highlighted, the town tab is hidden and the
        // address ends at the district.
        listAdapter.setSelectPosition(presenter.getDistricePos());
        tv_select_address_town.setVisibility(View.INVISIBLE);
        setCallback(tv_select_address_province.getText().toString(), tv_select_address_city.getText().toString(), tv_select_address_district.getText().toString());
    }

    /**
     * 地址更新回调
     * @param temp 更新地址
     */
    public void setCallback(String... temp) {
        if (updateAddressBean == null) {
            updateAddressBean = new UpdateAddressBean();
        }
        // By default the result is a new address with no town or id; only the five-value form from
        // a saved address sets the id and clears the flag.
        updateAddressBean.updateTown = "";
        updateAddressBean.isNewAddress = true;
        updateAddressBean.updateAddressId = "";
        // The number of values decides how many levels are written, e.g. two values set the
        // province and city, leave the town empty and keep isNewAddress true.
        if (temp.length == 1) {
            updateAddressBean.updateProvince = temp[0];
        } else if (temp.length == 2) {
            updateAddressBean.updateProvince = temp[0];
            updateAddressBean.updateCity = temp[1];
        } else if (temp.length == 3) {
            updateAddressBean.updateProvince = temp[0];
            updateAddressBean.updateCity = temp[1];
            updateAddressBean.updateDistrict = temp[2];
        } else if (temp.length == 4) {
            updateAddressBean.updateProvince = temp[0];
            updateAddressBean.updateCity = temp[1];
            updateAddressBean.updateDistrict = temp[2];
            updateAddressBean.updateTown = temp[3];
        } else if (temp.length == 5) {
            updateAddressBean.updateProvince = temp[0];
            updateAddressBean.updateCity = temp[1];
            updateAddressBean.updateDistrict = temp[2];
            updateAddressBean.updateTown = temp[3];
            updateAddressBean.updateAddressId = temp[4];
            updateAddressBean.isNewAddress = false;
        }
        // Needs the listener set by showDialog; the dialog closes after every result.
        onSelectListener.updateAddress(updateAddressBean);
        dismiss();
    }

    /**
     * 显示对话框
     * @param onSelectListener {@link OnSelectListener}
     * @param list 已存在的地址列表
     * @param chooseLevel 省市县最大深度, 如果该值为3, 表示选择到了县后不能继续选择村
     */
    public void showDialog(OnSelectListener onSelectListener, List<AddressInfo> list, int chooseLevel) {
        // Saved addresses are loaded and saved-address mode shown only when the list has entries
        // and the adapter is still empty, so a reused dialog keeps its first list.
        if (!CheckUtil.isEmpty(list) && defaultAdapter.getItemCount() == 0) {
            defaultAdapter.set(list);
            setExistUI();
        }
        // The stored depth is checked on every item tap to decide where the drill-down stops.
        presenter.setChooseLevel(chooseLevel);
        this.onSelectListener = onSelectListener;
        showOnly();
    }

    /**
     * 监听地址更新完成回调
     */
    public interface OnSelectListener {
        /**
         * Receives the chosen address just before the dialog dismisses itself.
         */
        void updateAddress(UpdateAddressBean bean);
    }

}
