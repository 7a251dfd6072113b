/*
 * Immutable result of ReportParser. url and events are package-private, so only code in this
 * package reads them, and isSuccess decides whether Reporter sends anything.
 */
package com.veltevio.sdkf.report;

import org.json.JSONArray;

/** Where to report, and the events. */
public class ParseResult {
    final String url;
    final JSONArray events;
    private final boolean success;

    ParseResult(String url, JSONArray events, boolean success) {
        this.url = url;
        this.events = events;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
