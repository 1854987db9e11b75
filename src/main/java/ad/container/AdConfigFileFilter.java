/*
 * Accepts only names starting with "adcfg-" that don't end with "_SUCCESS"; the directory is
 * ignored.
 */
package ad.container;

import java.io.File;
import java.io.FilenameFilter;

public final class AdConfigFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File directory, String fileName) {
        return fileName.startsWith("adcfg-")
                && !fileName.endsWith("_SUCCESS");
    }
}
