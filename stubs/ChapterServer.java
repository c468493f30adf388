// A stand-in for the chapter's server, which can't be had here. It answers the app's POST of
// from=read_all with the four tables of its data folder as JSON, a table a line, and serves the
// images under news/, members/ and ads/ of that folder (also when asked as an HTTP proxy for
// http://media.example/...). Anything else it refuses.
//
//   java stubs/ChapterServer.java PORT DATA_DIR
//
// Each table is DATA_DIR/<table>.tsv, read anew on each request: a header line of column
// names, then one row a line, tab-separated. A cell of \N is JSON null.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class ChapterServer {
    static final String[] TABLES = {"jci_menus", "jci_news", "jci_members", "jci_ads"};

    public static void main(String[] args) throws IOException {
        File data = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } catch (IOException e) {
                send(exchange, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Chapter server on port " + args[0] + " with " + data);
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (Arrays.asList(form.split("&")).contains("from=read_all")) {
                send(exchange, 200, "application/json; charset=utf-8", readAll(data).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (method.equals("GET") && path.matches("/(news|members|ads)/[^/]+")) {
            File image = new File(data, path.substring(1));
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        send(exchange, 400, "text/plain", "Bad request".getBytes(StandardCharsets.UTF_8));
    }

    static String readAll(File data) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (String table : TABLES) {
            List<String> lines = Files.readAllLines(new File(data, table + ".tsv").toPath(), StandardCharsets.UTF_8);
            String[] columns = lines.get(0).split("\t");
            json.append(json.length() > 1 ? ",\n" : "").append(quote(table)).append(":[");
            for (int row = 1; row < lines.size(); row++) {
                if (lines.get(row).isEmpty()) {
                    continue;
                }
                String[] cells = lines.get(row).split("\t", -1);
                json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
                for (int i = 0; i < columns.length; i++) {
                    String cell = i < cells.length ? cells[i] : "";
                    json.append(i > 0 ? "," : "").append(quote(columns[i])).append(":")
                            .append(cell.equals("\\N") ? "null" : quote(cell));
                }
                json.append("}");
            }
            json.append("]");
        }
        return json.append("}").toString();
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
