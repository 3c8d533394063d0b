/*
 * Fetches the home-page hot-word list as a scheduled job and caches it on disk. onAccept compares
 * the request's jobTag with the hot-word MD5 stored in RecordPreferences, and onExecute has the
 * inner presenter subscribe to the model's request. The presenter's onSuccess writes the response
 * to an XML cache file, stores the server MD5 under HOT_WORD_MD5_KEY and completes the job.
 * onFailure cancels and completes it, and onFinish calls the presenter's destory().
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHomePageHotWord;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;

import rx.Observable;
import rx.Subscription;

public class HotWordJob extends BaseJob {

    private static final String TAG = "HotWordJob";

    private HotWordJobPresenter presenter = new HotWordJobPresenter();

    public static final String HOT_WORD_MD5_KEY = "homePageHotWordMd5";// 本地记录热词MD5的键

    public HotWordJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        // Example: stored MD5 "a1" and jobTag "a1" return false, so nothing is fetched, while
        // jobTag "b2" returns true. An empty jobTag is accepted whatever is stored.
        String nativeMd5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getMdData(HOT_WORD_MD5_KEY, "");
        // 这里可以根据 jobTag 判断热词MD5是否发生改变
        return TextUtils.isEmpty(request.jobTag) || !TextUtils.equals(request.jobTag, nativeMd5);
    }

    @Override
    protected void onExecute() {
        presenter.requestHotWord();
    }

    @Override
    protected void onFinish() {
        presenter.destory();
    }

    class HotWordJobPresenter extends BasePresenter {

        private HotWordJobModel model = new HotWordJobModel();

        private static final String CACHE_HOME_PAGE_HOT_WORD_FILE = "returnHomePageHotWord.xml";// 热词文件

        private File cacheHomePageHotWordFile;// 热词缓存文件

        private Subscription returnHomePageHotWordSub;

        public HotWordJobPresenter() {
            regModel(model);
            cacheHomePageHotWordFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE),
                    CACHE_HOME_PAGE_HOT_WORD_FILE);
        }

        public void requestHotWord() {
            // The response arrives later through the inherited observer, which routes it to
            // onSuccess or onFailure. The subscription is kept so it can be released in onSuccess
            // or onDestroy.
            returnHomePageHotWordSub = model.returnHomePageHotWord().subscribe(observer);
        }

        private void serializeReturnHomePageHotWord(RespReturnHomePageHotWord resp) {
            if (cacheHomePageHotWordFile.exists()) {
                cacheHomePageHotWordFile.delete();
            }
            XmlConverter.toFile(resp, cacheHomePageHotWordFile);
        }

        private RespReturnHomePageHotWord respHotWord;

        @Override
        protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
            super.onSuccess(method, responseCode, extraInfo, data);
            // Only results for the method name the model was built with are handled; anything else
            // goes straight to complete().
            if (TextUtils.equals("returnHomePageHotWord", method)) {
                returnHomePageHotWordSub.unsubscribe();
                // Only response code 551001 counts as success; any other code is passed to
                // onFailure.
                if (TextUtils.equals("551001", responseCode)) {
                    respHotWord = (RespReturnHomePageHotWord) data;

                    // 序列化为 xml 缓存文件
                    HotWordJob.this.presenter.serializeReturnHomePageHotWord(respHotWord);

                    // 记录当前热词 md5
                    String serverMd5 = respHotWord.respParam.hotWordMd5;

                    // The MD5 is saved after the cache file is written, so a later request whose
                    // jobTag equals it is rejected by onAccept.
                    RecordPreferences.getInstance(ApplicationContext.getContext()).addMdData(HOT_WORD_MD5_KEY,
                            serverMd5);
                } else {
                    onFailure(method, extraInfo, responseCode);
                }
            }
            HotWordJob.this.complete();
        }

        @Override
        protected void onFailure(String method, String errorInfo, String respCode) {
            super.onFailure(method, errorInfo, respCode);
            LogHelper.i(TAG, "=====request hot world fail!");
            HotWordJob.this.cancel();
            HotWordJob.this.complete();
        }

        @Override
        protected void onDestroy() {
            unsubscribeSafe(returnHomePageHotWordSub);
        }
    }

    class HotWordJobModel extends BaseModel {

        public HotWordJobModel() {
            super("returnHomePageHotWord");
        }

        public Observable<RequestInfo> returnHomePageHotWord() {
            // Passes null as the second argument and names RespReturnHomePageHotWord as the
            // response type, which lets onSuccess cast its data to that class.
            return HttpUtil.getInstance().requestRx(MobileApi.get("returnHomePageHotWord"), null, RespReturnHomePageHotWord.class);
        }
    }

}
