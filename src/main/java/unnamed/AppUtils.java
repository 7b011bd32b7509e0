/*
 * Static helpers that share no state beyond one SecureRandom. The nested task fetches a bitmap off
 * the main thread and touches its ImageView only in the pre and post steps, which AsyncTask runs
 * on the UI thread, so the placeholder is set before any network read starts.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;

public class AppUtils {
    private static final String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Each of the length characters is drawn on its own and uniformly from the 62 letters and
     * digits. A length of 0 gives an empty string, and a negative length makes the StringBuilder
     * constructor throw.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS_AND_DIGITS.charAt(random.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return builder.toString();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Downloads the image at the given url into the view. The placeholder shows until the image
     * arrives, and stays when the download fails.
     */
    public static class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;
        private int placeholderId;

        public ImageDownloadTask(ImageView imageView, int placeholderId) {
            this.imageView = imageView;
            this.placeholderId = placeholderId;
        }

        @Override
        protected void onPreExecute() {
            imageView.setImageResource(placeholderId);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first url is read. Any failure, including an empty array, a malformed url,
            // a network error or an HTTP error, returns null, and so does undecodable data, so
            // onPostExecute leaves the placeholder.
            try (InputStream stream = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
