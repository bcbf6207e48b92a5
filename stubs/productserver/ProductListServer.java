// Stand-in for the product-list server that Xiaomi.pay posts to. On loopback it answers
// POST /fire-service/data/getProductList (form params appId, packageId) with
// {"result":[{"payData":goodsId,"productId":code}]}: the rows of a product file, one
// "appId,packageId,goodsId,productId" a line, whose app and package match the request.
package productserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListServer {
    private final HttpServer server;

    public ProductListServer(String productFile) throws IOException {
        List<String> rows = Files.readAllLines(Paths.get(productFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fire-service/data/getProductList", exchange -> {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JSONArray result = new JSONArray();
            for (String row : rows) {
                String[] cells = row.split(",");
                if (cells.length == 4 && cells[0].equals(params.get("appId")) && cells[1].equals(params.get("packageId"))) {
                    JSONObject product = new JSONObject();
                    product.put("payData", cells[2]);
                    product.put("productId", cells[3]);
                    result.add(product);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base URL to point HttpReq at, such as http://127.0.0.1:40123. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
