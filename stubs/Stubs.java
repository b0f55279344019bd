// Stand-ins for a local run, not part of the service: MongoDB's replacement (mongo-java-server's in-memory
// MongoServer) on localhost:27017, and a plain stand-in for the IAM auth server on localhost:8090.
// POST /auth/token and /auth/arn answer 401 unless ak and sk are the pair it was started with
// (arguments: ak sk; by default the iam-auth pair in application.properties), else {"data": ...}.
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class Stubs {

    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/resources/application.properties")) {
            props.load(in);
        }
        String ak = args.length > 1 ? args[0] : props.getProperty("iam-auth.ak");
        String sk = args.length > 1 ? args[1] : props.getProperty("iam-auth.sk");
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);

        ObjectMapper json = new ObjectMapper();
        HttpServer iam = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        iam.createContext("/auth/", exchange -> {
            Map<?, ?> req = json.readValue(exchange.getRequestBody(), Map.class);
            String path = exchange.getRequestURI().getPath();
            String data = path.equals("/auth/token") ? "token-" + req.get("cn") + "-" + UUID.randomUUID()
                    : path.equals("/auth/arn") ? "arn:aws:iam::000000000000:user/" + req.get("ak") : null;
            boolean ok = "POST".equals(exchange.getRequestMethod()) && ak.equals(req.get("ak")) && sk.equals(req.get("sk"));
            if (data == null || !ok) {
                exchange.sendResponseHeaders(data == null ? 404 : 401, -1);
            } else {
                byte[] body = json.writeValueAsBytes(Map.of("data", data));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        iam.start();
        System.out.println("Stubs: MongoDB on localhost:27017, IAM auth on localhost:8090");
    }
}
