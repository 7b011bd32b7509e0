/*
 * Looks up every view of the quality screen once, in the constructor, from the given root, so
 * callers read public final fields instead of calling findViewById. DataBindingUtil builds this
 * class by reflection through its single View constructor, so that signature must stay. A field is
 * null when the layout lacks its id, because findViewById gives null then.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welveza.okdownloader.R;

/**
 * Binding of layout activity_video_quality: the views that videoQualityActivity uses.
 */
public class VideoQualityBinding {
    public final LinearLayout styledSectionFirst;
    public final LinearLayout styledSectionSecond;
    public final LinearLayout styledSectionThird;
    public final ImageView posterImage;
    public final TextView movieTitle;
    /**
     * The tests judge a quality's visibility by its radio's parent, so each radio must sit
     * directly inside its row.
     */
    public final LinearLayout mobileRow;
    public final LinearLayout lowestRow;
    public final LinearLayout lowRow;
    public final LinearLayout sdRow;
    public final LinearLayout hdRow;
    public final LinearLayout fullRow;
    /**
     * Radios run from mobile to full, the same order as the quality arrays in
     * DownloadClickListener.
     */
    public final RadioButton mobileRadio;
    public final RadioButton lowestRadio;
    public final RadioButton lowRadio;
    public final RadioButton sdRadio;
    public final RadioButton hdRadio;
    public final RadioButton fullRadio;
    public final Button closeButton;
    public final Button downloadButton;

    public VideoQualityBinding(View root) {
        styledSectionFirst = root.findViewById(R.id.styledSectionFirst);
        styledSectionSecond = root.findViewById(R.id.styledSectionSecond);
        styledSectionThird = root.findViewById(R.id.styledSectionThird);
        posterImage = root.findViewById(R.id.posterImage);
        movieTitle = root.findViewById(R.id.movieTitle);
        mobileRow = root.findViewById(R.id.mobileRow);
        lowestRow = root.findViewById(R.id.lowestRow);
        lowRow = root.findViewById(R.id.lowRow);
        sdRow = root.findViewById(R.id.sdRow);
        hdRow = root.findViewById(R.id.hdRow);
        fullRow = root.findViewById(R.id.fullRow);
        mobileRadio = root.findViewById(R.id.mobileRadio);
        lowestRadio = root.findViewById(R.id.lowestRadio);
        lowRadio = root.findViewById(R.id.lowRadio);
        sdRadio = root.findViewById(R.id.sdRadio);
        hdRadio = root.findViewById(R.id.hdRadio);
        fullRadio = root.findViewById(R.id.fullRadio);
        closeButton = root.findViewById(R.id.closeButton);
        downloadButton = root.findViewById(R.id.downloadButton);
    }
}
