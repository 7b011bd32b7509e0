/*
 * Groups download entries by a shared group code so that a batch started together reports one
 * outcome once every member has finished. Files enter through addFile or addFiles, and getFile
 * finds an entry by its download id. tryNotifyAndDispose inspects the given file's group and, when
 * no member is still UNKNOWN, removes the group and shows one message. getSize counts groups, not
 * files.
 */
package com.welveza.okdownloader.model;

import android.app.Activity;

import com.welveza.okdownloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;

public class DownloadBag {
    /**
     * Keys are group codes; each list holds the files sharing that code, in the order they were
     * added.
     */
    private HashMap<String, ArrayList<DownloadedFile>> dictionary = new HashMap<>();

    public void addFile(DownloadedFile downloadedFile) {
        // A null file is ignored. A file with a code joins that group; one without gets a new
        // four-character random code, is tagged with it and starts its own group.
        if (downloadedFile != null) {
            if (!AppUtils.isNullOrEmpty(downloadedFile.getDownloadGroupCode())) {
                if (dictionary.containsKey(downloadedFile.getDownloadGroupCode())) {
                    ArrayList<DownloadedFile> downloadedFilesList = dictionary.get(downloadedFile.getDownloadGroupCode());
                    if (downloadedFilesList == null) downloadedFilesList = new ArrayList<>();
                    downloadedFilesList.add(downloadedFile);
                } else {
                    ArrayList<DownloadedFile> downloadedFilesList = new ArrayList<>();
                    downloadedFilesList.add(downloadedFile);
                    dictionary.put(downloadedFile.getDownloadGroupCode(), downloadedFilesList);
                }
            } else {
                String groupCode = AppUtils.randomString(4);
                ArrayList<DownloadedFile> downloadedFilesList = new ArrayList<>();
                downloadedFile.setDownloadGroupCode(groupCode);
                downloadedFilesList.add(downloadedFile);
                dictionary.put(groupCode, downloadedFilesList);
            }
        }
    }

    public void addFiles(DownloadedFile... downloadedFiles) {
        // One code is drawn for the whole batch and written onto every file before addFile. The
        // first file therefore creates the group and the rest find it by key, and any code the
        // files already carried is overwritten.
        String groupCode = AppUtils.randomString(4);
        for (DownloadedFile file : downloadedFiles) {
            file.setDownloadGroupCode(groupCode);
            addFile(file);
        }
    }

    public DownloadedFile getFile(Long downloadId) {
        DownloadedFile downloadedFile = null;
        // Ids of zero or below, including the -1 every DownloadedFile starts with, never match.
        // The labelled break ends both loops at the first match, so with repeated ids the first
        // one met in map iteration order is returned.
        if (downloadId > 0) {
            done:
            for (Map.Entry<String, ArrayList<DownloadedFile>> entry : dictionary.entrySet()) {
                for (DownloadedFile file : entry.getValue()) {
                    if (file.getDownloadId() == downloadId) {
                        downloadedFile = file;
                        break done;
                    }
                }
            }
        }
        return downloadedFile;
    }

    public int getSize() {
        return dictionary.size();
    }

    /**
     * Returns true only when the group was removed. A null file, or one whose code is no longer a
     * key (for instance after its group was already disposed), returns false and shows nothing.
     */
    public Boolean tryNotifyAndDispose(Activity activity, DownloadedFile downloadedFile) {
        Boolean notifiedAndDisposed = false;

        if (downloadedFile != null) {
            if (dictionary.containsKey(downloadedFile.getDownloadGroupCode())) {
                ArrayList<DownloadedFile> downloadedFilesList = dictionary.get(downloadedFile.getDownloadGroupCode());
                Boolean foundUnknownEntries = false;
                Boolean foundSuccessEntries = false;
                Boolean foundFailedEntries = false;
                Boolean foundCancelledEntries = false;
                if (downloadedFilesList != null) {
                    for (DownloadedFile df : downloadedFilesList) {
                        if (df.getDownloadStatus() == "UNKNOWN") {
                            foundUnknownEntries = true;
                        } else if (df.getDownloadStatus() == "SUCCESS") {
                            foundSuccessEntries = true;
                        } else if (df.getDownloadStatus() == "FAILED") {
                            foundFailedEntries = true;
                        } else if (df.getDownloadStatus() == "CANCELLED") {
                            foundCancelledEntries = true;
                        }
                    }
                }

                // All flags are tallied before deciding, so a single pending member anywhere in
                // the group blocks disposal.
                if (!foundUnknownEntries) {
                    notifiedAndDisposed = true;
                    dictionary.remove(downloadedFile.getDownloadGroupCode());

                    // Success alone shows download_complete. Success with failures shows
                    // download_complete_failed, with or without cancellations, and success with
                    // only cancellations shows download_complete_cancelled. Without success,
                    // failures show download_failed or download_failed_cancelled, and
                    // cancellations alone show download_cancelled. Statuses outside the four known
                    // values set no flag, so a group made only of them is removed silently.
                    if (foundSuccessEntries && !foundFailedEntries && !foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_complete)
                        );
                    } else if (foundSuccessEntries && foundFailedEntries && !foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_complete_failed)
                        );
                    } else if (foundSuccessEntries && !foundFailedEntries && foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_complete_cancelled)
                        );
                    } else if (foundSuccessEntries && foundFailedEntries && foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_complete_failed)
                        );
                    } else if (foundFailedEntries && !foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_failed)
                        );
                    } else if (foundFailedEntries && foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_failed_cancelled)
                        );
                    } else if (!foundFailedEntries && foundCancelledEntries) {
                        AppUtils.showMessage(activity, activity.getResources().getString(
                                R.string.download_cancelled)
                        );
                    }
                }
            }
        }

        return notifiedAndDisposed;
    }
}
