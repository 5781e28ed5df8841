/*
 * Stand-in for the football web panel that the app reads its lists from, which can't be reached here.
 * It does the panel's work on the matches in matches.txt, with the JDK alone:
 *   pages/api.php?tim=ID     that club's matches in date order (score "vs" for one still to come);
 *   pages/api.php?ligaid=ID  the league's table from its played matches (3 points a win, 1 a draw),
 *                            ranked by points, then goal difference.
 * Both answer {"NewsApp":[...]}, empty for an unknown id. It serves whatever host a request names, so
 * it works as the HTTP proxy that Java's http.proxyHost and http.proxyPort point at.
 * Run: java stubs/panel/Panel.java stubs/panel/matches.txt; it prints the free port that it took.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class Panel {
    static String leagueId, leagueName;
    static final Map<String, String> clubs = new LinkedHashMap<>();
    // Each match: date, home club id, away club id, home goals, away goals (goals empty: to come).
    static final List<String[]> matches = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] fields = line.split(";", -1);
            switch (fields[0]) {
                case "league": leagueId = fields[1]; leagueName = fields[2]; break;
                case "club": clubs.put(fields[1], fields[2]); break;
                case "match": matches.add(Arrays.copyOfRange(fields, 1, 6)); break;
                default: break;
            }
        }
        matches.sort(Comparator.comparing(match -> match[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Panel::answer);
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        String rows = null;
        if (uri.getPath().endsWith("/pages/api.php") && query.startsWith("tim=")) {
            rows = fixtures(query.substring(4));
        } else if (uri.getPath().endsWith("/pages/api.php") && query.startsWith("ligaid=")) {
            rows = table(query.substring(7));
        }
        byte[] body = (rows == null ? "Not found" : "{\"NewsApp\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", rows == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(rows == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String fixtures(String club) {
        StringJoiner rows = new StringJoiner(",");
        for (String[] match : matches) {
            if (match[1].equals(club) || match[2].equals(club)) {
                String score = match[3].isEmpty() ? "vs" : match[3] + " - " + match[4];
                rows.add(object("liga", leagueName, "tim_1", clubs.get(match[1]), "tim_2", clubs.get(match[2]),
                        "tgl", match[0], "score", score));
            }
        }
        return rows.toString();
    }

    static String table(String league) {
        StringJoiner rows = new StringJoiner(",");
        if (!league.equals(leagueId)) {
            return rows.toString();
        }
        Map<String, int[]> records = new LinkedHashMap<>(); // club id: played, goal difference, points
        for (String club : clubs.keySet()) {
            records.put(club, new int[3]);
        }
        for (String[] match : matches) {
            if (!match[3].isEmpty()) {
                int home = Integer.parseInt(match[3]), away = Integer.parseInt(match[4]);
                count(records.get(match[1]), home, away);
                count(records.get(match[2]), away, home);
            }
        }
        List<String> ranking = new ArrayList<>(records.keySet());
        ranking.sort(Comparator.comparingInt((String club) -> -records.get(club)[2])
                .thenComparingInt(club -> -records.get(club)[1]));
        for (int i = 0; i < ranking.size(); i++) {
            int[] record = records.get(ranking.get(i));
            rows.add(object("no", i + 1, "team", clubs.get(ranking.get(i)), "p", record[0], "s", record[1], "pts", record[2]));
        }
        return rows.toString();
    }

    static void count(int[] record, int goalsFor, int goalsAgainst) {
        record[0]++;
        record[1] += goalsFor - goalsAgainst;
        record[2] += goalsFor > goalsAgainst ? 3 : goalsFor == goalsAgainst ? 1 : 0;
    }

    // A JSON object from keys and values in turn, each value written as a string.
    static String object(Object... keysAndValues) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return json.toString();
    }

    static String quote(Object value) {
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
