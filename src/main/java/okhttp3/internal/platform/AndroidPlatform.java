/*
 * Chooses how TLS sockets are configured on Android. The constructor builds an ordered list of
 * socket adapters once, keeping only those that pass their c() check. d and f both search that
 * list for the first adapter whose a(sslSocket) returns true and hand the socket to it, so the
 * list order sets priority. b builds a certificate chain cleaner and prefers one backed by
 * X509TrustManagerExtensions. h leaves cleartext decisions to the platform network security
 * policy.
 */
package okhttp3.internal.platform;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import cc.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.h_2;
import lc.i_2;
import lc.j_2;
import lc.k_2;

public final class AndroidPlatform extends h_2 {
    public static final AndroidPlatform Companion = null;
    public static final boolean supported;
    public final List<k_2> validSockets;

    static {
        boolean value;
        // supported is true only when h_2.c.c() returns true and the device runs API 29 or later.
        // It is computed once, when the class loads.
        if (h_2.c.c() && Build.VERSION.SDK_INT >= 29) {
            value = true;
        } else {
            value = false;
        }
        supported = value;
    }

    public AndroidPlatform() {
        lc.a_2 platformAdapter;
        // The first slot gets an lc.a_2 only when z8.g_2.a returns true for "Dalvik" against the
        // java.vm.name property and SDK_INT is at least 29; otherwise it stays null.
        if (z8.g_2.a("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) {
            platformAdapter = new lc.a_2();
        } else {
            platformAdapter = null;
        }
        k_2[] adapterArray = new k_2[4];
        adapterArray[0] = platformAdapter;
        lc.f_2.a_2 companion = lc.f_2.g;
        adapterArray[1] = new j_2(lc.f_2.f);
        adapterArray[2] = new j_2(i_2.a);
        adapterArray[3] = new j_2(lc.g_2.a);
        List adapters = p8.i_2.W(adapterArray);
        // Keep only the socket adapters supported on this runtime.
        ArrayList arrayList = new ArrayList();
        for (Object adapter : adapters) {
            if (((k_2) adapter).c()) {
                arrayList.add(adapter);
            }
        }
        this.validSockets = (List) arrayList;
    }

    @Override
    public android.support.v4.media.b_2 b(X509TrustManager trustManager) {
        X509TrustManagerExtensions extensions;
        android.support.v4.media.b_2 cleaner;
        // The X509TrustManagerExtensions constructor throws IllegalArgumentException for trust
        // managers it cannot wrap. That case becomes null, and because a non-null extensions
        // always yields a cleaner, the fallback below runs only then.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException unused) {
            extensions = null;
        }
        if (extensions != null) {
            cleaner = new lc.b_2(trustManager, extensions);
        } else {
            cleaner = null;
        }
        // Fall back to the basic cleaner when the platform extensions are unavailable.
        if (cleaner == null) {
            cleaner = new nc.a_2(c(trustManager));
        }
        return cleaner;
    }

    @Override
    public void d(SSLSocket sslSocket, String hostname, List<? extends z_2> protocols) throws IOException, NoSuchMethodException {
        Object obj;
        z8.g_2.f(protocols, "protocols");
        Iterator it = this.validSockets.iterator();
        while (true) {
            // If no adapter claims the socket, obj ends as null and the socket is left as it was.
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((k_2) obj).a(sslSocket)) {
                break;
            }
        }
        k_2 delegate = (k_2) obj;
        if (delegate != null) {
            delegate.d(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String f(SSLSocket sslSocket) throws NoSuchMethodException {
        Object obj;
        Iterator it = this.validSockets.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((k_2) obj).a(sslSocket)) {
                break;
            }
        }
        k_2 delegate = (k_2) obj;
        // Returns null when no adapter's a(sslSocket) is true, and otherwise whatever that
        // adapter's b returns.
        return delegate != null ? delegate.b(sslSocket) : null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean h(String hostname) {
        z8.g_2.f(hostname, "hostname");
        // The answer comes from the platform NetworkSecurityPolicy for this host; the NewApi lint
        // check is suppressed for this call.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
