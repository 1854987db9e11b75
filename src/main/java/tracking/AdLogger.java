package tracking;

import logging.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the beacons that the server did not take: each is appended to a log file as one line.
 */
public final class AdLogger {
    public static synchronized void append(File file, String line) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }
}
