/*
 * Caches one SharedPreferences and one Editor per file name, and sends every posted disk commit to
 * a single background HandlerThread. Getters load and cache a file's preferences on first use and
 * read from them on the calling thread. Each setter has two forms: the plain one only stages the
 * value on the cached editor and returns this for chaining, while the Commit form stages it and
 * also posts editor.commit() to the background thread. Staged changes stay on the shared editor
 * until a commit for that file, or commitAll, runs.
 */
package com.midelor.hide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PrefHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = "PrefHelper";
    private static int MAX_COUNT = 5;

    /**
     * Bound to the background thread's looper and adds no message handling of its own, so in
     * practice it only runs the Runnables posted to it.
     */
    private static class PrefHandler extends Handler {
        PrefHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private static PrefHelper sHelper;

    private Handler mHandler;
    private HandlerThread mThread;
    private Context mContext;
    /**
     * Preferences keyed by file name; whichever method first touches a file fixes the mode it is
     * opened with.
     */
    private HashMap<String, SharedPreferences> mPreferencs;
    /**
     * One editor per file, kept and reused, so changes staged without a commit pile up here until
     * a commit for that file runs.
     */
    private HashMap<String, SharedPreferences.Editor> mEditors;
    /**
     * Every Commit setter and removeKey reset this file's entry to 0.
     */
    private HashMap<String, Integer> mEditorCount;

    /**
     * Creates the single instance lazily on the first call; later calls ignore their context and
     * return the same helper, which keeps only the application context.
     */
    public static PrefHelper with(Context context) {
        if (sHelper == null) {
            sHelper = new PrefHelper(context.getApplicationContext());
        }

        return sHelper;
    }

    private PrefHelper(Context context) {
        mThread = new HandlerThread("prefs_thread");
        mPreferencs = new HashMap<>();
        mEditors = new HashMap<>();
        mEditorCount = new HashMap<>();
        mContext = context.getApplicationContext();

        // Must run before getLooper below, which returns null for a thread that was never started.
        mThread.start();

        mHandler = new PrefHandler(mThread.getLooper());
    }

    public static String getDefName(Context con) {
        // For example, a package named a.b gives the file name a.b_preferences.
        return con.getPackageName() + "_preferences";
    }
    // GETTER ---------------------------------------------------------------------------
    // STRING
    public String getString(String fileName, String key, int defValueId) {
        // The default is resolved from a string resource id on every call, even when the key is
        // present.
        return getStringCustomDefault(fileName, Context.MODE_PRIVATE, key, mContext.getResources().getString(defValueId));
    }

    public String getStringCustomDefault(String fileName, String key, String defVale) {
        return getStringCustomDefault(fileName, Context.MODE_PRIVATE, key, defVale);
    }

    /**
     * The mode only matters the first time this file name is loaded by any method; after that the
     * cached instance is used whatever mode is passed.
     */
    public String getStringCustomDefault(String fileName, int mode, String key, String defVale) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, mode);

            mPreferencs.put(fileName, prefs);
        }

        return prefs.getString(key, defVale);
    }

    // INT
    public int getInt(String fileName, String key, int defValueId) {
        // The default comes from an integer resource id and is read on every call.
        return getIntCustomDefault(fileName, Context.MODE_PRIVATE, key, mContext.getResources().getInteger(defValueId));
    }

    public int getIntCustomDefault(String fileName, String key, int defVale) {
        return getIntCustomDefault(fileName, Context.MODE_PRIVATE, key, defVale);
    }

    public int getIntCustomDefault(String fileName, int mode, String key, int defVale) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, mode);

            mPreferencs.put(fileName, prefs);
        }

        return prefs.getInt(key, defVale);
    }

    // BOOLEAN
    public boolean getBoolean(String fileName, String key, int defValueId) {
        // The default comes from a boolean resource id and is read on every call.
        return getBooleanCustomDefault(fileName, Context.MODE_PRIVATE, key, mContext.getResources().getBoolean(defValueId));
    }

    public boolean getBooleanCustomDefault(String fileName, String key, boolean defVale) {
        return getBooleanCustomDefault(fileName, Context.MODE_PRIVATE, key, defVale);
    }

    public boolean getBooleanCustomDefault(String fileName, int mode, String key, boolean defVale) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, mode);

            mPreferencs.put(fileName, prefs);
        }

        return prefs.getBoolean(key, defVale);
    }

    // FLOAT
    public float getFloatCustomDefault(String fileName, String key, float defVale) {
        return getFloatCustomDefault(fileName, Context.MODE_PRIVATE, key, defVale);
    }

    public float getFloatCustomDefault(String fileName, int mode, String key, float defVale) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, mode);

            mPreferencs.put(fileName, prefs);
        }

        return prefs.getFloat(key, defVale);
    }

    // LONG
    public long getLongCustomDefault(String fileName, String key, long defVale) {
        return getLongCustomDefault(fileName, Context.MODE_PRIVATE, key, defVale);
    }

    public long getLongCustomDefault(String fileName, int mode, String key, long defVale) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, mode);

            mPreferencs.put(fileName, prefs);
        }

        return prefs.getLong(key, defVale);
    }

    // SET ----------
    public PrefHelper putSet(String fileName, String key, Set values) {
        final SharedPreferences.Editor editor = getEditor(fileName);
        // Stages only; nothing reaches disk until a commit for this file runs.
        postNotCommit(editor, key, values);

        return this;
    }

    public void putSetCommit(String fileName, String key, Set values) {
        SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);
        postCommit(editor, key, values);
    }

    public Set<String> getSet(String fileName, String key) {
        SharedPreferences prefs = mPreferencs.get(fileName);

        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

            mPreferencs.put(fileName, prefs);
        }

        // A missing key gives a new empty set rather than null.
        return prefs.getStringSet(key, new HashSet<String>());
    }

    // SETTER
    // FLOAT
    public PrefHelper putFloat(String fileName, String key, float value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        // Staged on the shared editor; call commit, commitAll or a Commit setter for this file to
        // persist it.
        postNotCommit(editor, key, value);

        return this;
    }

    public void putFloatCommit(String fileName, String key, float value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        // The posted commit runs later, so a read right after this call may still see the old
        // value on disk, though the in-memory preferences reflect it once commit applies.
        postCommit(editor, key, value);
    }

    // BOOLEAN
    public PrefHelper putBoolean(String fileName, String key, boolean value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        postNotCommit(editor, key, value);

        return this;
    }

    public void putBooleanCommit(String fileName, String key, boolean value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        postCommit(editor, key, value);
    }

    // INT
    public PrefHelper putInt(String fileName, String key, int value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        postNotCommit(editor, key, value);

        return this;
    }

    public void putIntCommit(String fileName, String key, int value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        postCommit(editor, key, value);
    }


    // String
    public PrefHelper putString(String fileName, String key, String value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        postNotCommit(editor, key, value);

        return this;
    }

    public void putStringCommit(String fileName, String key, String value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        postCommit(editor, key, value);
    }


    // LONG
    public PrefHelper putLong(String fileName, String key, long value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        postNotCommit(editor, key, value);

        return this;
    }

    public void putLongCommit(String fileName, String key, long value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        postCommit(editor, key, value);
    }


    // SET
    public PrefHelper putStringSet(String fileName, String key, Set<String> value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        postNotCommit(editor, key, value);

        return this;
    }

    public void putStringSetCommit(String fileName, String key, Set<String> value) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        mEditorCount.put(fileName, 0);

        postCommit(editor, key, value);
    }

    // Remove value
    public void removeKey(String fileName, final String key) {
        // The removal is staged here on the calling thread, and the commit runs later on the
        // prefs thread.
        final SharedPreferences.Editor editor = getEditor(fileName);
        mEditorCount.put(fileName, 0);

        editor.remove(key);

        // Queued behind any commits posted earlier, so they finish first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Also pending on the shared editor; the key stays on disk until a commit for this file runs.
     */
    public PrefHelper removeKeyNoCommit(String fileName, String key) {
        final SharedPreferences.Editor editor = getEditor(fileName);

        editor.remove(key);

        return this;
    }

    /**
     * Commits every editor created so far in one background task; files that never got an editor
     * are not touched.
     */
    public void commitAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SharedPreferences.Editor pref : mEditors.values())
                    pref.commit();
            }
        });
    }

    public void commit(String fileName) {
        // If no editor exists yet for the file, one is created and an empty commit is posted.
        final SharedPreferences.Editor editor = getEditor(fileName);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public void commitDefPref(Context con) {
        // Uses the same default file name as getDefName, so it commits what was staged through
        // that name.
        final SharedPreferences.Editor editor = getEditor(getDefName(con));

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Dispatches on the runtime type of value; a null or any other type matches no branch and
     * writes nothing. A Set is stored as a string set without checking its elements.
     */
    private void postNotCommit(final SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer)
            editor.putInt(key, (int) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (float) value);
        else if (value instanceof Set)
            editor.putStringSet(key, (Set<String>) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
    }

    /**
     * Stages exactly as postNotCommit does, then posts the commit; the handler's one thread runs
     * tasks in posting order, so earlier commits finish first.
     */
    private void postCommit(final SharedPreferences.Editor editor, final String key, final Object value) {
        if (value instanceof Integer)
            editor.putInt(key, (int) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Long)
            editor.putLong(key, (long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (float) value);
        else if (value instanceof Set)
            editor.putStringSet(key, (Set<String>) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);

        // The commit writes the whole shared editor, so values staged earlier by the chaining
        // setters for this file are saved with this one.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Runs caller work on the same background thread, after any commits posted before it.
     */
    public void post(Runnable run) {
        mHandler.post(run);
    }

    /**
     * Returns the cached editor for the file, creating it on first use; if the preferences were
     * not loaded yet they are opened in MODE_PRIVATE and cached for later getters.
     */
    private SharedPreferences.Editor getEditor(String fileName) {
        SharedPreferences.Editor editor = mEditors.get(fileName);

        if (editor == null) {
            SharedPreferences pref = mPreferencs.get(fileName);
            if (pref == null) {
                pref = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

                mPreferencs.put(fileName, pref);
            }

            editor = pref.edit();
            mEditors.put(fileName, editor);
        }

        return editor;
    }
}
