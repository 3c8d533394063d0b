/*
 * Buffers tracking beans in memory and hands them to TrackDao in batches. Page-visit beans
 * (dataType 1000) go through a batch insert plus a row count. The upload service starts when that
 * count reaches the threshold or when an upload is requested directly.
 */
package com.telsaren.TddPay.track.core;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.track.bean.PvBean;
import com.telsaren.TddPay.track.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

public class TrackHelper implements ITrackHelper {

    /**
     * Beans not yet stored; cleared only after a successful insert, so beans from a failed insert
     * are tried again with the next save.
     */
    private List<TrackBean> list;

    public TrackHelper() {
        list = new ArrayList<>();
    }

    @Override
    public void track(TrackBean trackBean) {
        this.list.add(trackBean);
    }

    @Override
    public void save() {
        if (TrackDao.insertList(list)) {
            list.clear();
        }
    }

    @Override
    public void save(TrackBean trackBean) {
        track(trackBean);
        // Non-page-visit types are inserted with no threshold check and no upload.
        if (TextUtils.equals("1000", trackBean.dataType)) {
            boolean isFull = savePv();
            if (isFull) {
                startUploadPV();
            }
        } else {
            save();
        }
    }

    @Override
    public void flush() {
    }

    /**
     * flush() does nothing, so this behaves the same as save(trackBean).
     */
    @Override
    public void flush(TrackBean trackBean) {
        save(trackBean);
        flush();
    }

    public List<PvBean> getPVRecords() {
        return TrackDao.queryList("1000");
    }

    public boolean deletePVUntil(PvBean pv) {
        // Removes every stored row whose accessTime sorts at or before this visit's.
        return TrackDao.deletePV(pv.accessTime);
    }

    /**
     * 保存数据到数据库并上传
     */
    public void uploadPV() {
        // Starts the upload even if the insert failed or the threshold has not been reached.
        savePv();
        startUploadPV();
    }

    /**
     * 缓存数据并上传
     *
     * @param trackBean
     */
    public void uploadPV(TrackBean trackBean) {
        track(trackBean);
        savePv();
        startUploadPV();
    }

    /**
     * 保存PV数据并判断PV当前数据库中数量是否超过阈值
     */
    private boolean savePv() {
        Boolean[] result = new Boolean[2];
        TrackDao.insertListAndIsPVFull(result, list);
        // 如果数据库记录插入成功
        if (result[0]) {
            this.list.clear();
        }

        // Unboxes the threshold flag the DAO wrote into the second slot.
        return result[1];
    }

    /**
     * 开启服务上传PV
     */
    private void startUploadPV() {
        Intent intent = new Intent();
        // Passes the page-visit type 1000 as the param_type extra to the named service class.
        intent.putExtra("param_type", "1000");
        intent = IntentBuilder.setIntent(intent, "com.telsaren.TddPay.service.UploadTrackService");
        // A service intent must name its package to be started.
        intent.setPackage(ApplicationContext.getContext().getPackageName());
        ApplicationContext.getContext().startService(intent);
    }
}
