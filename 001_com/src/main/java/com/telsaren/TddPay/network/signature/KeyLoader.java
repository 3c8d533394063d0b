/*
 * Loads the RSA key material for the network channel and, whenever it is read, chooses between
 * guest keys and account keys. Creating the single instance sets up the native RSA library and
 * reads three assets: a text file whose markers yield the guest buffer and Base64 keys, and two
 * certificate files handed as bytes to JniRSAWrapper. Account keys arrive later through one of the
 * initKeys overloads: from a given buffer, from KeyDBManager, or from a queryHTTPKey request. Each
 * success path copies the keys onto a Control, registers it for the current account and fills the
 * fields the getters read. The buffer getters then choose guest or account values through isGuest,
 * so their result depends on which account UserManager reports as current.
 */
package com.telsaren.TddPay.network.signature;

import android.text.TextUtils;
import android.util.Log;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.nativeJNI.jniRSA.JniRSAEncrypt;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpCallback;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.shopping.security.Base64Local;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.telsaren.TddPay.network.http.config.Constant.TYPE_DEFAULT;

/**
 * 通道秘钥加载器，处理游客秘钥的获取以及 QueryHTTPKey 的获取
 */
public class KeyLoader {

    private static final String TAG = "KeyLoader";
    /**
     * Sent as the md5 of the key request, and also an account name that isGuest treats like a
     * guest.
     */
    private static final String KEY_MD5_DEFAULT_TAG = "telsaren";
    /**
     * Base64 text used as the public key of every QueryHTTPKey built by initKeys(String, String).
     */
    private static final String INTERFACE_DEFAULT_CLIENT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDc0SUy9xR7s3+1tQjxNHi2JYHCpq6UrMlmeu4bwlvKWwInjy1H0IFdC0EhkB+DHxeG8IeXUrrKZjl7HdGBn9Pbw2gPQy3/8nPea8NIAfAAzqAIntR95SLsX2T+JkwJuRxZBjn4Xb9Ceznr+HS6Ao8fJ80CeY1/FGHJu4OF66l8YwIDAQAB";
    /**
     * Asset read as text and split into the three guest values by parseByRegex.
     */
    private static final String INTERFACE_DEFAULT_KEYS_FILE_NAME = "default.auth";

    /**
     * This asset and the next are read as raw bytes and passed to the native RSA layer, not parsed
     * in Java.
     */
    private static final String JNI_PUBLIC_KEY_FILE_NAME = "server_public.pem";
    private static final String JNI_PRIVATE_KEY_FILE_NAME = "client_private.pem";

    private String mServerPublicKey;
    private String mClientPrivateKey;
    private String mRSACustomBuffer;
    private String mClientPrivateKeyPassword;
    /**
     * Base64 keys used by the account branch of the buffer getters; parseByRegex seeds both with
     * the guest keys, and account loads replace them.
     */
    private String mServerPublicKeyString;
    private String mClientPrivateKeyString;

    /**
     * Guest values are set once while the instance is built and not replaced afterwards.
     */
    private String mGuestClientPrivateKey;
    private String mGuestServerPublicKey;
    private String mGuestCustomBuffer;
    private byte[] mGuestClientPrivateKeyBytes;
    private byte[] mGuestServerPublicKeyBytes;
    private String mGuestClientPrivateKeyPassword;

    public static class KeyLoaderHolder {
        /**
         * Built on first access to the holder class, so the constructor's asset reads and native
         * setup run at that moment.
         */
        public static KeyLoader instance = new KeyLoader();
    }

    /**
     * The native library is configured and initialised before initDefaultKeys hands it key
     * streams; the boolean result of initDefaultKeys is not kept here.
     */
    private KeyLoader() {
        JniRSAEncrypt jniRSAEncrypt = JniRSAEncrypt.getInstance();
        jniRSAEncrypt.setIsCustomKey(true);
        jniRSAEncrypt.initLibrary();
        initDefaultKeys("<client-private-key-password>");//将keys导入内存
    }

    public static KeyLoader getInstance() {
        return KeyLoaderHolder.instance;
    }

    /**
     * Returns false without touching the native layer if the guest text asset does not match;
     * otherwise returns the result of the native key load.
     */
    public boolean initDefaultKeys(String privateKeyPassword) {
        boolean isLoaderSuccess = false;
        isLoaderSuccess = initHttpGuestKeys();//初始化游客Keys(用于访问HTTP)
        if (!isLoaderSuccess) {
            Log.wtf(TAG, "default.auth文件非法");
            return false;
        }

        isLoaderSuccess = initJniGuestKeys(privateKeyPassword);// 初始化游客keys（用于JNI）

        return isLoaderSuccess;
    }

