/*
 * Stand-in for libAndroidEmvKernel, the EMV (chip card) kernel behind com.braviza.emvkernel.EmvKernel.
 *
 * A plain kernel: it keeps the terminal's application list and key count (EmvLib_AddApp,
 * EmvLib_AddCapk) and a TLV store (EmvLib_SetTLV/GetTLV, filled from the card's answers), and
 * talks to the card through the Java up-call EmvKernel.ReqIccCommand: SELECT of each known AID,
 * GET PROCESSING OPTIONS, READ RECORD over the AFL, and GENERATE AC (ARQC, then TC or AAC after
 * the host's answer). It does no offline data authentication (CA keys are only counted) and runs
 * no issuer scripts. Cardholder verification is always online PIN: the first
 * EmvLib_HolderVerifyProc of a transaction answers -0x20 (PIN wanted), the next one accepts the
 * PIN step's result. Only the native methods that the app calls are here.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>

#define FN(name) Java_com_braviza_emvkernel_EmvKernel_##name
#define MAX_TLV 160
#define MAX_APP 32
#define ERR (-1)

typedef struct { unsigned int tag; int len; unsigned char val[256]; } tlv_t;
typedef struct { unsigned char aid[16]; int len; } app_t;

static tlv_t store[MAX_TLV];
static int nstore;
static app_t apps[MAX_APP], cands[MAX_APP];
static int napps, ncands, ncapks;
static int pin_asked;

static tlv_t *find(unsigned int tag)
{
    for (int i = 0; i < nstore; i++)
        if (store[i].tag == tag)
            return &store[i];
    return NULL;
}

static void put(unsigned int tag, const unsigned char *val, int len)
{
    tlv_t *t = find(tag);
    if (t == NULL) {
        if (nstore == MAX_TLV)
            return;
        t = &store[nstore++];
        t->tag = tag;
    }
    if (len > 256)
        len = 256;
    if (len < 0)
        len = 0;
    memcpy(t->val, val, len);
    t->len = len;
}

/* Reads one tag (1 to 3 bytes); returns the bytes used. */
static int read_tag(const unsigned char *p, int n, unsigned int *tag)
{
    int i = 0;
    if (n < 1)
        return 0;
    *tag = p[i++];
    if ((p[0] & 0x1F) == 0x1F) {
        while (i < n && i < 3) {
            *tag = (*tag << 8) | p[i];
            if (!(p[i++] & 0x80))
                break;
        }
    }
    return i;
}

/* Stores every primitive TLV of a BER-TLV block, descending into constructed ones. */
static void parse(const unsigned char *p, int n)
{
    int i = 0;
    while (i < n) {
        unsigned int tag;
        if (p[i] == 0x00 || p[i] == 0xFF) {
            i++;
            continue;
        }
        int tl = read_tag(p + i, n - i, &tag);
        if (tl == 0 || i + tl >= n)
            return;
        i += tl;
        int len = p[i++];
        if (len == 0x81 && i < n)
            len = p[i++];
        else if (len == 0x82 && i + 1 < n) {
            len = (p[i] << 8) | p[i + 1];
            i += 2;
        }
        if (i + len > n)
            return;
        unsigned int first = tag;
        while (first > 0xFF)
            first >>= 8;
        if (first & 0x20)
            parse(p + i, len);
        else
            put(tag, p + i, len);
        i += len;
    }
}

static int hex_tag(JNIEnv *env, jstring s, unsigned int *tag)
{
    if (s == NULL)
        return 0;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *end;
    *tag = (unsigned int) strtoul(c, &end, 16);
    int ok = *c != 0 && *end == 0;
    (*env)->ReleaseStringUTFChars(env, s, c);
    return ok;
}

/*
 * Sends one APDU through EmvKernel.ReqIccCommand; returns SW1SW2, or -1. The Java side answers
 * with the response bytes at the start of the buffer and their length in its last two bytes.
 */
