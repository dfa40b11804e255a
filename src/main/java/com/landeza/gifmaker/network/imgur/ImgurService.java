/*
 * Declares no requests, so the proxy GifApiClient builds from it has nothing to call.
 */
package com.landeza.gifmaker.network.imgur;

public interface ImgurService {
}
