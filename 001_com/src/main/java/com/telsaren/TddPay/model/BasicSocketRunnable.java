/*
 * Runs a native socket task on a worker thread and reports its results to the UI through a shared
 * SocketHandler. The constructor binds the given Activity to both JNI wrapper singletons. run
 * records its own thread as the handler's latest thread, calls the subclass proc, and then clears
 * the Activity from both wrappers. The update methods post a message only when no latest thread is
 * set or when this runnable's thread is that thread, so a task that a newer one has overtaken
 * stops reporting.
 */
package com.telsaren.TddPay.model;

import android.app.Activity;
import android.os.Message;

import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BasicWrapperBean;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;

public abstract class BasicSocketRunnable implements Runnable {
    protected SocketHandler mBasicSocketHandler;

    private Thread mCurrentThread;
    private NetworkJNIWrapper mNetworkJniWrapper;
    private DeviceSingletonWrapper mDeviceSingletonWrapper;

    public BasicSocketRunnable(Activity activity, SocketHandler socketHandler) {
        mBasicSocketHandler = socketHandler;

        this.mNetworkJniWrapper = NetworkJNIWrapper.getInstance();
        this.mDeviceSingletonWrapper = DeviceSingletonWrapper.getInstance();
        this.mNetworkJniWrapper.setCurrentActivity(activity);
        this.mDeviceSingletonWrapper.setCurrentActivity(activity);
    }

    @Override
    public void run() {
        mCurrentThread = Thread.currentThread();
        mBasicSocketHandler.setLastestThread(mCurrentThread); // 保证最后一个socket通讯

        proc(mNetworkJniWrapper, mDeviceSingletonWrapper);

        this.mNetworkJniWrapper.clearActivity();
        this.mDeviceSingletonWrapper.clearActivity();
    }

    /**
     * Builds a message from the bean's result code and data, passes it to the subclass handleMsg,
     * and then sends it. handleMsg sees the code before the 0-to-2 change. The return value is
     * handleMsg's answer, not whether the message was sent. Example: with result code 0 and
     * bIsNeedFinish true, the message is dispatched as code 2.
     */
    private <T extends BasicWrapperBean> boolean updateMsgWithFinish(T bean, boolean bIsNeedFinish) {
        boolean bRet = false;

        if (isLastestThread()) {
            int nResultCode = bean.getResultCode();
            Object data = bean.getData();
            Message msg = mBasicSocketHandler.obtainMessage(nResultCode, data);

            if (handleMsg(msg)) {
                bRet = true;
            }

            // 成功码(0)转为结束码(2)
            if (bIsNeedFinish) {
                if (msg.what == 0) {
                    msg.what = 2;
                }
            }

            msg.sendToTarget();
        }

        return bRet;
    }

    protected <T extends BasicWrapperBean> boolean updateMsg(T bean) {
        return updateMsgWithFinish(bean, false);
    }

    protected <T extends BasicWrapperBean> boolean updateFinishMsg(T bean) {
        return updateMsgWithFinish(bean, true);
    }

    protected boolean updateMsg(int nMessgeCode) {
        boolean bRet = false;

        if (isLastestThread()) {
            mBasicSocketHandler.sendEmptyMessage(nMessgeCode);
            bRet = true;
        }

        return bRet;
    }

    protected boolean updateMsg(int nMessgeCode, Object bean) {
        boolean bRet = false;

        if (isLastestThread()) {
            Message msg = mBasicSocketHandler.obtainMessage(nMessgeCode, bean);
            mBasicSocketHandler.sendMessage(msg);

            bRet = true;
        }

        return bRet;
    }

    /**
     * Compares by reference against the handler's stored thread, so it is true only for the
     * runnable whose run set that thread most recently, or when none is set.
     */
    private boolean isLastestThread() {
        Thread mLastestThread = mBasicSocketHandler.getLastestThread();
        return (mLastestThread == null || this.mCurrentThread == mLastestThread);
    }

    protected abstract boolean handleMsg(Message msg);

    protected abstract void proc(NetworkJNIWrapper networkJniWrapper, DeviceSingletonWrapper deviceSingletonWrapper);
}
