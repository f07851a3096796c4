/*
 * Holds the settings of one sign-in service together with its AppAuth AuthState, as a value type
 * whose equality, hash and text form cover all eleven fields. The twelve-argument constructor does
 * the real work. The other two constructors only choose, through a bit mask, which arguments keep
 * their given values, so a caller can leave any subset of fields at null or false. Every field is
 * public and writable, so an instance can be filled in after the no-argument constructor runs, and
 * its hash changes when a field is changed.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AuthInfo {
    public net.openid.appauth.AuthState authState;
    public String authorizationEndpointUrl;
    public String clientId;
    public String clientSecret;
    public String redirectUrl;
    /**
     * The only primitive field: its default is false rather than null, and it counts as 1 or 0 in
     * hashCode.
     */
    public boolean requestUserInfo;
    public String scope;
    public String serviceId;
    public String tokenEndpointUrl;
    public String userInfoUrl;
    public String registrationEndpointUrl;

    public AuthInfo() {
        // 2047 is the eleven mask bits 1 through 1024 all set, so every field ends up null or
        // false and the nulls passed here are ignored.
        this(null, null, null, null, null, null, null, null, null, false, null, 2047);
    }

    public AuthInfo(String serviceId, net.openid.appauth.AuthState authState, String tokenEndpointUrl, String registrationEndpointUrl, String authorizationEndpointUrl, String clientId, String clientSecret, String redirectUrl, String scope, boolean requestUserInfo, String userInfoUrl) {
        // A mask of 0 keeps every argument as given, so this is a plain all-fields constructor.
        this(serviceId, authState, tokenEndpointUrl, registrationEndpointUrl, authorizationEndpointUrl, clientId, clientSecret, redirectUrl, scope, requestUserInfo, userInfoUrl, 0);
    }

    /**
     * Mask bits follow parameter order: 1 is serviceId, 2 authState, 4 tokenEndpointUrl, and so
     * on, doubling up to 1024 for userInfoUrl. For example, a mask of 36 (4 + 32) nulls
     * tokenEndpointUrl and clientId and keeps the other nine arguments.
     */
    public AuthInfo(String serviceId, net.openid.appauth.AuthState authState, String tokenEndpointUrl, String registrationEndpointUrl, String authorizationEndpointUrl, String clientId, String clientSecret, String redirectUrl, String scope, boolean requestUserInfo, String userInfoUrl, int defaultsMask) {
        // Each set bit of defaultsMask replaces the matching argument with its default value
        net.openid.appauth.AuthState authStateValue = (defaultsMask & 2) != 0 ? null : authState;
        String tokenEndpointUrlValue = (defaultsMask & 4) != 0 ? null : tokenEndpointUrl;
        String registrationEndpointUrlValue = (defaultsMask & 8) != 0 ? null : registrationEndpointUrl;
        String authorizationEndpointUrlValue = (defaultsMask & 16) != 0 ? null : authorizationEndpointUrl;
        String clientIdValue = (defaultsMask & 32) != 0 ? null : clientId;
        String clientSecretValue = (defaultsMask & 64) != 0 ? null : clientSecret;
        String redirectUrlValue = (defaultsMask & 128) != 0 ? null : redirectUrl;
        String scopeValue = (defaultsMask & 256) != 0 ? null : scope;
        boolean requestUserInfoValue = (defaultsMask & 512) != 0 ? false : requestUserInfo;
        String userInfoUrlValue = (defaultsMask & 1024) != 0 ? null : userInfoUrl;
        // serviceId is tested against bit 1 here, while the other fields go through locals first;
        // the outcome follows the same rule for every field.
        this.serviceId = (defaultsMask & 1) != 0 ? null : serviceId;
        this.authState = authStateValue;
        this.tokenEndpointUrl = tokenEndpointUrlValue;
        this.registrationEndpointUrl = registrationEndpointUrlValue;
        this.authorizationEndpointUrl = authorizationEndpointUrlValue;
        this.clientId = clientIdValue;
        this.clientSecret = clientSecretValue;
        this.redirectUrl = redirectUrlValue;
        this.scope = scopeValue;
        this.requestUserInfo = requestUserInfoValue;
        this.userInfoUrl = userInfoUrlValue;
    }

    @Override
    public boolean equals(Object object) {
        // Checks the same reference first, then the type, then the fields one by one in
        // constructor order, and stops at the first difference.
        if (this == object) {
            return true;
        }
        if (!(object instanceof AuthInfo)) {
            return false;
        }
        AuthInfo other = (AuthInfo)object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left
        // value, so null fields never throw here.
        if (!Intrinsics.areEqual(this.serviceId, other.serviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authState, other.authState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tokenEndpointUrl, other.tokenEndpointUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registrationEndpointUrl, other.registrationEndpointUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authorizationEndpointUrl, other.authorizationEndpointUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientId, other.clientId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientSecret, other.clientSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redirectUrl, other.redirectUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scope, other.scope)) {
            return false;
        }
        if (this.requestUserInfo != other.requestUserInfo) {
            return false;
        }
        return Intrinsics.areEqual(this.userInfoUrl, other.userInfoUrl);
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0, which matches equals treating two nulls as equal.
        int serviceIdHash = this.serviceId == null ? 0 : this.serviceId.hashCode();
        int authStateHash = this.authState == null ? 0 : this.authState.hashCode();
        int tokenEndpointUrlHash = this.tokenEndpointUrl == null ? 0 : this.tokenEndpointUrl.hashCode();
        int registrationEndpointUrlHash = this.registrationEndpointUrl == null ? 0 : this.registrationEndpointUrl.hashCode();
        int authorizationEndpointUrlHash = this.authorizationEndpointUrl == null ? 0 : this.authorizationEndpointUrl.hashCode();
        int clientIdHash = this.clientId == null ? 0 : this.clientId.hashCode();
        int clientSecretHash = this.clientSecret == null ? 0 : this.clientSecret.hashCode();
        int redirectUrlHash = this.redirectUrl == null ? 0 : this.redirectUrl.hashCode();
        int scopeHash = this.scope == null ? 0 : this.scope.hashCode();
        int requestUserInfoHash = this.requestUserInfo ? 1 : 0;
        int userInfoUrlHash = this.userInfoUrl == null ? 0 : this.userInfoUrl.hashCode();
        // Folds the eleven hashes in constructor order, multiplying by 31 at each step and adding
        // the next hash; int overflow just wraps. With only serviceId set, to a string hashing to
        // h, and everything else null or false, the result is h times 31 to the tenth power,
        // wrapped to 32 bits.
        return (((((((((serviceIdHash * 31 + authStateHash) * 31 + tokenEndpointUrlHash) * 31 + registrationEndpointUrlHash) * 31 + authorizationEndpointUrlHash) * 31 + clientIdHash) * 31 + clientSecretHash) * 31 + redirectUrlHash) * 31 + scopeHash) * 31 + requestUserInfoHash) * 31 + userInfoUrlHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints every field, with null ones as the text null, in the form AuthInfo(serviceId=...,
        // authState=..., ...).
        builder.append("AuthInfo(serviceId=");
        builder.append(this.serviceId);
        builder.append(", authState=");
        builder.append(this.authState);
        builder.append(", tokenEndpointUrl=");
        builder.append(this.tokenEndpointUrl);
        builder.append(", registrationEndpointUrl=");
        builder.append(this.registrationEndpointUrl);
        builder.append(", authorizationEndpointUrl=");
        builder.append(this.authorizationEndpointUrl);
        builder.append(", clientId=");
        builder.append(this.clientId);
        builder.append(", clientSecret=");
        builder.append(this.clientSecret);
        builder.append(", redirectUrl=");
        builder.append(this.redirectUrl);
        builder.append(", scope=");
        builder.append(this.scope);
        builder.append(", requestUserInfo=");
        builder.append(this.requestUserInfo);
        builder.append(", userInfoUrl=");
        builder.append(this.userInfoUrl);
        builder.append(')');
        return builder.toString();
    }
}
