/*
 * Serves the app over a JDK HttpServer bound to localhost. The markets, bet, transactions, chat
 * and chart paths build JSON or HTML from the text files in the data folder and the in-memory
 * wallet; any other path is served as a file from inside that folder or answered with 404. A bet
 * is refused when its lists are empty or differ in length, or when its total exceeds the wallet.
 * Otherwise it deducts the total and adds one transaction per bid at the front. handle is
 * synchronized, so requests change the wallet and transactions one at a time.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the game's server, which is not rebuilt here: a plain JDK HTTP server that answers
 * the app's requests in JSON, with its state in memory and its data from a folder of its own
 * (markets.txt, chat.txt, deposit.txt and the chat's files).
 * Start it alone with: java stubs/server/GameServer.java [port, 8080] [data folder, stubs/data]
 */
public final class GameServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.US);

    final HttpServer http;
    final Path data;
    int wallet;
    /** Each transaction as remark, amount and date, newest first. */
    final List<String[]> transactions = new ArrayList<>();

    public GameServer(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        wallet = Integer.parseInt(Files.readString(data.resolve("deposit.txt")).trim());
        transactions.add(new String[] {"Opening deposit", "+" + wallet, LocalDateTime.now().format(DATE)});
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Stand-in game server on http://localhost:" + server.port() + "/");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "markets":
                answer(exchange, 200, "application/json", markets());
                break;
            case "bet":
                answer(exchange, 200, "application/json",
                        bet(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
                break;
            case "transactions":
                List<String> rows = new ArrayList<>();
                for (String[] t : transactions) {
                    rows.add(object("remark", t[0], "amount", t[1], "date", t[2]));
                }
                answer(exchange, 200, "application/json", "{\"transactions\": [" + String.join(", ", rows) + "]}");
                break;
            case "chat":
                answer(exchange, 200, "application/json", chat());
                break;
            case "chart":
                answer(exchange, 200, "text/html", chart(query.get("market")));
                break;
            default:
                Path file = data.resolve(path).normalize();
                if (file.startsWith(data) && Files.isRegularFile(file)) {
                    answer(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                } else {
                    answer(exchange, 404, "text/plain", "not found");
                }
        }
    }

    /** Each market with its flags by the clock: open before its open time, running before its close time. */
    String markets() throws IOException {
        LocalTime now = LocalTime.now();
        List<String> rows = new ArrayList<>();
        for (String[] m : lines("markets.txt")) {
            boolean holiday = m[1].equals("HOLIDAY");
            boolean open = !holiday && now.isBefore(LocalTime.parse(m[1], TIME));
            boolean running = !holiday && now.isBefore(LocalTime.parse(m[2], TIME));
            rows.add(object("name", m[0], "result", m[3], "is_open", open ? "1" : "0",
                    "open_time", m[1], "close_time", m[2], "is_running", running ? "1" : "0"));
        }
        return "{\"wallet\": \"" + wallet + "\", \"markets\": [" + String.join(", ", rows) + "]}";
    }

    String bet(Map<String, String> form) {
        String[] numbers = form.getOrDefault("numbers", "").split(",");
        String[] amounts = form.getOrDefault("amounts", "").split(",");
        String[] types = form.getOrDefault("types", "").split(",");
        String refusal = null;
        int total = 0;
        if (numbers[0].isEmpty() || numbers.length != amounts.length || numbers.length != types.length) {
            refusal = "No bids, or bids that do not match";
        } else {
            for (String amount : amounts) {
                total += Integer.parseInt(amount);
            }
            if (total > wallet) {
                refusal = "Insufficient balance";
            }
        }
        if (refusal != null) {
            return object("status", "failed", "msg", refusal, "wallet", "" + wallet);
        }
        wallet -= total;
        String date = LocalDateTime.now().format(DATE);
        for (int i = 0; i < numbers.length; i++) {
            transactions.add(0, new String[] {form.get("market") + " " + form.get("game") + " " + numbers[i] + " " + types[i],
                    "-" + amounts[i], date});
        }
        return object("status", "success", "msg", "Bid placed", "wallet", "" + wallet);
    }

    String chat() throws IOException {
        List<String> rows = new ArrayList<>();
        for (String[] c : lines("chat.txt")) {
            rows.add("{\"sent\": " + c[0].equals("1") + ", " + object("message", c[1], "time", c[2], "file_type", c[3],
                    "file_path", c[4], "duration", c[5], "video_path", c[6]).substring(1));
        }
        return "{\"messages\": [" + String.join(", ", rows) + "]}";
    }

    String chart(String market) throws IOException {
        for (String[] m : lines("markets.txt")) {
            if (m[0].equals(market)) {
                return "<html><body><h1>" + m[0] + "</h1><p>" + m[3] + "</p></body></html>";
            }
        }
        return "<html><body><p>No such market</p></body></html>";
    }

    /** The fields of each line of a data file, split at '|'; lines starting with '#' are comments. */
    List<String[]> lines(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(name))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** A JSON object of string fields, given as name, value, name, value... */
    static String object(String... fields) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < fields.length; i += 2) {
            json.append(i == 0 ? "" : ", ").append('"').append(fields[i]).append("\": \"")
                    .append(fields[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
