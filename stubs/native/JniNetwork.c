/*
 * Stand-in for the native library JniNetwork (nativeJNI.network.NetworkJNI and AsyncRequestJNI):
 * the app's link to its sign-in, chat, chest-game and card-payment servers.
 *
 * Each call is one HTTP POST to the server stand-in (stubs/server) at /jni/<method>, form
 * parameters in, "name=value" lines out (values percent-encoded): ret=<code> is the return value,
 * every other name is a field of the Ref object the caller passed (set by its declared type; an
 * object array field takes name=<count> and name.<index>.<field>=...), @op and @push lines go to
 * the app's op-message and push-message listeners. The server is reached at the login or main
 * server host and port that the app hands to connectLoginServer, connectMainServer, autoLoginInfo
 * and uploadLogInfo, which the app's own settings point at 127.0.0.1; only a loopback address is
 * ever connected to, so the chat server's address, which some callers hard-code, is not used.
 * The session (server, account, sign-in state) is kept in <db dir>/jni_session so that a restart
 * still knows a signed-in member; a session the running library holds stays when the app names
 * another directory. While a member is signed in, the library's own thread asks the server for
 * the pushes waiting for the member (/jni/pushes, every POLL_MILLIS) and hands them to the app's
 * push listener, as the held connection does; it ends with the session (sign-out, another
 * sign-in, or a server that no longer knows the session). A sign-in from another device than
 * the member's is reported as a device change (judgeReplaceDeviceLogin). getSha512Value computes
 * SHA-512 here. Only the native methods the program calls are here.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>
#include <openssl/sha.h>

#define NJ(name) Java_com_telsaren_TddPay_nativeJNI_network_NetworkJNI_##name
#define AJ(name) Java_com_telsaren_TddPay_nativeJNI_network_AsyncRequestJNI_##name

#define ERR_NETWORK (-2102)
#define ERR_NOT_LOGGED_IN (-1108)
#define POLL_MILLIS 300

static struct {
    char host[64];
    int port;
    char account[128];
    char session[128];
    int logged_in;
    char dir[512];
} state;
static int down_work_key, login_again, other_login, replace_device;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* ---- session file ---- */

static void save_state(void)
{
    if (state.dir[0] == 0) return;
    char path[600];
    snprintf(path, sizeof path, "%s/jni_session", state.dir);
    FILE *f = fopen(path, "w");
    if (f == NULL) return;
    fprintf(f, "%s\n%d\n%s\n%s\n%d\n", state.host, state.port, state.account, state.session, state.logged_in);
    fclose(f);
}

static void load_line(FILE *f, char *buf, size_t size)
{
    if (fgets(buf, (int) size, f) == NULL) buf[0] = 0;
    buf[strcspn(buf, "\n")] = 0;
}

static void load_state(void)
{
    char path[600], num[32];
    snprintf(path, sizeof path, "%s/jni_session", state.dir);
    FILE *f = fopen(path, "r");
    if (f == NULL) {
        /* a DB directory with no session: nothing signed in there yet */
        state.host[0] = state.account[0] = state.session[0] = 0;
        state.port = state.logged_in = 0;
        return;
    }
    load_line(f, state.host, sizeof state.host);
    load_line(f, num, sizeof num);
    state.port = atoi(num);
    load_line(f, state.account, sizeof state.account);
    load_line(f, state.session, sizeof state.session);
    load_line(f, num, sizeof num);
    state.logged_in = atoi(num);
    fclose(f);
}

/* ---- form parameters ---- */

typedef struct {
    char *buf;
    size_t len, cap;
} Params;

static void append(Params *p, const char *s, size_t n)
{
    if (p->len + n + 1 > p->cap) {
        p->cap = (p->len + n + 1) * 2;
        p->buf = realloc(p->buf, p->cap);
    }
    memcpy(p->buf + p->len, s, n);
    p->len += n;
    p->buf[p->len] = 0;
}

static void add(Params *p, const char *name, const char *value)
{
    static const char hex[] = "0123456789ABCDEF";
    if (value == NULL) return;
    if (p->len > 0) append(p, "&", 1);
    append(p, name, strlen(name));
    append(p, "=", 1);
    for (const unsigned char *c = (const unsigned char *) value; *c; c++) {
        if ((*c >= 'a' && *c <= 'z') || (*c >= 'A' && *c <= 'Z') || (*c >= '0' && *c <= '9') || strchr("-_.*", *c)) {
            append(p, (const char *) c, 1);
        } else {
            char esc[3] = {'%', hex[*c >> 4], hex[*c & 15]};
            append(p, esc, 3);
        }
    }
}

static void add_str(JNIEnv *env, Params *p, const char *name, jstring value)
{
    if (value == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, value, NULL);
    add(p, name, c);
    (*env)->ReleaseStringUTFChars(env, value, c);
}

static void add_int(Params *p, const char *name, long long value)
{
    char num[32];
    snprintf(num, sizeof num, "%lld", value);
    add(p, name, num);
}

static void add_bytes(JNIEnv *env, Params *p, const char *name, jbyteArray value, int len)
{
    if (value == NULL) return;
    int n = (*env)->GetArrayLength(env, value);
    if (len >= 0 && len < n) n = len;
    unsigned char *bytes = malloc(n + 1);
    char *hex = malloc(n * 2 + 1);
    (*env)->GetByteArrayRegion(env, value, 0, n, (jbyte *) bytes);
    for (int i = 0; i < n; i++) sprintf(hex + i * 2, "%02X", bytes[i]);
    hex[n * 2] = 0;
    add(p, name, hex);
    free(bytes);
    free(hex);
}

