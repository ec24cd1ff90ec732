/*
 * Stand-in for the app's missing native library "native-lib" (libnative-lib.so), which
 * com.brilerel.spintodailyearn.other.Constant loads. It hands out the addresses of the stand-in
 * server (stubs/standin/AppServer.java) and the POST parameter names both sides agree on, as JSON
 * for app.data.UrlList ({"MyUrl":[...]}) and app.data.ParamHolder ({"MyPrm":[...]}).
 * Port: the system property app.server.port, else the environment variable APP_SERVER_PORT,
 * else 8765 (the same order as AppServer).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* urls[i] as the app's callers use them; AppServer serves the same paths. */
static const char *PATHS[] = {
    "user/status", "user/checkin", "user/funreward", "help/history", "help/query",
    "user/check", "user/register", "app/settings", "user/task", "user/network",
    "user/spin", "user/verify", "withdraw/plans", "withdraw/history", "user/adclick",
    "app/download", "withdraw/request"
};

static int port(JNIEnv *env) {
    int p = 0;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                             (*env)->NewStringUTF(env, "app.server.port"));
    if (value != NULL) {
        const char *text = (*env)->GetStringUTFChars(env, value, NULL);
        p = atoi(text);
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
    if (p <= 0 && getenv("APP_SERVER_PORT") != NULL) p = atoi(getenv("APP_SERVER_PORT"));
    return p > 0 ? p : 8765;
}

JNIEXPORT jstring JNICALL
Java_com_brilerel_spintodailyearn_other_Constant_GetUrls(JNIEnv *env, jclass cls) {
    char json[2048];
    int n = sizeof PATHS / sizeof PATHS[0], p = port(env), len = snprintf(json, sizeof json, "{\"MyUrl\":[");
    for (int i = 0; i < n; i++)
        len += snprintf(json + len, sizeof json - len, "%s\"http://127.0.0.1:%d/%s\"", i ? "," : "", p, PATHS[i]);
    snprintf(json + len, sizeof json - len, "]}");
    return (*env)->NewStringUTF(env, json);
}

#define PARAMS(NAME, LIST) \
    JNIEXPORT jstring JNICALL Java_com_brilerel_spintodailyearn_other_Constant_##NAME(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, "{\"MyPrm\":[" LIST "]}"); \
    }

/* register (6) */
PARAMS(GetRegisterParams, "\"username\",\"email\",\"mobile\",\"imei\",\"imei2\",\"gid\",\"refcode\",\"flag\"")
/* app download credit (15) */
PARAMS(GetUserAppParams, "\"userid\",\"package\",\"gid\",\"aname\",\"url\"")
/* status (0), check-in (1), fun reward (2), check (5), task (8), withdrawals (13), ad click (14) */
PARAMS(GetDailyCheckInParams, "\"email\",\"gid\"")
/* spin (10) */
PARAMS(GetSpinParams, "\"email\",\"coins\",\"gid\"")
/* withdraw (16) */
PARAMS(GetWithDrawParams, "\"email\",\"planid\",\"number\",\"gid\"")
/* network (9) */
PARAMS(GetNetworkParams, "\"refcode\",\"gid\"")
/* settings (7) */
PARAMS(GetAdParams, "\"userid\",\"gid\"")
/* verify (11) */
PARAMS(GetVerifyParams, "\"refcode\",\"userid\",\"gid\"")
/* help history (3), help query (4) */
PARAMS(GetHelpParams, "\"email\",\"gid\",\"msg\"")
