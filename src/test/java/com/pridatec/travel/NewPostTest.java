/*
 * Exercises the new-post flow step by step, from gallery through crop, category and place to the
 * tag list, and the edit flow, against the test server. MediaProvider answers image queries from
 * the static MEDIA list, which photo fills with real JPEG files, so the gallery has known folders
 * and files. Each step helper clicks the step's button and waits until the top fragment of
 * AcvNewPost is the next step and resumed. The helpers chain, so toPicker goes through toCategory,
 * which goes through toCrop. Screens the app starts are picked from the recorded started intents
 * and launched with ActivityScenario, and the tests check activity state, result intents and the
 * requests the server saw.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import app.nearby.NearbyFragment;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.PostUploadRequest;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.newpost.AcvEditPost;
import com.pridatec.travel.ui.newpost.AcvNewPost;
import com.pridatec.travel.ui.newpost.CameraFragment;
import com.pridatec.travel.ui.newpost.GalleryFragment;
import com.pridatec.travel.ui.newpost.LocationPickerFragment;
import com.pridatec.travel.ui.newpost.PhotoCropFragment;
import com.pridatec.travel.ui.newpost.PostCategoryFragment;
import com.pridatec.travel.ui.newpost.TagUsersFragment;
import com.pridatec.travel.ui.newpost.UserSearchFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The new-post and edit-post jobs, from the nearby screen's post button against the stand-in server. */
public class NewPostTest extends AppTest {

    /** Rows of the test's MediaStore: the image path and its folder name. */
    static final List<String[]> MEDIA = new ArrayList<>();

    /** Test stand-in for the device's MediaStore images: a path "like" filter over MEDIA, newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returns true so the provider counts as loaded; there is nothing to set up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only the first selection argument is used; projection, selection and sort order play no
         * part, and both columns always come back.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // The argument's % signs are dropped and the rest is matched as a plain substring of
            // the path. Example: "%gallery%" becomes "gallery" and matches both gallery photos;
            // with no arguments, the empty string matches every row.
            String part = args == null ? "" : args[0].replace("%", "");
            // Walking from the end of MEDIA puts the last added photo first.
            for (int i = MEDIA.size() - 1; i >= 0; i--) if (MEDIA.get(i)[0].contains(part)) cursor.addRow(MEDIA.get(i));
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The three write methods do nothing: insert returns null, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A JPEG of the given size on the device, listed in MediaStore under its folder. */
    private File photo(String folder, String name, int width, int height) throws Exception {
        // Lives under the app's external files directory, one subfolder per folder name; mkdirs
        // does nothing when the folder already exists.
        File dir = new File(context().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // A solid blue bitmap of the given size, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Listed only after the file is written and closed, so a query finds complete files.
        MEDIA.add(new String[] {file.getAbsolutePath(), folder});
        return file;
    }


    /**
     * Returns the first started intent whose component is screen; intents for other screens, or
     * with no component, are passed over.
     */
    private Intent nextStarted(Class<?> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil(screen.getSimpleName() + " to start", () -> {
            Intent intent = startedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) started.set(intent);
            return started.get() != null;
        });
        return started.get();
    }

