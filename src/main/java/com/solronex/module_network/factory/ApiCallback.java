/*
 * Result of an ApiCall: onStart when it is sent, then onSuccess with the envelope of a successful
 * answer, or onError with the network failure or the server's refusal.
 */
package com.solronex.module_network.factory;

import com.solronex.module_network.bean.ApiResponse;

public interface ApiCallback<T> {
    default void onStart() {
    }

    void onSuccess(ApiResponse<T> response);

    void onError(Throwable t);
}
