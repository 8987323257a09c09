/*
 * Passes each request down the chain and makes any throwable from it reach OkHttp as an
 * IOException. IOExceptions are rethrown unchanged and anything else is wrapped, so asynchronous
 * calls report it through their failure callback.
 */
package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkErrorInterceptor extends ResponseBodyInterceptor {
    private static final String NO_INTERNET_MESSAGE = "Permission denied (missing INTERNET permission?)";

    /**
     * Does not call the parent's intercept, so the parent's body re-buffering does not run here.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            // 获取网络失败，转换为IOException，以供Call#enqueue调用点的处理
            if (NO_INTERNET_MESSAGE.equals(e.getMessage()) || (e instanceof SecurityException)) {
                // 没有网络权限

            }

            if (e instanceof IOException) {
                throw e;
            }
            throw new IOException(e);
        }
    }
}
