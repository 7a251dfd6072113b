/*
 * Sends a parsed report as a JSON POST over HttpURLConnection and turns any status of 300 or above
 * into an IOException.
 */
package com.veltevio.sdkf.report;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Reporter {
    /**
     * POSTs a successful result's events to its URL; throws when the server can't be reached or answers
     * with an error.
     */
    public static void report(Context context, ParseResult result) throws IOException {
        // A null or unsuccessful result sends nothing and returns normally, so the caller can't
        // tell it apart from a sent report.
        if (result == null || !result.isSuccess()) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(result.url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        // The body is written and its stream closed before getResponseCode, which then reads the
        // server's answer.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(result.events.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Redirects and errors alike throw: a 404 gives "report answered 404". The connection
        // keeps the code, so the second call does not send again.
        if (connection.getResponseCode() >= 300) {
            throw new IOException("report answered " + connection.getResponseCode());
        }
    }
}
