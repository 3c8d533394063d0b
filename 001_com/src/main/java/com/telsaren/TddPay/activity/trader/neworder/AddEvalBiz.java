/*
 * Keeps the state of an evaluation form in one process-wide object: a list of EvalBean rows and a
 * list of GoodsEvalCommitInfo entries that line up with the rows by index. initEvalBeanList runs
 * first. It pairs each row with the OrderDetailsNumber at the same index, turns comma-separated
 * image paths into PhotoBean entries, gives each row an empty photo list and appends one
 * commit-info per row. Later calls add, remove or update photos inside a row's photo list, or set
 * single fields on the commit-info at a group position. The photo methods change the caller's list
 * in place, store that same reference as the current list and return it.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.EvalBean;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class AddEvalBiz {

    /**
     * The last list passed through a photo method or initEvalBeanList; it may be null if a null
     * list was passed in.
     */
    private List<EvalBean> evalBeanList;
    private List<PhotoBean> photoBeanList;
    /**
     * Stays index-aligned with the rows only when initEvalBeanList adds the entries. It is created
     * lazily by getGoodsEvalCommitInfoList, so read it through that getter rather than directly.
     */
    private List<GoodsEvalCommitInfo> goodsEvalCmmitInfoList;
    private AddEvalBiz() {

    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * shares the same instance and its lists.
     */
    public static final class AddEvalBizInner {
         private static final AddEvalBiz instance = new AddEvalBiz();
    }

    public static AddEvalBiz getInstance() {
        return AddEvalBizInner.instance;
    }


    public List<EvalBean> initEvalBeanList(List<EvalBean> evalBeanList, List<OrderDetailsNumber> orderDetailsNumberslist) {
        // Rows are filled only when both lists are non-empty and of equal length. Otherwise no row
        // changes and no commit-info is added, but the given list, even if null, is still stored
        // and returned.
        if(evalBeanList != null && evalBeanList.size() > 0
                && orderDetailsNumberslist != null && orderDetailsNumberslist.size() > 0
                && evalBeanList.size() == orderDetailsNumberslist.size()) {
            for(int i = 0; i < evalBeanList.size(); i++){
                // Entries are appended and never cleared here, so each call adds
                // evalBeanList.size() more commit-infos to the shared list.
                GoodsEvalCommitInfo goodsEvalCommitInfo = new GoodsEvalCommitInfo();
                AddEvalBiz.getInstance().addGoodsEvalCommitInfo(goodsEvalCommitInfo);

                EvalBean evalBean = evalBeanList.get(i);
                String evalImg = evalBean.getEvalImg();
                if(!TextUtils.isEmpty(evalImg)) {
                    List<PhotoBean> photoBeanList1 = new ArrayList<PhotoBean>();
                    String[] evalImgArray = evalBean.getEvalImg().split(",");
                    // The first piece must be at least two characters long. For example,
                    // "a.jpg,b.jpg" yields two PhotoBeans, while ",b.jpg" splits into "" and
                    // "b.jpg" and is skipped entirely. String.split drops trailing empty pieces,
                    // so "a.jpg," yields one.
                    if(evalImgArray.length > 0 && evalImgArray[0].length() > 1) {
                        for (int k = 0; k < evalImgArray.length; k++) {
                            String image = evalImgArray[k];
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setServerPhoto(true);
                            photoBean.setProgress(100);
                            photoBean.setServerImagePath(image);
                            photoBeanList1.add(photoBean);
                        }
                        // These parsed images go into photoBeanList. The separate eval photo list
                        // below is always reset to empty, whatever images the row already had.
                        evalBean.setPhotoBeanList(photoBeanList1);
                    }
                }

                OrderDetailsNumber orderDetailsNumber = orderDetailsNumberslist.get(i);
                evalBean.setOrderDetailsNumber(orderDetailsNumber);
                List<PhotoBean> dataList1 = new ArrayList<PhotoBean>();
                evalBean.setEvalPhotoList(dataList1);
                evalBeanList.set(i, evalBean);
            }
        }
        setEvalBeanList(evalBeanList);
        return evalBeanList;
    }

    /**
     * Appends photoBean to the photo list of the row at groupProsition. Because the loop only acts
     * when i equals that position, an out-of-range position or a null photo list changes nothing
     * and raises no error. A null photoBean is appended as it is.
     */
    public List<EvalBean> updateEvalList(List<EvalBean> evalBeanList ,PhotoBean photoBean, int groupProsition) {
        if(evalBeanList != null && evalBeanList.size() > 0){
            for(int i = 0; i < evalBeanList.size(); i++){
                if(i == groupProsition) {
                    EvalBean evalBean = evalBeanList.get(groupProsition);
                    List<PhotoBean> dataList = evalBean.getEvalPhotoList();
                    if(dataList != null) {
                        dataList.add(photoBean);
                        evalBean.setEvalPhotoList(dataList);
                        evalBeanList.set(groupProsition, evalBean);
                    }
                }
            }
        }
        setEvalBeanList(evalBeanList);
        return evalBeanList;
    }


    /**
     * Unlike updateEvalList, this indexes directly, so a groupPosition or position outside the
     * lists throws IndexOutOfBoundsException. Because the argument is an int, remove deletes by
     * index, not by object.
     */
    public List<EvalBean> removePhoto(List<EvalBean> evalBeanList, int groupPosition, int position) {
        if (evalBeanList != null && evalBeanList.size() > 0) {
            EvalBean evalBean = evalBeanList.get(groupPosition);
            if (null != evalBean) {
                List<PhotoBean> evalPhotoList = evalBean.getEvalPhotoList();
                if(evalPhotoList != null && evalPhotoList.size() > 0) {
                    evalPhotoList.remove(position);
                    evalBean.setEvalPhotoList(evalPhotoList);
                    evalBeanList.set(groupPosition, evalBean);
                    // The list is stored only when the row is non-null. For a null or empty input
                    // list, nothing is stored and the input is returned.
                    setEvalBeanList(evalBeanList);
                } else {
                    evalBean.setEvalPhotoList(evalPhotoList);
                    evalBeanList.set(groupPosition, evalBean);
                    setEvalBeanList(evalBeanList);
                }

            }
        }
        return evalBeanList;
    }

    /**
     * Overwrites the upload state of the photo at position in the given row. Both indexes are used
     * directly, so out-of-range values throw. serverImagePath is set even when it is null.
     */
    public List<EvalBean> updateEvalPhotoList(List<EvalBean> evalPhotoBeanList, int groupPosition,
                                              int position,
                                              String serverImagePath,
                                              int progress,
                                              boolean isUploaded,
                                              boolean isNeedReload) {

        if(evalPhotoBeanList != null && evalPhotoBeanList.size() > 0){
            EvalBean evalBean = evalPhotoBeanList.get(groupPosition);
            if(evalBean != null) {
                List<PhotoBean> dataList = evalBean.getEvalPhotoList();
                if(dataList != null) {

                        PhotoBean photoBean = dataList.get(position);
                        if(photoBean != null) {
                            photoBean.setProgress(progress);
                            photoBean.setUploaded(isUploaded);
                            photoBean.setNeedReload(isNeedReload);
                            photoBean.setServerImagePath(serverImagePath);
                            dataList.set(position, photoBean);
                            evalBean.setEvalPhotoList(dataList);
                            evalPhotoBeanList.set(groupPosition, evalBean);
                        }
                }
            }
        }
        // The list is stored even when it was null or empty and no row was touched.
        setEvalBeanList(evalPhotoBeanList);
        return evalPhotoBeanList;
    }
	
	/**
	 * Replaces the whole commit-info at groupPosition. A position outside the list is ignored. The
	 * getter creates an empty list if none exists yet.
	 */
	public void updateEvalCommitInfo(GoodsEvalCommitInfo evalCommitInfo, int groupPosition){

		List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList();
		for(int i = 0; i < goodsEvalCommitInfoList.size(); i++){
			if(groupPosition == i) {
				goodsEvalCommitInfoList.set(i, evalCommitInfo);
			}
		}
		AddEvalBiz.getInstance().setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
	}
	
	/**
	 * Never returns null. The update methods below call size() on the result without checking.
	 */
	public List<GoodsEvalCommitInfo> getGoodsEvalCommitInfoList() {
		if(goodsEvalCmmitInfoList == null) {
			goodsEvalCmmitInfoList = new ArrayList<>();
		}
		return goodsEvalCmmitInfoList;
	}

	public void setGoodsEvalCmmitInfoList(List<GoodsEvalCommitInfo> goodsEvalCmmitInfoList) {
		this.goodsEvalCmmitInfoList = goodsEvalCmmitInfoList;
	}

	public void addGoodsEvalCommitInfo(GoodsEvalCommitInfo goodsEvalCommitInfo) {
		// This check always passes, because the getter never returns null.
		if(getGoodsEvalCommitInfoList() != null) {
			AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().add(goodsEvalCommitInfo);
		}
	}

	public List<EvalBean> getEvalBeanList() {
        return evalBeanList;
    }

    public void setEvalBeanList(List<EvalBean> evalBeanList) {
        this.evalBeanList = evalBeanList;
    }

    public List<PhotoBean> getPhotoBeanList() {
        return photoBeanList;
    }

    public void setPhotoBeanList(List<PhotoBean> photoBeanList) {
        this.photoBeanList = photoBeanList;
    }
    /**
     * Sets quality and type together, and only when both are non-empty. If either is empty, the
     * entry keeps both old values. A position outside the list is ignored.
     */
    public void updateGoodsEvalCommitInfo1(int groupPositon, String goodsQuality, String evalType){
        if(!TextUtils.isEmpty(goodsQuality) && !TextUtils.isEmpty(evalType)
                && AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setGoodsQuality(goodsQuality);
                    goodsEvalCommitInfo.setEvalType(evalType);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * Skips empty or null values, so an earlier deliverSpeed cannot be cleared through this
     * method.
     */
    public void updateGoodsEvalCommitInfo2(int groupPositon, String deliverSpeed){
        if(!TextUtils.isEmpty(deliverSpeed) && AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setDeliverSpeed(deliverSpeed);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * Like the delivery setter, an empty afterSale leaves the earlier value in place.
     */
    public void updateGoodsEvalCommitInfo3(int groupPositon, String afterSale){
        if(!TextUtils.isEmpty(afterSale) && AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setAfterSale(afterSale);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * Unlike the setters that test for empty text, this one writes addEvalContent as given. An
     * empty or null value therefore clears earlier text.
     */
    public void updateGoodsEvalCommitInfo4(int groupPositon, String addEvalContent){
        if(AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setAddEvalContent(addEvalContent);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * Writes evalImg as given, with no empty check, into the entry's addEvalImg field. Passing
     * null or "" clears it.
     */
    public void updateGoodsEvalCommitInfo5(int groupPositon, String evalImg){
        if(AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setAddEvalImg(evalImg);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * An empty goodsId is ignored, so the entry keeps its previous id.
     */
    public void updateGoodsEvalCommitInfo6(int groupPositon, String goodsId){
        if(!TextUtils.isEmpty(goodsId) && AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setGoodsId(goodsId);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }

    /**
     * An empty ordersId is ignored. As with the other setters, a groupPositon outside the list
     * changes nothing.
     */
    public void updateGoodsEvalCommitInfo7(int groupPositon, String ordersId){
        if(!TextUtils.isEmpty(ordersId) && AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size() > 0){
            for(int i = 0 ; i < AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().size(); i++) {
                if(groupPositon == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(groupPositon);
                    goodsEvalCommitInfo.setOrdersId(ordersId);
                    AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().set(i, goodsEvalCommitInfo);
                }
            }
        }
    }
}
