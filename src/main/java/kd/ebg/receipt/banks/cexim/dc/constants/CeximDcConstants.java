/*
 * Holds shared constants for this bank version: identifiers, keys for marking file-download
 * responses, a separator, a list size and the params-map key for receipt numbers.
 */
package kd.ebg.receipt.banks.cexim.dc.constants;

public interface CeximDcConstants {

    /**
     * 银行版本号
     */
    String BANK_VERSION_ID = "CEXIM_DC";
    String BANK_SHORT_NAME = "CEXIM";

    /**
     * 识别接口响应文件体/文件下载/报文使用
     */
    String REQ_IS_FILE_DOWNLOAD = "download";
    String REQ_FILE_NAME = "fileName";
    String REQ_BANK_FILE = "bankFile";
    String FILE_SEPERATOR = "_";
    /**
     * An int, not a string, unlike the other constants.
     */
    int DOWNLOAD_RECEIPTLIST_SIZE = 1;

    /**
     * 回单下载Paramsmap中key、value
     */
    String DOWNLOAD_RECEIPT_NOS = "downloadReceiptNos";
}
