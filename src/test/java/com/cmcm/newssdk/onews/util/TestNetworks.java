package com.cmcm.newssdk.onews.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.newsserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi and mobile networks with their type names (the SDK reads them; Robolectric's have none), connected or not. */
public final class TestNetworks {
    /** Starts the stand-in news server on a free port and points the JVM's http proxy at it. */
    public static void useServer() throws Exception {
        // Plain http requests made through the JDK follow these properties; https requests use the
        // https.* ones instead. Any host, such as news-two.example, goes to the loopback server,
        // which reads the host from the request.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the server take a free port; the port it returns is the one the proxy
        // setting must name.
        System.setProperty("http.proxyPort", String.valueOf(NewsServer.start(0)));
    }

    public static void set(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        String[] names = {"MOBILE", "WIFI"};
        // Type 0 is TYPE_MOBILE and 1 is TYPE_WIFI, matching the order of names.
        for (int type = 0; type < 2; type++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // Set by reflection because Robolectric's NetworkInfo leaves the type name unset, and
            // the SDK reads it.
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }
}
