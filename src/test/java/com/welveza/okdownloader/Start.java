/*
 * A Robolectric test that doubles as a command-line entry point. It parses the JSON file named by
 * the video system property, opens the screen and prints the title, the visible quality rows with
 * the checked one, and the poster state. Its open helper is shared with QualityScreenTest and
 * returns only after the poster load has finished.
 */
package com.welveza.okdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.welveza.okdownloader.activity.videoQualityActivity;
import com.welveza.okdownloader.model.OkVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.VideoQualityBinding;

/**
 * The app's start on its host, Robolectric: mvn test -Dtest=Start -Dvideo=samples/movie.json.
 * It opens the quality screen for an OK video metadata file and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Opens the screen with the extras that the app's screen that opens it gives.
     */
    static videoQualityActivity open(OkVideo okVideo) {
        Intent intent = new Intent()
                .putExtra("MovieVideos", okVideo.videos)
                .putExtra("MovieImageUrl", okVideo.getMovie().getPoster())
                .putExtra("MovieName", okVideo.getMovie().getTitle());
        // Runs AsyncTasks inline on the calling thread, so the poster download completes during
        // setup rather than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        videoQualityActivity activity = Robolectric.buildActivity(videoQualityActivity.class, intent).setup().get();
        // Drains the main looper so that posted work, such as setting the bitmap, has run before
        // the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        // Without -Dvideo the property is null, and Paths.get then throws, which fails the test.
        OkVideo okVideo = OkVideo.parser(new String(Files.readAllBytes(Paths.get(System.getProperty("video")))));
        VideoQualityBinding binding = open(okVideo).binding;
        System.out.println("Title: " + binding.movieTitle.getText());
        for (RadioButton radio : new RadioButton[] {binding.mobileRadio, binding.lowestRadio,
                binding.lowRadio, binding.sdRadio, binding.hdRadio, binding.fullRadio}) {
            if (((View) radio.getParent()).getVisibility() == View.VISIBLE) {
                System.out.println("Row: " + radio.getText() + (radio.isChecked() ? " (checked)" : ""));
            }
        }
        // The placeholder is recognised by its resource id. A downloaded bitmap has none, so its
        // pixel size is printed instead.
        int posterId = shadowOf(binding.posterImage.getDrawable()).getCreatedFromResId();
        System.out.println("Poster: " + (posterId == R.drawable.icon_tr ? "placeholder" : "downloaded image "
                + binding.posterImage.getDrawable().getIntrinsicWidth() + "x"
                + binding.posterImage.getDrawable().getIntrinsicHeight()));
    }
}
