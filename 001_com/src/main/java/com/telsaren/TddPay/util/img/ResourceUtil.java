/*
 * Builds one shared list of ExpressionBean entries for a paged expression grid. Drawable ids are
 * read by reflection from R.drawable using imgName plus a zero-padded index, and any slot past
 * size is filled with "transparent". Delete and send entries are then inserted once per page.
 */
package com.telsaren.TddPay.util.img;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.img.ExpressionBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ResourceUtil
 */
public class ResourceUtil {
	private static ResourceUtil resourceUtil;
	private List<ExpressionBean> expressionBeanList = new ArrayList<ExpressionBean>();

	/**
	 * Only the first call builds the list; later calls return the same instance and ignore their
	 * arguments.
	 */
	public static ResourceUtil initResource(int size, int deleteId, int sendId,String imgName) {
		if (resourceUtil == null) {
			resourceUtil = new ResourceUtil(size, deleteId, sendId,imgName);
		}
		return resourceUtil;
	}

	private ResourceUtil(int size, int deleteId, int sendId,String imgName) {
		// 子item数量用17
		int maxItem = 17;
		// For size 20 this gives pageItem 2 and itemCount 34, so entries 20 to 33 become
		// transparent.
		int pageItem = size / maxItem + 1;
		int itemCount = (pageItem) * maxItem;
		for (int j = 0; j < itemCount; j++) {
			ExpressionBean expressionBean = new ExpressionBean();
			int expressionId = 0;
			String expressionName = "image";
			try {
				if(j < size){
					Field localField;
					// Indexes are padded to three digits: j = 5 looks up imgName + "005", and j =
					// 42 looks up imgName + "042".
					if (j < 10) {
						localField = R.drawable.class
								.getDeclaredField(imgName+ "00"+ j);
						expressionName = imgName + "00"+ j;
					} else if (j < 100) {
						localField = R.drawable.class
								.getDeclaredField(imgName+ "0" + j);
						expressionName = imgName + "0" + j;
					} else {
						localField = R.drawable.class
								.getDeclaredField(imgName + j);
						expressionName = imgName + j;
					}
					// Reads the static int value of the R.drawable field and parses it as the
					// resource id.
					expressionId = Integer
							.parseInt(localField.get(null).toString());
				}else{
					Field localField = R.drawable.class.getDeclaredField("transparent");
					expressionName = "transparent";
					expressionId = Integer
							.parseInt(localField.get(null).toString());
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			expressionBean.setId(expressionId);
			expressionBean.setName(expressionName);
			expressionBeanList.add(expressionBean);
		}
		// 每页插入删除和发送按钮
		for(int i = 1;i<=pageItem;i++){
			ExpressionBean expressionBean = new ExpressionBean();
			expressionBean.setId(deleteId);
			expressionBean.setName("delete");
			// For page i, delete goes at index 16 + 18(i-1) and send goes right after it, so page
			// 1 puts them at 16 and 17 and page 2 at 34 and 35.
			expressionBeanList.add(maxItem+18*(i-1)-1, expressionBean);
			
			ExpressionBean expressionBean2 = new ExpressionBean();
			expressionBean2.setId(sendId);
			expressionBean2.setName("fends");
			expressionBeanList.add(maxItem+1+18*(i-1)-1, expressionBean2);
		}
	}

	public List<ExpressionBean> getExpressionList() {
		return expressionBeanList;
	}
}
