/*
 * Retrofit converter factory that uses one Gson instance to turn any declared type into a JSON
 * request body and any response body into that type, by pairing Gson's type adapter with the two
 * converters.
 */
package app.net;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Rejects null, so a missing Gson fails when the factory is created rather than on the first
     * request.
     */
    public static JsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type2, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns a converter for every type, so any converter factory added after this one is
        // never consulted.
        return new JsonRequestBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type2)));
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type2, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type2)));
    }
}
