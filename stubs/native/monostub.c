/* Stand-in for the Mono runtime (Xamarin.Android), native part: binds each registered n_ method
   with RegisterNatives to a function of its signature's shape, which hands the call to
   mono.android.Runtime.dispatch and returns its result. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static jclass runtime, objectClass, integerClass;
static jmethodID dispatch, integerValueOf, booleanValue;

/* Boxes the arguments, 'I' for an int and 'L' for an object, and calls dispatch. */
static jobject call(JNIEnv *env, jobject self, const char *shape, ...)
{
    va_list ap;
    jobjectArray args = (*env)->NewObjectArray(env, (jsize) strlen(shape), objectClass, NULL);
    va_start(ap, shape);
    for (jsize i = 0; shape[i]; i++) {
        jobject arg = shape[i] == 'I'
                ? (*env)->CallStaticObjectMethod(env, integerClass, integerValueOf, va_arg(ap, jint))
                : va_arg(ap, jobject);
        (*env)->SetObjectArrayElement(env, args, i, arg);
    }
    va_end(ap);
    return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, args);
}

static void v(JNIEnv *env, jobject self) { call(env, self, ""); }
static void v_L(JNIEnv *env, jobject self, jobject a) { call(env, self, "L", a); }
static void v_IIL(JNIEnv *env, jobject self, jint a, jint b, jobject c) { call(env, self, "IIL", a, b, c); }
static void v_LIII(JNIEnv *env, jobject self, jobject a, jint b, jint c, jint d) { call(env, self, "LIII", a, b, c, d); }
static jobject l_L(JNIEnv *env, jobject self, jobject a) { return call(env, self, "L", a); }
static jobject l_LLL(JNIEnv *env, jobject self, jobject a, jobject b, jobject c) { return call(env, self, "LLL", a, b, c); }

static jboolean z_L(JNIEnv *env, jobject self, jobject a)
{
    jobject result = call(env, self, "L", a);
    return result == NULL ? JNI_FALSE : (*env)->CallBooleanMethod(env, result, booleanValue);
}

static const struct { const char *shape; void *fn; } shapes[] = {
    { "()V", v }, { "(L)V", v_L }, { "(IIL)V", v_IIL }, { "(LIII)V", v_LIII },
    { "(L)L", l_L }, { "(LLL)L", l_LLL }, { "(L)Z", z_L },
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass cls, jclass target, jstring name, jstring signature)
{
    if (runtime == NULL) {
        jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
        runtime = (*env)->NewGlobalRef(env, cls);
        objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
        integerClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Integer"));
        dispatch = (*env)->GetStaticMethodID(env, cls, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        integerValueOf = (*env)->GetStaticMethodID(env, integerClass, "valueOf", "(I)Ljava/lang/Integer;");
        booleanValue = (*env)->GetMethodID(env, booleanClass, "booleanValue", "()Z");
    }
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *s = (*env)->GetStringUTFChars(env, signature, NULL);
    /* The shape: each parameter as I or L, then the return type as V, Z or L. */
    char shape[64];
    size_t len = 0;
    for (const char *p = s; *p && len < sizeof shape - 1; p++) {
        shape[len++] = *p;
        if (*p == 'L') {
            p = strchr(p, ';');
            if (p == NULL) {
                break;
            }
        }
    }
    shape[len] = '\0';
    void *fn = NULL;
    for (size_t i = 0; i < sizeof shapes / sizeof shapes[0]; i++) {
        if (strcmp(shapes[i].shape, shape) == 0) {
            fn = shapes[i].fn;
        }
    }
    if (fn == NULL) {
        char message[256];
        snprintf(message, sizeof message, "no native handler for %s%s", n, s);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"), message);
    } else {
        JNINativeMethod method = { (char *) n, (char *) s, fn };
        (*env)->RegisterNatives(env, target, &method, 1);
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, signature, s);
}
