/*
 * A mutable pair filled from one FILE_INFO element of a print reply, FILE_NAME into fileName and
 * Msg_Smy into md5, as CommonParserTest checks; the setters take any value unchecked.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

/**
 * 回单打印返回的文件信息：文件名称（下载链接）和 MD5 摘要
 */
public class FileInfoNode {
    //文件名称
    private String fileName;
    //文件MD5摘要
    private String md5;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
