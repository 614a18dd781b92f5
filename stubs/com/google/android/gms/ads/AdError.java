// Stand-in for the Google Mobile Ads SDK (not served here): an ad error; the callers read nothing
// from it.
package com.google.android.gms.ads;

public class AdError {
}