static int apdu(JNIEnv *env, int cla, int ins, int p1, int p2, const unsigned char *data, int lc,
                unsigned char *resp, int *rlen)
{
    enum { RSP = 300 };
    jclass k = (*env)->FindClass(env, "com/braviza/emvkernel/EmvKernel");
    jmethodID m = (*env)->GetStaticMethodID(env, k, "ReqIccCommand", "([BS[BS[B)I");
    unsigned char header[4] = {(unsigned char) cla, (unsigned char) ins, (unsigned char) p1, (unsigned char) p2};
    jbyteArray jh = (*env)->NewByteArray(env, 4), jd = (*env)->NewByteArray(env, lc), jr = (*env)->NewByteArray(env, RSP);
    (*env)->SetByteArrayRegion(env, jh, 0, 4, (const jbyte *) header);
    if (lc > 0)
        (*env)->SetByteArrayRegion(env, jd, 0, lc, (const jbyte *) data);
    int ret = (*env)->CallStaticIntMethod(env, k, m, jh, (jshort) lc, jd, (jshort) 0, jr);
    *rlen = 0;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        ret = -1;
    }
    if (ret == 0) {
        unsigned char buf[RSP];
        (*env)->GetByteArrayRegion(env, jr, 0, RSP, (jbyte *) buf);
        int be = (buf[RSP - 2] << 8) | buf[RSP - 1], le = (buf[RSP - 1] << 8) | buf[RSP - 2];
        int n = be <= RSP - 2 ? be : (le <= RSP - 2 ? le : 0);
        if (n >= 2) {
            memcpy(resp, buf, n - 2);
            *rlen = n - 2;
            ret = (buf[n - 2] << 8) | buf[n - 1];
        } else {
            ret = -1;
        }
    } else {
        ret = -1;
    }
    (*env)->DeleteLocalRef(env, jh);
    (*env)->DeleteLocalRef(env, jd);
    (*env)->DeleteLocalRef(env, jr);
    (*env)->DeleteLocalRef(env, k);
    return ret;
}

static int select_aid(JNIEnv *env, const app_t *a)
{
    unsigned char resp[300];
    int rlen;
    int sw = apdu(env, 0x00, 0xA4, 0x04, 0x00, a->aid, a->len, resp, &rlen);
    if (sw == 0x9000)
        parse(resp, rlen);
    return sw;
}

/* Data for a DOL (tag, length list) from the store, zero where a tag is unknown. */
static int build_dol(unsigned int dolTag, unsigned char *out)
{
    tlv_t *dol = find(dolTag);
    int n = 0, i = 0;
    if (dol == NULL)
        return 0;
    while (i < dol->len) {
        unsigned int tag;
        int tl = read_tag(dol->val + i, dol->len - i, &tag);
        if (tl == 0 || i + tl >= dol->len)
            break;
        i += tl;
        int len = dol->val[i++];
        tlv_t *t = find(tag);
        memset(out + n, 0, len);
        if (t != NULL)
            memcpy(out + n, t->val, t->len < len ? t->len : len);
        n += len;
    }
    return n;
}

static void bcd(unsigned long long v, unsigned char *out, int bytes)
{
    for (int i = bytes - 1; i >= 0; i--) {
        out[i] = (unsigned char) ((v % 10) | ((v / 10 % 10) << 4));
        v /= 100;
    }
}

/* GENERATE AC; stores the cryptogram's data and returns the CID (9F27), or -1. */
static int generate_ac(JNIEnv *env, int p1, unsigned int dolTag)
{
    unsigned char data[256], resp[300];
    int rlen, n = build_dol(dolTag, data);
    int sw = apdu(env, 0x80, 0xAE, p1, 0x00, data, n, resp, &rlen);
    if (sw != 0x9000 || rlen < 2)
        return -1;
    if (resp[0] == 0x80 && rlen >= 2 + 11) {      /* format 1: CID, ATC, AC, IAD */
        int off = resp[1] == 0x81 ? 3 : 2;
        put(0x9F27, resp + off, 1);
        put(0x9F36, resp + off + 1, 2);
        put(0x9F26, resp + off + 3, 8);
        if (rlen > off + 11)
            put(0x9F10, resp + off + 11, rlen - off - 11);
    } else {
        parse(resp, rlen);
    }
    tlv_t *cid = find(0x9F27);
    return cid != NULL && cid->len > 0 ? cid->val[0] : -1;
}

JNIEXPORT jint JNICALL FN(EmvLib_1Init)(JNIEnv *env, jobject self, jstring dir)
{
    nstore = napps = ncands = ncapks = 0;
    pin_asked = 0;
    if (dir != NULL) {
        const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
        mkdir(d, 0700);
        (*env)->ReleaseStringUTFChars(env, dir, d);
    }
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1AddApp)(JNIEnv *env, jobject self, jobject app)
{
    if (app == NULL)
        return ERR;
    jclass k = (*env)->GetObjectClass(env, app);
    jbyteArray aid = (jbyteArray) (*env)->GetObjectField(env, app, (*env)->GetFieldID(env, k, "AID", "[B"));
    int len = (*env)->GetByteField(env, app, (*env)->GetFieldID(env, k, "AidLen", "B"));
    if (aid == NULL || len <= 0 || len > 16 || len > (*env)->GetArrayLength(env, aid))
        return ERR;
    app_t a;
    a.len = len;
    (*env)->GetByteArrayRegion(env, aid, 0, len, (jbyte *) a.aid);
    for (int i = 0; i < napps; i++)
        if (apps[i].len == len && memcmp(apps[i].aid, a.aid, len) == 0)
            return 0;
    if (napps == MAX_APP)
        return ERR;
    apps[napps++] = a;
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1AddCapk)(JNIEnv *env, jobject self, jobject capk)
{
    if (capk == NULL)
        return ERR;
    jclass k = (*env)->GetObjectClass(env, capk);
    jbyteArray rid = (jbyteArray) (*env)->GetObjectField(env, capk, (*env)->GetFieldID(env, k, "RID", "[B"));
    if (rid == NULL || (*env)->GetArrayLength(env, rid) < 5)
        return ERR;
    ncapks++;
    return 0;
}

