/*
 * Loads the product category tree for a view, sending the MD5 stored from the last full download
 * with each request. A reply with code 551001 and a non-empty column list saves its MD5 in
 * preferences, rewrites an XML cache file and shows the list. Codes 551018 and 551217 read that
 * cache file back instead. Any other code, or an error, goes to onFailure, whose retry button
 * overwrites the stored MD5 with "newMD5" and calls requestCategoryData again after two seconds.
 * The subscription field holds the request in flight and is released on its first callback or in
 * onDestroy.
 */
package com.telsaren.TddPay.presenter.category;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.iview.category.IProductCategoryView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsTypeNew;
import com.telsaren.TddPay.model.category.ProductCategoryModel;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.File;

import rx.Subscription;

public class ProductCategoryPresenter extends BasePresenter {
    /**
     * Name of the cache file under the HTTP cache directory; serializeProductCategoryData writes
     * it and deserializeProductCategoryData reads it, so both always use the same path.
     */
    private static final String CATEGORY_CACHE_FILE = "findGoodsTypeNew.xml";
    private Activity activity;
    private ReqFindGoodsTypeNew req;
    private ProductCategoryModel model;
    private IProductCategoryView iView;
    private File cacheFile;
    private RecordPreferences categorySp;
    private Subscription findGoodsTypeNewSub;

    public ProductCategoryPresenter(Activity activity, IProductCategoryView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ProductCategoryModel();
        regModel(model);
        this.cacheFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE), CATEGORY_CACHE_FILE);
        this.categorySp = RecordPreferences.getInstance(activity);
    }

    /**
     * Reuses one request object across calls and changes only typeMD5. It reads the value kept
     * under "categoryMD5", passing "newMD5" as the second argument, which is the same value the
     * retry in onFailure writes under that key.
     */
    public void requestCategoryData() {
        if (req == null) {
            req = new ReqFindGoodsTypeNew();
        }
        req.typeMD5 = this.categorySp.getMdData("categoryMD5", "newMD5");
        // Each call replaces the field, so onSuccess and onDestroy act on the latest request only.
        findGoodsTypeNewSub = model.findGoodsTypeNew(req).subscribe(observer);
    }

    /**
     * Any existing cache file is deleted first, then the whole response object is written as XML
     * through XmlConverter.
     */
    private void serializeProductCategoryData (RespFindGoodsTypeNew respData) {
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        XmlConverter.toFile(respData, cacheFile);
    }

    /**
     * Public so the view can also show cached data directly. A null result from XmlConverter shows
     * the empty page. A non-null result with an empty columnList changes nothing, leaving whatever
     * page state was last set.
     */
    public void deserializeProductCategoryData () {
        RespFindGoodsTypeNew respData = XmlConverter.toObject(cacheFile, RespFindGoodsTypeNew.class);
        if (respData != null) {
            if (!CheckUtil.isEmpty(respData.columnList)) {
                iView.showTwoMenu(respData.columnList);
            }
        } else {
            iView.setPageEmpty(ApplicationContext.getString(R.string.category_data_empty));
        }
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        // Only findGoodsTypeNew replies are handled; the subscription is released before the code
        // is checked.
        if (TextUtils.equals("findGoodsTypeNew", method)) {
            //取消订阅List大类集合
            findGoodsTypeNewSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                iView.setPageSuccess();
                //code: 551001
                RespFindGoodsTypeNew respData = (RespFindGoodsTypeNew) data;
                // A 551001 reply with a null body or empty list marks the page successful but
                // shows nothing and leaves the MD5 and cache file untouched.
                if (respData != null && !CheckUtil.isEmpty(respData.columnList)) {
                    //保存md5值
                    if (!TextUtils.isEmpty(respData.md5)) {
                        this.categorySp.addMdData("categoryMD5", respData.md5);
                    }
                    //序列化数据至本地
                    serializeProductCategoryData(respData);
                    //显示分类数据
                    iView.showTwoMenu(respData.columnList);
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                //code: 551018
                //表示后台此时数据未变化，采用本地数据
                iView.setPageSuccess();
                deserializeProductCategoryData();
            } else if (TextUtils.equals("551217", responseCode)) {
                //code: 551217
                //采用本地数据
                iView.setPageSuccess();
                deserializeProductCategoryData();
            } else {
                // Other codes reuse the error path, with extraInfo passed as errorInfo and
                // responseCode as respCode.
                onFailure(method, extraInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals("findGoodsTypeNew", method)) {
            iView.setPageError(ApplicationContext.getString(R.string.code_request_data_failed), new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    iView.setPageLoading();
                    ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Overwriting the stored MD5 before retrying means the retry does not
                            // send the MD5 of the cached data.
                            categorySp.addMdData("categoryMD5",
                                    "newMD5");
                            requestCategoryData();
                        }
                    }, 2000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(findGoodsTypeNewSub);
    }
}
