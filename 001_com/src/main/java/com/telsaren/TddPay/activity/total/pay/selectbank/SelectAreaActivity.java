/*
 * Lets the user pick a province and city for the bank passed in the intent, then opens
 * SelectBankActivity with that choice and hands the returned branch back to its own caller.
 * Tapping the city text fills the province list from the local AddressDao tables and shows a
 * two-wheel popup. When those tables hold no districts, three chained HTTP requests fetch
 * provinces, cities and districts and store each in turn before the popup opens. The wheels, the
 * popup and the download chain share the name lists, the Area lists and the isShowPop and
 * isRequset flags. initData must run before initUI, because initUI reads bank.
 */
package com.telsaren.TddPay.activity.total.pay.selectbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.bean.BankBranch;
import com.telsaren.TddPay.bean.CityList;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡归属地
 */
public class SelectAreaActivity extends BaseActivity {
	
	/**
	 * Both wheels are recreated from a freshly inflated layout on each showCityWheel call.
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	
	private PopupWindow popupWindow;

	/** 界面显示 **/
	private TextView  tv_bankName;
	private TextView  tv_bankCity;
	private Button    btn_next;
	/** 界面全局变量 **/
	private Bank bank;
	private BankBranch bankBranch;
	/**
	 * bankCity holds the confirmed "province/city" text; verifyData reloads it from tv_bankCity
	 * before it is sent on.
	 */
	private String bankName = "";
	private String bankCity = "";
	
	/**
	 * Array copies of proList and cityList, since the wheel adapters take arrays rather than
	 * lists.
	 */
	private String[]  prolistCount= {};
	private String[]  cityListCount= {};
	private List<String> proList = new ArrayList<String>();
	/**
	 * City names for the city wheel; setCityInfo and the scroll listener append to it, and
	 * closePopuWindow empties it.
	 */
	private List<String> cityList = new ArrayList<String>();
	private CityList  citys;
	/**
	 * Created on the first tap on the city text; showCityWheel and the scroll listener call it, so
	 * they must not run before that tap.
	 */
	private AddressDao adrDb;
	private List<Area> proAreas = new ArrayList<Area>();
	private List<Area> cityAreas = new ArrayList<Area>();
	private List<Area> disAreas = new ArrayList<Area>();
	
	/**界面参数**/
	private final int REQUEST_CODE_BANKDETAILS = 0x150;
	private final int REAUEST_CODE_BANKDETAILS1 = 0x151;
	/**
	 * Set in the request's start and cleared in requestFinish; the scroll listener uses it to take
	 * cities from the downloaded cityAreas instead of the database.
	 */
	private boolean isRequset = false;
	/**
	 * True while the popup is up; it blocks reopening and gates closing.
	 */
	private boolean isShowPop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initData() {
		super.initData();
		bank = (Bank)getIntent().getSerializableExtra("bank");
	}
	
