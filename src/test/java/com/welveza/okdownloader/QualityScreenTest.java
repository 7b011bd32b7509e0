/*
 * Opens videoQualityActivity through Start.open with a movie titled "The River" and videos mobile,
 * " HD " and sd, plus an optional last entry. Screens open with AsyncTasks run inline, so the
 * poster result is final when checked. Downloads go through Robolectric's DownloadManager shadow,
 * whose completion broadcasts drive the bag.
 */
package com.welveza.okdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welveza.okdownloader.activity.videoQualityActivity;
import com.welveza.okdownloader.model.OkVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.VideoQualityBinding;

@RunWith(RobolectricTestRunner.class)
public class QualityScreenTest {
    private videoQualityActivity open(String poster, String lastVideo) {
        // The test relies on the parser accepting single-quoted JSON. lastVideo is appended after
        // sd, so it becomes the last video.
        return Start.open(OkVideo.parser("{'movie':{'title':'The River','poster':'" + poster + "'},'videos':["
                + "{'name':'mobile','url':'http://host/m.mp4'},{'name':' HD ','url':'http://host/hd.mp4'},"
                + "{'name':'sd','url':'http://host/sd.mp4'}" + lastVideo + "]}"));
    }

    /**
     * A quality counts as shown when its radio's parent row is visible.
     */
    private static boolean shown(View radio) {
        return ((View) radio.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithTitleRowsOfTheQualitiesAndTheLastOneChecked() {
        videoQualityActivity activity = open("", "");
        // The window must be 90% of the screen width, truncated to int: 1080 px gives 972.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), activity.getWindow().getAttributes().width);
        VideoQualityBinding b = activity.binding;
        assertEquals("The River", b.movieTitle.getText().toString());
        assertTrue(shown(b.mobileRadio) && shown(b.hdRadio) && shown(b.sdRadio));
        assertFalse(shown(b.lowestRadio) || shown(b.lowRadio) || shown(b.fullRadio));
        // The last video, sd, is checked by default, not the highest quality.
        assertTrue(b.sdRadio.isChecked());
        assertFalse(b.mobileRadio.isChecked() || b.hdRadio.isChecked());
    }

    @Test
    public void anUnknownLastQualityChecksNothingAndNoExtrasHideEveryRow() {
        // A last video named 4k matches no radio, so nothing is checked, though sd's row still
        // shows.
        VideoQualityBinding b = open("", ",{'name':'4k','url':'http://host/4k.mp4'}").binding;
        assertTrue(shown(b.sdRadio));
        assertFalse(b.sdRadio.isChecked() || b.hdRadio.isChecked() || b.mobileRadio.isChecked());

        // Built without intent extras, the screen shows no row at all.
        b = Robolectric.buildActivity(videoQualityActivity.class).setup().get().binding;
        for (View radio : new View[] {b.mobileRadio, b.lowestRadio, b.lowRadio, b.sdRadio, b.hdRadio, b.fullRadio}) {
            assertFalse(shown(radio));
        }
    }

    @Test
    public void theScreenTakesTheStoredLanguage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("language", "tr").commit();
        // With "tr" stored, the activity's configuration locale becomes Turkish.
        assertEquals("tr", open("", "").getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void thePosterIsDownloadedAndThePlaceholderStaysOnAFailure() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_tr.png"));
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/poster.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // A drawable not created from a resource reports -1, so the downloaded bitmap replaced the
        // placeholder. The unserved path gets an HTTP error, so icon_tr stays.
        assertEquals(-1, shadowOf(open(url + "/poster.png", "").binding.posterImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_tr, shadowOf(open(url + "/missing.png", "").binding.posterImage.getDrawable()).getCreatedFromResId());
        server.stop(0);
    }

    @Test
    public void closeClosesTheScreen() {
        videoQualityActivity activity = open("", "");
        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    private static String finish(videoQualityActivity activity, long id) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Broadcasts are delivered on the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadEnqueuesTheCheckedQualitiesAndReportsTheGroupOnceAllEnded() {
        videoQualityActivity activity = open("", "");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow's ids start at 0, which DownloadBag skips, as a device's start at 1.
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://host/other.mp4")));
        // The radios don't exclude each other, so SD stays checked beside HD. Requests are
        // enqueued in radio order, SD before HD, and take ids 1 and 2.
        activity.binding.hdRadio.setChecked(true);
        activity.binding.downloadButton.performClick();
        assertFalse(activity.isFinishing());
        ShadowRequest sd = shadowOf(shadowOf(manager).getRequest(1));
        ShadowRequest hd = shadowOf(shadowOf(manager).getRequest(2));
        assertEquals("http://host/sd.mp4", sd.getUri().toString());
        assertEquals("http://host/hd.mp4", hd.getUri().toString());
        assertEquals("The River_sd.mp4", sd.getTitle().toString());
        assertNull(shadowOf(manager).getRequest(3));

        sd.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // After only SD ends, the group still holds an UNKNOWN file, so no toast shows.
        assertNull(finish(activity, 1));
        hd.setStatus(DownloadManager.STATUS_FAILED);
        assertEquals(activity.getString(R.string.download_complete_failed), finish(activity, 2));

        // The second click enqueues SD alone as id 3, in a group of its own. Removing it leaves no
        // row for the query, so it is reported as cancelled.
        activity.binding.hdRadio.setChecked(false);
        activity.binding.downloadButton.performClick();
        manager.remove(3);
        assertEquals(activity.getString(R.string.download_cancelled), finish(activity, 3));
    }
}
