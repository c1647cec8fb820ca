// Stand-in for Google's mobile ads SDK: no network, no real ads. The error an ad reports when it fails to show.
package com.google.android.gms.ads;

public class AdError {
}
