package com.za.marknote;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_DEBUG = false;
    public static final String APPLICATION_ID = "note.notepad.notes";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 52;
    public static final String VERSION_NAME = "5.8.0";
}