static void add_ints(JNIEnv *env, Params *p, const char *name, jintArray value)
{
    if (value == NULL) return;
    int n = (*env)->GetArrayLength(env, value);
    jint *v = (*env)->GetIntArrayElements(env, value, NULL);
    Params list = {0};
    for (int i = 0; i < n; i++) {
        char num[16];
        snprintf(num, sizeof num, i ? ",%d" : "%d", v[i]);
        append(&list, num, strlen(num));
    }
    (*env)->ReleaseIntArrayElements(env, value, v, JNI_ABORT);
    add(p, name, list.buf ? list.buf : "");
    free(list.buf);
}

/* ---- HTTP to the server stand-in ---- */

static char *post(const char *host, int port, const char *method, const char *body)
{
    struct sockaddr_in addr = {0};
    addr.sin_family = AF_INET;
    addr.sin_port = htons((unsigned short) port);
    if (strcmp(host, "localhost") == 0) host = "127.0.0.1";
    if (inet_pton(AF_INET, host, &addr.sin_addr) != 1 || (ntohl(addr.sin_addr.s_addr) >> 24) != 127) return NULL;
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return NULL;
    struct timeval timeout = {30, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
    if (connect(fd, (struct sockaddr *) &addr, sizeof addr) != 0) {
        close(fd);
        return NULL;
    }
    char *request;
    int n = asprintf(&request, "POST /jni/%s HTTP/1.0\r\nHost: %s:%d\r\nContent-Type: application/x-www-form-urlencoded\r\n"
            "Content-Length: %zu\r\nConnection: close\r\n\r\n%s", method, host, port, strlen(body), body);
    ssize_t sent = 0;
    while (n > 0 && sent < n) {
        ssize_t k = send(fd, request + sent, (size_t) (n - sent), 0);
        if (k <= 0) break;
        sent += k;
    }
    free(request);
    Params reply = {0};
    char buf[4096];
    ssize_t got;
    while (sent == n && (got = recv(fd, buf, sizeof buf, 0)) > 0) append(&reply, buf, (size_t) got);
    close(fd);
    if (reply.buf == NULL) return NULL;
    char *start = strstr(reply.buf, "\r\n\r\n");
    if (start == NULL || strncmp(reply.buf, "HTTP/1.1 200", 12) != 0) {
        free(reply.buf);
        return NULL;
    }
    char *out = strdup(start + 4);
    free(reply.buf);
    return out;
}

static void unescape(char *s)
{
    char *o = s;
    for (; *s; s++) {
        if (*s == '%' && s[1] && s[2]) {
            char hex[3] = {s[1], s[2], 0};
            *o++ = (char) strtol(hex, NULL, 16);
            s += 2;
        } else {
            *o++ = *s;
        }
    }
    *o = 0;
}

/* ---- Ref objects: fields set by their declared type ---- */

static jstring type_name(JNIEnv *env, jobject obj, const char *field)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    jmethodID get_field = (*env)->GetMethodID(env, class_class, "getDeclaredField", "(Ljava/lang/String;)Ljava/lang/reflect/Field;");
    jobject f = (*env)->CallObjectMethod(env, cls, get_field, (*env)->NewStringUTF(env, field));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass field_class = (*env)->FindClass(env, "java/lang/reflect/Field");
    jobject type = (*env)->CallObjectMethod(env, f, (*env)->GetMethodID(env, field_class, "getType", "()Ljava/lang/Class;"));
    return (*env)->CallObjectMethod(env, type, (*env)->GetMethodID(env, class_class, "getName", "()Ljava/lang/String;"));
}

static void set_field(JNIEnv *env, jobject obj, char *name, const char *value)
{
    char *dot = strchr(name, '.');
    if (dot) *dot = 0;
    if ((*env)->PushLocalFrame(env, 32) != 0) return;
    jstring jtype = type_name(env, obj, name);
    if (jtype == NULL) {
        (*env)->PopLocalFrame(env, NULL);
        return;
    }
    const char *type = (*env)->GetStringUTFChars(env, jtype, NULL);
    jclass cls = (*env)->GetObjectClass(env, obj);
    if (strcmp(type, "java.lang.String") == 0) {
        (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"), (*env)->NewStringUTF(env, value));
    } else if (strcmp(type, "int") == 0) {
        (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"), atoi(value));
    } else if (strcmp(type, "long") == 0) {
        (*env)->SetLongField(env, obj, (*env)->GetFieldID(env, cls, name, "J"), atoll(value));
    } else if (strcmp(type, "byte") == 0) {
        (*env)->SetByteField(env, obj, (*env)->GetFieldID(env, cls, name, "B"), (jbyte) atoi(value));
    } else if (strcmp(type, "boolean") == 0) {
        (*env)->SetBooleanField(env, obj, (*env)->GetFieldID(env, cls, name, "Z"), atoi(value) != 0);
    } else if (strcmp(type, "[I") == 0) {
        int count = 0;
        jint values[512];
        for (const char *v = value; *v && count < 512; count++) {
            values[count] = atoi(v);
            v = strchr(v, ',');
            if (v == NULL) { count++; break; }
            v++;
        }
        jintArray arr = (*env)->NewIntArray(env, count);
        (*env)->SetIntArrayRegion(env, arr, 0, count, values);
        (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "[I"), arr);
    } else if (strcmp(type, "[B") == 0) {
        int count = (int) strlen(value) / 2;
        jbyteArray arr = (*env)->NewByteArray(env, count);
        for (int i = 0; i < count; i++) {
            char hex[3] = {value[i * 2], value[i * 2 + 1], 0};
            jbyte b = (jbyte) strtol(hex, NULL, 16);
            (*env)->SetByteArrayRegion(env, arr, i, 1, &b);
        }
        (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "[B"), arr);
    } else if (type[0] == '[' && type[1] == 'L') {
        /* name=<count> makes the array; name.<index>.<field>=... fills an element */
        char element[256], sig[260];
        snprintf(element, sizeof element, "%.*s", (int) strlen(type) - 3, type + 2);
        for (char *c = element; *c; c++) if (*c == '.') *c = '/';
        snprintf(sig, sizeof sig, "[L%s;", element);
        jfieldID fid = (*env)->GetFieldID(env, cls, name, sig);
        jclass element_class = (*env)->FindClass(env, element);
        if (dot == NULL) {
            (*env)->SetObjectField(env, obj, fid, (*env)->NewObjectArray(env, atoi(value), element_class, NULL));
        } else {
            char *rest = strchr(dot + 1, '.');
            jobjectArray arr = (*env)->GetObjectField(env, obj, fid);
            int index = atoi(dot + 1);
            if (rest && arr && index < (*env)->GetArrayLength(env, arr)) {
                jobject item = (*env)->GetObjectArrayElement(env, arr, index);
                if (item == NULL) {
                    item = (*env)->AllocObject(env, element_class);
                    (*env)->SetObjectArrayElement(env, arr, index, item);
                }
                set_field(env, item, rest + 1, value);
            }
        }
    }
    (*env)->ReleaseStringUTFChars(env, jtype, type);
    (*env)->PopLocalFrame(env, NULL);
}

