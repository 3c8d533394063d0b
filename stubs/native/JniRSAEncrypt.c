/*
 * Stand-in for the native library JniRSAEncrypt (nativeJNI.jniRSA.JniRSAEncrypt), built on
 * OpenSSL's libcrypto.
 *
 * Real RSA with the keys the program hands it: three key slots (D_RSA, S_RSA, C_RSA), each a
 * public key (the peer's) and a private key (our own). rsaEncryptSign encrypts with the slot's
 * public key (PKCS#1 v1.5, in blocks of key size - 11) and signs the plain text with its private
 * key (SHA256withRSA); rsaDecryptVerify decrypts with the private key and checks the signature
 * with the public key. Cipher text and signature travel as URL-safe Base64 without padding.
 * Keys are PEM (text or buffer) or standard Base64 of DER; anything else is rejected.
 * Only the native methods the program calls are here.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/x509.h>

#define SLOTS 3

static EVP_PKEY *pub_keys[SLOTS];
static EVP_PKEY *pri_keys[SLOTS];
static int is_custom_key = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static const char URL_SAFE[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static char *url_safe_encode(const unsigned char *in, size_t len)
{
    char *out = malloc(len / 3 * 4 + 5);
    size_t i, o = 0;
    for (i = 0; i + 2 < len; i += 3) {
        unsigned v = (in[i] << 16) | (in[i + 1] << 8) | in[i + 2];
        out[o++] = URL_SAFE[v >> 18];
        out[o++] = URL_SAFE[(v >> 12) & 63];
        out[o++] = URL_SAFE[(v >> 6) & 63];
        out[o++] = URL_SAFE[v & 63];
    }
    if (len - i == 1) {
        unsigned v = in[i] << 16;
        out[o++] = URL_SAFE[v >> 18];
        out[o++] = URL_SAFE[(v >> 12) & 63];
    } else if (len - i == 2) {
        unsigned v = (in[i] << 16) | (in[i + 1] << 8);
        out[o++] = URL_SAFE[v >> 18];
        out[o++] = URL_SAFE[(v >> 12) & 63];
        out[o++] = URL_SAFE[(v >> 6) & 63];
    }
    out[o] = 0;
    return out;
}

/* Decodes Base64 in the given alphabet, padding optional; returns NULL on any other character. */
static unsigned char *decode64(const char *in, const char *alphabet, size_t *out_len)
{
    size_t len = strlen(in), o = 0;
    unsigned char *out = malloc(len / 4 * 3 + 3);
    unsigned v = 0;
    int bits = 0;
    for (size_t i = 0; i < len; i++) {
        char c = in[i];
        if (c == '=' || c == '\r' || c == '\n' || c == ' ') continue;
        const char *p = strchr(alphabet, c);
        if (p == NULL) { free(out); return NULL; }
        v = (v << 6) | (unsigned) (p - alphabet);
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (v >> bits) & 0xff;
        }
    }
    *out_len = o;
    return out;
}

static EVP_PKEY *read_key(const unsigned char *data, size_t len, const char *pwd, int is_private)
{
    EVP_PKEY *key = NULL;
    if (len == 0) return NULL;
    if (memmem(data, len, "-----BEGIN", 10) != NULL) {
        BIO *bio = BIO_new_mem_buf(data, (int) len);
        key = is_private ? PEM_read_bio_PrivateKey(bio, NULL, NULL, (void *) pwd)
                         : PEM_read_bio_PUBKEY(bio, NULL, NULL, NULL);
        BIO_free(bio);
    } else {
        const unsigned char *p = data;
        key = is_private ? d2i_AutoPrivateKey(NULL, &p, (long) len) : d2i_PUBKEY(NULL, &p, (long) len);
    }
    if (key != NULL && EVP_PKEY_base_id(key) != EVP_PKEY_RSA) {
        EVP_PKEY_free(key);
        key = NULL;
    }
    return key;
}

