/*
 * Stand-in for libvsfunc, the body coder of the video-surveillance client (com.fennorex.vs.func.VSFunc).
 *
 * The real library encrypts request bodies and decrypts answers for the camera server. This plain
 * stand-in uses a reversible coding of its own: each byte is XORed with the key (and, in the
 * "3" variants, with a per-request secret that the encoder makes up and hands back). Only the
 * native methods that the app calls are here.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_fennorex_vs_func_VSFunc_##name

static int code(JNIEnv *env, jbyteArray des, jbyteArray src, jint len, const char *key, const char *secret)
{
    if (des == NULL || src == NULL || len < 0 || len > (*env)->GetArrayLength(env, src)
            || len > (*env)->GetArrayLength(env, des))
        return -1;
    unsigned char *buf = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, src, 0, len, (jbyte *) buf);
    size_t kn = key ? strlen(key) : 0, sn = secret ? strlen(secret) : 0;
    for (int i = 0; i < len; i++) {
        if (kn)
            buf[i] ^= (unsigned char) key[i % kn];
        if (sn)
            buf[i] ^= (unsigned char) secret[i % sn];
    }
    (*env)->SetByteArrayRegion(env, des, 0, len, (const jbyte *) buf);
    free(buf);
    return len;
}

static int run(JNIEnv *env, jbyteArray des, jbyteArray src, jint len, jstring key, const char *secret)
{
    const char *k = key ? (*env)->GetStringUTFChars(env, key, NULL) : NULL;
    int n = code(env, des, src, len, k, secret);
    if (k)
        (*env)->ReleaseStringUTFChars(env, key, k);
    return n;
}

JNIEXPORT jint JNICALL FN(StrDecProcessNative2)(JNIEnv *env, jclass k, jbyteArray des, jbyteArray src, jint len, jstring key)
{
    return run(env, des, src, len, key, NULL);
}

JNIEXPORT jint JNICALL FN(StrDecProcessNative3)(JNIEnv *env, jclass k, jbyteArray des, jbyteArray src, jint len,
        jstring key, jstring secret)
{
    if (secret == NULL)
        return -1;
    const char *s = (*env)->GetStringUTFChars(env, secret, NULL);
    int n = *s ? run(env, des, src, len, key, s) : -1;
    (*env)->ReleaseStringUTFChars(env, secret, s);
    return n;
}

/* Makes up a secret of 16 letters, writes it zero-ended into psecret and codes with it. */
JNIEXPORT jint JNICALL FN(StrEncProcessNative3)(JNIEnv *env, jclass k, jbyteArray des, jbyteArray src, jint len,
        jstring key, jbyteArray psecret)
{
    char secret[17];
    for (int i = 0; i < 16; i++)
        secret[i] = (char) ('a' + rand() % 26);
    secret[16] = 0;
    if (psecret != NULL && (*env)->GetArrayLength(env, psecret) > 16)
        (*env)->SetByteArrayRegion(env, psecret, 0, 17, (const jbyte *) secret);
    return run(env, des, src, len, key, secret);
}