/* The app's listeners hear from the library's own thread, as they do from the real one. */
typedef struct {
    JavaVM *vm;
    jclass cls;
    const char *method;
    char *value;
} Notice;

static void *deliver(void *arg)
{
    Notice *n = arg;
    JNIEnv *env;
    if ((*n->vm)->AttachCurrentThread(n->vm, (void **) &env, NULL) == 0) {
        jmethodID mid = (*env)->GetStaticMethodID(env, n->cls, n->method, "(Ljava/lang/String;)V");
        if (mid != NULL) (*env)->CallStaticVoidMethod(env, n->cls, mid, (*env)->NewStringUTF(env, n->value));
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, n->cls);
        (*n->vm)->DetachCurrentThread(n->vm);
    }
    free(n->value);
    free(n);
    return NULL;
}

static void notify_java(JNIEnv *env, jobject self, const char *method, const char *value)
{
    if (self == NULL) return;
    Notice *n = malloc(sizeof *n);
    (*env)->GetJavaVM(env, &n->vm);
    n->cls = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, self));
    n->method = method;
    n->value = strdup(value);
    pthread_t thread;
    if (pthread_create(&thread, NULL, deliver, n) == 0) pthread_detach(thread);
}

/*
 * One call to the server stand-in at host:port (or the session's server); fills ref from the
 * reply and returns its ret (ERR_NETWORK when the server cannot be reached).
 */
static int call_at(JNIEnv *env, jobject self, const char *host, int port, const char *method, Params *p, jobject ref)
{
    pthread_mutex_lock(&lock);
    char server[64];
    snprintf(server, sizeof server, "%s", host ? host : state.host);
    if (!host) port = state.port;
    if (state.account[0]) add(p, "sessionAccount", state.account);
    if (state.session[0]) add(p, "session", state.session);
    pthread_mutex_unlock(&lock);
    if (server[0] == 0) {
        free(p->buf);
        return ERR_NOT_LOGGED_IN;
    }
    char *reply = post(server, port, method, p->buf ? p->buf : "");
    free(p->buf);
    if (reply == NULL) return ERR_NETWORK;
    int ret = ERR_NETWORK;
    char *save = NULL;
    for (char *line = strtok_r(reply, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        char *eq = strchr(line, '=');
        if (eq == NULL) continue;
        *eq = 0;
        char *value = eq + 1;
        unescape(value);
        if (strcmp(line, "ret") == 0) ret = atoi(value);
        else if (strcmp(line, "@op") == 0) notify_java(env, self, "networkOpMessageThread", value);
        else if (strcmp(line, "@push") == 0) notify_java(env, self, "networkPushMsgThread", value);
        else if (strcmp(line, "@loginAgain") == 0) login_again = atoi(value);
        else if (strcmp(line, "@otherLogin") == 0) other_login = atoi(value);
        else if (strcmp(line, "@replaceDevice") == 0) replace_device = atoi(value);
        else if (strcmp(line, "@session") == 0) {
            pthread_mutex_lock(&lock);
            snprintf(state.session, sizeof state.session, "%s", value);
            pthread_mutex_unlock(&lock);
        } else if (strcmp(line, "@account") == 0) {
            pthread_mutex_lock(&lock);
            snprintf(state.account, sizeof state.account, "%s", value);
            pthread_mutex_unlock(&lock);
        } else if (ref != NULL) set_field(env, ref, line, value);
    }
    free(reply);
    return ret;
}

static int call(JNIEnv *env, jobject self, const char *method, Params *p, jobject ref)
{
    return call_at(env, self, NULL, 0, method, p, ref);
}

/* ---- the held connection: the pushes waiting for the signed-in member, on the library's own thread ---- */

static pthread_mutex_t poll_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t poll_wake = PTHREAD_COND_INITIALIZER;
static int poll_generation, poll_running;
static pthread_t poll_thread;

typedef struct {
    JavaVM *vm;
    jclass cls;
    int generation;
} Poller;

static int poll_current(Poller *poller)
{
    pthread_mutex_lock(&poll_lock);
    int current = poller->generation == poll_generation;
    pthread_mutex_unlock(&poll_lock);
    return current;
}

static void *poll_pushes(void *arg)
{
    Poller *poller = arg;
    JNIEnv *env;
    if ((*poller->vm)->AttachCurrentThreadAsDaemon(poller->vm, (void **) &env, NULL) != 0) return NULL;
    jmethodID push = (*env)->GetStaticMethodID(env, poller->cls, "networkPushMsgThread", "(Ljava/lang/String;)V");
    for (int ret = 0; ret == 0 && push != NULL;) {
        struct timespec until;
        clock_gettime(CLOCK_REALTIME, &until);
        until.tv_nsec += POLL_MILLIS * 1000000L;
        until.tv_sec += until.tv_nsec / 1000000000L;
        until.tv_nsec %= 1000000000L;
        pthread_mutex_lock(&poll_lock);
        if (poller->generation == poll_generation) pthread_cond_timedwait(&poll_wake, &poll_lock, &until);
        int current = poller->generation == poll_generation;
        pthread_mutex_unlock(&poll_lock);
        if (!current) break;

        char server[64];
        int port;
        Params p = {0};
        pthread_mutex_lock(&lock);
        snprintf(server, sizeof server, "%s", state.host);
        port = state.port;
        add(&p, "sessionAccount", state.account);
        add(&p, "session", state.session);
        pthread_mutex_unlock(&lock);
        char *reply = post(server, port, "pushes", p.buf ? p.buf : "");
        free(p.buf);
        ret = ERR_NETWORK;
        char *ids = NULL, *save = NULL;
        for (char *line = reply ? strtok_r(reply, "\n", &save) : NULL; line; line = strtok_r(NULL, "\n", &save)) {
            char *eq = strchr(line, '=');
            if (eq == NULL) continue;
            *eq = 0;
            unescape(eq + 1);
            if (strcmp(line, "ret") == 0) ret = atoi(eq + 1);
            else if (strcmp(line, "@push") == 0) ids = eq + 1;
        }
        if (ret == 0 && ids != NULL && poll_current(poller)) {
            jstring value = (*env)->NewStringUTF(env, ids);
            (*env)->CallStaticVoidMethod(env, poller->cls, push, value);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, value);
        }
        free(reply);
    }
    (*env)->DeleteGlobalRef(env, poller->cls);
    (*poller->vm)->DetachCurrentThread(poller->vm);
    free(poller);
    return NULL;
}

