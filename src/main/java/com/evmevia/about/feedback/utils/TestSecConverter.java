package com.evmevia.about.feedback.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Prepares a feedback body for its form post: the text is form-encoded (UTF-8), nothing more.
 */
public class TestSecConverter {

    public static String encode(String data) throws UnsupportedEncodingException {
        // Spaces become "+" and other reserved or non-ASCII characters become %XX of their UTF-8
        // bytes, e.g. "a b" gives "a+b".
        return URLEncoder.encode(data, "UTF-8");
    }
}
