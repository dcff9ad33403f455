/*
 * Stand-in for the app's native library "keys" (libkeys.so), which is not part of the sources.
 * It holds none of the product's keys: each method returns the value that the run has set for
 * the local backend stand-in, read from a Java system property at call time (an empty string
 * when the run set none):
 *   stickers.keys.ssl_pin        getSSLSHA: the stand-in's certificate pin, "sha256/..."
 *   stickers.keys.api_key        getProductionAPIKey (and the stage/local/promo forms): a local key
 *   stickers.keys.google_api_key getGoogleAPIKey
 *   stickers.keys.recaptcha_key  getGoogleReCaptchaKey
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                    (*env)->NewStringUTF(env, name),
                                                    (*env)->NewStringUTF(env, ""));
}

#define KEY(cls, method, name) \
    JNIEXPORT jstring JNICALL Java_net_weltaren_stickers_##cls##_##method(JNIEnv *env, jobject self) { \
        return property(env, name); \
    }

KEY(NativeInterfaceHelper, getSSLSHA, "stickers.keys.ssl_pin")
KEY(NativeInterfaceHelper, getProductionAPIKey, "stickers.keys.api_key")
KEY(NativeInterfaceHelper, getStageAPIKey, "stickers.keys.api_key")
KEY(NativeInterfaceHelper, getLocalAPIKey, "stickers.keys.api_key")
KEY(NativeInterfaceHelper, getStagePromoAPIKey, "stickers.keys.api_key")
KEY(NativeInterfaceHelper, getGoogleAPIKey, "stickers.keys.google_api_key")
KEY(features_login_SignInActivity, getGoogleAPIKey, "stickers.keys.google_api_key")
KEY(features_login_SignInActivity, getGoogleReCaptchaKey, "stickers.keys.recaptcha_key")
