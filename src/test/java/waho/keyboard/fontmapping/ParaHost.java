package waho.keyboard.fontmapping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Test rule: a paragraph file host on 127.0.0.1 (a null text answers 404), with the app's download
 * settings pointed at it; and MainActivity started the way splash starts it, its two downloads
 * awaited.
 */
final class ParaHost extends ExternalResource {
    String punjabi = "{\"paras\":[]}";
    String english = "{\"paras\":[]}";
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String text = path.equals("/punjabi.json") ? punjabi : english;
            byte[] body = (text == null ? "Not found" : text).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        GlobalApp.spapp.edit().putString("ppurl", host + "/punjabi.json").putString("epurl", host + "/english.json").commit();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitDownloads();
        return activity;
    }

    /** Waits for both downloads to finish, then runs what they posted to the main thread. */
    static void awaitDownloads() throws InterruptedException {
        for (int i = 0; i < 500 && !(GlobalApp.isPPLoaded && GlobalApp.isEPLoaded); i++) {
            Thread.sleep(10);
        }
        // A failed download posts its notice just after it marks loading finished.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
