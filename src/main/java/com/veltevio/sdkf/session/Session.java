/*
 * Wraps a list of event strings and renders them either as lines, the store's format, or as one
 * JSON array for upload.
 */
package com.veltevio.sdkf.session;

import java.util.List;

/**
 * Stored events, each a JSON object string.
 */
public class Session {
    private final List<String> events;

    public Session(List<String> events) {
        this.events = events;
    }

    public int getCount() {
        return events.size();
    }

    public String getContent() {
        return String.join("\n", events);
    }

    public String toJson() {
        // Entries are joined without checks: {a} and {b} become [{a},{b}]. A non-JSON entry makes
        // the whole array invalid, and SessionTest expects its upload to fail.
        return "[" + String.join(",", events) + "]";
    }
}
