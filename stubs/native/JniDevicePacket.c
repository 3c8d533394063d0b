/*
 * Stand-in for libJniDevicePacket, the card reader's packet library behind
 * com.telsaren.TddPay.nativeJNI.device.DevicePacketJNI.
 *
 * The Generate* functions build the frames that BluetoochDeviceAccess writes to a "PB" reader and
 * parses back: 0x02, a two-byte command mark, a two-byte big-endian content length, the content
 * and a two-byte sum of mark, length and content. The answer to a command carries the mark with
 * its second byte plus one. tdes, ComputeCBCMac, GetPAN, GetCardNumber and Generate55Region
 * compute their results (3DES through OpenSSL). Only the native methods that the app calls are
 * here (not GetAlignSize, utdes).
 *
 * Every caller of tdes passes the key first and the data second:
 * tdes(key, keyLen, data, dataLen) encrypts data (zero-padded to 8 bytes) under key in ECB mode.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

#define FN(name) Java_com_telsaren_TddPay_nativeJNI_device_DevicePacketJNI_##name

static jbyteArray to_java(JNIEnv *env, const unsigned char *buf, int len)
{
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out != NULL && len > 0)
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) buf);
    return out;
}

/* Copies up to max bytes of a Java array (null gives 0); returns the count copied. */
static int from_java(JNIEnv *env, jbyteArray arr, int len, unsigned char *buf, int max)
{
    if (arr == NULL)
        return 0;
    int n = (*env)->GetArrayLength(env, arr);
    if (len >= 0 && len < n)
        n = len;
    if (n > max)
        n = max;
    (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) buf);
    return n;
}

/* A frame: 0x02, mark, length, content, checksum. */
static jbyteArray frame(JNIEnv *env, int mark0, int mark1, const unsigned char *content, int len)
{
    unsigned char *buf = malloc(len + 7);
    unsigned int sum = 0;
    buf[0] = 0x02;
    buf[1] = (unsigned char) mark0;
    buf[2] = (unsigned char) mark1;
    buf[3] = (unsigned char) (len >> 8);
    buf[4] = (unsigned char) len;
    if (len > 0)
        memcpy(buf + 5, content, len);
    for (int i = 1; i < len + 5; i++)
        sum += buf[i];
    buf[len + 5] = (unsigned char) (sum >> 8);
    buf[len + 6] = (unsigned char) sum;
    jbyteArray out = to_java(env, buf, len + 7);
    free(buf);
    return out;
}

/* A 24-byte 3DES key from an 8, 16 or 24 byte one (K1 K1 K1, K1 K2 K1, K1 K2 K3). */
static void expand_key(const unsigned char *key, int keyLen, unsigned char out[24])
{
    memset(out, 0, 24);
    if (keyLen >= 24) {
        memcpy(out, key, 24);
    } else if (keyLen >= 16) {
        memcpy(out, key, 16);
        memcpy(out + 16, key, 8);
    } else {
        memcpy(out, key, keyLen);
        memcpy(out + 8, out, 8);
        memcpy(out + 16, out, 8);
    }
}

/* 3DES over data zero-padded to a multiple of 8; cbc chains blocks from a zero IV. */
static int des3(const unsigned char *key, int keyLen, const unsigned char *data, int len,
                unsigned char *out, int cbc)
{
    unsigned char k[24], iv[8] = {0};
    int padded = (len + 7) / 8 * 8, n = 0, fin = 0;
    unsigned char *in = calloc(padded > 0 ? padded : 8, 1);
    memcpy(in, data, len);
    expand_key(key, keyLen, k);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(ctx, cbc ? EVP_des_ede3_cbc() : EVP_des_ede3_ecb(), NULL, k, iv);
    EVP_CIPHER_CTX_set_padding(ctx, 0);
    EVP_EncryptUpdate(ctx, out, &n, in, padded);
    EVP_EncryptFinal_ex(ctx, out + n, &fin);
    EVP_CIPHER_CTX_free(ctx);
    free(in);
    return padded;
}

JNIEXPORT jbyteArray JNICALL FN(tdes)(JNIEnv *env, jobject self, jbyteArray key, jint keyLen,
                                      jbyteArray data, jint dataLen)
{
    unsigned char k[24];
    int kn = from_java(env, key, keyLen, k, 24);
    if (data == NULL || dataLen < 0)
        return NULL;
    unsigned char *in = malloc(dataLen + 8), *out = malloc(dataLen + 16);
    int n = from_java(env, data, dataLen, in, dataLen);
    int len = des3(k, kn, in, n, out, 0);
    jbyteArray res = to_java(env, out, len);
    free(in);
    free(out);
    return res;
}

