/*
 * Stand-in for libvstalker, the talk-back engine behind com.fennorex.vs.talker.Talker.
 *
 * The real engine streams the microphone to a camera. This plain stand-in connects to nothing:
 * init reports through Talker.nativeMessageCallback that sending may start, writePcm takes the
 * samples and drops them (answering how many it took), uinit ends the session.
 */
#include <jni.h>

#define FN(name) Java_com_fennorex_vs_talker_Talker_##name

static int active;

static void notify(JNIEnv *env, jobject self, int type, int id, int param)
{
    jclass k = (*env)->GetObjectClass(env, self);
    jmethodID m = (*env)->GetMethodID(env, k, "nativeMessageCallback", "(III)V");
    if (m != NULL)
        (*env)->CallVoidMethod(env, self, m, type, id, param);
}

JNIEXPORT jint JNICALL FN(init)(JNIEnv *env, jobject self, jstring ip, jint port, jstring sysid,
        jint devid, jint encId, jint sampleRate, jint channel, jint bits)
{
    active = 1;
    notify(env, self, 0, 3, 0);     /* state message: sending */
    return 0;
}

JNIEXPORT jint JNICALL FN(uinit)(JNIEnv *env, jobject self)
{
    active = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(writePcm___3BI)(JNIEnv *env, jobject self, jbyteArray data, jint len)
{
    return active && data != NULL ? len : -1;
}

JNIEXPORT jint JNICALL FN(writePcm___3SI)(JNIEnv *env, jobject self, jshortArray data, jint len)
{
    return active && data != NULL ? len : -1;
}
