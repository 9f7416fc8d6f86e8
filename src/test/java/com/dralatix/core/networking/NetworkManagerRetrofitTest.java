/*
 * Tests NetworkManagerRetrofit against a JDK HttpServer on a free loopback port. The server
 * records every request it receives in got as method plus URI, headers and body. It answers with
 * the volatile status and reply, so a test can set the response on its own thread while the server
 * thread reads it. Asynchronous calls go through run, which waits for the completion callback
 * while draining the main looper. The tests cover JSON RPC, file download, multipart upload,
 * parameter checks, the response envelope's error rules and failure reporting.
 */
package com.dralatix.core.networking;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerRetrofitTest {

    record Got(String line, Headers headers, String body) {}

    /**
     * Serves as both callback kinds. called is volatile and progress is copy-on-write because the
     * callbacks may run on a thread other than the test's.
     */
    static class Done implements NetworkCompletionCallback, NetworkProgressCallback {
        volatile boolean called;
        String result;
        NetworkManagerException e;
        final List<String> progress = new CopyOnWriteArrayList<>();

        public void done(String r, NetworkManagerException x) { result = r; e = x; called = true; }
        /**
         * Each progress report is stored as "done/total", for example "5/5" after a 5-byte upload.
         */
        public void onProgress(long done, long total) { progress.add(done + "/" + total); }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<Got> got = new CopyOnWriteArrayList<>();
    /**
     * Supplies the app key "app1", which later appears in the Basic Authorization header.
     */
    private final NetworkContext ctx = () -> "app1";
    /**
     * Built with null; the offline instance in failuresAreReported passes a function that throws
     * IOException for every request instead.
     */
    private final NetworkManagerRetrofit nm = new NetworkManagerRetrofit(null);
    private HttpServer server;
    private String base;
    private volatile int status = 200;
    private volatile String reply = "";

    @Before
    public void start() throws Exception {
        // Port 0 makes the system choose a free port, so base is only built after start, from the
        // actual bound port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got.add(new Got(ex.getRequestMethod() + " " + ex.getRequestURI(), ex.getRequestHeaders(), new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            byte[] out = reply.getBytes(UTF_8);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Done run(Consumer<Done> call) throws InterruptedException {
        Done done = new Done();
        call.accept(done);
        // The loop polls up to 500 times at 10 ms, about five seconds, and idles the main looper
        // each time so callbacks posted to it can run.
        for (int i = 0; i < 500 && !done.called; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.called);
        return done;
    }

    private static QPJsonRequestBody body(String id, String method) {
        QPJsonRequestBody body = new QPJsonRequestBody();
        body.id = id;
        body.method = method;
        return body;
    }

    private Done rpc(String url, NetworkContext context, QPJsonRequestBody body) throws Exception {
        return run(c -> nm.callRPCMethodName(url, context, body, null, c));
    }

    private Done rpc(String answer) throws Exception {
        reply = answer;
        return rpc(base + "/rpc", ctx, body("1", "m"));
    }

    private Done upload(byte[] data, NetworkManagerMultipartFormMetadata m, Done progress) throws Exception {
        return run(c -> nm.multipartFormRequest(base + "/up", ctx, data, m, c, progress));
    }

    private void assertPart(int i, String field, String name, String mime, String data) {
        assertEquals("POST /up", got.get(i).line());
        String part = "name=\"" + field + "\"; filename=\"" + name + "\"\r\nContent-Type: " + mime + "\r\n";
        // The (?s) flag lets . cross line breaks. The pattern requires the title field with value
        // Hello before the file part, whose disposition names the field and file and is followed
        // by its Content-Type, a blank line and the data.
        assertTrue(got.get(i).body(), got.get(i).body().matches("(?s).*name=\"title\"\r\n.*\r\n\r\nHello\r\n.*" + part + ".*\r\n\r\n" + data + "\r\n.*"));
    }

    private static NetworkManagerMultipartFormMetadata meta(String field, String name, String mime) {
        NetworkManagerMultipartFormMetadata m = new NetworkManagerMultipartFormMetadata();
        m.fileFieldName = field;
        m.fileName = name;
        m.fileMimeType = mime;
        m.getExtraParams().put("title", "Hello");
        return m;
    }

    private static void check(Done d, String result, String message) {
        assertEquals(result, d.result);
        // The message is null when no exception was passed, so a null message asserts success.
        assertEquals(message, d.e == null ? null : d.e.getMessage());
    }

    @Test
    public void rpcPostsJsonBodyWithHeaders() throws Exception {
        reply = "{\"result\":{\"a\":1},\"error\":null}";
        QPJsonRequestBody body = body("7", "getX");
        body.params = Arrays.asList("p", 2);
        check(rpc(base + "/rpc", ctx, body), "{\"a\":1}", null);
        Got g = got.get(0);
        // The "/rpc" URL arrives as "/rpc/", so the manager adds a trailing slash.
        assertEquals("POST /rpc/", g.line());
        assertEquals("{\"id\":\"7\",\"method\":\"getX\",\"params\":[\"p\",2]}", g.body());
        // The value is Basic credentials made from the context's app key and a fixed device id
        // string.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("app1:YOUR_MOBILE_DEVICE_ID".getBytes(UTF_8)), g.headers().getFirst("Authorization"));
        assertEquals("max-age=0", g.headers().getFirst("Cache-Control"));
        assertTrue(g.headers().getFirst("User-Agent").contains("Android " + Build.VERSION.RELEASE));

        reply = "{\"result\":\"plain\"}";
        // The synchronous call returns the result field directly; a JSON string result comes back
        // without quotes.
        assertEquals("plain", nm.callRPCMethodNameSynchronous(base + "/rpc", ctx, body, null));
        assertEquals(g.body(), got.get(1).body());
    }

    @Test
    public void downloadWritesBodyToPath() throws Exception {
        reply = "file-content";
        File file = new File(tmp.getRoot(), "sub/a.txt");
        // The same Done is passed as both the completion and the progress callback. The result is
        // the absolute path, and the missing "sub" directory gets created.
        Done d = run(c -> nm.downloadFileAtUrl(base + "/files/a.txt", file.getPath(), ctx, c, c));
        check(d, file.getAbsolutePath(), null);
        assertEquals("file-content", Files.readString(file.toPath()));
        // "file-content" is 12 bytes, so the final progress report is 12/12.
        assertEquals("12/12", d.progress.get(d.progress.size() - 1));
        assertEquals("GET /files/a.txt", got.get(0).line());

        File other = new File(tmp.getRoot(), "b/b.txt");
        nm.downloadFileAtUrlSynchronous(base + "/files/b.txt", other.getPath(), ctx, null);
        assertEquals("file-content", Files.readString(other.toPath()));
        assertEquals("GET /files/b.txt", got.get(1).line());
    }

    @Test
    public void multipartSendsParamsAndFilePart() throws Exception {
        reply = "uploaded";
        Done d = new Done();
        check(upload("BYTES".getBytes(UTF_8), meta("photo", "p.png", "image/png"), d), "uploaded", null);
        // The 5-byte "BYTES" payload produces a single 5/5 report.
        assertEquals(Arrays.asList("5/5"), d.progress);
        File file = tmp.newFile("f.txt");
        Files.writeString(file.toPath(), "FILEDATA");
        check(run(c -> nm.multipartFormRequest(base + "/up", ctx, file, meta("doc", "f.txt", "text/plain"), c, null)), "uploaded", null);

        assertPart(0, "photo", "p.png", "image/png", "BYTES");
        assertPart(1, "doc", "f.txt", "text/plain", "FILEDATA");
    }

    @Test
    public void parametersFailBeforeAnyRequest() throws Exception {
        // Every failed check reports result "10" with a message, and the last assertion shows that
        // no request reached the server.
        check(rpc("", ctx, body("1", "m")), "10", "Url must not be empty");
        check(rpc(base, () -> "", body("1", "m")), "10", "NetworkContext.appKey must not be empty");
        check(rpc(base, ctx, body("", "m")), "10", "QPJsonRequestBody.id must not be empty");
        check(rpc(base, ctx, body("1", null)), "10", "QPJsonRequestBody.method must not be empty");
        // The synchronous form throws the same message instead of calling back.
        assertEquals("QPJsonRequestBody.method must not be empty", assertThrows(NetworkManagerException.class,
                () -> nm.callRPCMethodNameSynchronous(base, ctx, body("1", ""), null)).getMessage());
        // Each row holds the field, file name and mime type to send, then the word expected in the
        // error message.
        String[][] bad = {{"", "n", "x/y", "field"}, {"f", null, "x/y", "name"}, {"f", "n", "", "mimetype"}};
        for (String[] b : bad) {
            check(upload(new byte[1], meta(b[0], b[1], b[2]), null), "10", "Metadata file " + b[3] + " must not be empty");
        }
        File missing = new File(tmp.getRoot(), "missing.bin");
        Done d = run(c -> nm.multipartFormRequest(base + "/up", ctx, missing, meta("f", "n", "x/y"), c, null));
        assertEquals("10", d.result);
        assertTrue(d.e.getMessage().startsWith("File not found at " + missing.getAbsolutePath() + "."));
        assertTrue(got.isEmpty());
    }

    @Test
    public void envelopeErrorRules() throws Exception {
        // An error string in the envelope becomes the exception message, and the result is still
        // passed back and kept as the exception's response data.
        Done d = rpc("{\"result\":\"r1\",\"error\":\"Denied\"}");
        check(d, "r1", "Denied");
        assertEquals("r1", d.e.getResponseData());
        check(rpc("{\"result\":{\"isError\":\"Bad\"}}"), "{\"isError\":\"Bad\"}", "Bad");
        // An error equal to the text "null" and an isError of false are both treated as success.
        check(rpc("{\"result\":[1],\"error\":\"null\"}"), "[1]", null);
        check(rpc("{\"result\":{\"isError\":false}}"), "{\"isError\":false}", null);
        // A reply that is not JSON is returned raw as the result together with a format error.
        check(rpc("oops"), "oops", "Error in JSON response format.");
    }

    @Test
    public void failuresAreReported() throws Exception {
        status = 500;
        // An HTTP 500 on the async call gives an empty result with the status code and reason; the
        // synchronous call throws a message naming the URL.
        check(rpc("boom"), "", "500 Internal Server Error");
        assertEquals("Encountered an error trying to make an RPC call to " + base + "/rpc", assertThrows(NetworkManagerException.class,
                () -> nm.callRPCMethodNameSynchronous(base + "/rpc", ctx, body("1", "m"), null)).getMessage());
        // The upload reports the status code as its result and the reason phrase as its message.
        check(upload(new byte[1], meta("f", "n", "x/y"), null), "500", "Internal Server Error");
        status = 200;
        // The parent of this path is a regular file, so the download cannot be written, and it
        // reports the connection error key with an empty result.
        String path = tmp.newFile("plain").getPath() + "/a.txt";
        check(run(c -> nm.downloadFileAtUrl(base + "/a.txt", path, ctx, c, null)), "", "ALERT_CONNECTION_ERROR_MESSAGE");
        NetworkManagerRetrofit offline = new NetworkManagerRetrofit(request -> { throw new IOException(); });
        // An IOException raised while sending also reports the connection error key with an empty
        // result.
        check(run(c -> offline.callRPCMethodName(base + "/rpc", ctx, body("1", "m"), null, c)), "", "ALERT_CONNECTION_ERROR_MESSAGE");
    }
}
