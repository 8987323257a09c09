/*
 * Declares the Retrofit calls AiRetrofitHelper uses, one per HTTP shape; each takes a full @Url so
 * callers choose the path per request, and each returns the raw ResponseBody, so the body is read
 * as a string and interpreted by dispatchResult.
 */
package app.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FilmApiService {

    @GET
    Call<ResponseBody> fetch(@Url String url);

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> body);

    @DELETE
    Call<ResponseBody> deleteRequest(@Url String url);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body Map<String, Object> body);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> body);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putForm(@Url String url, @FieldMap Map<String, Object> body);

    @Multipart
    @POST
    Call<ResponseBody> postMultipart(@Url String url, @Part List<MultipartBody.Part> parts);
}
