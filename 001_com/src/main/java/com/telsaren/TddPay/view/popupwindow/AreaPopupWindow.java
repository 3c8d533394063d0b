/*
 * Shows a full-screen popup where the user picks a location on cascading wheels, filled from
 * AddressDao records. The constructor only builds the views; setData must then be called with the
 * provinces, which fills every wheel with the first province's data and attaches the listeners.
 * Stopping the province wheel reloads cities and then districts, and stopping the city wheel
 * reloads districts. The wheels share the name arrays that setCityInfo rebuilds. OK joins the
 * three shown texts with "&", hands them to the listener and closes the popup.
 */
package com.telsaren.TddPay.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义二级地区PopupWindow
 *
 */
public class AreaPopupWindow extends PopupWindow 
{
	private Activity mContext;
	private View mRootView;
	
	private WheelView provinceWheel;
	private WheelView cityWheel;
	/**
	 * areaWheel is hidden in initUI yet is still filled and read, so its text always ends the
	 * string built by the OK button.
	 */
	private WheelView areaWheel;
	private ImageButton btn_ok;
	private ImageButton btn_close;
	
	private TextView tv_title;
	private AddressDao adrDb;
    /**
     * These arrays back the three wheel adapters; setCityInfo rebuilds them from the scratch lists
     * below, and the listeners reset them to empty before reloading.
     */
    private String[] prolistCount = new String[]{};
    private String[] cityListCount = new String[]{};
    private String[] areaListCount = new String[]{};
    
    /**
     * These scratch lists are cleared together on every non-null setCityInfo call, so they only
     * hold names for one level at a time.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> areaList = new ArrayList<String>();
    /**
     * Area records for each level are kept so a wheel's shown name can be mapped back to the
     * province or city ID needed for the next DAO query.
     */
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();
    
    public interface AreaSelectClickListener
    {
    	public void finish(String address);
    }
    
    private AreaSelectClickListener listener;
    
    public AreaPopupWindow(Activity context)
    {
    	this(context,null);
    }
    
    /**
     * The views are built at once, but the wheels stay empty and have no scroll listeners until
     * setData supplies the provinces.
     */
    public AreaPopupWindow(Activity context,AreaSelectClickListener listener)
    {
    	super(context);
    	this.mContext = context;
    	this.listener = listener;
    	adrDb = new AddressDao(mContext);
    	initUI();
    }
    
    /**
     * The list needs at least one province, and its first province needs at least one city,
     * because setDefaultArea reads get(0) of both lists.
     */
    public void setData(List<Area> proAreas)
    {
    	this.proAreas = proAreas;
    	initDataUI();
    }
    
