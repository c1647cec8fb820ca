// Stand-in for Google's mobile ads SDK: no network, no real ads. What initialising reports; nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
