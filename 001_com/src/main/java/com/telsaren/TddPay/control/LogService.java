/*
 * A started service that runs logcat as a child process, writing into a file named from the start
 * time under the log directory. onStartCommand starts logcat only when none is running and
 * FileUtil.avaiableMedia() returns true. onDestroy kills the child process.
 */
package com.telsaren.TddPay.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程的日志写到SD卡 TddPay/log/ 下，每次启动一个以时间命名的文件；服务停止时结束记录。
 */
public class LogService extends Service {

    private Process logcat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start command while logcat runs leaves it alone. If starting failed, logcat
        // stays null and the next command tries again.
        if (logcat == null && FileUtil.avaiableMedia()) {
            File dir = new File(FileUtil.getSystemDirec() + Constant.LOG_DIRECTORY);
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".log";
            try {
                logcat = new ProcessBuilder("logcat", "-v", "time", "-f", new File(dir, name).getAbsolutePath(),
                        "--pid=" + android.os.Process.myPid()).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
