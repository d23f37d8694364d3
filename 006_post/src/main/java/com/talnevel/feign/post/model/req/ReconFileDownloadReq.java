/*
 * Pairs a transDate with a fileType for a file download, both unchecked strings. Unlike the other
 * requests here, it extends no base class.
 */
package com.talnevel.feign.post.model.req;

public class ReconFileDownloadReq {

    private String transDate;

    private String fileType;

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
