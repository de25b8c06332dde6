// Stand-in for the game's servers, which can't be had here: one small HTTP server on 127.0.0.1 at
// a free port, state in memory. It answers the game's API (chains, users, scores, matches,
// friends), the domain lookup (config.json, naming this server as the domain) and the contact form
// (support.php), in the JSON form of the app's response classes.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class GameServer {

    /** Rows a top-score or search page holds. */
    private static final int PAGE_SIZE = 20;
    /** A round lasts 15 seconds; the house opponent's times fall within it. */
    private static final int ROUND_MILLIS = 15000;

    public static class Player {
        final int id;
        final String name;
        final String password;
        final String created = now();
        String token;
        Integer casualScore;
        String casualTime;
        String lastGame;
        int games, wins, losses, words, chains;
        /** Friends' ids and since when, and the ids this player asked to be friends, and when. */
        final Map<Integer, String> friends = new LinkedHashMap<>();
        final Map<Integer, String> invited = new LinkedHashMap<>();

        Player(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    /** A posted match result and the player who posted it. */
    public static class Result {
        public final String playerName;
        public final JsonObject match;

        Result(String playerName, JsonObject match) {
            this.playerName = playerName;
            this.match = match;
        }
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final List<Player> players = new ArrayList<>();
    private JsonArray chains;
    private String chainsModified;

    /** What was received, in order: match results, chain submissions and contact forms. */
    public final List<Result> results = new ArrayList<>();
    public final List<List<String>> submittedChains = new ArrayList<>();
    public final List<Map<String, String>> contactForms = new ArrayList<>();

    /** Serves the app's bundled chains. */
    public GameServer() throws IOException {
        this(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/chains.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("chains"));
    }

    public GameServer(JsonArray chains) throws IOException {
        setChains(chains);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setChains(JsonArray chains) {
        this.chains = chains;
        chainsModified = now();
    }

    /** The app's timestamp form, in UTC. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        String bodyText;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; )
                sb.append(buffer, 0, n);
            bodyText = sb.toString();
        }
        JsonObject reply;
        try {
            reply = route(exchange, path, query, bodyText);
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e);
        }
        int code = reply.has("code") ? reply.remove("code").getAsInt() : 200;
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange exchange, String path, Map<String, String> query, String bodyText) {
        JsonObject body = bodyText.startsWith("{") ? JsonParser.parseString(bodyText).getAsJsonObject() : new JsonObject();
        boolean post = exchange.getRequestMethod().equals("POST");

        // Calls that need no token
        switch (path) {
            case "/config.json":
                JsonObject config = new JsonObject();
                config.addProperty("domain", url());
                return config;
            case "/support.php":
                contactForms.add(decode(bodyText));
                return new JsonObject();
            case "/chains/all":
                return ok("chains", chains);
            case "/chains/lastupdated":
                return ok("lastmodified", chainsModified);
            case "/api/v1/chain/submit":
                return submitChain(body);
            case "/api/v1/user/create":
                return createUser(body);
            case "/api/v1/user/login":
                return login(body);
            case "/api/v1/casual":
                if (!post)
                    return topScores("casualScores", true, Integer.parseInt(query.get("offset")));
                break;
            case "/api/v1/match/highscores":
                return topScores("highscores", false, Integer.parseInt(query.get("offset")));
        }

        Player me = byToken(exchange.getRequestHeaders().getFirst("lanradex-token"));
        if (me == null)
            return error(401, "Not logged in");

        switch (path) {
            case "/api/v1/user/stats/me":
                return ok("user", stats(me));
            case "/api/v1/casual":
                return submitCasualScore(me, body);
            case "/api/v1/casual/me":
                return myScore(me, true);
            case "/api/v1/match/highscores/me":
                return myScore(me, false);
            case "/api/v1/match":
                return ok("match", match(me));
            case "/api/v1/match/result":
                return matchResult(me, body);
            case "/user/search":
                return search(me, query.get("name"), Integer.parseInt(query.get("offset")));
            case "/api/v1/friend/request":
                return requestFriend(me, byId(body.get("userID").getAsInt()));
            case "/api/v1/friend/request/list":
                return pending(me);
            case "/api/v1/friend/requested/list":
                return ok("requests", users(me.invited, "dateRequested"));
            case "/api/v1/friend/request/remove":
                return removeRequest(me, Integer.parseInt(query.get("userID")));
            case "/api/v1/friend/remove":
                return removeFriend(me, Integer.parseInt(query.get("userID")));
            case "/api/v1/friend/list":
                return ok("friends", users(me.friends, "friendeddate"));
            default:
                return error(404, "No such call: " + path);
        }
    }

    // CHAINS

    private JsonObject submitChain(JsonObject body) {
        List<String> words = new ArrayList<>();
        if (body.has("words"))
            for (JsonElement word : body.getAsJsonArray("words"))
                words.add(word.getAsString());
        if (words.size() != 7)
            return error(200, "A chain has seven words");
        submittedChains.add(words);
        return ok();
    }

    // USERS

    private JsonObject createUser(JsonObject body) {
        String name = body.get("username").getAsString();
        for (Player player : players) {
            if (player.name.equalsIgnoreCase(name))
                return error(200, "Username taken");
        }
        players.add(new Player(players.size() + 1, name, body.get("password").getAsString()));
        return ok();
    }

    private JsonObject login(JsonObject body) {
        for (Player player : players) {
            if (player.name.equals(body.get("username").getAsString())
                    && player.password.equals(body.get("password").getAsString())) {
                if (player.token == null)
                    player.token = UUID.randomUUID().toString();
                JsonObject reply = ok("token", player.token);
                reply.add("user", stats(player));
                return reply;
            }
        }
        return error(401, "Wrong username or password");
    }

    private JsonObject stats(Player player) {
        JsonObject stats = new JsonObject();
        stats.addProperty("username", player.name);
        stats.addProperty("userid", player.id);
        stats.addProperty("score", player.casualScore == null ? 0 : player.casualScore);
        stats.addProperty("games", player.games);
        stats.addProperty("wins", player.wins);
        stats.addProperty("losses", player.losses);
        stats.addProperty("words", player.words);
        stats.addProperty("chains", player.chains);
        stats.addProperty("dateCreated", player.created);
        stats.addProperty("lastgameplayed", player.lastGame);
        return stats;
    }

    // SCORES

    private JsonObject submitCasualScore(Player me, JsonObject body) {
        int score = body.get("score").getAsInt();
        if (me.casualScore == null || score > me.casualScore) {
            me.casualScore = score;
            me.casualTime = now();
        }
        return ok();
    }

    /** Casual: players with a score, best first. Match: players who played, most wins first. */
    private List<Player> ranking(final boolean casual) {
        List<Player> ranked = new ArrayList<>();
        for (Player player : players) {
            if (casual ? player.casualScore != null : player.games > 0)
                ranked.add(player);
        }
        ranked.sort(Comparator.comparingInt((Player p) -> casual ? p.casualScore : p.wins).reversed());
        return ranked;
    }

    private JsonObject myScore(Player me, boolean casual) {
        List<Player> ranked = ranking(casual);
        JsonObject reply = ok("numberOfUsers", String.valueOf(ranked.size()));
        if (ranked.contains(me)) {
            reply.addProperty("rank", String.valueOf(ranked.indexOf(me) + 1));
            reply.addProperty(casual ? "score" : "wins", casual ? me.casualScore : me.wins);
        }
        return reply;
    }

    private JsonObject topScores(String listName, boolean casual, int offset) {
        JsonArray list = new JsonArray();
        List<Player> ranked = ranking(casual);
        for (Player player : ranked.subList(Math.min(offset, ranked.size()), Math.min(offset + PAGE_SIZE, ranked.size()))) {
            JsonObject topScore = new JsonObject();
            topScore.addProperty("username", player.name);
            if (casual) {
                topScore.addProperty("score", player.casualScore);
                topScore.addProperty("timestamp", player.casualTime);
            } else {
                topScore.addProperty("wins", player.wins);
            }
            list.add(topScore);
        }
        return ok(listName, list);
    }

    // MATCHES

    /**
     * The opponent is the last result another player posted, replayed; without one, a house
     * opponent playing three random chains at random times.
     */
    private JsonObject match(Player me) {
        JsonObject match = new JsonObject();
        match.addProperty("gameRank", ranking(false).indexOf(me) + 1);
        for (int i = results.size() - 1; i >= 0; i--) {
            Result result = results.get(i);
            if (!result.playerName.equals(me.name)) {
                match.addProperty("opponentName", result.playerName);
                match.add("chains", result.match.getAsJsonArray("games"));
                return match;
            }
        }
        match.addProperty("opponentName", "HOUSE");
        JsonArray games = new JsonArray();
        for (int i = 0; i < 3; i++) {
            int chain = random.nextInt(chains.size());
            int filler = (chain + 1 + random.nextInt(chains.size() - 1)) % chains.size();
            JsonObject game = new JsonObject();
            game.addProperty("score", 0);
            game.addProperty("chainID", chains.get(chain).getAsJsonObject().get("id").getAsInt());
            game.addProperty("fillerChainID", chains.get(filler).getAsJsonObject().get("id").getAsInt());
            game.addProperty("wordTimes", randomTimes(3 + random.nextInt(4)));
            game.addProperty("strikeTimes", randomTimes(random.nextInt(3)));
            games.add(game);
        }
        match.add("chains", games);
        return match;
    }

    private String randomTimes(int count) {
        List<Integer> times = new ArrayList<>();
        for (int i = 0; i < count; i++)
            times.add(500 + random.nextInt(ROUND_MILLIS - 1000));
        times.sort(null);
        StringBuilder sb = new StringBuilder();
        for (Integer time : times)
            sb.append(sb.length() == 0 ? "" : ",").append(time);
        return sb.toString();
    }

    private JsonObject matchResult(Player me, JsonObject match) {
        me.games++;
        if (match.get("won").getAsBoolean())
            me.wins++;
        else
            me.losses++;
        for (JsonElement game : match.getAsJsonArray("games")) {
            String wordTimes = game.getAsJsonObject().get("wordTimes").getAsString();
            int words = wordTimes.isEmpty() ? 0 : wordTimes.split(",").length;
            me.words += words;
            if (words >= 6)
                me.chains++;
        }
        me.lastGame = now();
        results.add(new Result(me.name, match));
        return ok();
    }

    // FRIENDS

    private JsonObject search(Player me, String name, int offset) {
        Map<Integer, String> found = new LinkedHashMap<>();
        for (Player player : players) {
            if (player != me && player.name.toLowerCase().contains(name.toLowerCase()))
                found.put(player.id, null);
        }
        JsonArray users = users(found, null);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + PAGE_SIZE, users.size()); i++)
            page.add(users.get(i));
        return ok("users", page);
    }

    /** Asking someone who asked first makes the two friends. */
    private JsonObject requestFriend(Player me, Player other) {
        if (other == null || other == me)
            return error(200, "No such user");
        if (me.friends.containsKey(other.id))
            return error(200, "Already friends");
        if (other.invited.remove(me.id) != null) {
            String since = now();
            me.friends.put(other.id, since);
            other.friends.put(me.id, since);
        } else if (!me.invited.containsKey(other.id)) {
            me.invited.put(other.id, now());
        }
        return ok();
    }

    private JsonObject pending(Player me) {
        Map<Integer, String> askers = new LinkedHashMap<>();
        for (Player player : players) {
            if (player.invited.containsKey(me.id))
                askers.put(player.id, player.invited.get(me.id));
        }
        return ok("requests", users(askers, "dateRequested"));
    }

    /** Withdraws a request in either direction. */
    private JsonObject removeRequest(Player me, int userID) {
        Player other = byId(userID);
        if (other == null || (me.invited.remove(userID) == null && other.invited.remove(me.id) == null))
            return error(200, "No such request");
        return ok();
    }

    private JsonObject removeFriend(Player me, int userID) {
        Player other = byId(userID);
        if (other == null || me.friends.remove(userID) == null)
            return error(200, "Not friends");
        other.friends.remove(me.id);
        return ok();
    }

    /** Users by id, each with the date under dateField when there is one. */
    private JsonArray users(Map<Integer, String> ids, String dateField) {
        JsonArray users = new JsonArray();
        for (Map.Entry<Integer, String> entry : ids.entrySet()) {
            JsonObject user = new JsonObject();
            user.addProperty("id", entry.getKey());
            user.addProperty("name", byId(entry.getKey()).name);
            if (dateField != null)
                user.addProperty(dateField, entry.getValue());
            users.add(user);
        }
        return users;
    }

    // HELPERS

    private Player byToken(String token) {
        for (Player player : players) {
            if (player.token != null && player.token.equals(token))
                return player;
        }
        return null;
    }

    private Player byId(int id) {
        return id >= 1 && id <= players.size() ? players.get(id - 1) : null;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        return reply;
    }

    private static JsonObject ok(String name, Object value) {
        JsonObject reply = ok();
        reply.add(name, new Gson().toJsonTree(value));
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", "error");
        reply.addProperty("msg", message);
        return reply;
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty())
            return fields;
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
