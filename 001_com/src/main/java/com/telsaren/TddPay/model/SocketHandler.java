/*
 * An Android Handler that routes socket task messages to a HandleListener and to per-code
 * MsgRunnables. Binding a listener clears the code-to-task map and lets the listener fill it
 * through addMessages, and addMsg can add or replace entries later. Each message goes first
 * through normal Handler dispatch, then to the listener callback for codes 1, 2, 3, 7 or 9, and
 * then to the task registered for msg.what. The handler also stores the latest worker thread,
 * which BasicSocketRunnable reads to drop updates from older tasks.
 */
package com.telsaren.TddPay.model;

import android.os.Handler;
import android.os.Message;

import com.telsaren.TddPay.log.LogHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SocketHandler extends Handler {
    private static final String TAG = "SocketHandler";

    private HandleListener mHandleListener;
    private LinkedHashMap<Integer, MsgRunnable> mMsgMap = new LinkedHashMap<Integer, MsgRunnable>();

    private Thread mLastestThread;

    /**
     * This leaves mHandleListener unset. setHandleListener must be called before any message with
     * code 1, 2, 3, 7 or 9 is dispatched.
     */
    public SocketHandler() {
        
    }

    public SocketHandler(HandleListener handleListener) {
        bindHandleListener(handleListener);
    }

    public void setLastestThread(Thread lastestThread) {
        mLastestThread = lastestThread;
    }

    public Thread getLastestThread() {
        return mLastestThread;
    }

    private void bindHandleListener(HandleListener handleListener) {
        // A null listener is rejected before the map is cleared, so the existing map stays as it
        // was.
        if (null == handleListener) {
            throw new RuntimeException("必须实例化HandleListener");
        }

        this.mHandleListener = handleListener;
        mMsgMap.clear();
        mHandleListener.addMessages(mMsgMap);
    }

    public void setHandleListener(HandleListener handleListener) {
        bindHandleListener(handleListener);
    }

    public void addMsg(int nMessgeCode, MsgRunnable msgRunnable) {
        mMsgMap.put(nMessgeCode, msgRunnable);
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        switch (msg.what) {
            case 1:
                mHandleListener.onStartMsg(msg);
                break;
            case 2:
                mHandleListener.onFinishMsg(msg);
                break;
            case 3:
                mHandleListener.onErrorMsg(msg);
                break;
            case 7:
                mHandleListener.onUpdateMsg(msg);
                break;
            case 9:
                mHandleListener.onNoDeviceMsg(msg);
                break;
        }

        // 执行与消息码对应的已注册任务
        Set<Map.Entry<Integer, MsgRunnable>> entrySet = mMsgMap.entrySet();
        for (Map.Entry<Integer, MsgRunnable> entry : entrySet) {
            int nKey = entry.getKey();
            LogHelper.w(TAG, "msg.what:" + msg.what + ":nKey:" + nKey + "?" + (msg.what == nKey));
            // Keys are unique, so at most one task matches. It runs synchronously on this
            // handler's thread, with msg.obj as its data.
            if (msg.what == nKey) {
                entry.getValue().setData(msg.obj);
                entry.getValue().run();
                break;
            }
        }

    }

    public static interface HandleListener {
        public void addMessages(LinkedHashMap<Integer, MsgRunnable> msgMap);

        public void onStartMsg(Message msg);

        public void onErrorMsg(Message msg);

        public void onFinishMsg(Message msg);

        public void onUpdateMsg(Message msg);

        public void onNoDeviceMsg(Message msg);
    }
}
