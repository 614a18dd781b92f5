// Stand-in for the Google Mobile Ads SDK (not served here): the error a failed load reports; here
// always "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