/* Closes the held connection: once this returns, its thread hands the app nothing more. */
static void stop_pushes(void)
{
    pthread_mutex_lock(&poll_lock);
    int running = poll_running;
    pthread_t thread = poll_thread;
    poll_generation++;
    poll_running = 0;
    pthread_cond_broadcast(&poll_wake);
    pthread_mutex_unlock(&poll_lock);
    if (!running) return;
    if (pthread_equal(thread, pthread_self())) pthread_detach(thread);
    else pthread_join(thread, NULL);
}

/* Opens the held connection for the session just signed in. */
static void start_pushes(JNIEnv *env, jobject self)
{
    stop_pushes();
    Poller *poller = malloc(sizeof *poller);
    (*env)->GetJavaVM(env, &poller->vm);
    poller->cls = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, self));
    pthread_mutex_lock(&poll_lock);
    poller->generation = poll_generation;
    poll_running = pthread_create(&poll_thread, NULL, poll_pushes, poller) == 0;
    pthread_mutex_unlock(&poll_lock);
    if (!poll_running) {
        (*env)->DeleteGlobalRef(env, poller->cls);
        free(poller);
    }
}

static void use_server(JNIEnv *env, jstring host, int port)
{
    if (host == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, host, NULL);
    pthread_mutex_lock(&lock);
    snprintf(state.host, sizeof state.host, "%s", c);
    state.port = port;
    save_state();
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, host, c);
}

/* ---- session ---- */

JNIEXPORT void JNICALL NJ(initDBFileDirectory)(JNIEnv *env, jobject self, jstring dir)
{
    if (dir == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, dir, NULL);
    pthread_mutex_lock(&lock);
    snprintf(state.dir, sizeof state.dir, "%s", c);
    /* A session this library holds stays (kept in the new directory too); one saved there is read by a library that holds none. */
    if (state.logged_in) save_state();
    else load_state();
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, dir, c);
}

/* Called as (loginHost, loginPort, mainHost, mainPort, account, password, platform, version, device, country, appId). */
JNIEXPORT jint JNICALL NJ(connectLoginServer)(JNIEnv *env, jobject self, jstring loginHost, jint loginPort, jstring mainHost,
        jint mainPort, jstring account, jstring password, jint platform, jstring version, jstring device, jstring country, jint appId)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "password", password);
    add_int(&p, "platform", platform);
    add_str(env, &p, "version", version);
    add_str(env, &p, "device", device);
    add_str(env, &p, "country", country);
    add_int(&p, "appId", appId);
    const char *host = loginHost ? (*env)->GetStringUTFChars(env, loginHost, NULL) : "";
    char login[64];
    snprintf(login, sizeof login, "%s", host);
    if (loginHost) (*env)->ReleaseStringUTFChars(env, loginHost, host);
    stop_pushes();
    pthread_mutex_lock(&lock);
    state.account[0] = state.session[0] = 0;
    pthread_mutex_unlock(&lock);
    replace_device = 0;
    int ret = call_at(env, self, login, loginPort, "connectLoginServer", &p, NULL);
    pthread_mutex_lock(&lock);
    state.logged_in = ret == 0;
    pthread_mutex_unlock(&lock);
    login_again = 0;
    other_login = 0;
    use_server(env, mainHost, mainPort);
    if (ret == 0) start_pushes(env, self);
    return ret;
}

/* Called as (mainHost, mainPort, account, platform, version, device, appId). */
JNIEXPORT jint JNICALL NJ(connectMainServer)(JNIEnv *env, jobject self, jstring mainHost, jint mainPort, jstring account,
        jint platform, jstring version, jstring device, jint appId)
{
    use_server(env, mainHost, mainPort);
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "device", device);
    return call(env, self, "connectMainServer", &p, NULL);
}

