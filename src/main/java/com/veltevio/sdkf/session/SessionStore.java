/*
 * Appends events to one private file and hands them all back on load, deleting the file so each
 * event is taken once. Both methods are synchronized on the store, so a load can't interleave with
 * a save.
 */
package com.veltevio.sdkf.session;

import android.content.Context;

import com.veltevio.sdkf.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Keeps recorded events in the app's private storage, one JSON object a line.
 */
class SessionStore {
    private static final String FILE = "sdkf_sessions";

    String createEvent(int event) {
        // Built by hand: event 3 at time 1000 gives {"event":3,"time":1000}.
        return "{\"event\":" + event + ",\"time\":" + System.currentTimeMillis() + "}";
    }

    synchronized boolean save(Context context, String text) {
        // Opens in append mode, so each save adds after earlier lines; text that spans several
        // lines loads back as several events.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE), true)) {
            writer.write(text + "\n");
            return true;
        } catch (IOException e) {
            Logger.error("[Session] Can't save: " + e.getMessage());
            return false;
        }
    }

    /**
     * Takes the stored events out of the store; null when none can be read.
     */
    synchronized List<String> load(Context context) {
        File file = new File(context.getFilesDir(), FILE);
        try {
            // A missing file throws NoSuchFileException, an IOException, so an empty store gives
            // null rather than an empty list.
            List<String> events = Files.readAllLines(file.toPath());
            // Deleted after reading, so the same events are not loaded twice.
            file.delete();
            return events;
        } catch (IOException e) {
            return null;
        }
    }
}
