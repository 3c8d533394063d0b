/*
 * Stand-in for libpl_droidsonroids_gif, the GIF decoder inside the android-gif-drawable library
 * (pl.droidsonroids.gif.GifInfoHandle). The library's Java part comes from its registry; its
 * decoder ships only as Android binaries, which a desktop JVM cannot load.
 *
 * This plain stand-in decodes nothing: every open call fails as the decoder fails on data it
 * cannot read (GifIOException, NOT_GIF_FILE), so GifImageView and GifTextView fall back to the
 * platform's own drawable, as the library does for a picture that is not a GIF. The app's art is
 * placeholder PNGs, which the real decoder refuses in the same way.
 */
#include <jni.h>

static jlong refuse(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    jobject e = (*env)->NewObject(env, cls, init, 103, (*env)->NewStringUTF(env, "not a GIF file"));
    (*env)->Throw(env, (jthrowable) e);
    return 0;
}

#define GIF(name) Java_pl_droidsonroids_gif_GifInfoHandle_##name

JNIEXPORT jlong JNICALL GIF(openNativeFileDescriptor)(JNIEnv *env, jclass c, jint fd, jlong offset) { return refuse(env); }
JNIEXPORT jint JNICALL GIF(extractNativeFileDescriptor)(JNIEnv *env, jclass c, jobject fd, jboolean close) { return (jint) refuse(env); }
JNIEXPORT jint JNICALL GIF(createTempNativeFileDescriptor)(JNIEnv *env, jclass c) { return (jint) refuse(env); }
JNIEXPORT jlong JNICALL GIF(openByteArray)(JNIEnv *env, jclass c, jbyteArray bytes) { return refuse(env); }
JNIEXPORT jlong JNICALL GIF(openDirectByteBuffer)(JNIEnv *env, jclass c, jobject buffer) { return refuse(env); }
JNIEXPORT jlong JNICALL GIF(openStream)(JNIEnv *env, jclass c, jobject stream) { return refuse(env); }
JNIEXPORT jlong JNICALL GIF(openFile)(JNIEnv *env, jclass c, jstring path) { return refuse(env); }
