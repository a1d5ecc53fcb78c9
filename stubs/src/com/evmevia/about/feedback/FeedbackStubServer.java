/*
 * Stands in for the feedback servers that cannot be had here:
 *   https://feedback.example/feedback.php        takes a feedback post (FeedBackClientActivity.sendData)
 *   https://feedback.example/feedback_reply.php  answers the reply poll (GetFeedBackService.requestData)
 * A local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1. start() points both addresses at it
 * through the system properties named after them; stop() points them back.
 * It keeps every feedback it receives, and answers a poll {uid, product_name, time} with the replies
 * it holds for that uid and product that are newer than time, as [{"time", "message"}], newest first.
 */
package com.evmevia.about.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackStubServer {

    public static final String SEND_URL = "https://feedback.example/feedback.php";

    private final HttpServer server;
    private final List<JSONObject> feedback = new ArrayList<>();
    /** Replies: {uid, product_name, time (epoch ms), message}. */
    private final List<JSONObject> replies = new ArrayList<>();

    private FeedbackStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback.php", this::receiveFeedback);
        server.createContext("/feedback_reply.php", this::answerPoll);
    }

    public static FeedbackStubServer start() throws IOException {
        FeedbackStubServer stub = new FeedbackStubServer();
        stub.server.start();
        String base = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        System.setProperty(SEND_URL, base + "/feedback.php");
        System.setProperty(GetFeedBackService.FEEDBACK_URL, base + "/feedback_reply.php");
        return stub;
    }

    public void stop() {
        System.clearProperty(SEND_URL);
        System.clearProperty(GetFeedBackService.FEEDBACK_URL);
        server.stop(0);
    }

    /** The feedback posts received so far, as their JSON objects. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Holds a reply to the user uid of a product, dated now, for the next poll. */
    public synchronized void addReply(String uid, String productName, String message) throws JSONException {
        replies.add(new JSONObject().put("uid", uid).put("product_name", productName)
                .put("time", System.currentTimeMillis()).put("message", message));
    }

    private void receiveFeedback(HttpExchange exchange) throws IOException {
        try {
            JSONObject post = readPost(exchange);
            synchronized (this) {
                feedback.add(post);
            }
            respond(exchange, 200, "ok");
        } catch (JSONException e) {
            respond(exchange, 400, "bad feedback");
        }
    }

    private void answerPoll(HttpExchange exchange) throws IOException {
        try {
            JSONObject poll = readPost(exchange);
            String uid = poll.optString("uid");
            String product = poll.optString("product_name");
            long since = poll.optLong("time");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            JSONArray answer = new JSONArray();
            synchronized (this) {
                for (int i = replies.size() - 1; i >= 0; i--) {
                    JSONObject reply = replies.get(i);
                    // Poll times are whole seconds (the client's time format), replies are rounded alike.
                    long time = reply.getLong("time") / 1000 * 1000;
                    if (reply.getString("uid").equals(uid) && reply.getString("product_name").equals(product) && time > since) {
                        answer.put(new JSONObject().put("time", format.format(new Date(time)))
                                .put("message", reply.getString("message")));
                    }
                }
            }
            respond(exchange, 200, answer.length() == 0 ? "" : answer.toString());
        } catch (JSONException e) {
            respond(exchange, 400, "bad poll");
        }
    }

    /** The body is a form-encoded JSON text (TestSecConverter.encode). */
    private static JSONObject readPost(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return new JSONObject(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
    }

    private static void respond(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
