/*
 * Holds the state of a goods evaluation form with several items in one process-wide instance.
 * initEvalList builds, once, one GoodsEvalInfo per order detail with its own photo list, and
 * appends a matching GoodsEvalCommitInfo per item, so both lists use the same index for the same
 * item. The photo methods add a PhotoBean, remove one, or update its upload state inside one item.
 * Each numbered updateGoodsEvalCommitInfo method writes one field of the commit entry at a given
 * index. Most mutators store the list they were passed as the instance's list, and getEvalPath
 * joins uploaded server paths.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.text.TextUtils;
import android.util.Log;

import com.telsaren.TddPay.bean.GoodsEvalInfo;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.PhotoBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoodsEvalBiz {

    /**
     * Null until initEvalList runs, so getGoodsEvalInfoList returns null before that call.
     */
    private List<GoodsEvalInfo> goodsEvalInfoList;//评论的集合

    /**
     * Created on first use by getGoodsEvalCommitInfoList; index i holds the values entered for
     * item i of the evaluation list.
     */
    private List<GoodsEvalCommitInfo> goodsEvalCmmitInfoList;

    // *******************私有构造方法**********************
    private GoodsEvalBiz() {

    }

    // *******************单例入口方法**********************
    public static GoodsEvalBiz getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and only
        // once, and JVM class initialization makes concurrent first calls see the same object.
        return GoodsEvalBizInner.instance;
    }

    private static final class GoodsEvalBizInner {
        private static final GoodsEvalBiz instance = new GoodsEvalBiz();
    }

    // *******************集合初始化**********************
    public List<GoodsEvalInfo> initEvalList(List<OrderDetailsNumber> orderDetailsNumberList) {
        // Builds the list only while it is null: a second call returns the stored list and ignores
        // its argument, even if the argument describes a different order.
        if (goodsEvalInfoList == null) {
            goodsEvalInfoList = new ArrayList<>();
            // A null or empty input leaves an empty, non-null list and adds no commit entries.
            if (orderDetailsNumberList != null && orderDetailsNumberList.size() > 0) {
                for (int i = 0; i < orderDetailsNumberList.size(); i++) {
                    // One commit entry per item. Entries are appended, so commit index i matches
                    // item i only if the commit list was empty before this call.
                    getInstance().addGoodsEvalCommitInfo(new GoodsEvalCommitInfo());
                    OrderDetailsNumber orderDetailsNumber = orderDetailsNumberList.get(i);

                    List<PhotoBean> photoBeanList = new ArrayList<>();// 每次都要重新new，不能写在外面

                    // Example with three items: i=0 and i=1 give false, i=2 gives true; a single
                    // item gives true.
                    boolean isLastItem = false; // 是不是最后一项
                    if (orderDetailsNumberList.size() == 1) {
                        isLastItem = true;
                    } else if (i < orderDetailsNumberList.size() - 1) {
                        isLastItem = false;
                    } else if (i == orderDetailsNumberList.size() - 1) {

                        isLastItem = true;
                    }
                    // Every item starts with isCreatePhotoAdapter false.
                    boolean isCreatePhotoAdapter = false;

                    GoodsEvalInfo goodsEvalInfo = new GoodsEvalInfo(orderDetailsNumber, photoBeanList, isLastItem, isCreatePhotoAdapter);

                    // Because i always equals the current size here, add(i, …) appends.
                    goodsEvalInfoList.add(i, goodsEvalInfo);
                }
            }
        }
        return goodsEvalInfoList;
    }

    // *******************集合更新**********************
    public List<GoodsEvalInfo> updateGoodsEvalInfoList(List<GoodsEvalInfo> goodsEvalInfoList, GoodsEvalInfo goodsEvalInfo, int position) {

        // A null or empty list is returned untouched. An out-of-range position throws
        // IndexOutOfBoundsException. Unlike the other list mutators, the result is not stored as
        // the instance's list.
        if (goodsEvalInfoList != null && goodsEvalInfoList.size() > 0) {
            goodsEvalInfoList.set(position, goodsEvalInfo);
        }

        return goodsEvalInfoList;
    }

    // *******************集合添加**********************
    public List<GoodsEvalInfo> updateGoodsEvalInfoList(List<GoodsEvalInfo> goodsEvalInfoList, PhotoBean photoBean, int groupProsition) {

        if (goodsEvalInfoList != null && goodsEvalInfoList.size() > 0) {
            // The loop only finds the matching index, so a groupProsition outside 0..size-1 adds
            // nothing instead of throwing.
            for (int i = 0; i < goodsEvalInfoList.size(); i++) {
                if (i == groupProsition) {
                    GoodsEvalInfo goodsEvalInfo = goodsEvalInfoList.get(groupProsition);
                    List<PhotoBean> photoBeanList = goodsEvalInfo.getPhotoBeanList();
                    // A null photo list makes the add a no-op, but the list is still stored below.
                    if (photoBeanList != null) {
                        photoBeanList.add(photoBean);
                        goodsEvalInfo.setPhotoBeanList(photoBeanList);
                        goodsEvalInfoList.set(groupProsition, goodsEvalInfo);
                    }
                }
            }
        }
        // The passed list becomes the stored list even when it is null or empty.
        setGoodsEvalInfoList(goodsEvalInfoList);
        return goodsEvalInfoList;
    }

    // *******************移除图片**********************
    public List<GoodsEvalInfo> removePhoto(List<GoodsEvalInfo> goodsEvalInfoList, int groupPosition, int position) {

        if (goodsEvalInfoList != null && goodsEvalInfoList.size() > 0) {

            // groupPosition is not range-checked, so an out-of-range value throws
            // IndexOutOfBoundsException; a null item is skipped.
            GoodsEvalInfo goodsEvalInfo = goodsEvalInfoList.get(groupPosition);

            if (goodsEvalInfo != null) {

                List<PhotoBean> photoBeanList = goodsEvalInfo.getPhotoBeanList();

                if (photoBeanList != null && photoBeanList.size() > 0) {

                    // Removes by index (the int overload), so later photos shift down by one:
                    // removing 1 from [a, b, c] leaves [a, c]. An index past the end throws.
                    photoBeanList.remove(position);
                    goodsEvalInfo.setPhotoBeanList(photoBeanList);// 刷新一下
                    goodsEvalInfoList.set(groupPosition, goodsEvalInfo);
                    setGoodsEvalInfoList(goodsEvalInfoList);// 刷新一下

                } else {
                    // 集合为空，也刷新一下属性
                    goodsEvalInfo.setPhotoBeanList(photoBeanList);
                    goodsEvalInfoList.set(groupPosition, goodsEvalInfo);
                    setGoodsEvalInfoList(goodsEvalInfoList);// 刷新一下
                }
            }
        }
        return goodsEvalInfoList;
    }

    // *******************集合数据更新**********************
    public List<GoodsEvalInfo> updateGoodsEvalInfoListPhotoList(List<GoodsEvalInfo> goodsEvalInfoList, int groupPosition, int position, String serverImagePath, int progress, boolean isUploaded, boolean needReload) {
        if (goodsEvalInfoList != null && goodsEvalInfoList.size() > 0) {
            GoodsEvalInfo goodsEvalInfo = goodsEvalInfoList.get(groupPosition);
            if (goodsEvalInfo != null) {
                List<PhotoBean> photoBeanList = goodsEvalInfo.getPhotoBeanList();
                // position is not checked against the photo list size, so an index past the end
                // throws IndexOutOfBoundsException.
                if (photoBeanList != null) {
                    PhotoBean photoBean = photoBeanList.get(position);
                    if (photoBean != null) {
                        // Progress, upload flag, reload flag and server path are all overwritten
                        // together on the PhotoBean read from the list; the set calls that follow
                        // put that same object back at the same index.
                        photoBean.setProgress(progress);
                        photoBean.setUploaded(isUploaded);
                        photoBean.setNeedReload(needReload);
                        photoBean.setServerImagePath(serverImagePath);
                        photoBeanList.set(position, photoBean);
                        goodsEvalInfo.setPhotoBeanList(photoBeanList);
                        goodsEvalInfoList.set(groupPosition, goodsEvalInfo);
                    }
                }
            }
        }
        // The passed list is stored even when the null checks above skipped the update.
        setGoodsEvalInfoList(goodsEvalInfoList);
        return goodsEvalInfoList;
    }

    // *******************查询方法**********************
    public String getEvalPath(List<PhotoBean> photoBeanList) {
        // Joins every non-empty server path with commas and cuts the trailing comma: for paths
        // "p1", "" and "p2" the buffer holds "p1,p2," and the result is "p1,p2". Null input, or no
        // photo with a path, gives an empty string.
        if (photoBeanList != null) {
            StringBuffer sbImagePath = new StringBuffer();
            for (PhotoBean photoBean : photoBeanList) {
                String serverImagePath = photoBean.getServerImagePath();
                if (!TextUtils.isEmpty(serverImagePath)) {
                    sbImagePath.append(serverImagePath).append(",");
                }
            }
            if (!TextUtils.isEmpty(sbImagePath.toString()) && sbImagePath.toString().length() > 0)
                return sbImagePath.toString().substring(0, sbImagePath.toString().length() - 1);
        }
        return "";
    }

    // *******************订单号，商品id的集合初始化**********************
    public List<GoodsEvalCommitInfo> getGoodsEvalCommitInfoList() {
        // Never returns null, so callers can append to the result without a check.
        if (goodsEvalCmmitInfoList == null) {
            goodsEvalCmmitInfoList = new ArrayList<>();
        }
        return goodsEvalCmmitInfoList;
    }

    public void setGoodsEvalCmmitInfoList(List<GoodsEvalCommitInfo> goodsEvalCmmitInfoList) {
        this.goodsEvalCmmitInfoList = goodsEvalCmmitInfoList;
    }

    public void addGoodsEvalCommitInfo(GoodsEvalCommitInfo goodsEvalCommitInfo) {

        // getGoodsEvalCommitInfoList never returns null, so this always appends to the instance's
        // commit list.
        if (getGoodsEvalCommitInfoList() != null) {
            getInstance().getGoodsEvalCommitInfoList().add(goodsEvalCommitInfo);
        }
    }

    public void updateGoodsEvalCommitInfo(int position, GoodsEvalCommitInfo goodsEvalCommitInfo) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();
        // Replaces the entry only when position is in range; any other position is ignored without
        // an error.
        for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
            if (position == i) {
                goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
            }
        }
        getInstance().setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo1(int position, String goodsQuality, String evalType) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // Both values must be non-empty, and TextUtils.isEmpty counts null and "" as empty;
        // otherwise nothing changes and no log line is written.
        if (!TextUtils.isEmpty(goodsQuality) && !TextUtils.isEmpty(evalType))
            if (goodsEvalCommitInfoList.size() > 0) {

                for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                    if (position == i) {
                        GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                        goodsEvalCommitInfo.setGoodsQuality(goodsQuality);// 商品质量
                        goodsEvalCommitInfo.setEvalType(evalType);

                        goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                        Log.i("NewGoodsEvaluationAdapter", "**************************position=" + position + "修改的goodsQuality=" + goodsQuality + "*******evalType=" + evalType);
                    }
                }
                setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
            }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo2(int position, String deliverSpeed) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // A null or empty speed is ignored, so an earlier value cannot be cleared through this
        // method.
        if (!TextUtils.isEmpty(deliverSpeed))
            if (goodsEvalCommitInfoList.size() > 0) {

                for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                    if (position == i) {
                        GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                        goodsEvalCommitInfo.setDeliverSpeed(deliverSpeed);
                        goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                    }
                }
                setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
            }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo3(int position, String afterSale) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // A null or empty value is ignored, leaving any earlier afterSale in place.
        if (!TextUtils.isEmpty(afterSale))
            if (goodsEvalCommitInfoList.size() > 0) {

                for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                    if (position == i) {
                        GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                        goodsEvalCommitInfo.setAfterSale(afterSale);
                        goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                    }
                }
                setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
            }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo4(int position, String evalContent) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // Unlike the quality, speed, after-sale and id setters, there is no emptiness check: null
        // or "" overwrites the stored content.
        if (goodsEvalCommitInfoList.size() > 0) {

            for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                if (position == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                    goodsEvalCommitInfo.setEvalContent(evalContent);
                    goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                }
            }
            setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
        }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo5(int position, String evalImg) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // No emptiness check either, so null or "" replaces any earlier image value.
        if (goodsEvalCommitInfoList.size() > 0) {

            for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                if (position == i) {
                    GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                    goodsEvalCommitInfo.setEvalImg(evalImg);
                    goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                }
            }
            setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
        }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo6(int position, String goodsId) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // A null or empty goodsId is ignored and the earlier id stays.
        if (!TextUtils.isEmpty(goodsId))
            if (goodsEvalCommitInfoList.size() > 0) {

                for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                    if (position == i) {
                        GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                        goodsEvalCommitInfo.setGoodsId(goodsId);
                        goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                    }
                }
                setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
            }
    }

    // *******************集合数据更新**********************
    public void updateGoodsEvalCommitInfo7(int position, String ordersId) {

        List<GoodsEvalCommitInfo> goodsEvalCommitInfoList = getInstance().getGoodsEvalCommitInfoList();

        // A null or empty ordersId is ignored and the earlier id stays.
        if (!TextUtils.isEmpty(ordersId))
            if (goodsEvalCommitInfoList.size() > 0) {
                for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
                    if (position == i) {
                        GoodsEvalCommitInfo goodsEvalCommitInfo = goodsEvalCommitInfoList.get(position);
                        goodsEvalCommitInfo.setOrdersId(ordersId);
                        goodsEvalCommitInfoList.set(i, goodsEvalCommitInfo);
                    }
                }

                setGoodsEvalCmmitInfoList(goodsEvalCommitInfoList);
            }
    }

    // *******************每个item的查询方法**********************
    public List<GoodsEvalInfo> getGoodsEvalInfoList() {
        // Returns the stored reference itself, or null before initEvalList has run.
        return goodsEvalInfoList;
    }

    public void setGoodsEvalInfoList(List<GoodsEvalInfo> goodsEvalInfoList) {
        this.goodsEvalInfoList = goodsEvalInfoList;
    }


    /**
     * Orders photos by createTime, newest first: for times 5 and 3, compare returns DOWN (-1), so
     * the photo with time 5 sorts first, and equal times give NORMAL. As a raw Comparator it casts
     * both arguments, so an element that is not a PhotoBean throws ClassCastException.
     */
    class PhotoBeanComparator implements Comparator {
        private static final int UP = 1;
        private static final int DOWN = -1;
        private static final int NORMAL = 0;

        @Override
        public int compare(Object lhs, Object rhs) {
            PhotoBean p1 = (PhotoBean) lhs;
            PhotoBean p2 = (PhotoBean) rhs;

            return p1.getCreateTime() > p2.getCreateTime() ? DOWN : (p1.getCreateTime() == p2.getCreateTime() ? NORMAL : UP);
        }
    }
}
