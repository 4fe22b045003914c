/*
 * Checks three request defaults of the Glide setup for a URL on the test server: the placeholder
 * resource on the request builder, a drawable cross-fade transition, and the Accept header on the
 * network key. The transition is read through reflection from RequestBuilder's private
 * transitionOptions field. The header is read from the load data that the first registered String
 * model loader builds.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import java.lang.reflect.Field;
import org.junit.Test;

/** Every picture loads with the grey placeholder, a cross-fade and the Accept avif/webp header. */
public class ImageLoadingTest extends AppTest {

    @Test
    public void glideDefaults() throws Exception {
        String url = server.url() + "/images/a.jpg";
        RequestBuilder<?> request = Glide.with(context()).load(url);
        assertEquals(R.color.place_holder_img, request.getPlaceholderId());

        // getDeclaredField finds only a field declared on RequestBuilder itself, so the test
        // breaks if Glide renames that field.
        Field transition = RequestBuilder.class.getDeclaredField("transitionOptions");
        transition.setAccessible(true);
        assertTrue(transition.get(request) instanceof DrawableTransitionOptions);

        // Only the first loader for the String model is checked, and the cast of its sourceKey
        // below assumes it builds a GlideUrl.
        ModelLoader<String, ?> loader = Glide.get(context()).getRegistry().getModelLoaders(url).get(0);
        // The 100 by 100 size and the empty Options only feed buildLoadData; the assertion reads
        // just the headers on the key.
        GlideUrl source = (GlideUrl) loader.buildLoadData(url, 100, 100, new Options()).sourceKey;
        assertTrue(source.getHeaders().get("Accept").startsWith("image/avif,image/webp"));
    }
}
