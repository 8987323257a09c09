/*
 * Reads each response body fully into a string and returns a copy of the response whose body is
 * rebuilt from that string with the original media type.
 */
package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import androidx.annotation.NonNull;


public class ResponseBodyInterceptor implements Interceptor {

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        MediaType mediaType = response.body().contentType();
        // string() consumes and closes the original body, which is why a new body is built from
        // the content that was read.
        String content = response.body().string();
        Response response2 = response.newBuilder()
                .body(okhttp3.ResponseBody.create(mediaType, content))
                .build();
        return response2;
    }
}
