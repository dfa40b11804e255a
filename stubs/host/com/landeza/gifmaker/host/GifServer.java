/*
 * Answers the trending and search calls only from the names of a folder's GIFs. Results are
 * ordered by file name and matched when the name holds every word of the tag, whereas the Tenor
 * API ranks results by relevance across its own catalogue.
 */
package com.landeza.gifmaker.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the GIF search web API that GifApiClient calls (Tenor v1): an HTTP server on loopback over the GIF
 * files of a folder. GET /v1/trending lists every GIF by file name, GET /v1/search?tag=... those whose file names
 * hold every word of the tag; both page with pos (an offset) and limit and give "next". Each result has one media
 * collection whose gif/tinygif/nanogif entries point at the GIF itself; mp4/tinymp4 point at an MP4 of the same
 * name in the folder when there is one, else at the GIF. The files are served under /media/.
 */
public final class GifServer {

    private final HttpServer server;
    private final File folder;

    private GifServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/trending", exchange -> answer(exchange, false));
        server.createContext("/v1/search", exchange -> answer(exchange, true));
        server.createContext("/media/", this::serveFile);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "gif-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts a server on a free loopback port over the GIFs of the folder. */
    public static GifServer start(File folder) throws IOException {
        return new GifServer(folder.getAbsoluteFile());
    }

    /** The base URL for GifApiClient (the "gif.api.url" system property), e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean search) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String tag = query.getOrDefault("tag", query.getOrDefault("q", "")).toLowerCase(Locale.ROOT);
        List<File> found = new ArrayList<>();
        for (File gif : gifs()) {
            String name = gif.getName().toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : tag.split("[^\\p{L}\\p{N}]+")) {
                match &= name.contains(word);
            }
            if (!search || match) {
                found.add(gif);
            }
        }
        int pos = number(query.get("pos"), 0), limit = number(query.get("limit"), 20);
        int from = Math.min(Math.max(pos, 0), found.size()), to = Math.min(from + Math.max(limit, 0), found.size());
        JsonArray results = new JsonArray();
        for (File gif : found.subList(from, to)) {
            results.add(result(gif));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("next", Integer.toString(to));
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject result(File gif) throws IOException {
        String base = gif.getName().substring(0, gif.getName().length() - 4);
        JsonObject gifMedia = media(gif, gif);
        File mp4 = new File(folder, base + ".mp4");
        JsonObject mp4Media = media(mp4.isFile() ? mp4 : gif, gif);
        JsonObject collection = new JsonObject();
        collection.add("gif", gifMedia);
        collection.add("tinygif", gifMedia);
        // gif, tinygif and nanogif all point at the one file with its full dims here, while Tenor
        // gives each its own smaller rendition.
        collection.add("nanogif", gifMedia);
        collection.add("mp4", mp4Media);
        collection.add("tinymp4", mp4Media);
        JsonArray media = new JsonArray();
        media.add(collection);
        JsonArray tags = new JsonArray();
        for (String word : base.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                tags.add(word);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", base);
        result.add("tags", tags);
        result.add("media", media);
        return result;
    }

    private JsonObject media(File file, File gif) throws IOException {
        JsonObject media = new JsonObject();
        media.addProperty("url", url(file));
        media.addProperty("preview", url(gif));
        // a GIF's logical screen size: two little-endian shorts after the 6-byte signature
        byte[] head = new byte[10];
        try (InputStream in = Files.newInputStream(gif.toPath())) {
            in.readNBytes(head, 0, head.length);
        }
        JsonArray dims = new JsonArray();
        dims.add((head[6] & 0xff) | (head[7] & 0xff) << 8);
        dims.add((head[8] & 0xff) | (head[9] & 0xff) << 8);
        media.add("dims", dims);
        media.addProperty("size", file.length());
        return media;
    }

    private String url(File file) {
        try {
            InetSocketAddress address = server.getAddress();
            return new URI("http", null, address.getAddress().getHostAddress(), address.getPort(), "/media/" + file.getName(), null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private List<File> gifs() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".gif"));
        List<File> gifs = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        gifs.sort(null);
        return gifs;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        long length = file.length(), start = 0, end = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            start = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                end = Math.min(Long.parseLong(bounds[1]), length - 1);
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        byte[] body = new byte[(int) Math.max(end - start + 1, 0)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(body);
        }
        String type = name.toLowerCase(Locale.ROOT).endsWith(".mp4") ? "video/mp4" : "image/gif";
        send(exchange, range != null && range.matches("bytes=\\d+-\\d*") ? 206 : 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
