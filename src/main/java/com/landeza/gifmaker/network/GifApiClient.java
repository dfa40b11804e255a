/*
 * Implements GifApi with Retrofit. The constructor builds four Retrofit instances, each with a
 * Gson converter, and creates a service proxy from each one. Every GifApi method goes through the
 * Tenor service: it adds the API key as the "key" query parameter and enqueues the call. The
 * method therefore returns at once, and the callback later receives the parsed TenorResponse or
 * the failure.
 */
package com.landeza.gifmaker.network;

import com.landeza.gifmaker.model.tenor.TenorResponse;
import com.landeza.gifmaker.network.gifyu.GifyuService;
import com.landeza.gifmaker.network.imgur.ImgurService;
import com.landeza.gifmaker.network.meme.MemeService;
import com.landeza.gifmaker.network.tenor.TenorService;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GifApiClient implements GifApi {
    private Retrofit imgurRetrofit;
    private ImgurService imgurService;

    private Retrofit tenorRetrofit;
    private TenorService tenorService;

    private Retrofit gifyuRetrofit;
    private GifyuService gifyuService;

    private Retrofit memeRetrofit;
    private MemeService memeService;

    public GifApiClient() {
        this.imgurRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.imgur.com/3/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.imgurService = imgurRetrofit.create(ImgurService.class);

        this.tenorRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("gif.api.url", "https://api.tenor.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.tenorService = tenorRetrofit.create(TenorService.class);

        this.gifyuRetrofit = new Retrofit.Builder()
                .baseUrl("http://gifyu.com")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.gifyuService = gifyuRetrofit.create(GifyuService.class);

        this.memeRetrofit = new Retrofit.Builder()
                .baseUrl("http://version1.api.memegenerator.net/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.memeService = memeRetrofit.create(MemeService.class);
    }

    @Override
    public void search(String pos, String tag, int limit, Callback<TenorResponse> callback) {
        String key = "YOUR_TENOR_API_KEY";

        // enqueue runs the request off the calling thread, and on Android Retrofit delivers the
        // callback on the main thread.
        tenorService.search(pos, tag, limit, key).enqueue(callback);
    }

    @Override
    public void trending(int limit, Callback<TenorResponse> callback) {
        String key = "YOUR_TENOR_API_KEY";

        tenorService.trending(limit, key).enqueue(callback);
    }

    @Override
    public void trendingFrom(String next, int limit, Callback<TenorResponse> callback) {
        String key = "YOUR_TENOR_API_KEY";

        // next is sent as the pos query parameter of the trending endpoint, so the listing
        // continues from that position rather than from its start.
        tenorService.trendingFrom(next, limit, key).enqueue(callback);
    }

    @Override
    public void searchByTag(String tag, int limit, Callback<TenorResponse> callback) {
        String key = "YOUR_TENOR_API_KEY";

        tenorService.searchByTag(tag, limit, key).enqueue(callback);
    }
}
