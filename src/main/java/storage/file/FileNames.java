package storage.file;

import java.util.regex.Pattern;

/** The names the SDK gives its cached files: letters, digits, '.', '_' and '-'. */
public final class FileNames {
    private FileNames() {}

    public static final Pattern pattern = Pattern.compile("[A-Za-z0-9._-]+");
}