    private void initUI()
    {
    	mRootView = View.inflate(mContext, R.layout.pup_area_data, null);
    	provinceWheel = (WheelView) mRootView.findViewById(R.id.wv_province);
    	cityWheel = (WheelView) mRootView.findViewById(R.id.wv_city);
    	areaWheel = (WheelView) mRootView.findViewById(R.id.wv_district);
    	areaWheel.setVisibility(View.GONE);
    	btn_ok =  (ImageButton) mRootView.findViewById(R.id.btn_ok);
    	btn_close =  (ImageButton) mRootView.findViewById(R.id.btn_close);
    	tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
    	tv_title.setVisibility(View.VISIBLE);
    	tv_title.setText(ApplicationContext.getString(R.string.select_location));
    	// The popup takes the full display size in pixels, so it covers the whole screen.
    	DisplayMetrics dm = new DisplayMetrics();  
    	mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	//设置PopupWindow
    	setContentView(mRootView);
    	setWidth(dm.widthPixels);
    	setHeight(dm.heightPixels);
    	setFocusable(true);
    	setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());//手机返回键可以生效
    }
    
    private void initDataUI()
    {
    	// Order matters here: level 1 must build prolistCount before setDefaultArea hands it to
    	// the province wheel.
    	setCityInfo(proAreas,1);//初始化省列表
        setDefaultArea();
        initListener();
    }
    
    /**
     * When the province wheel stops, the shown name is matched to a province ID; the last match
     * wins, and no match leaves the ID empty. The listener then reloads the cities and loads the
     * districts of whichever city the city wheel now shows.
     */
    OnWheelScrollListener wheelListener = new OnWheelScrollListener()
    {
        public void onScrollingStarted(WheelView wheel) {
        }
        public void onScrollingFinished(WheelView wheel) 
        {
        	String province = provinceWheel.getCurrentText();
        	String provinceId = "";
        	String cityId = "";
        	// Both lower wheels go back to their first item so the new lists start at the top.
        	cityWheel.setCurrentItem(0);
        	areaWheel.setCurrentItem(0);
        	// The reset is needed because setCityInfo leaves an array unchanged when the DAO
        	// returns an empty list; without it, the previous province's districts would stay.
        	areaListCount = new String[]{};
        	for(Area proArea : proAreas)
        	{
        		if(proArea.getProvinceName().equals(province))
            	{
        			provinceId = proArea.getProvinceID();
            	}
        	}
        	cityAreas = adrDb.getCity(provinceId);//初始化要显示城市列表
        	cityListCount = new String[]{};
        	setCityInfo(adrDb.getCity(provinceId),2);
        	//为第二级城市列表赋值
        	cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
        	//当前第二级城市列表值
        	String cityName = cityWheel.getCurrentText();
        	for(Area cityArea : cityAreas)
        	{
        		if(cityArea.getCityName().equals(cityName))
            	{
        			cityId = cityArea.getCityID();
            	}
        	}
        	// Districts are only reloaded when the shown city name matched a record; otherwise the
        	// district wheel is emptied.
        	if(!cityId.equals(""))
        	{
        		setCityInfo(adrDb.getDistrict(cityId),3);
        	}
        	areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
        }
 
    };
    
    /**
     * When the city wheel stops, its shown name is mapped to a city ID and the districts are
     * reloaded; unlike the province listener, it queries even when no name matched, passing an
     * empty ID.
     */
    OnWheelScrollListener cityListener = new OnWheelScrollListener()
    {
        public void onScrollingStarted(WheelView wheel) {
        }
        public void onScrollingFinished(WheelView wheel) 
        {
        	String cityId = "";
        	//当前第二级城市列表值
        	String cityName = cityWheel.getCurrentText();
        	areaWheel.setCurrentItem(0);
        	areaListCount = new String[]{};
        	for(Area cityArea : cityAreas)
        	{
        		if(cityArea.getCityName().equals(cityName))
            	{
        			cityId = cityArea.getCityID();
            	}
        	}
        	setCityInfo(adrDb.getDistrict(cityId),3);
        	areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
        }
    };
    
    private void initListener()
    {
    	provinceWheel.addScrollingListener(wheelListener);
    	cityWheel.addScrollingListener(cityListener);
    	btn_close.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				dismissPopupwindow();
			}
    	});
    	btn_ok.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				// A province A, city B and district C give "A&B&C".
				String bankCity = provinceWheel.getCurrentText()+"&"+cityWheel.getCurrentText()+"&"+areaWheel.getCurrentText();
				// The one-argument constructor leaves the listener null; the popup then just
				// closes.
				if (listener != null)
				{
					listener.finish(bankCity);
				}
				dismissPopupwindow();
			}
    		
    	});
    }
    
    /**
     * The first province is shown with its cities, and the first city with its districts; then
     * each wheel has wrap-around turned off and item 0 selected.
     */
    private void setDefaultArea()
    {
    	//首先弹出省列表
    	provinceWheel.setAdapter(new ArrayWheelAdapter<String>(prolistCount));
        
    	String proId = proAreas.get(0).getProvinceID();//默认选中第一个省
        cityAreas = adrDb.getCity(proId);//初始化要显示城市列表
    	// The array starts empty so that a province without cities gives the wheel an empty array;
    	// cityList was already cleared by setCityInfo.
    	cityListCount = new String[]{};
    	
    	for(Area cityArea : cityAreas)//初始化第二级城市列表中的值
        {
        	cityList.add(cityArea.getCityName());
        	cityListCount = cityList.toArray(new String[cityList.size()]);
        	areaList.clear();
        }
    	
    	//为第二级城市列表赋值
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
        //根据第二级城市列表中的值来动态加载第三级地区列表
    	String cityId = cityAreas.get(0).getCityID();//默认选择第一个城市
    	disAreas = adrDb.getDistrict(cityId);
    	for(Area disArea : disAreas)//初始化第三级地区列表中的值
        {
        	areaList.add(disArea.getDistrictName());
        	if(areaList.size()!=0)
        	{
        		areaListCount = areaList.toArray(new String[areaList.size()]);
        	}
        }
    	//为第三级地区列表赋值
        areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
        
        provinceWheel.setCyclic(false);
        provinceWheel.setCurrentItem(0);
        
        cityWheel.setCyclic(false);
        cityWheel.setCurrentItem(0);
        
        areaWheel.setCyclic(false);
        areaWheel.setCurrentItem(0);
    }
    
    /**
     * The level picks which names are collected: 1 for province, 2 for city, 3 for district. A
     * null list changes nothing. Otherwise all three scratch lists are cleared and only that
     * level's array is rebuilt, e.g. level 2 with two cities gives a cityListCount of length 2. An
     * empty list or any other level leaves every array as it was.
     */
    public void setCityInfo(List<Area> areas,int level)
    {
    	if(areas!=null)
    	{
    		proList.clear();
            cityList.clear();
            areaList.clear();
        	for(Area area:areas)
    		{
        		if(level==1)
        		{
        			proList.add(area.getProvinceName());
            		prolistCount = proList.toArray(new String[proList.size()]);
        		}
        		else if(level==2)
        		{
        			cityList.add(area.getCityName());
            		cityListCount = cityList.toArray(new String[cityList.size()]);
        		}
        		else if(level==3)
        		{
        			areaList.add(area.getDistrictName());
            		areaListCount = areaList.toArray(new String[areaList.size()]);
        		}
    		}
    	}
    }
    
    /** 在父控件底部显示此PopupWindow*/
    public void show(View parent)
    {
        // The popup is shown only when it is not already visible, anchored to the bottom of the
        // parent's window.
        if (!isShowing())
        {
        	showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * The popup is dismissed only when it is visible, so repeated calls do nothing.
     */
    public void dismissPopupwindow()
    {
    	if (isShowing())
        {
            dismiss();
        }
    }
}
