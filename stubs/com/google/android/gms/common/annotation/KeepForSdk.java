// Stand-in for Play services' KeepForSdk: a marker annotation with no effect.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {}