    /**
     * 初始化游客keys(用于访问HTTP)
     *
     * @return true 初始化成功
     */
    private boolean initHttpGuestKeys() {
        // getAssetsToBytes returns null on IOException, and new String(null) then throws
        // NullPointerException; the bytes are decoded with the platform default charset.
        byte[] strContent = getAssetsToBytes(INTERFACE_DEFAULT_KEYS_FILE_NAME);
        return parseByRegex(new String(strContent));

    }

    private boolean initJniGuestKeys(String privateKeyPassword) {

        boolean isLoaderSuccess = false;
        mGuestServerPublicKeyBytes = getAssetsToBytes(JNI_PUBLIC_KEY_FILE_NAME);

        // A missing or empty certificate throws instead of returning false, so a call made from
        // the constructor fails the singleton's creation.
        if (mGuestServerPublicKeyBytes == null || mGuestServerPublicKeyBytes.length == 0) {
            Log.wtf(TAG, JNI_PUBLIC_KEY_FILE_NAME + "证书文件非法");
            throw new RuntimeException(JNI_PUBLIC_KEY_FILE_NAME + "证书文件非法");
        }
        mGuestClientPrivateKeyBytes = getAssetsToBytes(JNI_PRIVATE_KEY_FILE_NAME);

        if (mGuestClientPrivateKeyBytes == null || mGuestClientPrivateKeyBytes.length == 0) {
            Log.wtf(TAG, JNI_PRIVATE_KEY_FILE_NAME + "证书文件非法");
            throw new RuntimeException(JNI_PRIVATE_KEY_FILE_NAME + "证书文件非法");
        }
        mGuestClientPrivateKeyPassword = privateKeyPassword;

        int ret = JniRSAWrapper.getInstance().setKeysStream(mGuestServerPublicKeyBytes, mGuestClientPrivateKeyBytes,
                mGuestClientPrivateKeyPassword);
        // The log texts tie -1 to the public key and -2 to the private key; 0 is the only success,
        // and any other code also returns false.
        switch (ret) {
            case -1:
                Log.wtf(TAG, "公钥初始化错误");
                break;
            case -2:
                Log.wtf(TAG, "私钥初始化错误");
                break;
            case 0:
                isLoaderSuccess = true;
                break;
        }

        return isLoaderSuccess;
    }

