/*
 * Sends the app's AI and GPT HTTP requests through Retrofit and turns each reply into calls on a
 * RequestCallback. Public request methods append a lang query parameter, build a FilmApiService
 * against one of two base URLs and hand the Call to enqueueCall. Its Retrofit callback passes
 * status and body to dispatchResult, which lets a "code" field in the body override the HTTP
 * status before choosing onSuccess, onMessage or onError. Every client is built from one shared
 * OkHttp builder whose interceptors log bodies and set the Token and User-Agent headers, and whose
 * TLS checks go through the instance's trustManager. State lives in a lazily created singleton:
 * the static context, an optional global error callback and one clock-warning dialog slot.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebSettings;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.GptAllBean;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.util.AppUtils2;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.PinyinUtils;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.ui.dialog.ConfirmDialog;

import common.AppConfig;

import auth.TokenStore;

import callback.GptCallback;

public class AiRetrofitHelper {

    /**
     * Application context, reassigned from App.appContext on every getInstance call; read for
     * strings, permission checks, the default user agent and starting the date settings screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Lazily created singleton; getInstance creates it on first use and never replaces it
     * afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private static AiRetrofitHelper instance;
    private static final String TAG = "AIRetrofitHelper";

    /**
     * Shared OkHttp builder, created once under the class lock in createHttpClient; every later
     * client, for either base URL, is built from it, so settings added here apply to all requests.
     */
    private static OkHttpClient.Builder clientBuilder;
    private static OkHttpClient.Builder secondClientBuilder;

    /**
     * Optional listener that receives errors in addition to the per-request callback; there is one
     * slot, replaced by setGlobalCallback.
     */
    private RequestCallback globalCallback;

    /**
     * Clock-warning dialog for TLS handshake failures; while non-null it is reused instead of
     * creating another, and it is reset to null when cancelled or when the date settings open.
     */
    private ConfirmDialog dialog;

    /**
     * Call this before other members, since it sets the static context that they read.
     */
    public static AiRetrofitHelper getInstance() {
        if (instance == null) {
            instance = new AiRetrofitHelper();
        }
        context = App.appContext;
        return instance;
    }

    private FilmApiService createAiApi(boolean longHttp) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(AppConfig.server("https://ai.filmapp.example"))
                .client(createHttpClient(longHttp))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(FilmApiService.class);
    }


    /**
     * Same as createAiApi but against the GPT base URL; every GPT request method goes through it.
     */
    private FilmApiService createGptApi(boolean longHttp) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(AppConfig.server("https://gpt.filmapp.example"))
                .client(createHttpClient(longHttp))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(FilmApiService.class);
    }


    // User-Agent 构建
    private static String buildUserAgent() {
        // Takes the WebView default agent on API 17 and later, falling back to the http.agent
        // system property if that throws or on older releases.
        String v;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                v = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                v = System.getProperty("http.agent");
            }
        } else {
            v = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        if (!"".equals(v)) {
            int length = v.length();
            for (int i = 0; i < length; i++) {
                char a = v.charAt(i);
                if (a > 31 && a < 127) {
                    sb.append(a);
                } else {
                    sb.append(String.format("\\u%04x", (int) a));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds an OkHttpClient from the shared builder, creating that builder on the first call with
     * double-checked locking; interceptors created on later calls are dropped because only the
     * first builder's are kept. Logging is added first, so the logged request does not yet show
     * the Token and User-Agent headers added after it.
     */
    private static OkHttpClient createHttpClient(boolean longHttp) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            logMessage(message);
        });

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor interceptor = chain -> {
            Response response = addAuthHeaders(chain);
            return response;
        };

        if (clientBuilder == null) {
            synchronized (AiRetrofitHelper.class) {
                if (clientBuilder == null) {
                    // Connect, write and read timeouts are each 60 seconds, no proxy is used even
                    // if the system sets one, and TLS goes through PinnedSocketFactory with this
                    // instance's trustManager.
                    clientBuilder = new OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .addInterceptor(interceptor)
                            .sslSocketFactory(new PinnedSocketFactory(getInstance().trustManager), getInstance().trustManager)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .proxy(Proxy.NO_PROXY);
                }
            }
        }

        return clientBuilder.build();
    }

    // 分发结果
    private void dispatchResult(int code, String bodyStr, RequestCallback reqCallback) {
        LogUtils.logDebug("-----============data         " + bodyStr);
        try {
            // A non-null "code" in the body overrides the HTTP status, so an HTTP 200 with body
            // {"code":401} is handled as 401; a non-Integer value throws ClassCastException and
            // lands in the outer catch, which reports the raw body through onError.
            if (JsonUtils.parseJsonValue(bodyStr, "code") != null) {
                code = (Integer) JsonUtils.parseJsonValue(bodyStr, "code");
            }

            Log.d(TAG, "jsonInfo: state   " + code);
            switch (code) {
                // Codes 200 to 208 count as success; an exception thrown by the caller's onSuccess
                // is caught and printed here, so it is not reported as a request error.
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                    try {
                        reqCallback.onSuccess(bodyStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // 401 shows a login prompt and clears the value stored under "gpttoken", then
                // reports the raw body to the request callback and then the global one.
                case 401: {
                    ToastUtils.showShortToastBottom(context.getString(R.string.login_first));
                    TokenStore.putStoredValue("gpttoken", "");
                    Throwable throwable = new Throwable(bodyStr);
                    reqCallback.onError(throwable);
                    if (globalCallback != null) {
                        globalCallback.onError(throwable);
                    }
                }
                break;

                // 400 and 404 give the global callback only the body's "message" field, while the
                // request callback gets the whole body through onMessage rather than onError.
                case 404:
                case 400:
                    if (globalCallback != null) {
                        globalCallback.onError(new Throwable((String) JsonUtils.parseJsonValue(bodyStr, "message")));
                    }
                    reqCallback.onMessage(bodyStr);
                    break;
                case 422: {
                    Throwable throwable422 = new Throwable(bodyStr);
                    reqCallback.onError(throwable422);
                    if (globalCallback != null) {
                        globalCallback.onError(throwable422);
                    }
                }
                break;
                // Any other code, including 3xx and 5xx, reports the raw body as the Throwable
                // message to the request callback, then to the global one.
                default:
                    Throwable throwableDefault = new Throwable(bodyStr);
                    reqCallback.onError(throwableDefault);
                    if (globalCallback != null) {
                        globalCallback.onError(throwableDefault);
                    }
                    String mes = (String) JsonUtils.parseJsonValue(bodyStr, "message");
                    if (mes != null) {
                        "".equals(mes);
                    }
                    break;
            }

        } catch (Exception e) {
            Log.d(TAG, "jsonInfo: e  " + e.getMessage());
            reqCallback.onError(new Throwable(bodyStr));
            e.printStackTrace();
        }
    }

    private static void logMessage(String message) {
        LogUtils.logDebug("====--------" + message);
    }

    private static Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        Log.d(TAG, "initOkHttpClient: gptToken");
        // A non-empty GPT token is sent as "JWT <token>"; an empty or null one makes the request
        // use "Bearer" with the user token instead. The header name is Token, not Authorization.
        if ("".equals(TokenStore.getGptToken()) || TokenStore.getGptToken() == null) {
            requestBuilder.header("Token", "Bearer " + TokenStore.getUserToken());
        } else {
            requestBuilder.header("Token", "JWT " + TokenStore.getGptToken());
        }

        // User-Agent 追加
        String appType = PinyinUtils.convertToPinyin(Build.MODEL);
        // The agent is the escaped default agent, a fixed app tag, then version name, version
        // code, brand and model separated by slashes, with brand and model run through
        // PinyinUtils; removeHeader first leaves a single User-Agent value.
        String newUserAgent = buildUserAgent() + " filmappITV "
                + "/" + AppUtils2.getVersionName()
                + "/" + AppUtils2.getVersionCode()
                + "/brand=" + PinyinUtils.convertToPinyin(Build.BRAND)
                + "/model=" + appType;
        //设置 head
        requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", newUserAgent);
        // 继续请求
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Adds the app language as a lang query parameter, using & when the URL already contains a ?:
     * "/api/x?id=3" becomes "/api/x?id=3&lang=<language>" and "/api/x" becomes
     * "/api/x?lang=<language>".
     */
    private String appendLang(String urllan) {

        if (urllan.indexOf("?") > -1) {
            urllan += "&lang=" + AppConfig.getLanguage();
        } else {
            urllan += "?lang=" + AppConfig.getLanguage();
        }
        return urllan;
    }

    /**
     * 不弹对话框
     */
    public void postAi(String url, Map<String, Object> params, RequestCallback reqCallback) {
        // When the internet permission check fails the method returns without calling the
        // callback, so the caller gets no response; the other methods with this check behave the
        // same way.
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }

        // Unlike the GPT methods, the path is first passed through AppConfig.server before lang is
        // appended.
        url = appendLang(AppConfig.server(url));
        enqueueCall(createAiApi(false).postJson(url, params), reqCallback, false);
    }

    /**
     * 不弹对话框
     */
    public void postGpt(String url, Map<String, Object> params, RequestCallback reqCallback) {
        // Sends a form-encoded PUT via putGpt with showDialog false.
        putGpt(false, url, params, reqCallback);
    }

    /**
     * Sends params as form fields in a PUT to the GPT host after the permission check and lang
     * suffix; showDialog is passed on to enqueueCall.
     */
    public void putGpt(boolean showDialog, String url, Map<String, Object>params, RequestCallback reqCallback){
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }
        url = appendLang(url);
        enqueueCall(createGptApi(false).putForm(url, params), reqCallback, showDialog);
    }

    /**
     * Body code 202 goes to onVideoResult and any other success code goes to onTextResult. In onFailure
     * the "detail" field replaces the raw body, and the raw body is kept if parsing fails.
     */
    public void requestGptAll(Context ctx, String msgStr, GptCallback callback) {
        Log.d(TAG, "reqGptAll: ");
        Map<String, Object> params = new HashMap<>();
        params.put("text", msgStr);

        // Goes through postGptDialog, so showDialog is true and the "text" field is sent in a JSON
        // body.
        getInstance().postGptDialog(ApiPaths.FILM_GPT, params, new RequestCallback() {
            @Override
            public void onMessage(String value) {
                Log.d(TAG, "reqGptAll onNotFound:data " + value);

                try {
                    String detail = (String) JsonUtils.parseJsonValue(value, "detail");
                    if (detail != null) {
                        value = detail;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onFailure(value);
            }

            @Override
            public void onError(Throwable e) {
                // Errors from dispatchResult carry the raw response body as their message;
                // transport failures carry the exception's own text.
                callback.onFailure(e.getMessage());
                Log.d(TAG, "reqGptAll onError: e  " + e.getMessage());
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(TAG, "reqGptAll onSuccess: jsonData  " + jsonData);
                Gson gson = new Gson();
                GptAllBean gptBean = gson.fromJson(jsonData, GptAllBean.class);
                if (gptBean.getCode() != 202) {
                    Log.d(TAG, "onSuccess: code=  " + gptBean.getCode() + "   text:   " + gptBean.getText());
                    callback.onTextResult(gptBean);
                } else {
                    callback.onVideoResult(gptBean);
                }
            }
        });
    }

    /**
     * Posts the stored phone number to USER_FILM_PHONE as JSON and, on success, saves the
     * response's "access_token" under "gpttoken" before passing the body on; messages and errors
     * are forwarded unchanged.
     */
    public void requestPhoneLogin(RequestCallback reqCallback) {
        HashMap<String, Object> paramsss = new HashMap<>();
        paramsss.put("phone", TokenStore.getStoredValue("phone"));
        getInstance().postGptNoDialog(false, ApiPaths.USER_FILM_PHONE, paramsss, new RequestCallback() {
            @Override
            public void onMessage(String value) {
                Log.d(TAG, "onNotFound: data  " + value);
                reqCallback.onMessage(value);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: e  " + e.getMessage());
                reqCallback.onError(e);
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(TAG, "onSuccess: jsonData");
                String gptToken = (String) JsonUtils.parseJsonValue(jsonData, "access_token");
                TokenStore.putStoredValue("gpttoken", gptToken);
                reqCallback.onSuccess(jsonData);
            }
        });
    }

    /**
     * Static bridge to dispatchResult, used by the anonymous callback in enqueueCall.
     */
    public static void handleResponse(AiRetrofitHelper aiRetrofitHelper, int i, String string, RequestCallback reqCallback) {
        aiRetrofitHelper.dispatchResult(i, string, reqCallback);
    }

    public static ConfirmDialog getDialog(AiRetrofitHelper aiRetrofitHelper) {
        return aiRetrofitHelper.dialog;
    }

    /**
     * Stores the dialog, null included, and returns it.
     */
    public static ConfirmDialog setDialog(AiRetrofitHelper aiRetrofitHelper, ConfirmDialog confirmDialog) {
        aiRetrofitHelper.dialog = confirmDialog;
        return confirmDialog;
    }

    public static RequestCallback getGlobalCallback(AiRetrofitHelper aiRetrofitHelper) {
        return aiRetrofitHelper.globalCallback;
    }

    /**
     * Only one global callback is kept; passing null stops global error reports.
     */
    public void setGlobalCallback(RequestCallback reqCallback) {
        globalCallback = reqCallback;
    }

    /**
     * Logs the URL and parts, then sends them as a multipart POST to the GPT host.
     */
    public void uploadMultipart(String url, List<MultipartBody.Part> parts, RequestCallback reqCallback) {
        url = appendLang(url);
        LogUtils.logDebug("url===" + url + "===" + parts.toString());
        enqueueCall(createGptApi(false).postMultipart(url, parts), reqCallback, false);
    }

    /**
     * Sends a DELETE with showDialog set to true.
     */
    public void deleteGpt(String url, RequestCallback reqCallback) {
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }
        url = appendLang(url);
        enqueueCall(createGptApi(false).deleteRequest(url), reqCallback, true);
    }

    /**
     * Both this and getGptUrl pass showDialog true and longHttp false.
     */
    public void getGptWithParams(String url, Map<String, Object> params, RequestCallback reqCallback) {
        getGpt(true, url, params, reqCallback, false);
    }

    public void getGptUrl(@NotNull String url, @NotNull RequestCallback reqCallback) {
        getGptRaw(true, url, reqCallback, false);
    }

    /**
     * params become query parameters after the lang one, e.g. "/api/x?lang=<language>&page=2".
     */
    public void getGpt(boolean showDialog, String url, Map<String, Object> params, RequestCallback reqCallback, boolean longHttp) {
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }
        url = appendLang(url);
        enqueueCall(createGptApi(longHttp).get(url, params), reqCallback, showDialog);
    }

    /**
     * GET with the URL only, so any query beyond lang must already be in the string.
     */
    public void getGptRaw(boolean showDialog, String url, RequestCallback reqCallback, boolean longHttp) {
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }
        url = appendLang(url);
        enqueueCall(createGptApi(longHttp).fetch(url), reqCallback, showDialog);
    }

    public void getGptNoDialog(@NotNull String url, @NotNull RequestCallback reqCallback) {
        getGptRaw(false, url, reqCallback, false);
    }

    /**
     * Runs the call asynchronously: HTTP replies go to dispatchResult, transport failures go to
     * onError and the global callback. When the network is down the callback first gets a
     * no-network onMessage and the call is still enqueued afterwards; with showDialog set the call
     * is handed to BaseActivity.cancelCall, and an exception there is printed and ignored.
     */
    public void enqueueCall(final Call<ResponseBody> call, final RequestCallback reqCallback, final boolean showDialog) {

        Log.d(TAG, "handleInfo: ");

        if (!AppUtils2.isNetworkAvailable()) {
            reqCallback.onMessage(context.getString(R.string.state_no_net));
        }

        if (showDialog) {

            try {
                BaseActivity.cancelCall(call);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: " + response.code() + "   reso   " + response + "  body   " + response.body());

                try {
                    // 检查请求是否已被取消
                    if (call.isCanceled()) {
                        return;
                    }
                    //http状态不在200到300之间
                    if (!response.isSuccessful() && response.errorBody() != null) {
                        // dispatchResult runs with the HTTP status before the body is parsed for
                        // logging, so a non-JSON error body still reaches the callback; a parse
                        // failure or missing "message" key then throws into the catch below.
                        String errBody = response.errorBody().string();
                        Log.d(TAG, "onResponse: errBody   " + errBody);
                        handleResponse(AiRetrofitHelper.this, response.code(), errBody, reqCallback);
                        JSONObject errMsg = new JSONObject(errBody);

                        Log.d(TAG, "onResponse: errmsg  " + errMsg.getString("message"));
                        return;
                    }

                    // The whole body is read once; a null body becomes an empty string, and a
                    // non-2xx reply without an error body also arrives here so dispatchResult
                    // still sees its status.
                    handleResponse(AiRetrofitHelper.this, response.code(), response.body() != null ? response.body().string() : "", reqCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Log.d(TAG, "onFailure: e   " + e + "    call    ");

                try {
                    // 检查请求是否已被取消

                    if (call.isCanceled()) {
                        return;
                    }

                    // The request callback hears of every non-cancelled failure first; the clock
                    // dialog below is extra.
                    reqCallback.onError(e);
                    // Certificate validity is checked against the device clock, so a handshake
                    // failure prompts a dialog showing the current time as "HH:mm dd-MM-yyyy" and
                    // offering to open the date settings.
                    if (e instanceof SSLHandshakeException) {

                        if (getDialog(AiRetrofitHelper.this)==null) {
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd-MM-yyyy ");
                            String msg = String.format(context.getString(R.string.alert_system_time), (sdf.format(date)));
                            setDialog(AiRetrofitHelper.this,new ConfirmDialog(BaseActivity.currentActivity, context.getString(R.string.tips), msg, context.getString(R.string.yes_go_timesettings), () ->

                            {
                                openDateSettings();
                            }));
                        }
                        if (!getDialog(AiRetrofitHelper.this).isShowing()) {
                            getDialog(AiRetrofitHelper.this).show();
                            getDialog(AiRetrofitHelper.this).show();
                        }
                        // Cancelling dismisses the dialog and clears the field, so the next
                        // handshake failure builds a new one.
                        getDialog(AiRetrofitHelper.this).setCancelListener(() -> {
                            getDialog(AiRetrofitHelper.this).dismiss();
                            setDialog(AiRetrofitHelper.this,null);
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // This runs outside the try, so the global callback is still notified if the
                // dialog code throws, but not for cancelled calls, which return earlier.
                if (getGlobalCallback(AiRetrofitHelper.this) != null) {
                    getGlobalCallback(AiRetrofitHelper.this).onError(e);
                }
            }

            // FLAG_ACTIVITY_NEW_TASK is required because the static context is the application
            // context, not an Activity; clearing the field lets the next failure create a fresh
            // dialog.
            private void openDateSettings() {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                setDialog(AiRetrofitHelper.this,null);
            }
        });
    }

    /**
     * JSON POST with showDialog true and longHttp false.
     */
    public void postGptDialog(String url, Map<String, Object> params, RequestCallback reqCallback) {
        postGptBody(true, url, params, reqCallback, false);
    }

    /**
     * JSON POST with showDialog true and the caller's longHttp value.
     */
    public void postGptWithFlag(String url, Map<String, Object> params, RequestCallback reqCallback, boolean longHttp) {
        postGptBody(true, url, params, reqCallback, longHttp);
    }

    /**
     * The caller's showDialog value is passed straight through.
     */
    public void postGptNoDialog(boolean showDialog, String url, Map<String, Object> params, RequestCallback reqCallback) {
        postGptBody(showDialog, url, params, reqCallback, false);
    }

    /**
     * Shared JSON POST path for the wrappers above: permission check, lang suffix, then
     * enqueueCall.
     */
    public void postGptBody(boolean showDialog, String url, Map<String, Object> params, RequestCallback reqCallback, boolean longHttp) {
        if (!PermissionUtils.checkInternetPermission(context)) {
            return;
        }
        url = appendLang(url);
        enqueueCall(createGptApi(longHttp).postJson(url, params), reqCallback, showDialog);
    }


    /**
     * Checks certificates against the platform's default trust store; it is handed to the shared
     * client builder, so the TLS connections of all these clients use it.
     */
    public X509TrustManager trustManager = new X509TrustManager() {

    private X509TrustManager delegate = null;

    // 使用系统默认的信任库校验证书
    private X509TrustManager getDelegate() throws CertificateException {
        // Until a delegate is found the lookup runs on each check: a TrustManagerFactory
        // initialised with a null KeyStore, which selects the system's default CA certificates,
        // and the first X509TrustManager it offers is kept.
        if (delegate == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        delegate = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // If the factory offered no X509 manager, every check fails with CertificateException.
            if (delegate == null) {
                throw new CertificateException("No default X509TrustManager");
            }
        }
        return delegate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        getDelegate().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        getDelegate().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        Log.d(TAG, "getAcceptedIssuers: ");
        // getAcceptedIssuers cannot throw a checked exception, so a lookup failure returns an
        // empty array instead.
        try {
            return getDelegate().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
};
}