JNIEXPORT jbyteArray JNICALL FN(ComputeCBCMac)(JNIEnv *env, jobject self, jbyteArray data,
                                               jint dataLen, jbyteArray macKey, jint keyLen)
{
    unsigned char k[24];
    int kn = from_java(env, macKey, keyLen, k, 24);
    if (data == NULL || dataLen < 0)
        return NULL;
    unsigned char *in = malloc(dataLen + 8), *out = malloc(dataLen + 16);
    int n = from_java(env, data, dataLen, in, dataLen);
    int len = des3(k, kn, in, n, out, 1);
    jbyteArray res = to_java(env, out + (len > 8 ? len - 8 : 0), 8);
    free(in);
    free(out);
    return res;
}

/* The card number: the digits before the separator ('=' or 'D') of track 2. */
static int card_digits(const char *track, int len, char *out, int max)
{
    int n = 0;
    for (int i = 0; i < len && n < max; i++) {
        char c = track[i];
        if (c >= '0' && c <= '9')
            out[n++] = c;
        else
            break;
    }
    out[n] = 0;
    return n;
}

/* ISO 9564 format 0 account field: "0000" and the 12 digits left of the check digit. */
JNIEXPORT jstring JNICALL FN(GetPAN)(JNIEnv *env, jobject self, jstring track2)
{
    char digits[40], pan[17];
    if (track2 == NULL)
        return NULL;
    const char *s = (*env)->GetStringUTFChars(env, track2, NULL);
    int n = card_digits(s, (int) strlen(s), digits, 39);
    (*env)->ReleaseStringUTFChars(env, track2, s);
    memset(pan, '0', 16);
    pan[16] = 0;
    for (int i = 0; i < 12; i++) {
        int src = n - 2 - i;    /* rightmost digit without the check digit first */
        if (src >= 0)
            pan[15 - i] = digits[src];
    }
    return (*env)->NewStringUTF(env, pan);
}

/* Card number from a track 2 buffer, ASCII ("6222...=2512...") or packed BCD (0x62 0x22 ... 0xD). */
JNIEXPORT jstring JNICALL FN(GetCardNumber)(JNIEnv *env, jobject self, jbyteArray data)
{
    unsigned char buf[256];
    char digits[40];
    int len = from_java(env, data, -1, buf, sizeof buf), n = 0;
    if (len > 0 && buf[0] >= '0' && buf[0] <= '9') {
        n = card_digits((const char *) buf, len, digits, 39);
    } else {
        for (int i = 0; i < len * 2 && n < 39; i++) {
            int nib = i % 2 == 0 ? buf[i / 2] >> 4 : buf[i / 2] & 0x0F;
            if (nib > 9)
                break;
            digits[n++] = (char) ('0' + nib);
        }
        digits[n] = 0;
    }
    return (*env)->NewStringUTF(env, digits);
}

/* Appends tag, length and value to out at outLen; returns the new length (0 if it won't fit). */
JNIEXPORT jint JNICALL FN(Generate55Region)(JNIEnv *env, jobject self, jshort tagID,
                                            jbyteArray value, jbyteArray out, jint outLen)
{
    unsigned char v[256], t[260];
    unsigned int tag = (unsigned short) tagID;
    int vn = from_java(env, value, -1, v, 255), n = 0;
    if (out == NULL || outLen < 0)
        return 0;
    if (tag > 0xFF)
        t[n++] = (unsigned char) (tag >> 8);
    t[n++] = (unsigned char) tag;
    if (vn > 127)
        t[n++] = 0x81;
    t[n++] = (unsigned char) vn;
    memcpy(t + n, v, vn);
    n += vn;
    if (outLen + n > (*env)->GetArrayLength(env, out))
        return 0;
    (*env)->SetByteArrayRegion(env, out, outLen, n, (const jbyte *) t);
    return outLen + n;
}

JNIEXPORT jbyteArray JNICALL FN(GenerateIccCommand)(JNIEnv *env, jobject self, jint handle,
        jbyteArray header, jshort lc, jbyteArray data, jshort le)
{
    unsigned char c[300];
    int n = 0;
    c[n++] = (unsigned char) handle;
    n += from_java(env, header, 4, c + n, 4);
    if (lc > 0) {
        c[n++] = (unsigned char) lc;
        n += from_java(env, data, lc, c + n, 255);
    }
    if (le >= 0)
        c[n++] = (unsigned char) le;
    return frame(env, 0xB7, 0x07, c, n);
}

static jbyteArray one(JNIEnv *env, int m0, int m1, int value)
{
    unsigned char c = (unsigned char) value;
    return frame(env, m0, m1, &c, 1);
}

