/*
 * A lazily created singleton that wraps the native RSA library held by the JniRSAEncrypt
 * singleton. Its constructor switches that library to custom-key mode and initializes it. setKeys
 * or setKeysStream then installs a server public key and a client private key into that shared
 * native instance. encryptMessage and decryptMessage then use those keys to turn text into a
 * ciphertext/signature pair and back. Asset helpers read the PEM key files bundled with the app,
 * either into byte arrays or as copies under the app's files directory, and finalize tears the
 * native library down.
 */
package com.telsaren.TddPay.network.signature;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.jniRSA.JniRSAEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JniRSAWrapper {
    private final static String TAG = "JniRSAEncrypt";
    /**
     * 存放密钥文件的目录名
     */
    private final static String DIR_NAME = "CallJniRSAEncrypt/pem";

    private String mServerPubKey = "EuH_l5eQiXh2gvLq75CAdnzsmf_j_-ESEuHY9_OVqnJ-_JX56aOLbHau4f7rl45-bpmT-46Vgn57j5DT65mOWG6IgdzdpP1ZTKeR_smBom9wqbHO1JiZRwn-m7CDnaZpaom11dGfm0gLhpfVwLS-RVictPHqh5YJC_6m88L5nGV9qL6M0JX8bWWLmpXopod4b_-Y6-CxrWpFouPUsJydVAecosvL4p9vbr2Z0YLhtncJpuPZibz7DU-ruPLtpo1ZTPiL6Iqw_1F1hZj52bP-TnP1utH7lPxbDv61-PLYpWZu-IDK4uuWZUulo4KKt4hudoiT6_uQxhIS4f-X_5yIH2-ZkPbzkex0epX_l5f_4TU";

    private String mClientPriKey = "EuH_l5eQiXh2gvLo6ZPsb22FhPvul-x0epX_l5f_4TVyhZv54oOFfX6Nmfjdg4hVeOO46NGhjnRnlaH-9KKgUFCBtfXcuZYIfK2CzOqbhF1XlaCO3pqiBnH_t4jT4oNwNY6Xw9vgik5TlKPr356acw2-4snOn5gNcJaL3sqTtF1SiIrj65O-eX6Ilt6Ch6pbaq_q__bqvWpKgrD8y6LjcHbGqP6CvrhdZa6aydyXqGwH_5fYi-aaaUmDh_Tt550ICIC37tXmplsKnaKR1qKna2-KpvuIp5VOcLjgzfOWjW5-jtj71ZWNcgyUovPjgo5yT6WG1e6oiAdWgp_Z46qEXnyb6__Y5I91Vf-B6ePmhxBUqZzoyOC2T0iOp-PA_ZsUU5SQsNa-tk5GluXbwv2lCWeNgvjegKtud6arjNSFmGlvmrvZ3bqoaVGhoomJq6NReaSZ096kumVl-7vxiLu7Tw-I-c-whf5mV4KF3pGC9Q15_eXjw5-oZweauInNgI54c_nj9vietnRsorTC_JiASWaBhf_5g517Do6Qz9zhtApM9OKCitiaRlWWhI7bpa4LRb6_it7nihRT_7qK8aSDew30tduOqJsQDPuC3Yqzv2pqj5CC3-K8d26JpM7R55RTcoWQy-ObxnVVg-D20-CWflSJk43voq9-bKnr0cyI-VQPv_n-7qaDC1uGt4jel65JT7WF8Oqb9H1OhbX027OAdE6u_ffAoKk1eq2j8JGLtV5s_qfrlby1U2iLiPeRq4lJbaC4-MOCmGdUu5j76JypUFD9qNzds4p7Vqmc9t-ClFxHib3A3ZGpXTWO4IrPuKtqaYOL8PznoVttqZ3-8ZSrcEWYp_HJlrtJB6eh2IyBpnJxqbGC_-SbZVT9ltbivad0c5mD8PiTggwJxrTfgr-5V2mCnODjqo1sBqK-ld6l_G51-qaN7aG2U1e8ocztgKJuWJix8-6ZiHlPp7OJ_biZB1v7ivHMmJ90CYXYg_6BvXdMi7eJ4LP9aGuBtc_2uY9uboio39vmpncGtaDZzYeeWme2tNzc5fR0b_WTjfKwn2lovpnM_JaeakiImbDTgI9GCoioycikrg1vgYrK0KapWUr1lND24oRMS4-Hi4rmnHANjbnj_aiCRjXh_5eX_4lxe-yA6fvynG12mpPu__KHembh_5eX_8Y";
    private String mClientPriKeyPassword = "CLIENT_PRI_KEY_PASSWORD";

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call and does
     * so thread-safely, so the constructor, and with it initializeNative, runs once per class
     * load.
     */
    private static class JniRSAEncryptHolder {
        static JniRSAWrapper instance = new JniRSAWrapper();
    }

    public static JniRSAWrapper getInstance() {
        return JniRSAEncryptHolder.instance;
    }

    private JniRSAWrapper() {
        initializeNative();
    }

    /**
     * Return codes shared by setKeys and setKeysStream: 0 means both keys loaded, -1 means the
     * public key failed, and -2 means the private key failed.
     */
    public static final int NO_ERROR = 0, ERROR_INIT_PUBLIC_KEY = -1, ERROR_INIT_PRIVATE_KEY = -2;

    /**
     * Fields are overwritten before validation, so they hold the new values even when loading
     * fails. The public key is tried first and the private key only if that succeeds. A bad public
     * key therefore returns -1 without the private key or password ever being checked.
     */
    public int setKeys(String serverPubKey, String clientPriKey, String clientPriKeyPassword) {
        mServerPubKey = serverPubKey;
        mClientPriKey = clientPriKey;
        mClientPriKeyPassword = clientPriKeyPassword;

        int result = NO_ERROR;
        if (!JniRSAEncrypt.getInstance().initPubKeyFromString(mServerPubKey)) {
            Log.wtf(TAG, "\"ClientPubKey\" certificate could not be found.");
            result = ERROR_INIT_PUBLIC_KEY;
        } else if (!JniRSAEncrypt.getInstance().initPriKeyFromString(mClientPriKey, mClientPriKeyPassword)) {
            Log.wtf(TAG, "\"ServerPriKey\" certificate could not be found, or the password is incorrect.");
            result = ERROR_INIT_PRIVATE_KEY;
        }

        return result;
    }


    /**
     * 初始化密匙
     *
     * @param serverPubKeyBytes   服务器公钥
     * @param clientPriKeyBytes   客户端私钥
     * @param clientPriKeyPassword 密码
     * @return 错误代码
     */
    public int setKeysStream(byte[] serverPubKeyBytes, byte[] clientPriKeyBytes, String clientPriKeyPassword) {

        // Same order and return codes as setKeys, but the keys come from raw buffers, and the
        // string fields of this object are left untouched.
        JniRSAEncrypt mfactory = JniRSAEncrypt.getInstance();
        int res = 0;
        // 初始化公钥
        if( !mfactory.initPubKeyFromBuffer(serverPubKeyBytes) )
        {
            System.out.println("\"" + serverPubKeyBytes + "\" certificate could not be found.");
            res = ERROR_INIT_PUBLIC_KEY;
        }
        // 初始化私钥
        else if( !mfactory.initPriKeyFromBuffer(clientPriKeyBytes, clientPriKeyPassword) )
        {
            System.out.println("\"" + clientPriKeyBytes + "\" certificate could not be found, or the password is incorrect.");
            res = ERROR_INIT_PRIVATE_KEY;
        }
        return res;
    }



    /**
     * Returns a two-element array: index 0 holds the ciphertext and index 1 holds the signature.
     */
    public String[] encryptMessage(String str) {
        return rsaEcrypt(str);
    }

    /**
     * Returns the decrypted text, or null when signature verification fails, so callers must check
     * for null.
     */
    public String decryptMessage(String str, String signature) {
        return rsaDecrypt(str, signature);
    }

    /**
     * Called only from the private constructor, so the native library is set up once, before any
     * key can be installed.
     */
    private void initializeNative() {
        JniRSAEncrypt jniEncrypt = JniRSAEncrypt.getInstance();
        jniEncrypt.setIsCustomKey(true);
        jniEncrypt.initLibrary();
    }

    public void clearKeys() {
    }

    /**
     * getBytes uses the platform default charset, and rsaDecrypt rebuilds the text with new
     * String(bytes), also the default charset. The round trip matches only when both ends share
     * that charset.
     */
    protected String[] rsaEcrypt(String strSrc) {
        String result[] = new String[2];
        JniRSAEncrypt mfactory = JniRSAEncrypt.getInstance();

        // One-element array used as an out-parameter that the native call fills with the
        // signature, while the return value carries the ciphertext.
        String[] arrSign = new String[1];
        String encryptInfo = mfactory.rsaEncryptSign(strSrc.getBytes(), arrSign);
        String signInfo = arrSign[0];
        result[0] = encryptInfo;
        result[1] = signInfo;
        return result;
    }

    protected String rsaDecrypt(String encryptInfo, String signInfo) {
        JniRSAEncrypt mfactory = JniRSAEncrypt.getInstance();

        String result = null;
        // Out-parameter for the verification result. Only the value 1 counts as verified, and any
        // other value leaves result as null.
        int[] arrVerify = new int[1];
        byte[] byteResult = mfactory.rsaDecryptVerify(encryptInfo, signInfo, arrVerify);
        if (arrVerify[0] == 1) {
            result = new String(byteResult);
            Log.v(TAG, "\n----- signature verification successful -----");
        } else {
            Log.wtf(TAG, "\n----- signature verification failed -----");
        }

        return result;
    }

    private String serverPubKeyFile = null;
    private String clientPriKeyFile = null;
    private static final String serverPubKeyName = "server_public.pem";
    private static final String clientPriKeyName = "client_private.pem";

    /**
     * Builds both key file paths under the files directory and copies each PEM asset there.
     * Because getAssetsWriteSD skips existing files, a file already on disk is kept even if the
     * bundled asset changes.
     */
    protected void getKeyFile() {
        File keyDir = new File(ApplicationContext.getContext().getApplicationContext().getFilesDir(), DIR_NAME);
        if (!keyDir.exists()) {
            keyDir.mkdirs(); // Make sure this path exists
        }
        String store_path = keyDir.getPath();

        serverPubKeyFile = store_path + "/" + serverPubKeyName;
        clientPriKeyFile = store_path + "/" + clientPriKeyName;
        getAssetsWriteSD(serverPubKeyName, serverPubKeyFile);
        getAssetsWriteSD(clientPriKeyName, clientPriKeyFile);
    }

    private byte[] serverPubKeyBytes = null;
    private byte[] clientPriKeyBytes = null;

    /**
     * Each field ends up null if its asset cannot be read, since getAssetsToBytes returns null on
     * IOException.
     */
    public void getKeyBytes() {

        serverPubKeyBytes = getAssetsToBytes(serverPubKeyName);
        clientPriKeyBytes = getAssetsToBytes(clientPriKeyName);

    }


    /**
     * Uses external storage when it is mounted and the internal files directory otherwise. It
     * returns null if the directory still does not exist after mkdirs, for example when creation
     * is refused.
     */
    protected String getStorageDirectory(Context context, String name) {
        String path = null;
        File dir;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        } else {
            dir = new File(context.getApplicationContext().getFilesDir().getPath(), name);
        }

        if (!dir.exists()) {
            dir.mkdirs(); // Make sure this path exists
        }

        if (dir.exists()) {
            path = dir.getPath();
        }

        return path;
    }


    private String client_source = "Client [encrypt] <==> Server [decrypt] {aaaaaaaaaaabbbbbbbbbbbbbbbbcccccccccccdddddddddddeeeeeeeeeeeeee}";

    private String server_decrypt = "VJzKQbl-53QOweEjcaUe4B3fnjXShcWu5lxU6tojmbAb3CEJh_ISuednJM4aGmIFlQIDhf_xvonK6fnSy63brlljOn_dkzRQfX9VSOcqDKtCE_56N-EKKwWxdsyM58-yxs_VYJ5fV0avygi-MrgKhDl7QODUunQYwern_OR2GFxoAAAA";
    private String server_sign = "HwCoesDH_YTXZn3vM5fgK_x99eziJl4jGabrE3mM66-piVOD5B0Plk0-VrR99xiiQ4_86uQ1L1RxkrpnE7B3OpC7FfJfareGwXarlYNlqp1KtrdNQaJWUan9FIPDzHxWvJK3B3qZ6cnBhoRERPS7wqhpfLM-7aw9GJu-pfDvBA8";


    /**
     * The copy happens only when the target file is absent. The loop ends when read returns -1 at
     * end of stream, and the finally block closes whatever was opened even if an IOException cut
     * the copy short.
     */
    protected void getAssetsWriteSD(String assetsName, String writePath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = ApplicationContext.getContext().getResources().getAssets().open(assetsName);
            File file = new File(writePath);
            if (!file.exists()) {
                fos = new FileOutputStream(writePath);
                byte[] buffer = new byte[4096];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }

    }

    /**
     * get Content of file byte[]
     *
     * @param assetsName 文件名
     * @return 文件内容，读取失败时为null
     */
    public byte[] getAssetsToBytes(String assetsName) {
        // Reads the whole asset in 1024-byte chunks. An empty asset yields a zero-length array,
        // while an IOException yields null after the stack trace is printed.
        InputStream is = null;
        byte[] rspBytes = null;
        try {
            is = ApplicationContext.getContext().getResources().getAssets().open(assetsName);
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int rc = 0;
            while ((rc = is.read(buff, 0, 1024)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            //返回byte数组
            rspBytes = swapStream.toByteArray();
            return rspBytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return rspBytes;

    }

    /**
     * Swallows close failures so that cleanup in finally blocks never throws over the method's own
     * result or exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Destroys the native library when this object is finalized. The holder's static field keeps
     * the singleton reachable, so this can only happen once that class is unloaded.
     */
    @Override
    protected void finalize() {
        JniRSAEncrypt mfactory = JniRSAEncrypt.getInstance();
        mfactory.destroyLibrary();
    }
}
