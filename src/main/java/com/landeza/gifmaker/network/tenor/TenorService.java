/*
 * Retrofit declarations for Tenor's v1 search and trending endpoints. Each method argument becomes
 * a query parameter, and the JSON body is converted into a TenorResponse.
 */
package com.landeza.gifmaker.network.tenor;

import com.landeza.gifmaker.model.tenor.TenorResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TenorService {
    @GET("v1/search")
    Call<TenorResponse> search(@Query("pos") String pos, @Query("tag") String tag, @Query("limit") int limit, @Query("key") String key);

    @GET("v1/trending")
    Call<TenorResponse> trending(@Query("limit") int limit, @Query("key") String key);

    /**
     * Same path as trending, plus pos. Retrofit omits a query parameter whose value is null, so a
     * null pos sends the same request as trending.
     */
    @GET("v1/trending")
    Call<TenorResponse> trendingFrom(@Query("pos") String pos, @Query("limit") int limit, @Query("key") String key);

    @GET("v1/search")
    Call<TenorResponse> searchByTag(@Query("tag") String tag, @Query("limit") int limit, @Query("key") String key);
}