    /**
     * 以给定的RSA缓冲区和当前秘钥保存该账户的秘钥数据
     */
    public void initKeys(String userName, String sq) {
        mRSACustomBuffer = sq;
        QueryHTTPKey queryHTTPKey = new QueryHTTPKey(mRSACustomBuffer, mServerPublicKeyString,
                mClientPrivateKeyString, KEY_MD5_DEFAULT_TAG, INTERFACE_DEFAULT_CLIENT_PUBLIC_KEY);
        Control control = compat2Control(queryHTTPKey);
        ControlDao controlDao = new ControlDao(ApplicationContext.getContext());
        controlDao.insertControlList(control);
        // The Control is registered under the account UserManager reports as current, while
        // KeyDBManager stores it under userName.
        GlobalVariable.getInstance().setAccountControl(UserManager.getUser().getCurrentAccount(), control);
        KeyDBManager.saveHTTPKeyData(ApplicationContext.getContext(), queryHTTPKey, userName);
    }
    @Deprecated
    public void initKeys(String userName, final KeyLoaderCallback cb) {
        if (UserManager.getInstance().isGuest(userName)) {
            cb.onLoadError(new KeyException(KeyLoaderCallback.ERROR_GUEST));
            return;
        }
        final QueryHTTPKey requestBean = KeyDBManager.getHTTPKeyData(ApplicationContext.getContext(), userName);
        mRSACustomBuffer = requestBean.getRsaKey();
        if (TextUtils.isEmpty(mRSACustomBuffer)) {
            QueryHTTPKey privateBean = new QueryHTTPKey(KEY_MD5_DEFAULT_TAG);
            Config config = new Config(TYPE_DEFAULT, "queryHTTPKey", "shopMall62", 7);
            HttpUtil.getInstance().request(config, privateBean, new HttpCallback() {

                @Override
                public void onStart(String opCode) {
                }

                @Override
                public void onSuccess(String opCode, String respCode, String respDesc, Object rsBuff) {
                    // 551001 takes the keys from the response; 551066 reloads the stored record
                    // instead and, unlike 551001, does not insert it into ControlDao.
                    if ("551001".equals(respCode)) {
                        QueryHTTPKey respBean = (QueryHTTPKey) rsBuff;
                        if (respBean != null) {
                            Control control = compat2Control(respBean);
                            ControlDao controlDao = new ControlDao(ApplicationContext.getContext());
                            controlDao.insertControlList(control);
                            GlobalVariable.getInstance().setAccountControl(UserManager.getUser().getCurrentAccount(), control);
                            mRSACustomBuffer = respBean.getRsaKey();
                            mClientPrivateKeyString = respBean.getPrivateKey();
                            mServerPublicKeyString = respBean.getServerKey();
                            KeyDBManager.saveHTTPKeyData(ApplicationContext.getContext(), respBean, userName);
                            cb.onLoadSuccess();
                        } else {
                            cb.onLoadError(new KeyException(KeyLoaderCallback.ERROR_NET, respDesc));
                        }
                    } else if ("551066".equals(respCode)) {
                        QueryHTTPKey respBean = KeyDBManager.getHTTPKeyData(ApplicationContext.getContext(), userName);
                        if (respBean != null) {
                            Control control = compat2Control(respBean);
                            GlobalVariable.getInstance().setAccountControl(UserManager.getUser().getCurrentAccount(), control);
                            mRSACustomBuffer = respBean.getRsaKey();
                            mClientPrivateKeyString = respBean.getPrivateKey();
                            mServerPublicKeyString = respBean.getServerKey();
                            cb.onLoadSuccess();
                        } else {
                            // Reached when the server answers 551066 but KeyDBManager has no
                            // record for userName.
                            Log.e("HttpLog", "有md5值但是数据库无数据，严重错误");
                            cb.onLoadError(new KeyException(KeyLoaderCallback.ERROR_NO_ACCOUNT_DATA));

                        }
                    } else {
                        cb.onLoadError(new KeyException(KeyLoaderCallback.ERROR_NET, respDesc));
                    }
                }

                @Override
                public void onFailed(String opCode, String errMessage) {
                    cb.onLoadError(new KeyException(KeyLoaderCallback.ERROR_NET, errMessage));
                }

                @Override
                public Class<?> getResponseClass(String opCode) {
                    // The response is parsed with this class, and onSuccess casts the result to
                    // QueryHTTPKey.
                    return QueryHTTPKeySax.class;
                }

                @Override
                public void onFinish(String opCode) {

                }
            });
        } else {
            // The fields are filled before onLoadSuccess, so a caller can read the getters inside
            // the callback.
            mRSACustomBuffer = requestBean.getRsaKey();
            mClientPrivateKeyString = requestBean.getPrivateKey();
            mServerPublicKeyString = requestBean.getServerKey();
            Control control = compat2Control(requestBean);
            GlobalVariable.getInstance().setAccountControl(UserManager.getUser().getCurrentAccount(), control);
            cb.onLoadSuccess();
        }

    }

    /**
     * Passes the key text straight to the native wrapper; this does not change any field of the
     * loader, and it returns true only for code 0.
     */
    public boolean initJniKeys(String jniServerPubKey, String jniClientPriKey, String clientPriKeyPassword) {
        boolean isLoaderSuccess = false;

        int ret = JniRSAWrapper.getInstance().setKeys(jniServerPubKey, jniClientPriKey, clientPriKeyPassword);

        if (ret == 0) {
            isLoaderSuccess = true;
        }

        return isLoaderSuccess;
    }

    public String getGuestBuffer() {
        return mGuestCustomBuffer;
    }

    public String getRSACustomBuffer() {
        //游客使用default.auth中的缓冲区
        return isGuest() ? mGuestCustomBuffer : mRSACustomBuffer;
    }

    /**
     * Decodes again on every call, from the guest key or the account key as chosen by isGuest.
     */
    public byte[] getServerPublicKeyBuffer() {
        byte[] serverPubKeystream = null;
        if (isGuest()) {
            serverPubKeystream = Base64Local.decode(mGuestServerPublicKey);
        } else {
            serverPubKeystream = Base64Local.decode(mServerPublicKeyString);
        }
        return serverPubKeystream;
    }

