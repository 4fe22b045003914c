/*
 * Tests the image upload and the sized image URLs against the server at server.url(). The first
 * test writes a small red JPEG to the cache directory and starts ImageUploadTask with run(). It
 * waits through idleUntil until the listener records either a URL or a failure. It then rewrites
 * that URL with a transform string and fetches the result over HTTP to check that the bytes decode
 * to the same picture. The second test fixes the cases where buildTransformedUrl returns its input
 * unchanged or null, and one case built from only a height and a quality.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import app.ui.ImageUploadTask;
import app.ui.ImageUrlTransforms;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Image upload (sign, PUT, complete) and the sized image URLs, against the stand-in image host. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHostTest extends AppTest {

    /** A JPEG goes to the signed URL and the final URL comes back; its sized URL serves the picture. */
    @Test
    public void uploadThenLoadSized() throws Exception {
        File photo = new File(context().getCacheDir(), "photo.jpg");
        // The width of 64 is what the served image is checked against at the end, so an answer
        // scaled to the transform's 250 would fail that check.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The listener writes into atomic holders so the wait condition reads current values
        // whichever thread calls back.
        AtomicReference<String> uploaded = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        new ImageUploadTask(photo.getAbsolutePath(), "posts", new ImageUrlTransforms.UploadListener() {
            @Override
            public void onUploaded(String url) {
                uploaded.set(url);
            }

            @Override
            public void onFailed() {
                failed.set(true);
            }
        }).run();
        // The wait ends on either outcome, so a failed upload stops it early; the next assertion
        // then tells the two outcomes apart.
        idleUntil("the upload result", () -> uploaded.get() != null || failed.get());

        assertTrue("upload failed", uploaded.get() != null);
        // The message is the URL itself, so a mismatch shows the URL that came back.
        assertTrue(uploaded.get(), uploaded.get().startsWith(server.url() + "/img/posts/"));

        String sized = ImageUrlTransforms.buildTransformedUrl(uploaded.get(), "c_fill,h_250,q_auto,w_250");
        // Worked example: "c_fill,h_250,q_auto,w_250" becomes the segment w250_h250_fill_qauto,
        // inserted as /t/w250_h250_fill_qauto/ before /img/. The width comes first even though the
        // input lists it last.
        assertEquals(uploaded.get().replace(server.url() + "/img/", server.url() + "/t/w250_h250_fill_qauto/img/"), sized);

        // A plain HttpURLConnection fetches the URL outside the app's image loading, so only the
        // server's answer is tested.
        HttpURLConnection connection = (HttpURLConnection) new URL(sized).openConnection();
        assertEquals(200, connection.getResponseCode());
        byte[] bytes = read(connection.getInputStream());
        Bitmap served = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(64, served.getWidth());
    }

    /** Google photo URLs, other hosts and transforms without a size stay as they are. */
    @Test
    public void sizedUrlRules() {
        String google = "https://lh3.googleusercontent.com/a/photo.jpg";
        // The URL is on another host, so it comes back unchanged even though the transform has a
        // width and a height.
        assertEquals(google, ImageUrlTransforms.buildTransformedUrl(google, "c_fit,h_90,q_auto,w_90"));
        String own = server.url() + "/img/users/a.jpg";
        // "q_auto" has neither w_ nor h_, so the app's own URL comes back unchanged.
        assertEquals(own, ImageUrlTransforms.buildTransformedUrl(own, "q_auto"));
        // With only a height, the segment is h1080_fit_qauto: no w part, and "fit" appears
        // although the input has no c_ entry.
        assertEquals(server.url() + "/t/h1080_fit_qauto/img/users/a.jpg",
                ImageUrlTransforms.buildTransformedUrl(own, "q_auto,h_1080"));
        assertEquals(null, ImageUrlTransforms.buildTransformedUrl(null, "w_90"));
    }

    /**
     * Copies the stream in 8 KB chunks until read returns no bytes, then closes the stream and
     * returns everything read.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