/* A key string is PEM text or the standard Base64 of DER. */
static EVP_PKEY *read_key_string(const char *text, const char *pwd, int is_private)
{
    if (strstr(text, "-----BEGIN") != NULL)
        return read_key((const unsigned char *) text, strlen(text), pwd, is_private);
    size_t len;
    unsigned char *der = decode64(text,
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", &len);
    if (der == NULL) return NULL;
    EVP_PKEY *key = read_key(der, len, pwd, is_private);
    free(der);
    return key;
}

static jboolean set_key(int slot, EVP_PKEY *key, int is_private)
{
    if (slot < 0 || slot >= SLOTS || key == NULL) {
        EVP_PKEY_free(key);
        return JNI_FALSE;
    }
    pthread_mutex_lock(&lock);
    EVP_PKEY **keys = is_private ? pri_keys : pub_keys;
    EVP_PKEY_free(keys[slot]);
    keys[slot] = key;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

static char *dup_utf(JNIEnv *env, jstring s)
{
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

JNIEXPORT void JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_initLibrary(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_destroyLibrary(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS; i++) {
        EVP_PKEY_free(pub_keys[i]);
        EVP_PKEY_free(pri_keys[i]);
        pub_keys[i] = pri_keys[i] = NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_setIsCustomKey(JNIEnv *env, jobject self, jboolean custom)
{
    is_custom_key = custom;
}

JNIEXPORT jboolean JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_initPubKeyFromString(JNIEnv *env, jobject self, jstring key, jint slot)
{
    if (key == NULL) return JNI_FALSE;
    char *text = dup_utf(env, key);
    jboolean ok = set_key(slot, read_key_string(text, NULL, 0), 0);
    free(text);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_initPriKeyFromString(JNIEnv *env, jobject self, jstring key, jstring pwd, jint slot)
{
    if (key == NULL) return JNI_FALSE;
    char *text = dup_utf(env, key), *password = dup_utf(env, pwd);
    jboolean ok = set_key(slot, read_key_string(text, password, 1), 1);
    free(text);
    free(password);
    return ok;
}

static jboolean key_from_buffer(JNIEnv *env, jbyteArray buffer, jstring pwd, jint slot, int is_private)
{
    if (buffer == NULL) return JNI_FALSE;
    jsize len = (*env)->GetArrayLength(env, buffer);
    unsigned char *data = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, buffer, 0, len, (jbyte *) data);
    data[len] = 0;
    char *password = dup_utf(env, pwd);
    jboolean ok = set_key(slot, read_key(data, len, password, is_private), is_private);
    free(data);
    free(password);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_initPubKeyFromBuffer(JNIEnv *env, jobject self, jbyteArray key, jint slot)
{
    return key_from_buffer(env, key, NULL, slot, 0);
}

JNIEXPORT jboolean JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_initPriKeyFromBuffer(JNIEnv *env, jobject self, jbyteArray key, jstring pwd, jint slot)
{
    return key_from_buffer(env, key, pwd, slot, 1);
}

/* Runs encrypt (or decrypt) over the input in blocks; returns NULL on failure. */
static unsigned char *rsa_blocks(EVP_PKEY *key, int encrypt, const unsigned char *in, size_t len, size_t *out_len)
{
    size_t size = (size_t) EVP_PKEY_get_size(key);
    size_t block = encrypt ? size - 11 : size;
    if (!encrypt && len % size != 0) return NULL;
    unsigned char *out = malloc((len / block + 1) * size);
    size_t o = 0;
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(key, NULL);
    int ok = ctx != NULL && (encrypt ? EVP_PKEY_encrypt_init(ctx) : EVP_PKEY_decrypt_init(ctx)) > 0
            && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0;
    for (size_t i = 0; ok && (i < len || (len == 0 && i == 0)); i += block) {
        size_t n = len - i < block ? len - i : block, written = size;
        ok = (encrypt ? EVP_PKEY_encrypt(ctx, out + o, &written, in + i, n)
                      : EVP_PKEY_decrypt(ctx, out + o, &written, in + i, n)) > 0;
        o += written;
        if (len == 0) break;
    }
    EVP_PKEY_CTX_free(ctx);
    if (!ok) { free(out); return NULL; }
    *out_len = o;
    return out;
}

JNIEXPORT jstring JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_rsaEncryptSign(JNIEnv *env, jobject self, jbyteArray src, jobjectArray base64Sign, jint slot)
{
    if (src == NULL || slot < 0 || slot >= SLOTS) return NULL;
    jsize len = (*env)->GetArrayLength(env, src);
    unsigned char *plain = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, src, 0, len, (jbyte *) plain);

    jstring result = NULL;
    pthread_mutex_lock(&lock);
    EVP_PKEY *pub = pub_keys[slot], *pri = pri_keys[slot];
    if (pub != NULL && pri != NULL) {
        size_t cipher_len, sig_len = 0;
        unsigned char *cipher = rsa_blocks(pub, 1, plain, len, &cipher_len);
        unsigned char *sig = NULL;
        EVP_MD_CTX *md = EVP_MD_CTX_new();
        if (cipher != NULL && EVP_DigestSignInit(md, NULL, EVP_sha256(), NULL, pri) > 0
                && EVP_DigestSign(md, NULL, &sig_len, plain, len) > 0) {
            sig = malloc(sig_len);
            if (EVP_DigestSign(md, sig, &sig_len, plain, len) <= 0) { free(sig); sig = NULL; }
        }
        EVP_MD_CTX_free(md);
        if (cipher != NULL && sig != NULL) {
            char *cipher64 = url_safe_encode(cipher, cipher_len), *sig64 = url_safe_encode(sig, sig_len);
            result = (*env)->NewStringUTF(env, cipher64);
            if (base64Sign != NULL && (*env)->GetArrayLength(env, base64Sign) > 0)
                (*env)->SetObjectArrayElement(env, base64Sign, 0, (*env)->NewStringUTF(env, sig64));
            free(cipher64);
            free(sig64);
        }
        free(cipher);
        free(sig);
    }
    pthread_mutex_unlock(&lock);
    free(plain);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_telsaren_TddPay_nativeJNI_jniRSA_JniRSAEncrypt_rsaDecryptVerify(JNIEnv *env, jobject self, jstring base64Src, jstring base64Sign, jintArray bRet, jint slot)
{
    jint verified = 0;
    jbyteArray result = NULL;
    if (base64Src != NULL && slot >= 0 && slot < SLOTS) {
        char *src = dup_utf(env, base64Src), *sign = dup_utf(env, base64Sign);
        size_t cipher_len, sig_len = 0, plain_len;
        unsigned char *cipher = decode64(src, URL_SAFE, &cipher_len);
        unsigned char *sig = sign != NULL ? decode64(sign, URL_SAFE, &sig_len) : NULL;
        pthread_mutex_lock(&lock);
        EVP_PKEY *pub = pub_keys[slot], *pri = pri_keys[slot];
        unsigned char *plain = (cipher != NULL && pri != NULL) ? rsa_blocks(pri, 0, cipher, cipher_len, &plain_len) : NULL;
        if (plain != NULL) {
            result = (*env)->NewByteArray(env, (jsize) plain_len);
            (*env)->SetByteArrayRegion(env, result, 0, (jsize) plain_len, (jbyte *) plain);
            EVP_MD_CTX *md = EVP_MD_CTX_new();
            if (sig != NULL && pub != NULL && EVP_DigestVerifyInit(md, NULL, EVP_sha256(), NULL, pub) > 0
                    && EVP_DigestVerify(md, sig, sig_len, plain, plain_len) == 1)
                verified = 1;
            EVP_MD_CTX_free(md);
        }
        pthread_mutex_unlock(&lock);
        free(plain);
        free(cipher);
        free(sig);
        free(src);
        free(sign);
    }
    if (bRet != NULL && (*env)->GetArrayLength(env, bRet) > 0)
        (*env)->SetIntArrayRegion(env, bRet, 0, 1, &verified);
    return result;
}
