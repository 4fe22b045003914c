package com.pridatec.travel;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.newpost.AcvNewPost;
import com.pridatec.travel.ui.newpost.GalleryFragment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The new-post flow, reached from the main screen's post action. */
public class NewPostTest extends AppTest {
    private static final String[] PERMISSIONS = {
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    private Intent nextStarted(Class<?> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil(screen.getSimpleName() + " to start", () -> {
            Intent intent = startedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) started.set(intent);
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void newPostOpensOnTheGallery() {
        server.registerUser("ann@example.com", "secret1", "ann");
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putBoolean("first.launch", true).putBoolean("is.logijn", true)
                .putString("email", "ann@example.com").putString("password", "secret1").commit();
        shadowApp().grantPermissions(PERMISSIONS);
        launch();
        Intent mainIntent = nextStarted(MainActivity.class);
        ActivityScenario.<MainActivity>launch(mainIntent).onActivity(MainActivity::showEditPost);
        Intent newPost = nextStarted(AcvNewPost.class);
        ActivityScenario.<AcvNewPost>launch(newPost).onActivity(activity -> idleUntil("the gallery", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof GalleryFragment;
        }));
        assertEquals(AcvNewPost.class.getName(), newPost.getComponent().getClassName());
    }
}
