// Stand-in for the ads SDK's callback, called once the (stand-in) ads initialisation has completed.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