/* Called as (chatHost, chatPort, version, account, device, platform[, appId]); the session's server answers. */
JNIEXPORT jint JNICALL NJ(connectChatServer)(JNIEnv *env, jobject self, jstring chatHost, jint chatPort, jstring version,
        jstring account, jstring device, jint platform, jint appId)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "device", device);
    return call(env, self, "connectChatServer", &p, NULL);
}

JNIEXPORT jint JNICALL NJ(getLastVersion)(JNIEnv *env, jobject self, jobject ref)
{
    Params p = {0};
    return call(env, self, "getLastVersion", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getMemberInfo)(JNIEnv *env, jobject self, jstring account, jstring opAccount, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "opAccount", opAccount);
    return call(env, self, "getMemberInfo", &p, ref);
}

JNIEXPORT void JNICALL NJ(cacheChatSrvDecoderTable)(JNIEnv *env, jobject self)
{
}

JNIEXPORT jboolean JNICALL NJ(JudgeIsNetworkLogin)(JNIEnv *env, jobject self)
{
    return state.logged_in ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL NJ(JudgeIsLoginAgain)(JNIEnv *env, jobject self)
{
    return login_again ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL NJ(judgeOtherLogin)(JNIEnv *env, jobject self)
{
    return other_login ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL NJ(judgeReplaceDeviceLogin)(JNIEnv *env, jobject self)
{
    return replace_device ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL NJ(networkCleanup)(JNIEnv *env, jobject self)
{
    Params p = {0};
    stop_pushes();
    if (state.logged_in) call(env, self, "signOut", &p, NULL);
    pthread_mutex_lock(&lock);
    state.logged_in = 0;
    state.account[0] = state.session[0] = 0;
    save_state();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL NJ(briefChatCleanup)(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL NJ(disconnectChat)(JNIEnv *env, jobject self)
{
}

JNIEXPORT jbyteArray JNICALL NJ(getNetworkInstanceState)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    char *text;
    int n = asprintf(&text, "%s\n%d\n%s\n%s\n%d\n", state.host, state.port, state.account, state.session, state.logged_in);
    pthread_mutex_unlock(&lock);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) text);
    free(text);
    return out;
}

JNIEXPORT void JNICALL NJ(setNetworkInstanceState)(JNIEnv *env, jobject self, jbyteArray saved)
{
    if (saved == NULL) return;
    int n = (*env)->GetArrayLength(env, saved);
    char *text = calloc(n + 1, 1);
    (*env)->GetByteArrayRegion(env, saved, 0, n, (jbyte *) text);
    char *fields[5] = {0}, *save = NULL;
    int i = 0;
    for (char *line = strtok_r(text, "\n", &save); line && i < 5; line = strtok_r(NULL, "\n", &save)) fields[i++] = line;
    if (i == 5) {
        pthread_mutex_lock(&lock);
        snprintf(state.host, sizeof state.host, "%s", fields[0]);
        state.port = atoi(fields[1]);
        snprintf(state.account, sizeof state.account, "%s", fields[2]);
        snprintf(state.session, sizeof state.session, "%s", fields[3]);
        state.logged_in = atoi(fields[4]);
        pthread_mutex_unlock(&lock);
    }
    free(text);
}

JNIEXPORT jboolean JNICALL NJ(getSha512Value)(JNIEnv *env, jobject self, jstring data, jobject ref)
{
    if (data == NULL || ref == NULL) return JNI_FALSE;
    const char *c = (*env)->GetStringUTFChars(env, data, NULL);
    unsigned char digest[SHA512_DIGEST_LENGTH];
    SHA512((const unsigned char *) c, strlen(c), digest);
    (*env)->ReleaseStringUTFChars(env, data, c);
    char hex[SHA512_DIGEST_LENGTH * 2 + 1];
    for (int i = 0; i < SHA512_DIGEST_LENGTH; i++) sprintf(hex + i * 2, "%02x", digest[i]);
    char name[] = "dest";
    set_field(env, ref, name, hex);
    return JNI_TRUE;
}

/* Called as (uuid, version, platform, appId, country). */
JNIEXPORT void JNICALL AJ(asyncBaseData)(JNIEnv *env, jobject self, jstring uuid, jstring version, jint platform, jint appId,
        jstring country)
{
}

/* Called as (mainHost, mainPort, account, device, version, platform, appId). */
JNIEXPORT void JNICALL AJ(autoLoginInfo)(JNIEnv *env, jobject self, jstring mainHost, jint mainPort, jstring account,
        jstring device, jstring version, jint platform, jint appId)
{
    use_server(env, mainHost, mainPort);
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "device", device);
    add_str(env, &p, "version", version);
    int ret = call(env, self, "autoLoginInfo", &p, NULL);
    pthread_mutex_lock(&lock);
    state.logged_in = ret == 0;
    save_state();
    pthread_mutex_unlock(&lock);
    if (ret == 0) start_pushes(env, self);
    else stop_pushes();
}

JNIEXPORT jint JNICALL AJ(receivedChangeDevicePush)(JNIEnv *env, jobject self, jstring account, jint netId, jstring auth,
        jstring notifyId)
{
    replace_device = 0;
    return 0;
}

/* Called as (mainHost, mainPort, account, version, model, osVersion, network, operation, method, code, message, remark). */
JNIEXPORT void JNICALL AJ(uploadLogInfo)(JNIEnv *env, jobject self, jstring mainHost, jint mainPort, jstring account,
        jstring version, jstring model, jstring osVersion, jstring network, jstring operation, jstring method, jstring code,
        jstring message, jstring remark)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "version", version);
    add_str(env, &p, "model", model);
    add_str(env, &p, "network", network);
    add_str(env, &p, "operation", operation);
    add_str(env, &p, "method", method);
    add_str(env, &p, "code", code);
    add_str(env, &p, "message", message);
    add_str(env, &p, "remark", remark);
    const char *host = mainHost ? (*env)->GetStringUTFChars(env, mainHost, NULL) : NULL;
    char server[64] = "";
    if (host) snprintf(server, sizeof server, "%s", host), (*env)->ReleaseStringUTFChars(env, mainHost, host);
    call_at(env, self, server, mainPort, "uploadLogInfo", &p, NULL);
}

