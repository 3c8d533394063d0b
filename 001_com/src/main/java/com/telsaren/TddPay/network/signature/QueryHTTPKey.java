/*
 * Holds the HTTP channel key values. It serves as the body of the queryHTTPKey request, as the
 * type the response is read into, and as the per-user record KeyDBManager saves and loads.
 * KeyLoader builds the request with only md5 set, and builds stored records through the
 * five-argument constructor.
 */
package com.telsaren.TddPay.network.signature;

import com.telsaren.TddPay.network.http.annotation.ElemName;
import com.telsaren.TddPay.network.http.annotation.ReqParam;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

@ReqParam("md5")
public class QueryHTTPKey extends ResponseEntity {

    /**
     * The one field KeyLoader sets for a request; it is also copied onto Control.
     */
    @ElemName("oldMd5")
    private String md5;
    private String serverKey;
    private String rsaKey;
    private String publicKey;
    private String privateKey;
    /**
     * KeyLoader never reads this field or the next two; only the other five values reach Control.
     */
    private String jniServerPubKey;//jni服务器公钥证书
    private String jniClientPriKey;//jni客户端私钥证书
    private String clientPriKeyPassword;//jni客户端密码

    public String getJniServerPubKey() {
        return jniServerPubKey;
    }

    public void setJniServerPubKey(String jniServerPubKey) {
        this.jniServerPubKey = jniServerPubKey;
    }

    public String getJniClientPriKey() {
        return jniClientPriKey;
    }

    public void setJniClientPriKey(String jniClientPriKey) {
        this.jniClientPriKey = jniClientPriKey;
    }

    public String getClientPriKeyPassword() {
        return clientPriKeyPassword;
    }

    public void setClientPriKeyPassword(String clientPriKeyPassword) {
        this.clientPriKeyPassword = clientPriKeyPassword;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    public QueryHTTPKey(String md5) {
        this.md5 = md5;
    }

    public QueryHTTPKey() {

    }

    /**
     * The arguments come in a different order from the field declarations, so a caller must pass
     * the buffer first and the public key last.
     */
    public QueryHTTPKey(String rsaKey, String serverKey, String privateKey, String md5, String publicKey) {
        this.rsaKey = rsaKey;
        this.serverKey = serverKey;
        this.privateKey = privateKey;
        this.md5 = md5;
        this.publicKey = publicKey;
    }
}
