// Stand-in for the app's back end (which can't be had here): an HTTP server on 127.0.0.1 that
// answers the app's XML requests and serves the resources it fetches by URL, from the data in
// stubs/data/.
package com.beltano.stub;

import com.beltano.util.misc.XMLTools;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in back end. The app posts to Global.webServiceUrl() + "/webservice/FrontController";
 * with Global.BWServerEnvironment "D" and Global.devHostName "http://127.0.0.1" that is
 * 127.0.0.1 on port 4080, 5080 or 8080 (exsUrl: 6080, 7080), so by default it listens on all five.
 *
 * <pre>
 * StubBackend backend = new StubBackend();   // data from stubs/data, ports 4080 5080 6080 7080 8080
 * backend.start();
 * ... backend.getState() holds what the app sent (sessions, OTPs, addresses, orders, ...)
 * backend.stop();
 * </pre>
 * The data rows (getData().rows(...)) are plain mutable maps, so a test may change a value before
 * the app asks for it (e.g. versions.tsv's currentVersion for the "new version" alert).
 */
public class StubBackend {

    public static final int[] DEFAULT_PORTS = {4080, 5080, 6080, 7080, 8080};
    public static final String FRONT_CONTROLLER = "/webservice/FrontController";

    /** Answers one request ID: reads the request, fills the response (success, data, messages). */
    public interface Service {
        void answer(StubRequest request, ResponseEnvelope response) throws Exception;
    }

    private final StubData data;
    private final StubState state = new StubState();
    private final int[] ports;
    private final Map<String, Service> services = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;

    /** Run first by stop(): AppHost sets it to let the app's requests under way get their answers. */
    static Runnable beforeStop = () -> { };
    private final StubResources resources;

    /** Data from the folder named by the system property "stub.data", else stubs/data. */
    public StubBackend() throws Exception {
        this(defaultDataDir(), DEFAULT_PORTS);
    }

    public StubBackend(int... ports) throws Exception {
        this(defaultDataDir(), ports);
    }

    public StubBackend(File dataDir, int... ports) throws Exception {
        this.data = new StubData(dataDir);
        this.ports = ports;
        StartServices.register(this);
        MemberServices.register(this);
        CatalogueServices.register(this);
        OrderServices.register(this);
        RegistrationServices.register(this);
        this.resources = new StubResources(this);
    }

    /** The loopback address to listen on: the system property "stub.host", else 127.0.0.1. */
    public static String host() {
        return System.getProperty("stub.host", "127.0.0.1");
    }

    /** The folder named by the system property "stub.data", else the first stubs/data found from the working folder up. */
    public static File defaultDataDir() {
        String property = System.getProperty("stub.data");
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        File folder = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (folder != null) {
            File candidate = new File(folder, "stubs/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
            folder = folder.getParentFile();
        }
        return new File("stubs/data");
    }

    public StubData getData() {
        return data;
    }

    public StubState getState() {
        return state;
    }

    public void register(String requestId, Service service) {
        services.put(requestId, service);
    }

    public synchronized void start() throws IOException {
        if (!servers.isEmpty()) {
            return;
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        InetAddress loopback = InetAddress.getByName(host());
        try {
            for (int port : ports) {
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                server.createContext("/", this::handle);
                server.setExecutor(executor);
                server.start();
                servers.add(server);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        beforeStop.run();
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && path.equals(FRONT_CONTROLLER)) {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(exchange.getRequestBody());
                ResponseEnvelope response = "BinUp".equals(contentType) ? upload(body) : request(body);
                byte[] xml = XMLTools.toXml(response).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "text/xml; charset=UTF-8", xml);
            } else if (exchange.getRequestMethod().equals("GET") || exchange.getRequestMethod().equals("HEAD")) {
                resources.serve(exchange);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers an XML RequestEnvelope; usable without HTTP too. */
    public ResponseEnvelope answer(RequestEnvelope envelope) {
        ResponseEnvelope response = new ResponseEnvelope();
        response.setSuccess(false);
        StubRequest request = new StubRequest(this, envelope);
        Service service = services.get(envelope.getRequestId());
        state.log(envelope.getRequestId() + " " + describe(envelope.getRequestParameter()));
        try {
            if (service == null) {
                response.setErrorMessages(new String[]{"Request " + envelope.getRequestId() + " is not known to the stand-in back end."});
            } else {
                service.answer(request, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
            response.setResponseData(null);
            response.setErrorMessages(new String[]{"Request " + envelope.getRequestId() + " failed: " + e});
        }
        response.setMaintenance(state.maintenance);
        response.setCustomerShortNotification(request.shortNotification());
        if (request.sessionRejected()) {
            response.setInvalidSession(true);
        }
        response.setServerTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        response.setRequestSN(state.nextSerialNumber());
        return response;
    }

    private ResponseEnvelope request(byte[] body) throws Exception {
        Object object = XMLTools.fromXml(new InputStreamReader(new java.io.ByteArrayInputStream(body), StandardCharsets.UTF_8));
        if (!(object instanceof RequestEnvelope)) {
            ResponseEnvelope response = new ResponseEnvelope();
            response.setErrorMessages(new String[]{"Not a RequestEnvelope"});
            return response;
        }
        return answer((RequestEnvelope) object);
    }

    /** A "BinUp" post: 8 KB of padding, then the file; the answer names the stored file. */
    private ResponseEnvelope upload(byte[] body) {
        ResponseEnvelope response = new ResponseEnvelope();
        int padding = 8192;
        String start = new String(body, 0, Math.min(body.length, 23), StandardCharsets.US_ASCII);
        if (body.length < padding || !start.equals("BWL-FILE-UPLOAD-PADDING")) {
            response.setSuccess(false);
            response.setErrorMessages(new String[]{"Upload without the 8 KB padding"});
            return response;
        }
        if (state.refuseUploads) {
            state.log("BinUp refused (" + (body.length - padding) + " bytes)");
            response.setSuccess(false);
            response.setErrorMessages(new String[]{"Upload refused"});
            return response;
        }
        String fileName = state.storeUpload(Arrays.copyOfRange(body, padding, body.length));
        state.log("BinUp " + fileName + " (" + (body.length - padding) + " bytes)");
        response.setSuccess(true);
        response.setResponseData(fileName);
        response.setMaintenance(state.maintenance);
        return response;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** The parameter as the log shows it: texts in quotes, other objects by class name. */
    static String describe(Object parameter) {
        if (parameter instanceof Object[]) {
            StringBuilder text = new StringBuilder("[");
            for (Object element : (Object[]) parameter) {
                text.append(text.length() > 1 ? ", " : "").append(describe(element instanceof com.bw.core.dto.DataWrapper ? ((com.bw.core.dto.DataWrapper) element).getData() : element));
            }
            return text.append("]").toString();
        }
        if (parameter instanceof String) {
            return "\"" + parameter + "\"";
        }
        return parameter == null ? "" : parameter.getClass().getSimpleName();
    }

    /** Runs the stand-in on its own: [data folder] [ports...]; stops on Enter (or when killed, without a console). */
    public static void main(String[] args) throws Exception {
        File dataDir = args.length > 0 ? new File(args[0]) : defaultDataDir();
        int[] ports = DEFAULT_PORTS;
        if (args.length > 1) {
            ports = new int[args.length - 1];
            for (int i = 1; i < args.length; i++) {
                ports[i - 1] = Integer.parseInt(args[i]);
            }
        }
        StubBackend backend = new StubBackend(dataDir, ports);
        backend.getState().echoLog = true;
        backend.start();
        System.out.println("Stand-in back end on " + host() + " ports " + Arrays.toString(ports) + ", data " + dataDir.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        if (System.in.read() < 0) {
            // no console: run until killed
            new java.util.concurrent.CountDownLatch(1).await();
        }
        backend.stop();
    }
}
