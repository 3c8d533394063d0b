package com.telsaren.TddPay.util;

import com.telsaren.TddPay.R;

/**
 * 城市数据
 */
public class CityUtil {

	//直辖市
	public static int[] province = {
		R.array.zhixiashi,	
	};
	
	//大城
	public static int[] city = {
		R.array.beijing,
		R.array.shanghai,
		R.array.tianjin,
		R.array.chongqing,
		R.array.aomen,
		R.array.anhui,
		R.array.fujian,
		R.array.gansu,
		R.array.guangdong,
		R.array.guangxi,
		R.array.guizhou,
		R.array.hainan,
		R.array.hebei,
		R.array.heilongjiang,
		R.array.henan,
		R.array.hubei,
		R.array.hunan,
		R.array.jiangsu,
		R.array.jiangxi,
		R.array.jilin,
		R.array.liaoning,
		R.array.neimenggu,
		R.array.ningxia,
		R.array.qinghai,
		R.array.shandong,
		R.array.shanxi,
		R.array.shanxi2,
		R.array.sichuan,
		R.array.taiwan,
		R.array.xianggang,
		R.array.xinjiang,
		R.array.xizang,
		R.array.yunnan,
		R.array.zhejiang,
	};
}
