package com.evmevia.about.feedback.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.Window;

import com.evmevia.about.feedback.user.MessageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Helpers for the feedback screens: the install id, the conversation JSON, image encoding, the
 * network check and the status bar colour.
 */
public class AppUtil {

    /** Colour of the feedback screens' title bar and status bar. */
    public static int TitleColor = Color.parseColor("#3F51B5");

    /**
     * The id this install sends its feedback and polls its replies under: made once, then kept in
     * the "cache" preferences.
     */
    public static synchronized String getUID(Context context) {
        // The method is synchronized, so two first calls can never each make and return a
        // different id. apply() updates the in-memory preferences at once, so a later call sees
        // the id.
        SharedPreferences sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * Reads the conversation as saved by listToJson (CHATDATA.txt).
     */
    public static List<MessageInfo> josnToListByClient(String json) {
        return josnToList(json, false);
    }

    /**
     * Reads the reply poll's answer, a JSON array of {"time", "message"}: each is an unread reply
     * (source 1).
     */
    public static List<MessageInfo> josnToListByService(String json) {
        return josnToList(json, true);
    }

    private static List<MessageInfo> josnToList(String json, boolean reply) {
        List<MessageInfo> infos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MessageInfo info = new MessageInfo();
                info.setTime(object.optString("time"));
                info.setMessage(object.optString("message"));
                // A saved message without "source" reads as 0, the user's own.
                info.setSource(reply ? 1 : object.optInt("source"));
                // Replies from the poll are always unread. Saved messages without "read" count as
                // read.
                info.setRead(!reply && object.optBoolean("read", true));
                infos.add(info);
            }
        } catch (JSONException e) {
            // Text that is not a JSON array, "" included, yields an empty list. An element that is
            // not an object ends the list there, keeping the messages before it.
            e.printStackTrace();
        }
        return infos;
    }

    public static JSONArray listToJson(List<MessageInfo> infos) {
        JSONArray array = new JSONArray();
        for (MessageInfo info : infos) {
            JSONObject object = new JSONObject();
            try {
                // A null time or message leaves the key out, and optString reads it back as "".
                object.put("time", info.getTime());
                object.put("message", info.getMessage());
                object.put("source", info.getSource());
                object.put("read", info.isRead());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        return array;
    }

    /** The picked image's bytes as Base64 text, for the "image" field of the post. */
    public static String imageToString(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; turning that into an IOException gives callers a
            // single failure path.
            if (in == null) throw new IOException("cannot open " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the text on one line with no breaks inside the form field. Base64
            // grows the data by 4/3, e.g. 3000 bytes become 4000 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, or no active network, counts as offline.
        return info != null && info.isConnected();
    }

    /** Colours the status bar; statusBarHeight is not needed from Lollipop on. */
    public static void setWindowStatusBarColor(Window window, int color, int statusBarHeight) {
        window.setStatusBarColor(color);
    }
}
