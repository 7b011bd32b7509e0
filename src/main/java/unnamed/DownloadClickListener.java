/*
 * The constructor registers a completion receiver on the activity. Each click enqueues requests
 * and adds their DownloadedFile records to one bag, so later completion broadcasts can be matched
 * back by download id. Broadcasts for ids the bag doesn't hold are dropped. The activity's
 * binding, movieVideos and movieName must be set before the first click.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import com.welveza.okdownloader.activity.videoQualityActivity;
import com.welveza.okdownloader.model.DownloadBag;
import com.welveza.okdownloader.model.DownloadedFile;
import com.welveza.okdownloader.model.Video;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads every checked quality through DownloadManager, as one group of the bag, and reports
 * the group once all its downloads have ended.
 */
public class DownloadClickListener implements View.OnClickListener {
    private videoQualityActivity activity;
    private DownloadBag bag = new DownloadBag();
    private DownloadManager downloadManager;

    public DownloadClickListener(videoQualityActivity activity) {
        this.activity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id is -1 when the extra is absent; the bag holds no file for it, so the
                // broadcast is ignored.
                onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onClick(View view) {
        VideoQualityBinding binding = activity.binding;
        // Radios and quality names pair up by index, so both arrays must keep the same order. With
        // nothing checked, addFiles still receives an empty array.
        RadioButton[] radios = {binding.mobileRadio, binding.lowestRadio, binding.lowRadio,
                binding.sdRadio, binding.hdRadio, binding.fullRadio};
        String[] qualities = {"MOBILE", "LOWEST", "LOW", "SD", "HD", "FULL"};
        ArrayList<DownloadedFile> files = new ArrayList<>();
        for (int i = 0; i < radios.length; i++) {
            Video video = radios[i].isChecked() ? findVideo(qualities[i]) : null;
            if (video != null) {
                // Example: movie "The River" with SD checked gives "The River_sd.mp4", which is
                // both the notification title and the file name in Downloads.
                files.add(download(video, activity.movieName + "_" + qualities[i].toLowerCase() + ".mp4"));
            }
        }
        bag.addFiles(files.toArray(new DownloadedFile[0]));
    }

    private Video findVideo(String quality) {
        if (activity.movieVideos != null) {
            for (Video v : activity.movieVideos) {
                // Names match after upper-casing and trimming, so " HD " and "hd" both select HD.
                // When several videos share a quality, the first one wins.
                if (!AppUtils.isNullOrEmpty(v.getName()) && v.getName().toUpperCase().trim().equals(quality)) {
                    return v;
                }
            }
        }
        return null;
    }

    private DownloadedFile download(Video video, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.getUrl()))
                .setTitle(fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadedFile file = new DownloadedFile();
        // enqueue returns the id that the completion broadcast later carries. The path is computed
        // here, not read back from the manager.
        file.setDownloadId(downloadManager.enqueue(request));
        file.setFileName(fileName);
        file.setDownloadPath(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), fileName).getPath());
        return file;
    }

    private void onDownloadComplete(long downloadId) {
        DownloadedFile file = bag.getFile(downloadId);
        if (file == null) {
            return;
        }
        // A missing row means the download was removed, which counts as cancelled. Any status
        // other than successful or failed leaves the file's status as it was.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (!cursor.moveToFirst()) {
                file.setDownloadStatus("CANCELLED");
            } else {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    file.setDownloadStatus("SUCCESS");
                } else if (status == DownloadManager.STATUS_FAILED) {
                    file.setDownloadStatus("FAILED");
                }
            }
        }
        // Runs on every completion. The bag reports and disposes of the group only once none of
        // its files is still UNKNOWN.
        bag.tryNotifyAndDispose(activity, file);
    }
}