JNIEXPORT jbyteArray JNICALL FN(GenerateIccCheck)(JNIEnv *env, jobject self, jint h) { return one(env, 0xB7, 0x01, h); }
JNIEXPORT jbyteArray JNICALL FN(GenerateIccOpen)(JNIEnv *env, jobject self, jint h) { return one(env, 0xB7, 0x03, h); }
JNIEXPORT jbyteArray JNICALL FN(GenerateIccClose)(JNIEnv *env, jobject self, jint h) { return one(env, 0xB7, 0x05, h); }
JNIEXPORT jbyteArray JNICALL FN(GenerateMSRCheck)(JNIEnv *env, jobject self) { return frame(env, 0xC1, 0x01, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateMSROpen)(JNIEnv *env, jobject self) { return frame(env, 0xC1, 0x03, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateMSRClose)(JNIEnv *env, jobject self) { return frame(env, 0xC1, 0x05, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateMSRReset)(JNIEnv *env, jobject self) { return frame(env, 0xC1, 0x09, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateKbCheck)(JNIEnv *env, jobject self) { return frame(env, 0xB8, 0x01, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateKbFlush)(JNIEnv *env, jobject self) { return frame(env, 0xB8, 0x03, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateKbGetCh)(JNIEnv *env, jobject self) { return frame(env, 0xB8, 0x05, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateLCDCls)(JNIEnv *env, jobject self) { return frame(env, 0xB9, 0x01, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateLCDDisplay)(JNIEnv *env, jobject self, jint img) { return one(env, 0xB9, 0x03, img); }
JNIEXPORT jbyteArray JNICALL FN(GenerateBeep)(JNIEnv *env, jobject self, jint times) { return one(env, 0xBA, 0x01, times); }
JNIEXPORT jbyteArray JNICALL FN(GenerateGetDevSN)(JNIEnv *env, jobject self) { return frame(env, 0xC0, 0x01, NULL, 0); }
JNIEXPORT jbyteArray JNICALL FN(GenerateSysTestMode)(JNIEnv *env, jobject self) { return frame(env, 0xC0, 0x03, NULL, 0); }

JNIEXPORT jbyteArray JNICALL FN(GenerateMSRRead)(JNIEnv *env, jobject self, jint timeoutSec, jint trackFlags)
{
    unsigned char c[2] = {(unsigned char) timeoutSec, (unsigned char) trackFlags};
    return frame(env, 0xC1, 0x07, c, 2);
}

JNIEXPORT jbyteArray JNICALL FN(GenerateGetAuthRandom)(JNIEnv *env, jobject self, jint alg, jint index)
{
    unsigned char c[2] = {(unsigned char) alg, (unsigned char) index};
    return frame(env, 0xB5, 0x00, c, 2);
}

JNIEXPORT jbyteArray JNICALL FN(GenerateVerifyAuthRandom)(JNIEnv *env, jobject self, jbyteArray cipher)
{
    unsigned char c[64];
    int n = from_java(env, cipher, -1, c, sizeof c);
    return frame(env, 0xB5, 0x02, c, n);
}

JNIEXPORT jbyteArray JNICALL FN(GenerateDesEncrypt)(JNIEnv *env, jobject self, jint keyIndex, jbyteArray plain)
{
    unsigned char c[512];
    c[0] = (unsigned char) keyIndex;
    int n = from_java(env, plain, -1, c + 1, sizeof c - 1);
    return frame(env, 0xB6, 0x06, c, n + 1);
}

/* Account field, a flag telling whether an amount follows, and the amount to show. */
JNIEXPORT jbyteArray JNICALL FN(GenerateGetPinBlock)(JNIEnv *env, jobject self, jstring pan,
                                                     jint showAmount, jstring amount)
{
    unsigned char c[128];
    int n = 0;
    if (pan != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, pan, NULL);
        int len = (int) strlen(s);
        memcpy(c, s, len > 32 ? 32 : len);
        n = len > 32 ? 32 : len;
        (*env)->ReleaseStringUTFChars(env, pan, s);
    }
    c[n++] = (unsigned char) showAmount;
    if (showAmount && amount != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, amount, NULL);
        int len = (int) strlen(s);
        if (len > 64)
            len = 64;
        memcpy(c + n, s, len);
        n += len;
        (*env)->ReleaseStringUTFChars(env, amount, s);
    }
    return frame(env, 0xB6, 0x01, c, n);
}

/* Key type, algorithm, index and length, the key under the reader's key, then its 4-byte MAC. */
JNIEXPORT jbyteArray JNICALL FN(GenerateDownKey)(JNIEnv *env, jobject self, jint keyType, jint alg,
        jint keyIndex, jint keyLen, jbyteArray cipherKey, jbyteArray mac, jint withoutMac)
{
    unsigned char c[128];
    int n = 0;
    c[n++] = (unsigned char) keyType;
    c[n++] = (unsigned char) alg;
    c[n++] = (unsigned char) keyIndex;
    c[n++] = (unsigned char) keyLen;
    n += from_java(env, cipherKey, -1, c + n, 64);
    if (!withoutMac)
        n += from_java(env, mac, 4, c + n, 4);
    return frame(env, 0xB3, 0x24, c, n);
}