/* ---- messages and friends ---- */

JNIEXPORT jint JNICALL NJ(getOfflineMessage)(JNIEnv *env, jobject self, jstring account)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    return call(env, self, "getOfflineMessage", &p, NULL);
}

JNIEXPORT jint JNICALL NJ(getOfflineSysNotice)(JNIEnv *env, jobject self, jstring account)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    return call(env, self, "getOfflineSysNotice", &p, NULL);
}

JNIEXPORT jint JNICALL NJ(getMsgData)(JNIEnv *env, jobject self, jstring account, jstring id, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "id", id);
    return call(env, self, "getMsgData", &p, ref);
}

JNIEXPORT jint JNICALL NJ(setMsgReaded)(JNIEnv *env, jobject self, jstring account, jstring recver)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "recver", recver);
    return call(env, self, "setMsgReaded", &p, NULL);
}

JNIEXPORT jint JNICALL NJ(sendConfidantChat)(JNIEnv *env, jobject self, jstring account, jstring receiver, jint msgType,
        jstring tokens, jstring content, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "receiver", receiver);
    add_int(&p, "msgType", msgType);
    /* The chat screen passes the uploaded file's save-key here, the friend downloads it from there. */
    add_str(env, &p, "tokens", tokens);
    add_str(env, &p, "content", content);
    return call(env, self, "sendConfidantChat", &p, ref);
}

JNIEXPORT jint JNICALL NJ(searchAccount)(JNIEnv *env, jobject self, jstring account, jstring key, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "key", key);
    return call(env, self, "searchAccount", &p, ref);
}

JNIEXPORT jint JNICALL NJ(addConfidantAccount)(JNIEnv *env, jobject self, jstring account, jstring auth, jstring opAccount,
        jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    /* The screens pass the member to add second and the verification text (GBK hex) or a tag third. */
    add_str(env, &p, "auth", auth);
    add_str(env, &p, "opAccount", opAccount);
    return call(env, self, "addConfidantAccount", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getConfidantData)(JNIEnv *env, jobject self, jstring account, jstring opAccount, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "opAccount", opAccount);
    return call(env, self, "getConfidantData", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getConfidantGourp)(JNIEnv *env, jobject self, jstring account, jint groupId, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_int(&p, "groupId", groupId);
    return call(env, self, "getConfidantGourp", &p, ref);
}

JNIEXPORT jint JNICALL NJ(deleteConfidant)(JNIEnv *env, jobject self, jstring account, jstring opAccount)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "opAccount", opAccount);
    return call(env, self, "deleteConfidant", &p, NULL);
}

JNIEXPORT jint JNICALL NJ(phoneConfidantState)(JNIEnv *env, jobject self, jstring account, jstring phone, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "phone", phone);
    return call(env, self, "phoneConfidantState", &p, ref);
}

JNIEXPORT jint JNICALL NJ(verificationConfidant)(JNIEnv *env, jobject self, jstring account, jstring phone, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "phone", phone);
    return call(env, self, "verificationConfidant", &p, ref);
}

JNIEXPORT jint JNICALL NJ(checkConfidantGroupCrc32)(JNIEnv *env, jobject self, jstring account, jintArray groupIds,
        jintArray crcs, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_ints(env, &p, "groupIds", groupIds);
    add_ints(env, &p, "crcs", crcs);
    return call(env, self, "checkConfidantGroupCrc32", &p, ref);
}

/* ---- chest game ---- */

static jint treasure(JNIEnv *env, jobject self, const char *method, jstring account, jstring treasureId, const char *name,
        jstring value, int number, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "treasureId", treasureId);
    if (name) add_str(env, &p, name, value);
    add_int(&p, "number", number);
    return call(env, self, method, &p, ref);
}

JNIEXPORT jint JNICALL NJ(enterTreasure)(JNIEnv *env, jobject self, jstring account, jstring id, jobject ref)
{
    return treasure(env, self, "enterTreasure", account, id, NULL, NULL, 0, ref);
}

JNIEXPORT jint JNICALL NJ(exitTreasure)(JNIEnv *env, jobject self, jstring account, jstring id, jobject ref)
{
    return treasure(env, self, "exitTreasure", account, id, NULL, NULL, 0, ref);
}

JNIEXPORT jint JNICALL NJ(openTreasure)(JNIEnv *env, jobject self, jstring account, jstring id, jint triflood, jobject ref)
{
    return treasure(env, self, "openTreasure", account, id, NULL, NULL, triflood, ref);
}

JNIEXPORT jint JNICALL NJ(useFrozen)(JNIEnv *env, jobject self, jstring account, jstring id, jstring value, jobject ref)
{
    return treasure(env, self, "useFrozen", account, id, "value", value, 0, ref);
}

JNIEXPORT jint JNICALL NJ(usePerspective)(JNIEnv *env, jobject self, jstring account, jstring id, jobject ref)
{
    return treasure(env, self, "usePerspective", account, id, NULL, NULL, 0, ref);
}

JNIEXPORT jint JNICALL NJ(invitedJoinTreasure)(JNIEnv *env, jobject self, jstring account, jstring opAccount, jstring id,
        jobject ref)
{
    return treasure(env, self, "invitedJoinTreasure", account, id, "opAccount", opAccount, 0, ref);
}

