// Stand-in for Play services' PackageVerificationResult: whether a package passed the signature check.
package com.google.android.gms.common;

public final class PackageVerificationResult {
    public final String packageName;
    public final boolean allowed;

    public PackageVerificationResult(String packageName, boolean allowed) {
        this.packageName = packageName;
        this.allowed = allowed;
    }
}
