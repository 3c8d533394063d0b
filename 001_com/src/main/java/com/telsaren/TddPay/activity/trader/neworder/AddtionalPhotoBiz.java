/*
 * Keeps one shared photo-bean list, created lazily and reached through a holder-class singleton.
 * It also offers helpers that remove an entry by index and join the non-empty server image paths
 * of a list into one comma-separated string.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class AddtionalPhotoBiz {

	// 图片地址信息
	private List<PhotoBean> photoBeanList;

	private AddtionalPhotoBiz() {
	}

	/** 获取唯一实例 {@link AddtionalPhotoBiz#getInstance()} */
	public static AddtionalPhotoBiz getInstance() {
		return AddtionalPhotoBizInner.instance;
	}

	/** 获取Bean用以在外部展示 */
	public List<PhotoBean> getPhotoBeanList() {
		if (photoBeanList == null) {
			photoBeanList = new ArrayList<PhotoBean>();
		}
		return photoBeanList;
	}

	/** 删除一个Bean */
	public List<PhotoBean> removePhoto(List<PhotoBean> photoBeanList,
			int position) {
		// Works on the list passed in, not on the stored field, and returns that same list; an
		// index outside 0..size-1 throws from List.remove.
		photoBeanList.remove(position);
		return photoBeanList;
	}

	/**
	 * 将图片上传后返回的 serverImagePath 用逗号(,)分割拼接后返回
	 */
	public String getEvalPath(List<PhotoBean> photoBeanList) {
		StringBuffer sbImagePath = new StringBuffer();
		for (PhotoBean photoBean : photoBeanList) {
			String serverImagePath = photoBean.getServerImagePath();
			if (!TextUtils.isEmpty(serverImagePath))
				sbImagePath.append(serverImagePath).append(",");
		}
		// Each non-empty path gets a trailing comma, which is cut off here: paths "a", "", "b"
		// build "a,b," and return "a,b". A list with no non-empty paths returns "".
		return !TextUtils.isEmpty(sbImagePath.toString())
				&& sbImagePath.toString().length() > 0 ? sbImagePath.toString()
				.substring(0, sbImagePath.toString().length() - 1) : "";
	}

	/**
	 * 单例化控制,该静态内部类只会实例化一次,即只有唯一对象和同某一外部类进行共享
	 */
	private static final class AddtionalPhotoBizInner {
		private static final AddtionalPhotoBiz instance = new AddtionalPhotoBiz();
	}

}
