/*
 * Singleton front for page-view tracking; recording, saving, flushing, listing, deleting and
 * uploading all pass to one TrackHelper. enqueue reads a page class's static PAGE_CODE by
 * reflection and pushes it onto the shared PageQueue. genPV creates an empty PV record, and
 * refreshPV stamps it with the time, the member identity and the page codes in that queue. A page
 * should therefore be enqueued before its PV is refreshed.
 */
package com.telsaren.TddPay.track;

import com.telsaren.TddPay.track.bean.PvBean;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.track.core.ITrackHelper;
import com.telsaren.TddPay.track.core.PageQueue;
import com.telsaren.TddPay.track.core.TrackHelper;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * PV统计管理
 *
 * 对指定的页面类标记PAGE_CODE，页面入队时调用enqueue(Class clazz)，
 * 通过refreshPV(TrackBean pv)刷新PV实例，再交由TrackHelper记录和上报
 */
public class TrackManager implements ITrackHelper {
    /**
     * Created once with the singleton, so every caller works against the same helper.
     */
    private TrackHelper helper = new TrackHelper();

    /**
     * The holder class is initialized on first access, which gives lazy creation without explicit
     * locking.
     */
    public static TrackManager getInstance(){
        return RecordManagerHolder.instance;
    }

    private TrackManager(){}

    /**
     * 跟踪一条记录
     *
     * @param data
     */
    @Override
    public void track(TrackBean data) {
        helper.track(data);
    }

    @Override
    public void save() {
        helper.save();
    }

    @Override
    public void save(TrackBean data) {
        helper.save(data);
    }

    @Override
    public void flush() {
        helper.flush();
    }

    @Override
    public void flush(TrackBean trackBean) {
        helper.flush(trackBean);
    }

    /**
     * 将页面类的PAGE_CODE加入PageQueue
     *
     * @param clazz
     * @return
     */
    public boolean enqueue(Class clazz){
        boolean ret = false;
        // Returns false and leaves the queue untouched when the class has no readable static
        // String PAGE_CODE.
        String pageCode = reflactPageCode(clazz);
        if (pageCode != null) {
            PageQueue.getInstance().enqueue(pageCode);
            ret = true;
        }
        return ret;
    }

    /**
     * 生成一条PV记录
     *
     * @return
     */
    public static TrackBean genPV(){
        TrackBean ret = new TrackBean();
        /**页面访问类型**/
        ret.dataType = TrackConstant.TYPE_PV;
        // pvData starts empty; refreshPV fills it in.
        ret.pvData = new PvBean();
        return ret;
    }

    /**
     * 刷新TrackBean数据
     *
     * @param pv
     * @return
     */
    public static TrackBean refreshPV(final TrackBean pv){
        /**访问时间**/
        pv.pvData.accessTime = String.valueOf(System.currentTimeMillis());
        /**会员组别**/
        if (UserManager.getInstance().isGuest()) {
            /**匿名用户使用设备UUID**/
            pv.pvData.pageMember = AppInfoUtil.getUUID();
            // Guests are tagged 1002 and identified by the device UUID.
            pv.pvData.memberType = "1002";
        } else {
            /**当前会员编号**/
            pv.pvData.pageMember = UserManager.getUser().getCurrentAccount();
            // Logged-in users are tagged 1001 with their current account number.
            pv.pvData.memberType = "1001";
        }

        /**前一页面编号,当前访问的页面**/
        ArrayList<String> queue = PageQueue.getInstance().getQueue();
        // A queue of size 1 sets only pageCode. Size 2 makes the older entry prePageCode and the
        // newer one pageCode. An empty or longer queue leaves both as they were.
        switch (queue.size()){
            case 1:
                pv.pvData.pageCode = queue.get(0);
                break;
            case 2:
                pv.pvData.prePageCode = queue.get(0);
                pv.pvData.pageCode = queue.get(1);
                break;
            default:
                break;
        }

        // The same object is returned after being changed in place. Its pvData must already be
        // set, as genPV does, or the first assignment throws NullPointerException.
        return pv;
    }

    /**
     * 获取所有PV记录
     * @return
     */
    public List<PvBean> getPVRecords() {
        return helper.getPVRecords();
    }

    /**
     * 删除PV记录
     *
     * @param pv
     * @return
     */
    public boolean deletePVUntil(PvBean pv) {
        return helper.deletePVUntil(pv);
    }

    /**
     * 上报指定PV
     *
     * @param trackBean
     */
    public void uploadPV(TrackBean trackBean) {
        helper.uploadPV(trackBean);
    }

    /**
     * 上报全部PV
     */
    public void uploadPV() {
        helper.uploadPV();
    }

    private static class RecordManagerHolder{
         static TrackManager instance = new TrackManager();
    }

    private static String reflactPageCode(Class clazz){
        String ret = null;
        try {
            // getDeclaredField searches only this class and not its superclasses, so an inherited
            // PAGE_CODE is not found.
            Field f = clazz.getDeclaredField(TrackConstant.FIELD_PAGE_CODE);
            // get(null) works only for a static field. An instance field, an inaccessible field or
            // a non-String value ends in one of the catches, and the method returns null.
            ret = (String) f.get(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
