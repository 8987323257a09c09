/*
 * Sends the app's HTTP requests through Retrofit and turns each result into RequestCallback calls.
 * Most public senders check internet permission, prefix the path with buildUrl, create a
 * FilmApiService over one of two lazily built OkHttp client variants, and hand the Call to
 * enqueueCall. onResponse passes the HTTP status and body text to handleResult, which picks
 * success, message or error by the body's JSON code when present, otherwise by the status. A
 * process-wide singleton also holds an optional global callback that receives errors alongside the
 * per-request one, and the dialog shown after SSL handshake failures.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.utils.AesUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils2;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.PinyinUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;


import app.ui.dialog.ConfirmDialog;

import common.AppConfig;

import auth.TokenStore;

import com.google.gson.Gson;
import androidx.annotation.NonNull;

public class RetrofitHelper {

    private static final String TAG = "RetrofitHelper";
    /**
     * Refreshed from App.appContext on each getInstance call. The activity-only steps in
     * handleResult and fetchUserInfo run only when it holds a BaseActivity.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @SuppressLint("StaticFieldLeak")
    private static RetrofitHelper instance;

    /**
     * Created once under the class lock and then reused. Each createClient call builds a new
     * OkHttpClient from the same builder, so clients of one variant share its ConnectionPool.
     */
    private static OkHttpClient.Builder sslClientBuilder;
    private static OkHttpClient.Builder plainClientBuilder;
    /**
     * Optional global callback set by setGlobalCallback. handleResult and onFailure report errors
     * to it after the per-request callback.
     */
    private RequestCallback callback;

    /**
     * Handshake-failure dialog; null means none exists. It is reset to null when dismissed or when
     * date settings are opened, so the next failure builds a new one with the current time.
     */
    private ConfirmDialog dialog;


    /**
     * Delegates server certificate checks to the platform's default X509 trust manager, looked up
     * once when this object is created. If none is found, every server check fails with
     * CertificateException.
     */
    public X509TrustManager trustManager= new X509TrustManager() {

        private X509TrustManager delegate = systemTrustManager();

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 使用系统默认的证书校验
            if (delegate == null) {
                throw new CertificateException("No system trust manager");
            }
            delegate.checkServerTrusted(chain, authType);
        }

        // Initialising the factory with a null KeyStore loads the system default trust anchors. It
        // returns the first X509TrustManager, or null if there is none or initialisation throws.
        private X509TrustManager systemTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            Log.d(TAG,"getAcceptedIssuers: ");
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }
    };


    /**
     * Static accessors over an instance's dialog and callback, used by the anonymous Callback in
     * enqueueCall with RetrofitHelper.this.
     */
    public static ConfirmDialog getDialog(RetrofitHelper retrofitHelper) {
        return retrofitHelper.dialog;
    }

    /**
     * Returns the same dialog it stored, so callers can chain on it.
     */
    public static ConfirmDialog setDialog(RetrofitHelper retrofitHelper, ConfirmDialog dialog) {
        retrofitHelper.dialog=dialog;
        return dialog;
    }

    public static RequestCallback getCallback(RetrofitHelper retrofitHelper) {
        return retrofitHelper.callback;
    }

    /**
     * Entry point from onResponse into the private handleResult.
     */
    public static void dispatchResponse(RetrofitHelper instance, int code, String string, RequestCallback callback) {
        instance.handleResult(code, string,callback);
    }

    /**
     * Creates the singleton lazily and sets appContext from App.appContext on every call, so
     * appContext is only set once getInstance has run.
     */
    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        appContext = App.appContext;
        return instance;
    }

    /**
     * Builds a new Retrofit and service on each request; useSslClient only chooses which client
     * variant backs it.
     */
    private FilmApiService createService(boolean useSslClient) {
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConfig.server("https://api.example"))
            .client(createClient(useSslClient))//创建okhttpclient实例
            .addConverterFactory(GsonConverterFactory.create())// 解析方法
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())// adaptor
            .build();
        FilmApiService service = retrofit.create(FilmApiService.class);//创建网络请求接口的实例
        return service;
    }

    /**
     * Takes the WebView default user agent from API 17 on, or the http.agent system property
     * before that or when the lookup throws. It then escapes characters outside printable ASCII,
     * because OkHttp rejects header values that contain them.
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(appContext);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        if (!"".equals(userAgent)) {
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                // Example: a tab (0x09) becomes a backslash, u and 0009, and é (0xE9) becomes a
                // backslash, u and 00e9. Letters, digits and spaces are copied unchanged.
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Both variants use the pinned socket factory with trustManager, 30-second connect, write and
     * read timeouts, a pool keeping up to 32 idle connections for 5 minutes, connection retry and
     * no proxy. Only the SSL variant adds NetworkErrorInterceptor. Logging is added first, so it
     * is the outermost interceptor and sees requests before addHeaders adds its headers.
     */
    private static OkHttpClient createClient(boolean useSslClient) {

        // 日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitHelper::logHttp);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 构建通用拦截器
        Interceptor interceptor = chain -> {
            return addHeaders(chain);
        };

        if (useSslClient) {
            if (sslClientBuilder == null) {
                // Checked again under the class lock so that concurrent first callers create only
                // one builder.
                synchronized (RetrofitHelper.class) {
                    if (sslClientBuilder == null) {
                        sslClientBuilder = new OkHttpClient.Builder()
                            .sslSocketFactory(new PinnedSocketFactory(getInstance().trustManager), getInstance().trustManager)

                            // 1.3 配置必要的拦截器
                            // a. 请求/响应 日志拦截器
                            .addInterceptor(loggingInterceptor)
                            // b. 请求头处理 拦截器
                            .addInterceptor(interceptor)
                            // c. 网络异常错误处理拦截器
                            .addInterceptor(new NetworkErrorInterceptor())
                            // 3. 开启自动连接-失败重试
                            .retryOnConnectionFailure(true)
                            // 4. 请求超时时间维度
                            .connectTimeout(30, TimeUnit.SECONDS)   // 1). 连接超时 - 连接服务器时间
                            .writeTimeout(30, TimeUnit.SECONDS)    // 2). 写数据超时
                            .readTimeout(30, TimeUnit.SECONDS)      // 3). 读数据超时
                            // 5. 连接池配置
                            .connectionPool(new ConnectionPool(32, 5L, TimeUnit.MINUTES))
                            // 6. 禁用代理
                            .proxy(Proxy.NO_PROXY);
                    }
                }
            }
            LogUtils.logDebug("不走应用内ssl------------------");
            return sslClientBuilder.build();
        } else {
            if (plainClientBuilder == null) {
                synchronized (RetrofitHelper.class) {
                    if (plainClientBuilder == null) {
                        plainClientBuilder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                                // b. 请求头处理 拦截器
                                .addInterceptor(interceptor)
                                // 2. 配置受信任的证书
                        .sslSocketFactory(new PinnedSocketFactory(getInstance().trustManager), getInstance().trustManager)
                                // 3. 开启自动连接-失败重试
                                .retryOnConnectionFailure(true)
                                // 4. 请求超时时间维度
                                .connectTimeout(30, TimeUnit.SECONDS)   // 1). 连接超时 - 连接服务器时间
                                .writeTimeout(30, TimeUnit.SECONDS)    // 2). 写数据超时
                                .readTimeout(30, TimeUnit.SECONDS)      // 3). 读数据超时
                                // 5. 连接池配置
                                .connectionPool(new ConnectionPool(32, 5L, TimeUnit.MINUTES))
                                // 6. 禁用代理
                                .proxy(Proxy.NO_PROXY);
                    }

                }

            }
            return plainClientBuilder.build();
        }


    }

    /**
     * The body's JSON code, when present, overrides the HTTP status: an HTTP 200 whose body has
     * code 401 is handled as 401. A code that is not an Integer makes the cast throw, and the
     * outer catch then reports onError with the raw body.
     */
    private void handleResult(int code, String value, RequestCallback callback) {
        LogUtils.logDebug("-----============data         " + value);
        try {
            Object stateCode = JsonUtils.parseJsonValue(value, "code");

            if (stateCode != null) {
                code = ((int) (Integer) stateCode);
            }

            Log.d(TAG, "jsonInfo: state   " + code);
            switch (code) {
                // Exceptions thrown by the success callback are only printed. This keeps them from
                // reaching the outer catch and turning a success into onError; 201 is handled the
                // same way.
                case 200:
                    try {
                        callback.onSuccess(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 201:
                    try {
                        callback.onSuccess(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The per-request callback is told first, then the global one with the same
                // Throwable, whose message is the raw body.
                case 422:
                    Throwable throwable422 = new Throwable(value);
                    callback.onError(throwable422);
                    if(getCallback(RetrofitHelper.this) !=null){
                        getCallback(RetrofitHelper.this).onError(throwable422);
                    }
                    break;
                // Clears stored user info and, when appContext is a BaseActivity, refreshes its
                // top bar before reporting the error. A BadTokenException from that refresh is
                // ignored.
                case 401:
                    TokenStore.clearUserInfo();
                    try {
                        if (appContext instanceof BaseActivity) {
                            ((BaseActivity) appContext).refreshTopBar();
                        }
                    } catch (WindowManager.BadTokenException ex) {
                    }
                    Throwable throwable401 = new Throwable(value);
                    callback.onError(throwable401);
                    if(getCallback(RetrofitHelper.this) !=null){
                        getCallback(RetrofitHelper.this).onError(throwable401);
                    }


                    break;
                // 404 falls through to 400. The global callback gets an error holding only the
                // body's message field, while the per-request callback gets onMessage with the
                // whole body and no onError.
                case 404:

                case 400:
                    if(getCallback(RetrofitHelper.this) !=null)
                    getCallback(RetrofitHelper.this).onError(new Throwable((String)JsonUtils.parseJsonValue(value, "message")));

                    callback.onMessage(value);
                    break;
                // Any other code, such as 500, errors both callbacks with the raw body.
                default:
                    Throwable throwableDefault = new Throwable(value);
                    callback.onError(throwableDefault);
                    if(getCallback(RetrofitHelper.this) !=null) {

                        getCallback(RetrofitHelper.this).onError(throwableDefault);
                    }

                    String strDefault = (String) JsonUtils.parseJsonValue(value, "message");
                    if (strDefault != null) {
                        if ("".equals(strDefault)) {
                        }
                    }

            }
        } catch (
            Exception e) {
            // Reached on parse or cast failures and on exceptions thrown by callbacks in the 4xx
            // and default branches; the per-request callback gets the raw body as an error.
            callback.onError(new Throwable(value));
            e.printStackTrace();

        }


    }

    /**
     * Opens a connection to the configured server and reports its Date header through onTick, in
     * milliseconds since the epoch, or 0 when the header is absent. The call blocks, and callbacks
     * arrive on whichever thread calls it.
     */
    private static void fetchServerTime(TimeCallback callback) {
        try {
            URL url = new URL(AppConfig.server("https://api.example"));// 本接口需要https请求的url
            URLConnection uc = url.openConnection();
            uc.connect();
            long ld = uc.getDate();
            callback.onTick(ld);
        } catch (Exception e) {
            Log.d(TAG, "setSystemClockTime: e  " + e.getMessage());
            callback.onError(e);
            e.printStackTrace();
        }
    }

    private static void logHttp(String t2) {
        LogUtils.logDebug("====--------" + t2);
    }


    /**
     * Builds the user agent from the escaped default agent followed by
     * /versionName/versionCode/brand=.../model=..., with brand and model passed through
     * PinyinUtils.convertToPinyin. header() replaces any value already set for each app header.
     */
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        String manufacturer = Build.BRAND;
        manufacturer = PinyinUtils.convertToPinyin(manufacturer);
        String model = PinyinUtils.convertToPinyin(Build.MODEL);
        String userAgent = getUserAgent() + " StreamTV /" + AppUtils2.getVersionName() + "/" + AppUtils2.getVersionCode() + "/" + "brand=" + manufacturer + "/" + "model=" + model;
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("app", "itv")
                .header("versionCode", AppUtils2.getVersionCode() + "")
                .header("version", AppUtils2.getVersionName() + "")
                .header("channel" , AppUtils2.getChannelName());
        Log.d(TAG, "initOkHttpClient: token   ");
        // A token is used only when it is non-null and non-empty. It adds a Bearer Authorization
        // header and appends /userID= with the stored id to the user agent.
        if (!"".equals(TokenStore.getUserToken()) && TokenStore.getUserToken() != null) {
            builder.header("Authorization", "Bearer " + TokenStore.getUserToken());
            userAgent = userAgent + "/userID=" + TokenStore.getStoredValue("id");
        }
        Log.d(TAG, "initOkHttpClient: " + userAgent);
        // Removing before adding leaves exactly one User-Agent, replacing whatever the request
        // already carried.
        builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);

        // If the ma token cannot be built, the request goes on without both the ma and kv headers.
        if (AppConfig.isTvboxChannel()) {
            try {
                builder.header("ma", AesUtils.buildMacToken());
                builder.header("kv", "v1");
                Log.d(TAG, "initOkHttpClient: macAddress   ");
            } catch (NoSuchAlgorithmException e) {
                Log.d(TAG, "initOkHttpClient: macAddress   e  " + e.getMessage());
                e.printStackTrace();
            }
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Prefixes paths lacking /api/v with /api/v1/ and appends the language as a query parameter.
     * For example, user/profile becomes /api/v1/user/profile?lang=..., while /api/v2/list?page=2
     * becomes /api/v2/list?page=2&lang=.... The leading slash makes Retrofit resolve the path from
     * the host root.
     */
    private String buildUrl(String url) {
        if (url.indexOf("/api/v") <= -1) {
            url = "/api/v1/" + url;
        }

        return url.indexOf("?") > -1 ? (url + "&lang=" + AppConfig.getLanguage()) : (url + "?lang=" + AppConfig.getLanguage());
    }

    public void getWithParams(String url, Map<String, Object> map, RequestCallback callback) {
        getWithCache(false, url, map, callback);
    }

    /**
     * Returns without calling the callback when the internet permission check fails. z is passed
     * to enqueueCall, and the map is sent through the service's putForm on the plain client.
     */
    public void getWithCache(boolean z, String url, Map<String, Object> map, RequestCallback callback) {
        if (!PermissionUtils.checkInternetPermission(appContext)) {
            return;
        }
        url = buildUrl(url);
        Call<ResponseBody> call = createService(false).putForm(url, map);

        enqueueCall(call, callback, z);
    }

    public void setGlobalCallback(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    /**
     * Posts the parts as multipart on the plain client with the cancel step off.
     */
    public void upload(String url, List<MultipartBody.Part> parts, RequestCallback callback) {
        url = buildUrl(url);
        LogUtils.logDebug("url===" + url + "===" + parts.toString());
        Call<ResponseBody> call = createService(false).postMultipart(url, parts);
        enqueueCall(call, callback, false);
    }

    /**
     * Plain client with the BaseActivity.cancelCall step off.
     */
    public void getPublic(@NonNull String str, @NonNull RequestCallback callback2) {
        request(false, str, callback2, false);
    }

    /**
     * Starts a new thread for each request, so TimeCallback methods run on that thread.
     */
    public void fetchServerTimeAsync(@NonNull TimeCallback callback2) {
        new Thread(() -> {
            fetchServerTime(callback2);
        }).start();
    }

    /**
     * On success, stores the body's data object through TokenStore, parses the whole body into
     * UserInfo, and pushes its user to appContext when it is a BaseActivity. It then calls
     * onSuccess and only afterwards marks the user logged in. If any step throws, the exception is
     * printed and the later steps are skipped.
     */
    public void fetchUserInfo(RequestCallback callback2) {
        Log.d(TAG, "userInf: ");
        getInstance().getSecured("user/profile", new RequestCallback() {
            @Override
            public void onMessage(String str) {
                callback2.onMessage(str);
            }

            @Override
            public void onError(Throwable th) {
                callback2.onError(th);
                Log.d(TAG, "onError: ");
            }

            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject objectOfdata = (JSONObject) JsonUtils.parseJsonValue(str, "data");
                    TokenStore.saveVipInfo(objectOfdata);

                    UserInfo userInfo = new Gson().fromJson(str, UserInfo.class);
                    if (appContext instanceof BaseActivity) {
                            ((BaseActivity) appContext).updateUserInfo(userInfo.getData().getUser());
                    }
                    callback2.onSuccess(str);
                    SmartPreferences.getInstance(appContext).setLoggedIn(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sent through the service's deleteRequest on the plain client with the cancel step on.
     */
    public void getRaw(String str, RequestCallback callback2) {
        if (!PermissionUtils.checkInternetPermission(appContext)) {
            return;
        }
        Call<ResponseBody> call = createService(false).deleteRequest(buildUrl(str));
        enqueueCall(call, callback2, true);
    }

    public void getSecured(@NonNull String str, @NonNull RequestCallback callback2) {
        request(true, str, callback2, false);
    }

    /**
     * z turns on the BaseActivity.cancelCall step in enqueueCall, and z2 selects the SSL client
     * variant.
     */
    public void request(boolean z, String str, RequestCallback callback2, boolean z2) {
        if (!PermissionUtils.checkInternetPermission(appContext)) {
            return;
        }
        Call<ResponseBody> call = createService(z2).fetch(buildUrl(str));
        enqueueCall(call, callback2, z);
    }

    /**
     * When the network is unavailable, the caller gets onMessage with the no-network text, but the
     * call is still enqueued and may also report an error. With z set, the call is first passed to
     * BaseActivity.cancelCall; any exception from that is printed and the call is still enqueued.
     */
    public void enqueueCall(Call<ResponseBody> call, RequestCallback requestCallback, boolean z) {

        Log.d(TAG, "handleInfo: ");
        if(!AppUtils2.isNetworkAvailable()){
            requestCallback.onMessage(RetrofitHelper.appContext.getString(R.string.state_no_net));
        }
        if (z) {


            try {
                BaseActivity.cancelCall(call);

            } catch (Exception e) {

                e.printStackTrace();
            }

        }


        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                Log.d(TAG, "onFailure: e   "+th+"    call    ");
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    requestCallback.onError(th);

                    if (th instanceof SSLHandshakeException) {

                        if (getDialog(RetrofitHelper.this) ==null) {
                            Date date = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm dd-MM-yyyy ");
                            String text = String.format(appContext.getString(R.string.alert_system_time), df.format(date));
                                setDialog(RetrofitHelper.this,new ConfirmDialog(BaseActivity.currentActivity, appContext.getString(R.string.tips), text, appContext.getString(R.string.yes_go_timesettings), this::openDateSettings));
                        }
                        if(!getDialog(RetrofitHelper.this).isShowing() ) {
                            getDialog(RetrofitHelper.this).show();
                            getDialog(RetrofitHelper.this).show();
                        }
                        getDialog(RetrofitHelper.this).setCancelListener(this::dismissDialog);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

               if(getCallback(RetrofitHelper.this)!=null){
                   getCallback(RetrofitHelper.this).onError(th);
               }
            }

            // Clearing the field makes the next handshake failure build a new dialog with a fresh
            // time.
            private void dismissDialog() {
                getDialog(RetrofitHelper.this).dismiss();
                setDialog(RetrofitHelper.this,null);
            }

            private void openDateSettings() {
                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                // Needed because appContext may not be an Activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                setDialog(RetrofitHelper.this,null);
            }


            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: "+response.code()+ "   reso   "+ response+"  body   "+response.body());
                try {
                    if (!call.isCanceled()) {
                        // Error bodies are parsed as a JSON object and re-serialised before
                        // dispatch. A non-JSON error body is reported through onError.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            String string = response.errorBody().string();
                            Log.d(TAG, "onResponse: errBody   "+string);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(string);
                            } catch (JSONException e) {
                                requestCallback.onError(e);
                                return;
                            }
                            // The HTTP status is passed, but a code field in the body still
                            // overrides it in handleResult.
                            dispatchResponse(RetrofitHelper.this, response.code(), jsonObject.toString(), requestCallback);

                            // optString gives an empty message if "message" is missing.
                            Log.d(TAG, "onResponse: errmsg  "+jsonObject.optString("message"));
                        } else {
                            dispatchResponse(RetrofitHelper.this, response.code(), response.body().string(), requestCallback);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the map through the service's postForm on the plain client with the cancel step on.
     */
    public void postJson(String url, Map<String,Object> map, RequestCallback callback2) {
        sendForm(true, url, map, callback2, false);
    }

    /**
     * Lets the caller choose the client variant while the cancel step stays on.
     */
    public void postWithRetry(String url, Map<String, Object> map, RequestCallback callback, boolean useSslClient) {
        sendForm(true, url, map, callback, useSslClient);
    }

    /**
     * Lets the caller choose whether the cancel step runs, on the plain client.
     */
    public void postOptional(boolean z, String url, Map<String, Object> map, RequestCallback callback2) {
        sendForm(z, url, map, callback2, false);
    }

    /**
     * Returns without notifying the callback when internet permission is missing.
     */
    public void sendForm(boolean z, String url, Map<String, Object> map, RequestCallback callback2, boolean useSslClient) {
        if (!PermissionUtils.checkInternetPermission(appContext)) {
            return;
        }
        Call<ResponseBody> call = createService(useSslClient).postForm(buildUrl(url), map);
        enqueueCall(call, callback2, z);
    }
}