JNIEXPORT jint JNICALL FN(Emvlib_1CreatAppList)(JNIEnv *env, jobject self, jbyte kernelType,
        jbyte configID, jobjectArray names, jintArray count, jint unused)
{
    ncands = 0;
    for (int i = 0; i < napps; i++) {
        if (select_aid(env, &apps[i]) != 0x9000)
            continue;
        cands[ncands] = apps[i];
        if (names != NULL && ncands < (*env)->GetArrayLength(env, names)) {
            char hex[33];
            for (int j = 0; j < apps[i].len; j++)
                sprintf(hex + 2 * j, "%02X", apps[i].aid[j]);
            hex[2 * apps[i].len] = 0;
            (*env)->SetObjectArrayElement(env, names, ncands, (*env)->NewStringUTF(env, hex));
        }
        ncands++;
    }
    if (count != NULL && (*env)->GetArrayLength(env, count) > 0) {
        jint c = ncands;
        (*env)->SetIntArrayRegion(env, count, 0, 1, &c);
    }
    return ncands > 0 ? 0 : ERR;
}

JNIEXPORT jint JNICALL FN(EmvLib_1AppSel)(JNIEnv *env, jobject self, jint index, jlong transNo, jbyte entryMode)
{
    unsigned char seq[4], mode = (unsigned char) entryMode, tvr[5] = {0}, tsi[2] = {0};
    if (index < 0 || index >= ncands)
        return ERR;
    pin_asked = 0;
    if (select_aid(env, &cands[index]) != 0x9000)
        return ERR;
    put(0x4F, cands[index].aid, cands[index].len);
    bcd((unsigned long long) transNo % 100000000ULL, seq, 4);
    put(0x9F41, seq, 4);
    put(0x9F39, &mode, 1);
    put(0x95, tvr, 5);
    put(0x9B, tsi, 2);
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1SetAmt)(JNIEnv *env, jobject self, jlong authAmt, jlong cashbackAmt)
{
    unsigned char a[6], b[6], bin[4];
    bcd((unsigned long long) authAmt, a, 6);
    bcd((unsigned long long) cashbackAmt, b, 6);
    for (int i = 0; i < 4; i++)
        bin[i] = (unsigned char) (authAmt >> (24 - 8 * i));
    put(0x9F02, a, 6);
    put(0x9F03, b, 6);
    put(0x81, bin, 4);
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1GPO)(JNIEnv *env, jobject self)
{
    unsigned char data[260], resp[300], un[4], date[3], cur[2] = {0x01, 0x56};
    time_t now = time(NULL);
    struct tm *tm = localtime(&now);
    for (int i = 0; i < 4; i++)
        un[i] = (unsigned char) rand();
    bcd((unsigned long long) ((tm->tm_year % 100) * 10000 + (tm->tm_mon + 1) * 100 + tm->tm_mday), date, 3);
    put(0x9F37, un, 4);
    put(0x9A, date, 3);
    put(0x5F2A, cur, 2);
    put(0x9F1A, cur, 2);
    int n = build_dol(0x9F38, data + 2), rlen;
    data[0] = 0x83;
    data[1] = (unsigned char) n;
    int sw = apdu(env, 0x80, 0xA8, 0x00, 0x00, data, n + 2, resp, &rlen);
    if (sw != 0x9000 || rlen < 4)
        return ERR;
    if (resp[0] == 0x80) {                          /* format 1: AIP, then the AFL */
        int off = resp[1] == 0x81 ? 3 : 2;
        put(0x82, resp + off, 2);
        put(0x94, resp + off + 2, rlen - off - 2);
    } else {
        parse(resp, rlen);
    }
    return find(0x82) != NULL && find(0x94) != NULL ? 0 : ERR;
}

JNIEXPORT jint JNICALL FN(EmvLib_1ReadAppData)(JNIEnv *env, jobject self)
{
    tlv_t *afl = find(0x94);
    unsigned char resp[300], copy[256];
    if (afl == NULL)
        return ERR;
    int n = afl->len;
    memcpy(copy, afl->val, n);
    for (int i = 0; i + 3 < n; i += 4) {
        int sfi = copy[i] >> 3;
        for (int rec = copy[i + 1]; rec <= copy[i + 2]; rec++) {
            int rlen;
            if (apdu(env, 0x00, 0xB2, rec, (sfi << 3) | 4, NULL, 0, resp, &rlen) != 0x9000)
                return ERR;
            parse(resp, rlen);
        }
    }
    return find(0x5A) != NULL || find(0x57) != NULL ? 0 : ERR;
}

