/*
 * Declares no requests, so its Retrofit proxy in GifApiClient exposes no calls.
 */
package com.landeza.gifmaker.network.meme;

public interface MemeService {
}