    private static Fragment top(Activity activity) {
        // The last fragment in the manager's list is taken as the step on top; null when there is
        // none.
        List<Fragment> shown = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Launcher → main screen → map's visit button → nearby screen → post button → AcvNewPost, on the gallery. */
    private AcvNewPost openNewPost() throws Exception {
        // MEDIA is static and outlives a test, so it is emptied before this run's photos are
        // added.
        MEDIA.clear();
        // Registered under the "media" authority, which MediaStore image URIs use, so the app's
        // gallery queries reach MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // Added oldest first, so newest.jpg in folder gallery comes first in query results.
        photo("DCIM", "old.jpg", 80, 60);
        photo("gallery", "second.jpg", 80, 60);
        photo("gallery", "newest.jpg", 120, 90);
        MainActivity main = signedInMain();
        idleUntil("the categories", () -> !PridatecApplication.categories.isEmpty());
        idleUntil("the map", () -> mainFragment(main) != null && mainFragment(main).getMapFragment() != null
                && mainFragment(main).getMapFragment().isAdded());
        mainFragment(main).getMapFragment().requireView().findViewById(R.id.visit_button).performClick();
        AtomicReference<NearbyFragment> nearby = new AtomicReference<>();
        idleUntil("the nearby screen", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NearbyFragment && f.isResumed()) nearby.set((NearbyFragment) f);
            return nearby.get() != null;
        });
        // The nearby screen's post button starts AcvNewPost; Robolectric only records the intent,
        // so the test launches it with ActivityScenario and keeps the instance from onActivity.
        nearby.get().binding.button.performClick();
        AtomicReference<AcvNewPost> newPost = new AtomicReference<>();
        ActivityScenario.<AcvNewPost>launch(nextStarted(AcvNewPost.class)).onActivity(newPost::set);
        idleUntil("the gallery", () -> top(newPost.get()) instanceof GalleryFragment && top(newPost.get()).isResumed());
        return newPost.get();
    }

    private GalleryFragment gallery(AcvNewPost activity) {
        return (GalleryFragment) top(activity);
    }

    /** Gallery → its "open" button → the crop step. */
    private PhotoCropFragment toCrop(AcvNewPost activity) {
        // Moves on with whatever imagePath the gallery set.
        gallery(activity).binding.cancelBtn.performClick();
        idleUntil("the crop step", () -> top(activity) instanceof PhotoCropFragment && top(activity).isResumed());
        return (PhotoCropFragment) top(activity);
    }

    /** Crop → done → the category step. */
    private PostCategoryFragment toCategory(AcvNewPost activity) {
        toCrop(activity).binding.btnDoneCrop.performClick();
        idleUntil("the category step", () -> top(activity) instanceof PostCategoryFragment && top(activity).isResumed());
        return (PostCategoryFragment) top(activity);
    }

    /** Category chip → done: the photo uploads and the title, text and place step opens. */
    private LocationPickerFragment toPicker(AcvNewPost activity) {
        PostCategoryFragment category = toCategory(activity);
        // Child 1 picks the second chip of the group.
        category.binding.rgCategory.getChildAt(1).performClick();
        category.binding.btnDone.performClick();
        idleUntil("the place step", () -> top(activity) instanceof LocationPickerFragment && top(activity).isResumed());
        return (LocationPickerFragment) top(activity);
    }

    @Test
    public void newPostOpensOnTheGallery() throws Exception {
        AcvNewPost activity = openNewPost();
        assertTrue(gallery(activity).binding.root.isShown());
    }

    @Test
    public void pickFromTheGalleryFolder() throws Exception {
        AcvNewPost activity = openNewPost();
        GalleryFragment gallery = gallery(activity);
        // The default folder is the one holding the newest photo; its two photos are listed, and
        // imagePath starts at the first, newest one.
        assertEquals("gallery", gallery.getSelectedFolder());
        assertEquals(List.of("DCIM", "gallery"), new ArrayList<>(gallery.getFolderNames()).stream().sorted().toList());
        assertEquals(2, gallery.getGalleryItems().size());
        assertTrue(activity.imagePath.endsWith("gallery/newest.jpg"));
        RecyclerView grid = gallery.binding.galleryRecycler;
        // Both thumbnails must be laid out before the second child can be clicked.
        idleUntil("the thumbnails", () -> grid.getChildCount() == 2);
        // Child 1 is second.jpg, as rows come newest first.
        grid.getChildAt(1).performClick();
        assertTrue(activity.imagePath.endsWith("gallery/second.jpg"));
        // The crop step reads the same path from its activity.
        assertEquals(activity.imagePath, toCrop(activity).getNewPostActivity().imagePath);
    }

    /** Another folder picked in the folder list is the one shown. */
    @Test
    public void pickAnotherFolder() throws Exception {
        AcvNewPost activity = openNewPost();
        GalleryFragment gallery = gallery(activity);
        // The folder list opens as a popup in its own window, so every window root is searched for
        // views showing DCIM.
        gallery.binding.spinnerFolder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.getRootView(name).findViewsWithText(shown, "DCIM", View.FIND_VIEWS_WITH_TEXT);
        // Only the row inside the popup's ListView is clicked, not any other view with that text.
        View row = shown.stream().filter(v -> v.getParent() instanceof ListView).findFirst().get();
        ListView rows = (ListView) row.getParent();
        // performItemClick at the row's position selects the folder as a tap would.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // DCIM holds one photo, old.jpg.
        idleUntil("the DCIM folder", () -> activity.imagePath.endsWith("DCIM/old.jpg"));
        assertEquals("DCIM", gallery.getSelectedFolder());
        assertEquals(1, gallery.getGalleryItems().size());
    }

    @Test
    public void cameraOpensFromTheGalleryAndSwitchesLens() throws Exception {
        AcvNewPost activity = openNewPost();
        gallery(activity).binding.selectBtn.performClick();
        idleUntil("the camera", () -> top(activity) instanceof CameraFragment && top(activity).isResumed());
        CameraFragment camera = (CameraFragment) top(activity);
        assertNotNull(camera.viewFinder);
        // The lens starts facing back, and the switch button turns it to front.
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.lensFacing);
        camera.bidning.switchCameraButton.performClick();
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.lensFacing);
        // No camera device runs under Robolectric: the capture hands on its saved file as CameraX would.
        // (A .jpeg name: the EXIF log line serialises ExifInterface with Gson, which a host JVM refuses without opening java.io.)
        File shot = photo("DCIM", "shot.jpeg", 64, 48);
        // The file is set first, so the saved callback hands on this path.
        camera.setPhotoFile(shot);
        camera.getCaptureCallback().onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(shot)));
        idleUntil("the crop step", () -> top(activity) instanceof PhotoCropFragment);
        assertEquals(shot.getAbsolutePath(), activity.imagePath);
    }

    @Test
    public void cropSavesAJpegAndOpensTheCategories() throws Exception {
        AcvNewPost activity = openNewPost();
        // The path the gallery picked, kept for comparison with the file crop writes.
        String picked = activity.imagePath;
        PostCategoryFragment category = toCategory(activity);
        File saved = new File(activity.imagePath);
        assertFalse(picked.equals(activity.imagePath));
        // Cropping writes a new file named IMG_ followed by 14 digits and .jpg, and imagePath
        // moves to it; the message argument shows the name on failure.
        assertTrue(saved.getName(), saved.getName().matches("IMG_\\d{14}\\.jpg"));
        assertTrue(saved.exists());
        assertTrue(category.binding.rgCategory.getChildCount() > 1);
        // The list offers every category after the "all" row.
        assertEquals(6, category.binding.rvCategory.getAdapter().getItemCount());
    }

    @Test
    public void placeStepSetsTitleTextAndPickedPlace() throws Exception {
        AcvNewPost activity = openNewPost();
        LocationPickerFragment picker = toPicker(activity);
        // By the place step the photo has been uploaded, and the activity holds a URL under the
        // server's image path.
        assertTrue(activity.getPhotoUrl(), activity.getPhotoUrl().startsWith(server.url() + "/img/"));
        Address seoul = new Address(Locale.ENGLISH);
        seoul.setLatitude(37.57);
        seoul.setLongitude(126.98);
        seoul.setCountryCode("KR");
        seoul.setCountryName("South Korea");
        seoul.setFeatureName("Gyeongbokgung");
        seoul.setLocality("Seoul");
        seoul.setAddressLine(0, "161 Sajik-ro, Seoul");
        picker.binding.etSearch.setText("Gyeongbokgung");
        // The search button goes to the geocoder; the address is then added to the list by hand
        // and selected through the adapter's listener.
        picker.binding.ibAction.performClick();
        // Robolectric's Geocoder finds no place by name: the result the device's geocoder would give is listed.
        picker.getAddresses().add(seoul);
                // The row's click (ClickDispatcher2 4) hands the address to the picker's handler.
        ((LocationPickerFragment.AddressAdapter) picker.binding.rvPlaces.getAdapter()).getAddressSelectedListener().onAddressSelected(seoul);
        // Selecting an address sets the activity's coordinates and empties the address list.
        assertEquals(37.57, activity.getLatitude(), 0.0001);
        assertEquals(126.98, activity.getLongitude(), 0.0001);
        assertEquals(0, picker.getAddresses().size());
        // The private icon toggles its selected state, which the created post carries as private.
        picker.binding.ivPrivate.performClick();
        assertTrue(picker.binding.ivPrivate.isSelected());
        picker.binding.etTitle.setText("Palace at noon");
        picker.binding.etDescription.setText("Guards change #seoul");
        // The action button stores title and text on the activity, publishes the post, and
        // finishes with the created post under "ITEM".
        picker.binding.btnAction.performClick();
        assertEquals("Palace at noon", activity.postTitle);
        assertEquals("Guards change #seoul", activity.getContents());
        idleUntil("the screen to close", activity::isFinishing);
        PostItem created = (PostItem) shadowOf(activity).getResultIntent().getSerializableExtra("ITEM");
        assertEquals("Guards change #seoul", created.getContents());
        assertEquals(37.57, created.getLat(), 0.0001);
        assertTrue(created.isPrivate());
    }

    @Test
    public void placeStepWithoutAPlaceAsksForOne() throws Exception {
        AcvNewPost activity = openNewPost();
        LocationPickerFragment picker = toPicker(activity);
        // With both coordinates null, the post has no place.
        activity.setLatitude(null);
        activity.setLongitude(null);
        // Earlier requests are cleared, so a POST sent before this point cannot affect the check
        // below.
        server.clearRequests();
        picker.binding.btnAction.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Instead of posting, focus moves to the place search field.
        assertTrue(picker.binding.etSearch.hasFocus());
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/posts")));
    }

    @Test
    public void categoryDonePublishesThePost() throws Exception {
        AcvNewPost activity = openNewPost();
        LocationPickerFragment picker = toPicker(activity);
        // Coordinates are set on the activity directly, so no place needs to be searched.
        activity.setLatitude(37.5);
        activity.setLongitude(127.0);
        picker.binding.etTitle.setText("Fresh post");
        picker.binding.btnAction.performClick();
        idleUntil("the screen to close", activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        PostItem created = (PostItem) result.getSerializableExtra("ITEM");
        assertEquals("Fresh post", created.getTitle());
        // The screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's recent-posts list is fetched directly through the app's API client, and the
        // new post must appear in it with its id and title.
        List<PostItem> listed = RetrofitApi.Companion.getPostService().getPostsRecentUsers(0L, 0, 35, 0L).execute().body();
        assertTrue(listed.stream().anyMatch(p -> p.getId() == created.getId() && "Fresh post".equals(p.getTitle())));
    }

    @Test
    public void tagListStopsAtFortyUsers() throws Exception {
        AcvNewPost activity = openNewPost();
        LocationPickerFragment picker = toPicker(activity);
        picker.binding.ivUsers.performClick();
        idleUntil("the tag list", () -> top(activity) instanceof TagUsersFragment && top(activity).isResumed());
        TagUsersFragment tags = (TagUsersFragment) top(activity);
        // Forty users with ids 100 to 139, each parsed from JSON holding only an id, fill the
        // selection.
        for (int i = 0; i < 40; i++) tags.getSelectedUsers().add(new com.google.gson.Gson().fromJson("{\"id\":" + (100 + i) + "}", User.class));
        // With forty tagged, the photo button, which otherwise opens the user search, shows the
        // limit toast and the tag list stays on top.
        tags.binding.ivPhoto.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("User limit exceeded", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof TagUsersFragment);
    }

    /** Place step → tag icon → the tag list. */
    private TagUsersFragment toTagList(AcvNewPost activity) {
        toPicker(activity).binding.ivUsers.performClick();
        idleUntil("the tag list", () -> top(activity) instanceof TagUsersFragment && top(activity).isResumed());
        return (TagUsersFragment) top(activity);
    }

    /** Tag list → photo → the user search; types the keyword and waits for the result rows. */
    private UserSearchFragment searchUsers(AcvNewPost activity, TagUsersFragment tags, String keyword) {
        tags.binding.ivPhoto.performClick();
        idleUntil("the user search", () -> top(activity) instanceof UserSearchFragment && top(activity).isResumed());
        UserSearchFragment search = (UserSearchFragment) top(activity);
        search.binding.editSearch.setText(keyword);
        RecyclerView results = search.binding.recyclerViewSearchResults;
        // Each keyword used here matches exactly one user, so one user and one bound row mark a
        // finished search.
        idleUntil("the results", () -> search.getUsers().size() == 1 && results.getChildCount() == 1);
        return search;
    }

    private static TextView resultButton(UserSearchFragment search, int id) {
        // The view with the given id in the first result row; a row must already be laid out.
        return search.binding.recyclerViewSearchResults.getChildAt(0).findViewById(id);
    }

    @Test
    public void tagUsersSearchesAddsOnceAndRemoves() throws Exception {
        AcvNewPost activity = openNewPost();
        TagUsersFragment tags = toTagList(activity);
        // The empty-list notice shows before any user is tagged.
        assertEquals(View.VISIBLE, tags.binding.tvEmpty.getVisibility());
        // Cleared so the GET checked below comes from this search.
        server.clearRequests();
        UserSearchFragment search = searchUsers(activity, tags, "bob");
        // The search sends the keyword together with withMe=true.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/users?") && r.contains("keyword=bob") && r.contains("withMe=true")));
        assertEquals("bob", search.getUsers().get(0).getName());
        // Tapping a result tags that user and returns to the tag list.
        search.binding.recyclerViewSearchResults.getChildAt(0).performClick();
        idleUntil("the tag list again", () -> top(activity) == tags && tags.binding.rvUsers.getChildCount() == 1);
        // With one tag, the notice turns INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, tags.binding.tvEmpty.getVisibility());
        // Picking bob a second time leaves one tag.
        searchUsers(activity, tags, "bob").binding.recyclerViewSearchResults.getChildAt(0).performClick();
        // The list's pending layout must finish before its rows are counted.
        idleUntil("the tag list again", () -> top(activity) == tags && !tags.binding.rvUsers.isLayoutRequested());
        assertEquals(1, tags.getSelectedUsers().size());
        assertEquals("bob", ((TextView) tags.binding.rvUsers.getChildAt(0).findViewById(R.id.tv_full_name)).getText().toString());
        // The row's remove button drops the tag, and the empty notice shows again.
        tags.binding.rvUsers.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        idleUntil("the empty list", () -> tags.binding.rvUsers.getChildCount() == 0);
        assertTrue(tags.getSelectedUsers().isEmpty());
        assertEquals(View.VISIBLE, tags.binding.tvEmpty.getVisibility());
    }

    /** Follow and unfollow from the tag search go through the block check; a blocked user gets the notice and no follow. */
    @Test
    public void followAndUnfollowFromTagSearch() throws Exception {
        AcvNewPost activity = openNewPost();
        UserSearchFragment search = searchUsers(activity, toTagList(activity), "chika");
        long chika = search.getUsers().get(0).getId();
        // Chika is not followed at first, so the follow button shows.
        assertEquals(View.VISIBLE, resultButton(search, R.id.follow).getVisibility());
        server.clearRequests();
        // The follow sends a block-check request before the follow POST.
        resultButton(search, R.id.follow).performClick();
        idleUntil("the follow", () -> search.getUsers().get(0).isFollowing() && resultButton(search, R.id.unfollow).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/users/blockings/" + chika + "/isBlocking")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/follows")));
        // The server itself must report the follow, not only the row.
        assertTrue(RetrofitApi.Companion.getUserService().getUserDataDetail(chika).execute().body().isFollowing());
        resultButton(search, R.id.unfollow).performClick();
        idleUntil("the unfollow", () -> !search.getUsers().get(0).isFollowing() && resultButton(search, R.id.follow).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("DELETE /api/follows")));
        assertFalse(RetrofitApi.Companion.getUserService().getUserDataDetail(chika).execute().body().isFollowing());
        // A second unfollow waits for its own answer: the first one's result, still held, moves no row.
        resultButton(search, R.id.follow).performClick();
        idleUntil("the second follow", () -> search.getUsers().get(0).isFollowing());
        // After server.hold on DELETE /api/follows, the row must still show following even once
        // the request is sent; it turns only after server.release.
        server.hold("DELETE /api/follows");
        resultButton(search, R.id.unfollow).performClick();
        idleUntil("the second unfollow asked", () -> server.requests().stream().filter(r -> r.startsWith("DELETE /api/follows")).count() == 2);
        assertTrue(search.getUsers().get(0).isFollowing());
        server.release();
        idleUntil("the second unfollow", () -> !search.getUsers().get(0).isFollowing());

        // Blocking chika through the API makes the next follow stop at the block check.
        RetrofitApi.Companion.getUserService().setUserBlock(chika).execute();
        server.clearRequests();
        resultButton(search, R.id.follow).performClick();
        // The notice is shown instead of a follow, so no POST is sent and the row stays
        // unfollowed.
        idleUntil("the blocked notice", () -> dialogText().contains("This user is blocked"));
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/follows")));
        assertFalse(search.getUsers().get(0).isFollowing());
    }

    @Test
    public void editPostUpdatesTheCategory() throws Exception {
        signedInMain();
        idleUntil("the categories", () -> !PridatecApplication.categories.isEmpty());
        // The post is created through the API with category 1, so the edit screen opens with a
        // known category.
        PostItem post = RetrofitApi.Companion.getPostService().newPost(new PostUploadRequest("Old title", "Old text", server.url() + "/img/posts/a.jpg",
                null, "Seoul", "KR", 37.5, 127.0, false, false, 1L, "")).execute().body();
        // The own-post menu's edit item starts the edit screen with the post.
        AtomicReference<AcvEditPost> edit = new AtomicReference<>();
        // The post travels in the "POST" extra, and the edit screen opens straight on the category
        // step.
        ActivityScenario.<AcvEditPost>launch(new Intent(context(), AcvEditPost.class).putExtra("POST", post)).onActivity(edit::set);
        idleUntil("the category step", () -> top(edit.get()) instanceof PostCategoryFragment && top(edit.get()).isResumed());
        PostCategoryFragment category = (PostCategoryFragment) top(edit.get());
        int checked = 0;
        // Exactly one chip must be checked, the post's own category; the message shows the chip
        // count on failure.
        for (int i = 0; i < category.binding.rgCategory.getChildCount(); i++) {
            if (((android.widget.CompoundButton) category.binding.rgCategory.getChildAt(i)).isChecked()) checked++;
        }
        assertEquals("chips " + category.binding.rgCategory.getChildCount(), 1, checked);
        // Child 2 picks another chip, and the activity's category id is read right after, before
        // done.
        category.binding.rgCategory.getChildAt(2).performClick();
        long chosen = edit.get().getCategoryId();
        category.binding.btnDone.performClick();
        idleUntil("the screen to close", edit.get()::isFinishing);
        // Done sends a PUT for this post's id and returns the updated post, which must carry the
        // chosen category.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("PUT /api/posts/" + post.getId())));
        PostItem updated = (PostItem) shadowOf(edit.get()).getResultIntent().getSerializableExtra("ITEM");
        assertEquals(chosen, updated.getCategoryId());
    }
}
