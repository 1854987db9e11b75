/*
 * Stand-in for the native library "create-hash" that jp/melnetor/util/HashGeneratorImpl loads with
 * System.loadLibrary (the real library is not in the tree). It computes the device hash that the app
 * sends to create_user and link_user: the 64-bit FNV-1a of "appVersion:deviceKey" (":firebaseUserId"
 * appended when one is given), as 16 lowercase hex digits. The build compiles it with gcc into
 * target/native/libcreate-hash.so. The stand-in API server takes the hash as the device's identity.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static uint64_t fnv1a(uint64_t h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 1099511628211ULL;
    }
    return h;
}

static uint64_t feed(JNIEnv *env, uint64_t h, jstring value) {
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    h = fnv1a(h, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return h;
}

JNIEXPORT jstring JNICALL Java_jp_melnetor_util_HashGeneratorImpl_createHash(
        JNIEnv *env, jobject self, jstring appVersion, jstring deviceKey, jstring firebaseUserId) {
    uint64_t h = 14695981039346656037ULL;
    h = feed(env, h, appVersion);
    h = fnv1a(h, ":");
    h = feed(env, h, deviceKey);
    if (firebaseUserId != NULL) {
        h = fnv1a(h, ":");
        h = feed(env, h, firebaseUserId);
    }
    char hex[17];
    snprintf(hex, sizeof hex, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, hex);
}
