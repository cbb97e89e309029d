/*
 * Holds the one shared backend server for the whole test run and publishes its base URL as the
 * merchant.server system property.
 */
package backend;

/**
 * One backend stand-in for the whole test run, loaded outside Robolectric's sandboxes so every
 * test sees the same instance; the app is pointed at it through merchant.server.
 */
public final class TestServer {
    public static final MerchantServer SERVER = MerchantServer.start(0);

    static {
        // Static initializers run in textual order, so SERVER is already started here and its port
        // is known.
        System.setProperty("merchant.server", "http://127.0.0.1:" + SERVER.port() + "/yyfAppClient/app");
    }

    private TestServer() {
    }
}