JNIEXPORT jint JNICALL FN(EmvLib_1CardAuth)(JNIEnv *env, jobject self)
{
    return find(0x82) != NULL ? 0 : ERR;
}

JNIEXPORT jint JNICALL FN(EmvLib_1HolderVerifyProc)(JNIEnv *env, jobject self, jint pinResult,
        jbyteArray cvm, jintArray tries)
{
    if (!pin_asked) {
        unsigned char online = 0x02;
        pin_asked = 1;
        if (cvm != NULL && (*env)->GetArrayLength(env, cvm) > 0)
            (*env)->SetByteArrayRegion(env, cvm, 0, 1, (const jbyte *) &online);
        return -0x20;
    }
    if (pinResult != 0)
        return pinResult;
    tlv_t *tsi = find(0x9B);
    if (tsi != NULL)
        tsi->val[0] |= 0x40;                        /* cardholder verification performed */
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1ProcTrans)(JNIEnv *env, jobject self, jbyteArray goOnline, jbyteArray onlinePin)
{
    int cid = generate_ac(env, 0x80, 0x8C);         /* ask for an ARQC */
    if (cid < 0 || (cid & 0xC0) == 0x00)
        return ERR;
    unsigned char online = (cid & 0xC0) == 0x80 ? 1 : 0, pin = 1;
    if (goOnline != NULL)
        (*env)->SetByteArrayRegion(env, goOnline, 0, 1, (const jbyte *) &online);
    if (onlinePin != NULL)
        (*env)->SetByteArrayRegion(env, onlinePin, 0, 1, (const jbyte *) &pin);
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1ProcTransComplete)(JNIEnv *env, jobject self, jbyte trtp, jstring respCode,
        jbyteArray authCode, jint authCodeLen, jbyteArray issuerAuth, jint issuerAuthLen,
        jbyteArray script, jint scriptLen, jbyte mchtConfig, jbyte offlineFlow)
{
    unsigned char arc[2] = {'0', '5'}, data[256], resp[300];
    int rlen;
    if (respCode != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, respCode, NULL);
        if (strlen(s) >= 2)
            memcpy(arc, s, 2);
        (*env)->ReleaseStringUTFChars(env, respCode, s);
    }
    put(0x8A, arc, 2);
    if (authCode != NULL && authCodeLen > 0) {
        int n = authCodeLen < 6 ? authCodeLen : 6;
        (*env)->GetByteArrayRegion(env, authCode, 0, n, (jbyte *) data);
        put(0x89, data, n);
    }
    if (issuerAuth != NULL && issuerAuthLen > 0 && issuerAuthLen <= 16) {
        (*env)->GetByteArrayRegion(env, issuerAuth, 0, issuerAuthLen, (jbyte *) data);
        put(0x91, data, issuerAuthLen);
        apdu(env, 0x00, 0x82, 0x00, 0x00, data, issuerAuthLen, resp, &rlen);
    }
    int approved = arc[0] == '0' && arc[1] == '0';
    int cid = generate_ac(env, approved ? 0x40 : 0x00, 0x8D);
    if (cid < 0)
        return ERR;
    return approved && (cid & 0xC0) == 0x40 ? 0 : -3976;   /* IC transaction refused */
}

JNIEXPORT jint JNICALL FN(EmvLib_1GetTLV)(JNIEnv *env, jobject self, jstring tagName, jbyteArray data, jintArray length)
{
    unsigned int tag;
    if (!hex_tag(env, tagName, &tag))
        return ERR;
    tlv_t *t = find(tag);
    if (t == NULL || data == NULL || (*env)->GetArrayLength(env, data) < t->len)
        return ERR;
    (*env)->SetByteArrayRegion(env, data, 0, t->len, (const jbyte *) t->val);
    if (length != NULL) {
        jint n = t->len;
        (*env)->SetIntArrayRegion(env, length, 0, 1, &n);
    }
    return 0;
}

JNIEXPORT jint JNICALL FN(EmvLib_1SetTLV)(JNIEnv *env, jobject self, jstring tagName, jbyteArray data, jint len)
{
    unsigned int tag;
    unsigned char buf[256];
    if (!hex_tag(env, tagName, &tag) || data == NULL || len < 0 || len > 256 || len > (*env)->GetArrayLength(env, data))
        return ERR;
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
    put(tag, buf, len);
    return 0;
}
