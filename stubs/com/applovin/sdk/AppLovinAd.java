// Stand-in for an AppLovin ad; the stand-in SDK never loads one.
package com.applovin.sdk;

/**
 * Declares no methods, unlike the SDK interface.
 */
public interface AppLovinAd {
}
