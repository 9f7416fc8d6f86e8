/*
 * Wraps android.util.Log so that each call carries a tag and an optional key prefix. with() and
 * tag() create a new logger each time, so a key set with key() applies only to that chain.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

/**
 * Log helper: QL.with(this).key(QL.LOG_KEY.RPC).w("message", throwable) writes to android.util.Log
 * under the caller's class name, prefixed by the key when one is set.
 */
public class QL {

    public enum LOG_KEY {
        RPC
    }

    private final String tag;
    private String prefix = "";

    private QL(String tag) {
        this.tag = tag;
    }

    public static QL with(Object caller) {
        // The tag is the caller's simple class name, so all instances of one class share a tag.
        return new QL(caller.getClass().getSimpleName());
    }

    public static QL tag(String tag) {
        return new QL(tag);
    }

    public QL key(LOG_KEY key) {
        // QL.with(x).key(RPC).w("timeout") logs "[RPC] timeout".
        prefix = "[" + key.name() + "] ";
        return this;
    }

    public void i(String message) {
        Log.i(tag, prefix + message);
    }

    public void w(String message) {
        Log.w(tag, prefix + message);
    }

    public void w(String message, Throwable throwable) {
        Log.w(tag, prefix + message, throwable);
    }

    public void e(String message) {
        Log.e(tag, prefix + message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, prefix + message, throwable);
    }
}
