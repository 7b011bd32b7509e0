/*
 * Robolectric runs these model tests because the bag's report shows a toast through a real
 * activity. They pin the parser's field mapping, the counter's firing rule, how DownloadBag groups
 * and looks up files, and which message each mix of final statuses gives.
 */
package com.welveza.okdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welveza.okdownloader.activity.videoQualityActivity;
import com.welveza.okdownloader.model.CountsCounter;
import com.welveza.okdownloader.model.DownloadBag;
import com.welveza.okdownloader.model.DownloadedFile;
import com.welveza.okdownloader.model.OkVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    @Test
    public void parserReadsTheVideosAndTheMovie() {
        // The movie has no notPublished, so that getter must return null. Parsing "{}" must still
        // give an empty, non-null videos list.
        OkVideo okVideo = OkVideo.parser("{\"videos\":[{\"name\":\"hd\",\"url\":\"http://host/hd.mp4\"}],"
                + "\"movie\":{\"title\":\"The River\",\"poster\":\"http://host/p.png\",\"status\":\"OK\",\"isLive\":true}}");
        assertEquals("hd", okVideo.videos.get(0).getName());
        assertEquals("http://host/hd.mp4", okVideo.videos.get(0).getUrl());
        assertEquals("The River", okVideo.getMovie().getTitle());
        assertEquals("http://host/p.png", okVideo.getMovie().getPoster());
        assertEquals("OK", okVideo.getMovie().getStatus());
        assertTrue(okVideo.getMovie().getIsLive());
        assertNull(okVideo.getMovie().getNotPublished());
        assertTrue(OkVideo.parser("{}").videos.isEmpty());
    }

    @Test
    public void counterFiresOnTheFirstCountThenAtTheLimit() {
        List<Integer> fired = new ArrayList<>();
        // With a limit of 3, the count made after setListener fires once, count(2) adds no call,
        // and the next count fires again. Both calls receive 3.
        CountsCounter counter = new CountsCounter(3);
        counter.count();
        counter.setListener(fired::add);
        counter.count();
        assertEquals(1, fired.size());
        counter.count(2);
        assertEquals(1, fired.size());
        counter.count();
        assertEquals(List.of(3, 3), fired);
    }

    private static DownloadedFile file(long id, String status) {
        DownloadedFile file = new DownloadedFile();
        file.setDownloadId(id);
        file.setDownloadStatus(status);
        return file;
    }

    @Test
    public void bagGroupsFilesAndFindsThemById() {
        DownloadBag bag = new DownloadBag();
        DownloadedFile a = file(1, "UNKNOWN");
        bag.addFiles(a, file(2, "UNKNOWN"));
        DownloadedFile c = file(3, "UNKNOWN");
        c.setDownloadGroupCode(a.getDownloadGroupCode());
        bag.addFile(c);
        bag.addFile(file(4, "UNKNOWN"));
        assertEquals(2, bag.getSize());
        assertSame(c, bag.getFile(3L));
        assertNull(bag.getFile(-1L));
    }

    @Test
    public void bagReportsAGroupOnceNoneIsUnknownWithOneMessage() {
        // Each row holds the expected message, then the final statuses of one group's files. The
        // last file starts UNKNOWN, so the first report must return false and show nothing. Once
        // its status is set, the group reports once, and a third call returns false because the
        // group was disposed.
        Activity activity = Robolectric.buildActivity(videoQualityActivity.class).setup().get();
        // In this table, a success mixed with a failure gives the complete-failed message even
        // when a cancellation is present.
        Object[][] table = {
                {R.string.download_complete, "SUCCESS", "SUCCESS"},
                {R.string.download_complete_failed, "SUCCESS", "FAILED"},
                {R.string.download_complete_cancelled, "SUCCESS", "CANCELLED"},
                {R.string.download_complete_failed, "SUCCESS", "CANCELLED", "FAILED"},
                {R.string.download_failed, "FAILED", "FAILED"},
                {R.string.download_failed_cancelled, "FAILED", "CANCELLED"},
                {R.string.download_cancelled, "CANCELLED", "CANCELLED"},
        };
        for (Object[] row : table) {
            ShadowToast.reset();
            DownloadBag bag = new DownloadBag();
            DownloadedFile[] files = new DownloadedFile[row.length - 1];
            for (int i = 1; i < row.length; i++) {
                files[i - 1] = file(i, i < row.length - 1 ? (String) row[i] : "UNKNOWN");
            }
            bag.addFiles(files);
            DownloadedFile last = files[files.length - 1];
            assertFalse(bag.tryNotifyAndDispose(activity, last));
            assertNull(ShadowToast.getTextOfLatestToast());
            last.setDownloadStatus((String) row[row.length - 1]);
            assertTrue(bag.tryNotifyAndDispose(activity, last));
            assertEquals(activity.getString((Integer) row[0]), ShadowToast.getTextOfLatestToast());
            assertFalse(bag.tryNotifyAndDispose(activity, last));
        }
    }
}
