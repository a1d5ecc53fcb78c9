/*
 * Process-wide singleton holding the image engine and the rating request code that AboutClient
 * writes; clear resets only the engine.
 */
package com.evmevia.about.component;

public class AboutSpec {

    private final static AboutSpec INSTANCE = new AboutSpec();

    public static AboutSpec getInstance() {
        return INSTANCE;
    }

    public AboutImageEngine imageEngine = new DefaultGlideEngine();

    public int requestCode = -1;

    public void clear() {
        imageEngine = new DefaultGlideEngine();
    }
}
