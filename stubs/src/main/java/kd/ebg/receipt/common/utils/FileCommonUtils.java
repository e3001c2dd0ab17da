// Stand-in for the host framework (not its real code): file writing.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileCommonUtils {
    /** True when the bytes are written to the path. */
    public static boolean write2File(byte[] bytes, String path) {
        try {
            Files.write(Paths.get(path), bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
