/*
 * Stand-in for libJniWatcher, the process watcher behind com.telsaren.TddPay.nativeJNI.WatcherJNI.
 *
 * The real library starts a watcher process for the app's user id. This plain stand-in starts
 * nothing: createWatcher answers whether it was given a user id (digits only) to watch.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jboolean JNICALL Java_com_telsaren_TddPay_nativeJNI_WatcherJNI_createWatcher(JNIEnv *env, jobject self, jstring watched)
{
    if (watched == NULL)
        return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, watched, NULL);
    int ok = *s != 0 && strspn(s, "0123456789") == strlen(s);
    (*env)->ReleaseStringUTFChars(env, watched, s);
    return ok ? JNI_TRUE : JNI_FALSE;
}
