package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Stand-in for the platform's legacy AndroidHttpClient (org.apache.http.legacy, absent from
 * android-all 35): an Apache HttpClient sending the given user agent. ImageManager uses it below API 9.
 */
public final class AndroidHttpClient extends DefaultHttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // The platform version also sets timeouts and turns redirects off.
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return client;
    }
}
