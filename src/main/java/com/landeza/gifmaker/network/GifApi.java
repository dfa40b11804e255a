/*
 * Asynchronous GIF lookups. Each method returns nothing and reports its TenorResponse or its
 * failure through the Retrofit Callback.
 */
package com.landeza.gifmaker.network;

import com.landeza.gifmaker.model.tenor.TenorResponse;

import retrofit2.Callback;

public interface GifApi {
    void search(String pos, String tag, int limit, Callback<TenorResponse> callback);

    void trending(int limit, Callback<TenorResponse> callback);

    void trendingFrom(String next, int limit, Callback<TenorResponse> callback);

    void searchByTag(String tag, int limit, Callback<TenorResponse> callback);
}
