/*
 * Declares no requests, so the proxy GifApiClient creates from it offers no calls.
 */
package com.landeza.gifmaker.network.gifyu;

public interface GifyuService {
}