	@Override
	protected void initUI() {		
		super.initUI();
		setCenterView(R.layout.activity_total_selectarea);
		setTopText(R.string.choose_area_tip);
		tv_bankName = (TextView)findViewById(R.id.tv_selectarea_name);
		tv_bankCity = (TextView)findViewById(R.id.tv_selectarea_area);
		btn_next = (Button)findViewById(R.id.btn_selectarea_next);
		tv_bankName.setText(bank.getBankName());
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		tv_bankCity.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		
		// A view keeps only its last click listener, so this one replaces the one set on
		// tv_bankCity above and handles its taps.
		tv_bankCity.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(!isShowPop){
					if(null != citys && citys.getIsUpdate().equals("1001")){
						showCityWheel();
					}else{
						adrDb = new AddressDao(SelectAreaActivity.this);
						int size = adrDb.getDistrictSize();
						// A district count of zero means nothing is stored locally, so the
						// download chain starts with provinces ("0").
						if(size == 0){
							requestAreaData("0");
						}else{
							// Cleared first because setCityInfo appends, so a second tap would
							// otherwise list every province twice.
							proList.clear();
							proAreas = adrDb.getProvince();
							setCityInfo(proAreas,1);
							showCityWheel();
						}
					}
				}
			}
		});
		
		btn_next.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(verifyData()){
					bankBranch = new BankBranch();
					Intent intent = new Intent();
					intent.setClass(SelectAreaActivity.this, SelectBankActivity.class);
					intent.putExtra("isShowBankDetails", true);
					// A new BankBranch marked "1001" goes with the bank and the chosen city text
					// to the branch screen.
					bankBranch.setSpecialBank("1001");
					intent.putExtra("bankBranch", bankBranch);
					intent.putExtra("bank", bank);
					intent.putExtra("bankCity", bankCity);
					startActivityForResult(intent, REAUEST_CODE_BANKDETAILS1);
				}else{
					toastPlay("请正确选择信息", SelectAreaActivity.this);
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == tv_bankCity && !isShowPop){
			if(null != citys && citys.getIsUpdate().equals("1001")){
				showCityWheel();
			}else{
				adrDb = new AddressDao(this);
				int size = adrDb.getDistrictSize();
				if(size == 0){
					requestAreaData("0");
				}else{
					proList.clear();
					proAreas = adrDb.getProvince();
					setCityInfo(proAreas,1);
					showCityWheel();
				}
			}
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the branch from the next screen is passed up unchanged, and
		// an intent with no extra is sent when it is null.
		if(resultCode ==RESULT_OK){
			if(requestCode == REQUEST_CODE_BANKDETAILS){
				bank = (Bank)data.getSerializableExtra("bank");
				if(bank != null){
					bankName = bank.getBankName();
				}
			}else if(requestCode == REAUEST_CODE_BANKDETAILS1){
				bankBranch = (BankBranch)data.getSerializableExtra("bankBranch");
				Intent intent = new Intent();
				if(bankBranch != null){
					intent.putExtra("bankBranch", bankBranch);
				}
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}
	
	
	/**
	 * Needs proAreas to be non-empty and adrDb to be set, since the city wheel starts with the
	 * cities of the first province.
	 */
	private void showCityWheel() {
		prolistCount = proList.toArray(new String[proList.size()]);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_select_address, null);
		provinceWheel = (WheelView) view.findViewById(R.id.country);  
		cityWheel = (WheelView) view.findViewById(R.id.city); 
		ImageButton city_confirm = (ImageButton) view.findViewById(R.id.btn_ok);  
		ImageButton city_cancel = (ImageButton) view.findViewById(R.id.btn_close);
		provinceWheel.setAdapter(new ArrayWheelAdapter<String>(prolistCount));  

		cityAreas = adrDb.getCity(proAreas.get(0).getProvinceID());
		// Appends to cityList without clearing it first; it starts empty only because
		// closePopuWindow cleared it. Only the array built after the last append is used.
		for (Area a : cityAreas) {
			cityList.add(a.getCityName());
			cityListCount = cityList.toArray(new String[cityList.size()]);
		}
		
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
	
		provinceWheel.setCyclic(false);
		provinceWheel.setCurrentItem(0);
		cityWheel.setCyclic(false);
		cityWheel.setCurrentItem(0);
		
        OnWheelScrollListener wlittener = new OnWheelScrollListener() {	
        	
			
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				String pro = provinceWheel.getCurrentText();
				String proId = "";
				cityList.clear();
				cityWheel.setCurrentItem(0);
				for(Area area : proAreas){
					if(area.getProvinceName().equals(pro)){
						proId = area.getProvinceID();
					}
				}
				if(!isRequset){
					setCityInfo(adrDb.getCity(proId),2);
				}else{	
					for(Area area : cityAreas){
						if(area.getProvinceID().equals(proId)){
							cityList.add(area.getCityName());
							cityListCount = cityList.toArray(new String[cityList.size()]);
						}
					}
				}
				// Rebuilt after both branches so the adapter gets the current list, even an empty
				// one.
				cityListCount = cityList.toArray(new String[cityList.size()]);
				cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
				
				
			}
         };
         
		provinceWheel.addScrollingListener(wlittener);
		
		city_confirm.setOnClickListener(new OnClickListener() {

			@Override           
			public void onClick(View v) {      
				// For example, province "A" and city "B" give "A/B", which is shown in tv_bankCity
				// and later checked by verifyData.
				bankCity = provinceWheel.getCurrentText() +"/"+ cityWheel.getCurrentText();
				tv_bankCity.setText(bankCity);
				closeCityChooseWindow();            
			} 
			
		});                

		city_cancel.setOnClickListener(new OnClickListener() {             
			@Override      
			public void onClick(View v) {

				closeCityChooseWindow();        
			
			}    
		});
		showCityChooseWindow(view);
	}
		
		
	public void showCityChooseWindow(View view) {            
		showPopuWindow(view);       
	}  
	    
	    	
	public void closeCityChooseWindow() {
		closePopuWindow();
	}
	public void showPopuWindow(View view) {           
		// A new PopupWindow is not yet showing, so the dismiss branch below cannot run on it. The
		// popup opens only when isShowPop is false, and the flag then becomes true.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		
		if(popupWindow.isShowing() && isShowPop){
			popupWindow.dismiss();
			isShowPop = !isShowPop;
		}
		
		if(!isShowPop){
			popupWindow.showAsDropDown(tv_bankCity);
			isShowPop = isShowPop ? false : true;
		}
	}
	public void closePopuWindow() {
		// Does nothing unless the popup is up. Clearing cityList here lets the next showCityWheel
		// start from an empty city list.
		if(popupWindow != null && popupWindow.isShowing() && isShowPop){
			cityList.clear();
			isShowPop = !isShowPop;
			popupWindow.dismiss();
		}	
	}
	
	
	
	/**
	 * Type 1 appends province names and type 2 appends city names; any other type adds nothing,
	 * and a null list returns at once.
	 */
	public void setCityInfo(List<Area> areas,int type){
   	
		if(areas == null){
			return ;
		}
		
		for(Area a : areas){
			if(type == 1){
				proList.add(a.getProvinceName());
			}else if(type == 2){
				cityList.add(a.getCityName());
				cityListCount = cityList.toArray(new String[cityList.size()]);
			}
		}
	
	}
		
	
	/**
	 * The areaType "0" request stores provinces and then starts "1", which stores cities and
	 * starts "2". That one stores districts, closes the loading dialog and opens the wheel.
	 */
	private void requestAreaData(final  String areaType){
		new HttpRequest(this) {
			@Override
			public void start(){
				isRequset = true;
				if("0".equals(areaType)){
					DialogUtil.showLoadingDialogWithTextDown(SelectAreaActivity.this,
							SelectAreaActivity.this.getString(R.string.initialize_data));
				}
				
			}
			@Override
			public Object[] getEncryptionParam() {
				// The request code and method name both depend on areaType; an unknown type sends
				// "" and a null method.
				String respCod = "";
				if("0".equals(areaType)){
					respCod = "shopMall39";
				}else if("1".equals(areaType)){
					respCod = "shopMall38";
				}else if("2".equals(areaType)){
					respCod = "shopMall40";
				}
				return new Object[] {respCod,null,null,null};
			}
			@Override
			public String method() {
				
				if("0".equals(areaType)){
					return "queryProvince";
				}else if("1".equals(areaType)){
					return "queryCity";
				}else if("2".equals(areaType)){
					return "queryDistric";
				}
				return null;
			}
			@Override
			public void responseXML(int respCode, String errorInfo, String result) throws Exception {
				// Only response code 551001 is parsed; any other code shows errorInfo in a dialog
				// and stops the chain.
				if (respCode == 551001) {
					if("0".equals(areaType)){
						// Each "column" element of the XML becomes one Area.
						proAreas = (List<Area>) XmlUtil.getXmlList(result, Area.class, "column");
						adrDb.insertProvinces(proAreas);
						proList.clear();
						for (Area a : proAreas) {
							proList.add(a.getProvinceName());				
						}
						requestAreaData("1");
					}else if("1".equals(areaType)){
						cityAreas = (List<Area>) XmlUtil.getXmlList(result, Area.class, "column");
						adrDb.insertCityList(cityAreas);
						requestAreaData("2");
					}else if("2".equals(areaType)){
						disAreas = (List<Area>) XmlUtil.getXmlList(result, Area.class, "column");
						adrDb.insertDistricts(disAreas);
						DialogUtil.dismissDialog();
						showCityWheel();
					}
	            }else{
	            	ResultCheck.showHttpExceptionByDialog(SelectAreaActivity.this, errorInfo, true, false);
	            }
			}
			@Override
        	public void failured(String errorMsg) {
                ResultCheck.showHttpExceptionByDialog(SelectAreaActivity.this, errorMsg, true, true);
            }
			@Override
        	public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
            	// Passes false, false to super whatever arguments it receives.
            	super.onclickByRuqestFail(false,false);
            }
			@Override
			public void requestFinish(){
				isRequset = false;
			}
			
		}.startWebServerToHttp();
	
	}
	
	
	
	public boolean verifyData(){
		boolean bock = false;
		// Appending "" turns the CharSequence into a String.
		bankName = tv_bankName.getText()+"";
		bankCity = tv_bankCity.getText()+"";
		
		// True only for a non-empty bank name and a city text other than the literal "省/市".
		if(bankName != null && !"".equals(bankName) && bankCity != null && 
				!"省/市".equals(bankCity)){
			bock = true;
		}
		return bock;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the popup if it is open, then falls through to the default key handling.
		if(keyCode == event.KEYCODE_BACK){
			closeCityChooseWindow();	
		}
		return super.onKeyDown(keyCode, event);
	}

}
