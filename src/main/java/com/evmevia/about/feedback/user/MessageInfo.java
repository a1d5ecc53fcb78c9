package com.evmevia.about.feedback.user;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One message of the feedback conversation. source 0 is the user's own feedback, 1 a reply from
 * the service; time is "yyyy-MM-dd HH:mm:ss".
 */
public class MessageInfo {

    private String time;
    private String message;
    private int source;
    /**
     * Read only for replies; MessageAdapter ignores it on the user's own messages.
     */
    private boolean read;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The time in epoch milliseconds, 0 when it is missing or not in the expected form. */
    public long getTimeLong() {
        try {
            // A new formatter on each call, as SimpleDateFormat is not thread-safe. Locale.US
            // keeps the parsing the same on every device locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null time fails inside parse with a NullPointerException and also ends up here as
            // 0.
            return 0;
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
