// Stand-in for the Facebook Audience Network SDK: the common type of all ads.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
