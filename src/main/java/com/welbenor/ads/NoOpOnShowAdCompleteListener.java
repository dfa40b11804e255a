/*
 * Completion listener that does nothing, used by showAdIfAvailable when no callback is needed.
 */
package com.welbenor.ads;

public final class NoOpOnShowAdCompleteListener implements AppOpenAdManager.OnShowAdCompleteListener {
   NoOpOnShowAdCompleteListener() {
   }

   @Override
   public void onComplete() {
   }
}