JNIEXPORT jint JNICALL NJ(getTreasureUserList)(JNIEnv *env, jobject self, jstring account, jstring id, jobject ref)
{
    return treasure(env, self, "getTreasureUserList", account, id, NULL, NULL, 0, ref);
}

JNIEXPORT jint JNICALL NJ(getUserProps)(JNIEnv *env, jobject self, jstring account, jobject ref)
{
    return treasure(env, self, "getUserProps", account, NULL, NULL, NULL, 0, ref);
}

/* ---- card reader payments ---- */

JNIEXPORT void JNICALL NJ(SetDownWorkKey)(JNIEnv *env, jobject self, jboolean down)
{
    down_work_key = down;
}

JNIEXPORT jboolean JNICALL NJ(JudgeDownWorkKeySuccess)(JNIEnv *env, jobject self)
{
    return down_work_key ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL NJ(getDeviceWorkKey)(JNIEnv *env, jobject self, jboolean check, jstring account, jstring deviceId,
        jint flag, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "flag", flag);
    return call(env, self, "getDeviceWorkKey", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getICCardList)(JNIEnv *env, jobject self, jstring account, jint flag, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_int(&p, "flag", flag);
    return call(env, self, "getICCardList", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getICCardListIdData)(JNIEnv *env, jobject self, jstring account, jint index, jint packageType,
        jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_int(&p, "index", index);
    add_int(&p, "packageType", packageType);
    return call(env, self, "getICCardListIdData", &p, ref);
}

JNIEXPORT jint JNICALL NJ(decryptSwipeCardNO)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint cardType,
        jbyteArray data, jint length, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "cardType", cardType);
    add_bytes(env, &p, "data", data, length);
    return call(env, self, "decryptSwipeCardNO", &p, ref);
}

/* The card calls are made as (account, receiver, terminal, terminal type, amount, pay type, ...). */
JNIEXPORT jint JNICALL NJ(buildLakalaOrdId)(JNIEnv *env, jobject self, jstring account, jstring receiver, jstring deviceId,
        jint termType, jint amount, jint payType, jint realtime, jstring remark, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "receiver", receiver);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "amount", amount);
    add_int(&p, "payType", payType);
    add_str(env, &p, "remark", remark);
    return call(env, self, "buildLakalaOrdId", &p, ref);
}

JNIEXPORT jint JNICALL NJ(buildChinaPayOrdId)(JNIEnv *env, jobject self, jstring account, jstring receiver, jstring deviceId,
        jint termType, jint amount, jint payType, jbyteArray track, jint trackLen, jstring outOrderNo, jstring remark,
        jint track2Len, jint kind, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "receiver", receiver);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "amount", amount);
    add_int(&p, "payType", payType);
    add_bytes(env, &p, "card", track, trackLen);
    add_str(env, &p, "outOrderNo", outOrderNo);
    add_str(env, &p, "remark", remark);
    return call(env, self, "buildChinaPayOrdId", &p, ref);
}

/*
 * The server's answer to a reader collection swiped with check sign 1: the payer signs first (JudgeIsSignPay), then the
 * screen pays the same order with check sign 0.
 */
#define ERR_SIGN_FIRST (-2210)
static volatile int sign_pay;

/* Called as (account, terminal, terminal type, order, pay type, real pay, track, track length, check sign). */
JNIEXPORT jint JNICALL NJ(lakalaPay)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jint payType, jint realPay, jbyteArray track, jint trackLen, jint checkSign, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_str(env, &p, "orderId", orderId);
    add_int(&p, "payType", payType);
    add_int(&p, "realPay", realPay);
    add_int(&p, "checkSign", checkSign);
    add_bytes(env, &p, "card", track, trackLen);
    int ret = call(env, self, "lakalaPay", &p, ref);
    sign_pay = ret == ERR_SIGN_FIRST;
    return ret;
}

/*
 * Called as (account, receiver, terminal, terminal type, amount, pay type, real pay, track, track length, max order id,
 * ChinaPay order id[, card phone, bank card number]); the order is the max order id. chinaPay is overloaded, so each
 * form has its JNI long name.
 */
static jint china_pay(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint payType, jbyteArray track,
        jint trackLen, jstring orderId, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "payType", payType);
    add_str(env, &p, "orderId", orderId);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, "chinaPay", &p, ref);
}

JNIEXPORT jint JNICALL NJ(chinaPay__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2IIII_3BILjava_lang_String_2Ljava_lang_String_2Lcom_telsaren_TddPay_nativeJNI_network_RefChinaPay_2)(
        JNIEnv *env, jobject self, jstring account, jstring receiver, jstring deviceId, jint termType, jint amount, jint payType,
        jint realPay, jbyteArray track, jint trackLen, jstring maxOrdId, jstring cpOrdId, jobject ref)
{
    return china_pay(env, self, account, deviceId, payType, track, trackLen, maxOrdId, ref);
}

JNIEXPORT jint JNICALL NJ(chinaPay__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2IIII_3BILjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Lcom_telsaren_TddPay_nativeJNI_network_RefChinaPay_2)(
        JNIEnv *env, jobject self, jstring account, jstring receiver, jstring deviceId, jint termType, jint amount, jint payType,
        jint realPay, jbyteArray track, jint trackLen, jstring maxOrdId, jstring cpOrdId, jstring phone, jstring bankNo, jobject ref)
{
    return china_pay(env, self, account, deviceId, payType, track, trackLen, maxOrdId, ref);
}