    /**
     * Same choice as getServerPublicKeyBuffer, applied to the client private key.
     */
    public byte[] getClientPrivateKeyBuffer() {
        byte[] serverPubKeystream = null;
        if (isGuest()) {
            serverPubKeystream = Base64Local.decode(mGuestClientPrivateKey);
        } else {
            serverPubKeystream = Base64Local.decode(mClientPrivateKeyString);
        }
        return serverPubKeystream;
    }

    public String getServerPublicKey() {
        return mServerPublicKey;
    }

    public String getClientPrivateKey() {
        return mClientPrivateKey;
    }

    public String getClientPrivateKeyPassword() {
        return mClientPrivateKeyPassword;
    }

    /**
     * ERROR_GUEST marks a guest user, ERROR_NO_ACCOUNT_DATA a 551066 answer with no stored record,
     * and ERROR_NET a failed request, an unexpected code or an empty body.
     */
    public static interface KeyLoaderCallback {
        public static final int ERROR_GUEST = -1;
        public static final int ERROR_NO_ACCOUNT_DATA = -2;
        public static final int ERROR_NET = -3;

        void onLoadSuccess();

        void onLoadError(KeyException exception);
    }

    /**
     * Reads the whole asset in 1024-byte chunks and closes the stream in finally; an empty asset
     * yields an empty array, and an IOException yields null.
     */
    private byte[] getAssetsToBytes(String assetsFileName) {
        byte[] retByte = null;
        InputStream inputStream = null;
        try {
            inputStream = ApplicationContext.getContext().getResources()
                    .getAssets().open(assetsFileName);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff, 0, buff.length)) > 0) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            retByte = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, assetsFileName + "文件异常");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return retByte;
    }

    /**
     * 利用正则表达式来寻找游客模式下的秘钥
     *
     * @return 是否初始化成功
     */
    private boolean parseByRegex(String initKeysContent) {
        boolean isLoadedSuccess = false;
        // Groups are lazy, and without DOTALL the dot does not match line breaks, so each value
        // must be on one line;
        // "BEGIN_KEY_1abcEND_KEY_1BEGIN_KEY_2defEND_KEY_2BEGIN_KEY_3ghiEND_KEY_3" gives buffer
        // "abc", server key "def", client key "ghi".
        String s = "BEGIN_KEY_1(.*?)END_KEY_1BEGIN_KEY_2(.*?)END_KEY_2BEGIN_KEY_3(.*?)END_KEY_3";
        Pattern pattern = Pattern.compile(s);
        Matcher m = pattern.matcher(initKeysContent);
        // Only the first match is used; later marker blocks are ignored.
        if (m.find()) {
            int i = m.groupCount();
            if (i >= 3) {
                mGuestCustomBuffer = m.group(1);
                mGuestServerPublicKey = m.group(2);
                mGuestClientPrivateKey = m.group(3);

                //抽取游客Keys为了供网络通道使用
                mClientPrivateKeyString = mGuestClientPrivateKey;
                mServerPublicKeyString = mGuestServerPublicKey;

                isLoadedSuccess = true;
            } else {
                Log.wtf(TAG, "MISMATCH");
            }

        } else {
            Log.wtf(TAG, "NO MATCH");
        }
        return isLoadedSuccess;
    }

    private boolean isGuest() {
        boolean flag = false;
        String currentAccount = UserManager.getUser().getCurrentAccount();
        boolean isGuest = UserManager.getInstance().isGuest(currentAccount);
        // The current account counts as a guest either by UserManager's rule or by equalling
        // KEY_MD5_DEFAULT_TAG, so both get the guest values.
        boolean isInitKeys = TextUtils.equals(currentAccount, KEY_MD5_DEFAULT_TAG);
        if (isGuest || isInitKeys) {
            flag = true;
        }
        return flag;
    }

    /**
     * Copies five values onto the object returned by Control.getInstance and returns that object;
     * the three JNI fields of QueryHTTPKey are not copied.
     */
    private Control compat2Control(QueryHTTPKey queryHTTPKey) {
        Control control = Control.getInstance();
        control.setServerKey(queryHTTPKey.getServerKey());
        control.setPrivateKey(queryHTTPKey.getPrivateKey());
        control.setPublicKey(queryHTTPKey.getPublicKey());
        control.setRsaKey(queryHTTPKey.getRsaKey());
        control.setMd5(queryHTTPKey.getMd5());
        return control;
    }
}
