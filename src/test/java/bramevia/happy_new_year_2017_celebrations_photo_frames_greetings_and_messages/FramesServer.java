package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test helper: serves stubs/frames-server/ on 127.0.0.1:18080, the address of
 * R.string.frames_data_url and of the links in the data file (the frames server of a run).
 */
public final class FramesServer implements AutoCloseable {

    private static final File ROOT = new File("stubs/frames-server").getAbsoluteFile();

    /** Paths (such as "/frames/party/1.png") answered with only half of the file, then a broken connection. */
    public final Set<String> cutOff = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    private FramesServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving; waits for the port while another run still holds it. */
    public static FramesServer start() throws Exception {
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                FramesServer frames = new FramesServer(HttpServer.create(
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0));
                frames.server.createContext("/", exchange -> {
                    String path = exchange.getRequestURI().getPath();
                    File file = new File(ROOT, path);
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                    } else if (frames.cutOff.contains(path)) {
                        // Half the file, then the connection breaks: the client's read fails.
                        byte[] body = Files.readAllBytes(file.toPath());
                        exchange.sendResponseHeaders(200, 0);
                        exchange.getResponseBody().write(body, 0, body.length / 2);
                        exchange.getResponseBody().flush();
                        throw new IOException("cut off");
                    } else {
                        exchange.sendResponseHeaders(200, file.length());
                        try (OutputStream out = exchange.getResponseBody()) {
                            Files.copy(file.toPath(), out);
                        }
                    }
                    exchange.close();
                });
                frames.server.start();
                return frames;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The data file as the server holds it. */
    public static File dataFile() {
        return new File(ROOT, "allframes.json");
    }

    /** Stands for a finished splash: the storage paths set and the fetched data file in place. */
    public static void finishSplash(Context context) throws IOException {
        SplashActivity.setStoragePaths(context);
        Files.copy(dataFile().toPath(), new File(MainActivity.allFramesTextFilePath).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
