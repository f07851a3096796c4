/*
 * Builds a comparable fingerprint of an installed package: each signing certificate is hashed with
 * SHA-512 and Base64 encoded into a set, kept with the package name, version name and a
 * caller-supplied debuggable flag. equals and hashCode use all four, so two instances match only
 * when name, version, flag and hash set all agree.
 */
package app.browser;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the package name, version name and signature hashes of an installed package.
 */
public class PackageSignatureInfo {

    public final String packageName;
    public final String versionName;
    public final Set<String> signatureHashes;
    public final Boolean debuggable;

    public PackageSignatureInfo(PackageInfo packageInfo, boolean debuggable) throws NoSuchAlgorithmException {

        String packageName = packageInfo.packageName;
        // packageInfo must carry its signatures; a null array makes the for-each loop throw
        // NullPointerException.
        final Signature[] rawSignatures = packageInfo.signatures;
        Set<String> signatureHashes = new HashSet<>();
        for (final Signature rawSignature : rawSignatures) {
            try {
                MessageDigest signatureDigest = MessageDigest.getInstance("SHA-512");
                byte[] byteArray = signatureDigest.digest(rawSignature.toByteArray());
                // A 64-byte SHA-512 digest becomes 88 URL-safe Base64 characters with padding on
                // one line; identical signatures collapse to one set entry.
                String signatureHash = Base64.encodeToString(byteArray, Base64.URL_SAFE | Base64.NO_WRAP);
                signatureHashes.add(signatureHash);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Platform does not support" +
                        "SHA-512 hashing");
            }
        }
        String versionName = packageInfo.versionName;

        this.packageName = packageName;
        this.signatureHashes = signatureHashes;
        this.versionName = versionName;
        this.debuggable = debuggable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PackageSignatureInfo)) {
            return false;
        }
        PackageSignatureInfo that = (PackageSignatureInfo) o;

        // debuggable is boxed from a primitive, so both sides are the cached Boolean.TRUE or FALSE
        // and == compares their values; packageName and versionName must be non-null here.
        return packageName.equals(that.packageName) &&
                versionName.equals(that.versionName) &&
                debuggable == that.debuggable &&
                signatureHashes.equals(that.signatureHashes);
    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = 92821 * result + versionName.hashCode();
        // Each field is folded in by multiplying the running value by 92821; the flag adds 1 when
        // debuggable and 0 otherwise.
        result = 92821 * result + (debuggable ? 1 : 0);
        for (String signatureHash : signatureHashes) {
            result = 92821 * result + signatureHash.hashCode();
        }
        return result;
    }
}
