/*
 * Keeps one shared photo-bean list, created lazily behind a holder-class singleton, and offers
 * list helpers: add a bean, update one bean's upload state and re-sort, remove by index, and join
 * the non-empty server paths with commas. Each helper works on the list passed in and returns that
 * same list, so it applies equally to the shared list from getPhotoBeanList or to any other list.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.PhotoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoBiz {

	// 图片地址信息
	private List<PhotoBean> photoBeanList;

	private PhotoBiz() {
	}

	/** 获取唯一实例 {@link PhotoBiz#getInstance()} */
	public static PhotoBiz getInstance() {
		return PhotoBizInner.instance;
	}

	/** 获取Bean用以在外部展示 */
	public List<PhotoBean> getPhotoBeanList() {
		if (photoBeanList == null) {
			photoBeanList = new ArrayList<PhotoBean>();
		}
		return photoBeanList;
	}

	/**
	 * 添加一个Bean {@link PhotoBean}
	 */
	public List<PhotoBean> addPhoto(List<PhotoBean> photoBeanList,
			PhotoBean photoBean) {
		// A null bean or a null list is ignored, and the list comes back unchanged (or null).
		if (photoBean != null && photoBeanList != null) {
			photoBeanList.add(photoBean);
		}
		return photoBeanList;
	}

	/** 更新list */
	public List<PhotoBean> updatePhotoList(List<PhotoBean> photoBeanList,
			int position, String serverImagePath, int progress,
			boolean isUploaded, boolean needReload) {
		if (photoBeanList != null) {
			// get throws for an index outside 0..size-1, and a null element is skipped. After the
			// sort below, the updated bean can move, so position may no longer point at it.
			PhotoBean photoBean = photoBeanList.get(position);
			if (photoBean != null) {
				photoBean.setProgress(progress);
				photoBean.setUploaded(isUploaded);
				photoBean.setNeedReload(needReload);
				photoBean.setServerImagePath(serverImagePath);
				photoBeanList.set(position, photoBean);
				Collections.sort(photoBeanList, new PhotoBeanComparator());
			}
		}
		return photoBeanList;
	}

	/** 删除一个Bean */
	public List<PhotoBean> removePhoto(List<PhotoBean> photoBeanList,
			int position) {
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
		// Paths "a", null, "b" produce "a,b"; a list with no non-empty paths gives "".
		return !TextUtils.isEmpty(sbImagePath.toString())
				&& sbImagePath.toString().length() > 0 ? sbImagePath.toString()
				.substring(0, sbImagePath.toString().length() - 1) : "";
	}

	/** 由对象的createTime进行降序排列的比较器 */
	class PhotoBeanComparator implements Comparator {
		private static final int UP = 1;
		private static final int NORMAL = 0;
		private static final int DOWN = -1;

		@Override
		public int compare(Object o1, Object o2) {
			PhotoBean p1 = (PhotoBean) o1;
			PhotoBean p2 = (PhotoBean) o2;
			// Returns DOWN (-1) when p1 is newer, so larger createTime values sort first: times 5,
			// 9, 7 end up as 9, 7, 5.
			return p1.getCreateTime() > p2.getCreateTime() ? DOWN : p1
					.getCreateTime() == p2.getCreateTime() ? NORMAL : UP;
		}
	}

	/**
	 * 单例化控制,该静态内部类只会实例化一次,即只有唯一对象和同某一外部类进行共享
	 */
	private static final class PhotoBizInner {
		/**
		 * The JVM initializes this holder class once, on the first call to getInstance, so the
		 * single instance is only created when it is first needed.
		 */
		private static final PhotoBiz instance = new PhotoBiz();
	}

}