/* Called as (account, terminal, terminal type, order, pay type, real pay, check sign, track, track length, ...). */
JNIEXPORT jint JNICALL NJ(iccPay)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jint payType, jint realPay, jint checkSign, jbyteArray track, jint trackLen, jint track2Len,
        jbyteArray icc55, jbyteArray csn, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_str(env, &p, "orderId", orderId);
    add_int(&p, "payType", payType);
    add_int(&p, "checkSign", checkSign);
    add_bytes(env, &p, "card", track, trackLen);
    int ret = call(env, self, "iccPay", &p, ref);
    sign_pay = ret == ERR_SIGN_FIRST;
    return ret;
}

/* Called as (account, terminal, order, amount, ..., track, ...). */
JNIEXPORT jint JNICALL NJ(iccCreditPay)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jstring orderId,
        jint amount, jint ntId, jint channelId, jint packageType, jbyteArray track, jint trackLen, jint field414Length,
        jbyteArray field414, jbyteArray csn, jstring f56, jstring f60, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_str(env, &p, "orderId", orderId);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, "iccPay", &p, ref);
}

JNIEXPORT jint JNICALL NJ(iccComplete)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint cardFlag,
        jstring orderId, jstring f3, jstring f4, jstring f5, jstring f9, jstring f14, jstring f32, jstring f52, jstring f53,
        jstring f59, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "orderId", orderId);
    return call(env, self, "iccComplete", &p, ref);
}

/* Transfers and credit-card repayments: (account, terminal, terminal type, order, track, track length[, ICC ...]). */
static jint card_order(JNIEnv *env, jobject self, const char *method, jstring account, jstring deviceId, jstring orderId,
        jbyteArray track, jint trackLen, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_str(env, &p, "orderId", orderId);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, method, &p, ref);
}

JNIEXPORT jint JNICALL NJ(lakalaTransfer)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jbyteArray track, jint trackLen, jobject ref)
{
    return card_order(env, self, "lakalaTransfer", account, deviceId, orderId, track, trackLen, ref);
}

JNIEXPORT jint JNICALL NJ(iccTransfer)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jbyteArray track, jint trackLen, jint track2Len, jbyteArray icc55, jbyteArray csn, jobject ref)
{
    return card_order(env, self, "iccTransfer", account, deviceId, orderId, track, trackLen, ref);
}

JNIEXPORT jint JNICALL NJ(creditCardRepayment)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jbyteArray track, jint trackLen, jobject ref)
{
    return card_order(env, self, "creditCardRepayment", account, deviceId, orderId, track, trackLen, ref);
}

JNIEXPORT jint JNICALL NJ(iccCreditCardRepayment)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint termType,
        jstring orderId, jbyteArray track, jint trackLen, jint track2Len, jbyteArray icc55, jbyteArray csn, jobject ref)
{
    return card_order(env, self, "iccCreditCardRepayment", account, deviceId, orderId, track, trackLen, ref);
}

/* Balance query: (account, terminal, card type, track, track length, ...); the card's available money. */
JNIEXPORT jint JNICALL NJ(selectCardMoney)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint packageType,
        jbyteArray track, jint trackLen, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, "selectCardMoney", &p, ref);
}

JNIEXPORT jint JNICALL NJ(iccSelect)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint cardFlag,
        jbyteArray track, jint trackLen, jint track2Len, jbyteArray icc55, jbyteArray csn, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, "selectCardMoney", &p, ref);
}

/* The rate a card pays for a collection: (account, terminal, card type, order amount, real pay, track, length, ...). */
JNIEXPORT jint JNICALL NJ(queryCardDiscount)(JNIEnv *env, jobject self, jstring account, jstring deviceId, jint cardFlag,
        jint amount, jint realPay, jbyteArray track, jint trackLen, jint flag, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "deviceId", deviceId);
    add_int(&p, "amount", amount);
    add_bytes(env, &p, "card", track, trackLen);
    return call(env, self, "queryCardDiscount", &p, ref);
}

JNIEXPORT jint JNICALL NJ(selectLakalaOrdIdStatus)(JNIEnv *env, jobject self, jstring account, jstring orderId, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "orderId", orderId);
    return call(env, self, "selectLakalaOrdIdStatus", &p, ref);
}

JNIEXPORT jint JNICALL NJ(getMemberDeviceToken)(JNIEnv *env, jobject self, jstring account, jobject ref)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    return call(env, self, "getMemberDeviceToken", &p, ref);
}

/* A push to another member: (account, receiver, order, message type, message as GBK hex). */
JNIEXPORT jint JNICALL NJ(addPushMessage)(JNIEnv *env, jobject self, jstring account, jstring receiver, jstring orderId,
        jint msgType, jstring content)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    add_str(env, &p, "receiver", receiver);
    add_str(env, &p, "orderId", orderId);
    add_int(&p, "msgType", msgType);
    add_str(env, &p, "content", content);
    return call(env, self, "addPushMessage", &p, NULL);
}

/* The keep-alive connection: (account, language, version, port, platform); the session's server answers. */
JNIEXPORT jint JNICALL NJ(stayConnectChatServer)(JNIEnv *env, jobject self, jstring account, jint langType, jstring version,
        jint port, jint platform)
{
    Params p = {0};
    add_str(env, &p, "account", account);
    return call(env, self, "connectChatServer", &p, NULL);
}

/* Whether the session's network keys are cached for the next sign-in: the stand-in holds none of its own. */
JNIEXPORT jboolean JNICALL NJ(judgeIsCacheNetworkKey)(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL NJ(getSplitAmount)(JNIEnv *env, jobject self, jint amount)
{
    return amount;
}

JNIEXPORT jint JNICALL NJ(getSplitAmountArrayCount)(JNIEnv *env, jobject self)
{
    return 1;
}

JNIEXPORT jboolean JNICALL NJ(JudgeIsSwipeCertCard)(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL NJ(JudgeIsSignPay)(JNIEnv *env, jobject self)
{
    return sign_pay ? JNI_TRUE : JNI_FALSE;
}
