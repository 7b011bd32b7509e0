/*
 * Shows a dialog-style window where the user picks a download quality for one movie. onCreate
 * applies the saved language, inflates the layout, and sizes and places the window. It then reads
 * the movie's videos, poster URL and name from the launching intent. Every quality row starts
 * hidden and unchecked. A row is revealed for each video whose name matches one of six quality
 * labels, and one radio is pre-checked. The close and download buttons get their listeners last,
 * whether or not extras were present.
 */
package com.welveza.okdownloader.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.welveza.okdownloader.R;
import com.welveza.okdownloader.model.Video;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.CloseClickListener;
import unnamed.DownloadClickListener;
import unnamed.LocaleHelper;
import unnamed.UiUtils;
import unnamed.VideoQualityBinding;

public class videoQualityActivity extends Activity {
    public VideoQualityBinding binding;
    /**
     * Stays null when the intent has no extras or no MovieVideos entry; otherwise it holds the
     * list the launching screen put in as a serializable extra.
     */
    public ArrayList<Video> movieVideos;
    /**
     * Starts empty rather than null so it has a value when no extras arrive, but getStringExtra
     * replaces it with null if MovieName is absent.
     */
    public String movieName = "";
    public LocaleHelper localeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView so that text inflated from the layout
        // resolves against the saved language rather than the device default.
        localeHelper = new LocaleHelper(videoQualityActivity.this);
        String language = localeHelper.getLanguage();
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_quality);
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        // The window takes 90% of each screen dimension, truncated to whole pixels: a 1080x1920
        // screen gives a 972x1728 window.
        int width = (int) (screenMetrics.widthPixels * 0.9);
        int height = (int) (screenMetrics.heightPixels * 0.9);
        getWindow().setLayout(width, height);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        // With centered gravity, y is an offset from the center, so -75 lifts the window 75 pixels
        // above the middle of the screen.
        layoutParams.y = -75;
        getWindow().setAttributes(layoutParams);
        UiUtils.styleView(videoQualityActivity.this, binding.styledSectionFirst);
        UiUtils.styleView(videoQualityActivity.this, binding.styledSectionSecond);
        UiUtils.styleView(videoQualityActivity.this, binding.styledSectionThird);
        Bundle extras = getIntent().getExtras();
        // Every row is hidden and every radio cleared first, so only qualities offered by the
        // passed videos become visible below; with no extras or no video list, all six stay
        // hidden.
        binding.mobileRow.setVisibility(View.GONE);
        binding.lowestRow.setVisibility(View.GONE);
        binding.lowRow.setVisibility(View.GONE);
        binding.sdRow.setVisibility(View.GONE);
        binding.hdRow.setVisibility(View.GONE);
        binding.fullRow.setVisibility(View.GONE);

        binding.mobileRadio.setChecked(false);
        binding.lowestRadio.setChecked(false);
        binding.lowRadio.setChecked(false);
        binding.sdRadio.setChecked(false);
        binding.hdRadio.setChecked(false);
        binding.fullRadio.setChecked(false);

        if (extras != null) {
            movieVideos = (ArrayList<Video>) getIntent().getSerializableExtra("MovieVideos");
            String movieImage = getIntent().getStringExtra("MovieImageUrl");
            movieName = getIntent().getStringExtra("MovieName");

            // Loads the poster from the URL into the image view in the background, passing the
            // icon resource along; the URL is null if MovieImageUrl is absent.
            new AppUtils.ImageDownloadTask(binding.posterImage, R.drawable.icon_tr).execute(movieImage);

            binding.movieTitle.setText(movieName);

            if (movieVideos != null) {
                // The last video in the list decides which quality is pre-selected
                Video checkedQuality = null;
                // Names are matched after upper-casing and trimming, so " sd" and "Sd" both reveal
                // the SD row; empty or unrecognised names reveal nothing but still become the last
                // video seen.
                for (Video v : movieVideos) {
                    checkedQuality = v;
                    if (!AppUtils.isNullOrEmpty(v.getName())) {
                        switch (v.getName().toUpperCase().trim()) {
                            case "MOBILE":
                                binding.mobileRow.setVisibility(View.VISIBLE);
                                break;
                            case "LOWEST":
                                binding.lowestRow.setVisibility(View.VISIBLE);
                                break;
                            case "LOW":
                                binding.lowRow.setVisibility(View.VISIBLE);
                                break;
                            case "SD":
                                binding.sdRow.setVisibility(View.VISIBLE);
                                break;
                            case "HD":
                                binding.hdRow.setVisibility(View.VISIBLE);
                                break;
                            case "FULL":
                                binding.fullRow.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Only the last video's name picks the checked radio: for names SD, HD, then an
                // empty name, both rows show but no radio is checked.
                if (checkedQuality != null && !AppUtils.isNullOrEmpty(checkedQuality.getName())) {
                    switch (checkedQuality.getName().toUpperCase().trim()) {
                        case "MOBILE":
                            binding.mobileRadio.setChecked(true);
                            break;
                        case "LOWEST":
                            binding.lowestRadio.setChecked(true);
                            break;
                        case "LOW":
                            binding.lowRadio.setChecked(true);
                            break;
                        case "SD":
                            binding.sdRadio.setChecked(true);
                            break;
                        case "HD":
                            binding.hdRadio.setChecked(true);
                            break;
                        case "FULL":
                            binding.fullRadio.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Listeners are attached even when extras were missing, so both buttons respond on an
        // empty dialog too.
        binding.closeButton.setOnClickListener(new CloseClickListener(this));

        binding.downloadButton.setOnClickListener(new DownloadClickListener(this));
    }
}
