// Stand-in for the host framework (not its real code): the receipt backup folders.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    /** The base folder: the system property ebg.receipt.bak.dir, else receipt-bak in the temp folder. */
    public static final String BAK_DIR_PROPERTY = "ebg.receipt.bak.dir";

    /** base/bankVersionId/accNo/date, created when missing. */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        String base = System.getProperty(BAK_DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "receipt-bak").getPath());
        File folder = new File(new File(new File(base, bankVersionId), accNo), date);
        folder.mkdirs();
        return folder.getPath();
    }
}
