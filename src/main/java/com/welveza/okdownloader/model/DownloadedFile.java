/*
 * Holds one download's id, group code, path, file name, manual-link flag and status. DownloadBag
 * groups these by code and reads their statuses to decide when a batch is done.
 */
package com.welveza.okdownloader.model;

public class DownloadedFile {
    private Boolean isManualLink;
    /**
     * -1 marks an unassigned id; DownloadBag.getFile never matches ids at or below zero.
     */
    private long downloadId = -1;
    private String downloadGroupCode;
    private String downloadPath;
    private String fileName;
    /**
     * Starts as UNKNOWN, which DownloadBag treats as still pending. The other values it recognises
     * are SUCCESS, FAILED and CANCELLED.
     */
    private String downloadStatus = "UNKNOWN";

    public String getDownloadGroupCode() {
        return downloadGroupCode;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getIsManualLink() {
        return isManualLink;
    }

    public void setDownloadGroupCode(String downloadGroupCode) {
        this.downloadGroupCode = downloadGroupCode;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIsManualLink(Boolean isManualLink) {
        this.isManualLink = isManualLink;
    }
}
