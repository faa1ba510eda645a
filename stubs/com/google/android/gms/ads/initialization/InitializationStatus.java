// Stand-in for the ads SDK's initialisation status, handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
