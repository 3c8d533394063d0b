/*
 * Stores and reads a three-level region list of provinces, cities and districts in the Province,
 * City and District tables through DBManager. Each read runs one SQL query, maps every row to an
 * Area or to a SelectAddressBean tagged with its level, then closes the cursor and the database.
 * The insert methods turn a list of beans into one ContentValues per row and pass the whole list
 * to dbm.insert in a single call, and deletedAll empties all three tables. Cities link to
 * provinces by provinceID and districts to cities by cityID, which is how getCity and getDistrict
 * narrow their results to one parent.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.shop.CityBean;
import com.telsaren.TddPay.bean.shop.DistricBean;
import com.telsaren.TddPay.bean.shop.ProvinceBean;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {

	private static final String PROVINCE_NAME = "Province";
	private static final String CITY_NAME = "City";
	private static final String DISTRICT = "District";
	public Context context;

	/**
	 * Each DAO owns its own DBManager; every read method closes the database when it finishes, so
	 * the next call reopens it.
	 */
	private DBManager dbm;

	public AddressDao(Context context) {
		super();
		this.context = context;
		dbm = new DBManager(this.context);
	}

	/**
	 * Returns the number of District rows, or 0 when the query gives no cursor, so a result of 0
	 * also covers an empty table.
	 */
	public int getDistrictSize() {
		int result = 0;
		Cursor cursor = null;
		String sql = "select count(*) from " + DISTRICT;
		cursor = dbm.query(DISTRICT, sql, null);
		if (cursor != null) {
			// count(*) yields exactly one row, so moveToNext succeeds whenever the query ran.
			if (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			cursor.close();
			// The database is closed only when a cursor came back.
			dbm.closeDatabase();
		}
		return result;
	}

	/**
	 * 
	 * @Title: getProvince
	 * @Description: 获取省份
	 * @return List
	 */
	public List<Area> getProvince() {
		// Stays null when the query gives no cursor, so callers have to tell null (no cursor)
		// apart from an empty list (no provinces).
		List<Area> data = null;
		Cursor cursor = null;
		// 创建游标对象
		String sql = "select provinceName , provinceID from " + PROVINCE_NAME;
		cursor = dbm.query(PROVINCE_NAME, sql, null);
		if (null != cursor) {
			data = new ArrayList<Area>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));// 获取列，省份名
				String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
				Area area = new Area();
				area.setProvinceName(provinceName);
				area.setProvinceID(provinceID);
				data.add(area);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * Runs the same query as getProvince, but turns the rows into SelectAddressBean objects for a
	 * selection list.
	 */
	public List<SelectAddressBean> getSelectProvince() {
		List<SelectAddressBean> data = null;
		Cursor cursor = null;
		String sql = "select provinceName , provinceID from " + PROVINCE_NAME;
		cursor = dbm.query(PROVINCE_NAME, sql, null);
		if (null != cursor) {
			data = new ArrayList<SelectAddressBean>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));// 获取列，省份名
				String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
				SelectAddressBean saBean = new SelectAddressBean();
				// The level tag is "1" for provinces, "2" for cities and "3" for districts, so one
				// list type can carry any level.
				saBean.addressType = "1";
				saBean.addressID = provinceID;
				saBean.addressName = provinceName;
				data.add(saBean);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * 
	 * @Title: getCity
	 * @Description: 获取城市
	 * @return List
	 */
	public List<Area> getCity(String currentProvinceID) {
		List<Area> data = null;
		Cursor cursor = null;
		// The province ID is bound as a parameter, so only that province's cities are returned; an
		// ID with no cities yields an empty list.
		String sql = "select cityID , cityName , provinceID from " + CITY_NAME + " where provinceID = ?";
		String[] param = new String[] { currentProvinceID };
		cursor = dbm.query(CITY_NAME, sql, param);
		if (null != cursor) {
			data = new ArrayList<Area>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));// 获取列，城市名
				String cityID = cursor.getString(cursor.getColumnIndex("cityID"));
				String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
				Area area = new Area();
				area.setCityID(cityID);
				area.setCityName(cityName);
				area.setProvinceID(provinceID);
				data.add(area);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * Like getCity, but returns level-"2" SelectAddressBean objects that hold only the ID and the
	 * name.
	 */
	public List<SelectAddressBean> getSelectCity(String currentProvinceID) {
		List<SelectAddressBean> data = null;
		Cursor cursor = null;
		String sql = "select cityID , cityName , provinceID from " + CITY_NAME + " where provinceID = ?";
		String[] param = new String[] { currentProvinceID };
		cursor = dbm.query(CITY_NAME, sql, param);
		if (null != cursor) {
			data = new ArrayList<SelectAddressBean>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));// 获取列，城市名
				String cityID = cursor.getString(cursor.getColumnIndex("cityID"));
				// The provinceID value is read and then dropped; the SelectAddressBean built here
				// does not keep it.
				cursor.getString(cursor.getColumnIndex("provinceID"));
				SelectAddressBean saBean = new SelectAddressBean();
				saBean.addressType = "2";
				saBean.addressID = cityID;
				saBean.addressName = cityName;
				data.add(saBean);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * 
	 * @Title: getDistrict
	 * @Description: 获取地区
	 * @param cityID
	 * @return List
	 */
	public List<Area> getDistrict(String cityID) {
		// Returns one city's districts as Area objects that carry their parent cityID, or null
		// when the query gives no cursor.
		List<Area> data = null;
		Cursor cursor = null;
		String sql = "select districtID , districtName , cityID from " + DISTRICT + " where cityID = ?";
		String[] param = new String[] { cityID };
		cursor = dbm.query(DISTRICT, sql, param);
		if (null != cursor) {
			data = new ArrayList<Area>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String districtID = cursor.getString(cursor.getColumnIndex("districtID"));// 获取列，地区ID
				String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
				String cityString = cursor.getString(cursor.getColumnIndex("cityID"));
				Area area = new Area();
				area.setCityID(cityString);
				area.setDistrictName(districtName);
				area.setDistrictID(districtID);
				data.add(area);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * Like getDistrict, but returns level-"3" SelectAddressBean objects.
	 */
	public List<SelectAddressBean> getSelectDistrict(String cityID) {
		List<SelectAddressBean> data = null;
		Cursor cursor = null;
		String sql = "select districtID , districtName , cityID from " + DISTRICT + " where cityID = ?";
		String[] param = new String[] { cityID };
		cursor = dbm.query(DISTRICT, sql, param);
		if (null != cursor) {
			data = new ArrayList<SelectAddressBean>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String districtID = cursor.getString(cursor.getColumnIndex("districtID"));// 获取列，地区ID
				String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
				// As in getSelectCity, the parent ID is read and dropped.
				cursor.getString(cursor.getColumnIndex("cityID"));
				SelectAddressBean saBean = new SelectAddressBean();
				saBean.addressType = "3";
				saBean.addressID = districtID;
				saBean.addressName = districtName;
				data.add(saBean);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * 
	 * @Title: insertProvinces
	 * @Description: 插入省级数据
	 * @param areas
	 * @return long
	 */
	public long insertProvinces(List<Area> areas) {
		// Maps each Area's province fields to the provinceID and provinceName columns; the return
		// value is whatever dbm.insert reports for the whole batch.
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (Area area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("provinceID", area.getProvinceID());
			cv.put("provinceName", area.getProvinceName());
			cvList.add(cv);
		}
		// cvList已经存储了所有的省级数据
		return dbm.insert(cvList, PROVINCE_NAME, null, null, true);
	}

	/**
	 * Writes the same two columns as insertProvinces, taking them from ProvinceBean instead of
	 * Area.
	 */
	public long insertProvince(List<ProvinceBean> areas) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (ProvinceBean area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("provinceID", area.getProvinceID());
			cv.put("provinceName", area.getProvinceName());
			cvList.add(cv);
		}
		// cvList已经存储了所有的省级数据
		return dbm.insert(cvList, PROVINCE_NAME, null, null, true);
	}

	/**
	 * Each city row stores its provinceID, the column getCity and getSelectCity filter on; an
	 * empty list passes an empty batch to dbm.insert.
	 */
	public long insertCityList(List<Area> areas) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (Area area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("cityID", area.getCityID());
			cv.put("cityName", area.getCityName());
			cv.put("provinceID", area.getProvinceID());
			cvList.add(cv);
		}
		// cvList已经存储了所有的市级数据
		return dbm.insert(cvList, CITY_NAME, null, null, true);
	}

	/**
	 * Writes the same columns as insertCityList, taken from CityBean.
	 */
	public long insertCity(List<CityBean> areas) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (CityBean area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("cityID", area.getCityID());
			cv.put("cityName", area.getCityName());
			cv.put("provinceID", area.getProvinceID());
			cvList.add(cv);
		}
		// cvList已经存储了所有的市级数据
		return dbm.insert(cvList, CITY_NAME, null, null, true);
	}

	/**
	 * Each district row stores its cityID, the key that getDistrict and getSelectDistrict filter
	 * on.
	 */
	public long insertDistricts(List<Area> areas) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (Area area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("districtID", area.getDistrictID());
			cv.put("districtName", area.getDistrictName());
			cv.put("cityID", area.getCityID());
			cvList.add(cv);
		}
		// cvList已经存储了所有的区级数据
		return dbm.insert(cvList, DISTRICT, null, null, true);
	}

	/**
	 * Writes the same columns as insertDistricts, taken from DistricBean.
	 */
	public long insertDistrict(List<DistricBean> areas) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		for (DistricBean area : areas) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("districtID", area.getDistrictID());
			cv.put("districtName", area.getDistrictName());
			cv.put("cityID", area.getCityID());
			cvList.add(cv);
		}
		// cvList已经存储了所有的区级数据
		return dbm.insert(cvList, DISTRICT, null, null, true);
	}

	/**
	 * Clears the three tables through three separate deleteAll calls; unlike the read methods,
	 * nothing here calls closeDatabase afterwards.
	 */
	public void deletedAll() {
		dbm.deleteAll(PROVINCE_NAME);
		dbm.deleteAll(CITY_NAME);
		dbm.deleteAll(DISTRICT);
	}

}
