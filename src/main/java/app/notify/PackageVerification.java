/*
 * Immutable pair of a package name and its verification result; the NonNull annotations state the
 * expectation, but the constructor does not check for null.
 */
package app.notify;

import androidx.annotation.NonNull;

import com.google.android.gms.common.PackageVerificationResult;

public final class PackageVerification {

    public PackageVerification(@NonNull String packageName, @NonNull PackageVerificationResult verificationResult) {
        this.packageName = packageName;
        this.verificationResult = verificationResult;
    }

    public final String packageName;
    public final PackageVerificationResult verificationResult;
}
