/*
 * The call that the Retrofit interfaces return: the request's answer is read as an ApiResponse of
 * the declared type. A non-2xx status, an empty body or a code other than 0 reaches onError as an
 * ApiException; callbacks run on OkHttp's thread.
 */
package com.solronex.module_network.factory;

import androidx.annotation.NonNull;

import com.solronex.module_network.bean.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiCall<T> {
    /**
     * Retrofit's call, whose body is parsed as ApiResponse<T> because Factory declares that as the
     * response type.
     */
    private final Call<ApiResponse<T>> call;

    /**
     * Package-private: only Factory builds these.
     */
    ApiCall(Call<ApiResponse<T>> call) {
        this.call = call;
    }

    public void enqueue(ApiCallback<T> callback) {
        // onStart runs at once on the caller's thread, before the request is queued.
        callback.onStart();
        call.enqueue(new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<T>> call, @NonNull Response<ApiResponse<T>> response) {
                ApiResponse<T> body = response.body();
                // HTTP status is checked first: a 404 yields ApiException(404, reason phrase)
                // whatever the body holds. A 2xx with no body reports its own status.
                if (!response.isSuccessful() || body == null) {
                    callback.onError(new ApiException(response.code(), response.message()));
                } else if (!body.isSuccess()) {
                    // A body such as code 2 with msg "x" yields ApiException(2, "x"). A body
                    // without code keeps the default -1 and also ends here.
                    callback.onError(new ApiException(body.getCode(), body.getMsg()));
                } else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<T>> call, @NonNull Throwable t) {
                // Network and parse failures arrive as their own Throwable, not ApiException, so
                // they carry no code.
                callback.onError(t);
            }
        });
    }

    /**
     * code holds either the HTTP status or the API's own code, depending on which check failed.
     */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Lets Retrofit return ApiCall&lt;T&gt;, reading the body as ApiResponse&lt;T&gt;.
     */
    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
            // Returning null tells Retrofit to try its next adapter factory. A raw ApiCall with no
            // type argument is declined too.
            if (getRawType(returnType) != ApiCall.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // ApiCall<TokenData> gives TokenData; a wildcard such as ApiCall<? extends X> gives X.
            Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Builds the type ApiResponse<dataType>, so fastjson parses the payload into the
            // declared data type rather than a generic map.
            Type responseType = new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return new Type[]{dataType};
                }

                @Override
                public Type getRawType() {
                    return ApiResponse.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            };
            // Object type arguments suffice because of erasure. The real types reach Retrofit
            // through responseType.
            return new CallAdapter<ApiResponse<Object>, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<Object> adapt(@NonNull Call<ApiResponse<Object>> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
