// Stand-in for AppLovin's bid token listener; the stand-in SDK collects no token.
package com.applovin.sdk;

/**
 * Declares no methods, unlike the SDK interface.
 */
public interface AppLovinBidTokenCollectionListener {
}
