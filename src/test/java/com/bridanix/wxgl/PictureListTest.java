/*
 * Tests the picture and video list screens, the album picker with its camera tile, the
 * photo-or-video dialog and the capture demo screen. MediaStoreProvider is registered as the media
 * authority, so MediaStore queries from these screens read the rows each test adds, and inserts
 * and deletes are recorded in entries. Each grid is waited for and laid out before its tiles are
 * tapped. Results are then read back from the finishing activity.
 */
package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.tlqimagevideo.PictureVideoListActivity;
import com.bridanix.tlqimagevideo.TestActivity;
import com.bridanix.wxgl.picturevideo.ImgVideoSelectDialog;
import com.bridanix.wxgl.picturevideo.LocalMedia;
import com.bridanix.wxgl.picturevideo.PictureVideoSelectActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PictureListTest extends ServerTestBase {

    /** The device's media store: rows of its images and videos tables, answered with the columns asked for. */
    static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row maps a MediaStore column name to its value; query fills only the columns asked
         * for.
         */
        final List<Map<String, Object>> images = new ArrayList<>();
        final List<Map<String, Object>> videos = new ArrayList<>();
        /** Entries added through insert and not deleted since. */
        final List<Uri> entries = new ArrayList<>();
        /**
         * Incremented before use, so the first inserted entry gets id 1.
         */
        private long lastId;

        static MediaStoreProvider register() {
            MediaStoreProvider provider = new MediaStoreProvider();
            // Registering under the media authority routes MediaStore content URIs to this
            // provider, within Robolectric's content resolver.
            ShadowContentResolver.registerProviderInternal("media", provider);
            return provider;
        }

        /** The system's cursor hands a text column over as bytes with a closing 0 when read as a blob. */
        void image(String path, long size) {
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Images.Media.DATA, (path + "\0").getBytes(StandardCharsets.UTF_8));
            row.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            row.put(MediaStore.Images.Media.SIZE, size);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            images.add(row);
        }

        void video(String path, long durationMs) {
            Map<String, Object> row = new HashMap<>();
            // Ids start at 1 and follow the order the videos were added.
            row.put(MediaStore.Video.Media._ID, videos.size() + 1);
            row.put(MediaStore.Video.Media.DATA, path);
            row.put(MediaStore.Video.Media.DURATION, durationMs);
            row.put(MediaStore.Video.Media.SIZE, 2048L);
            row.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());
            row.put(MediaStore.Video.Media.DATE_MODIFIED, 0L);
            videos.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI answers an empty cursor.
            List<Map<String, Object>> table = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : new ArrayList<>();
            // The selection, arguments and sort order are ignored, so rows come back in the order
            // they were added and any filtering is left to the screen under test. A null
            // projection gives a cursor with no columns, so projection is never indexed.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[0] : projection);
            for (Map<String, Object> row : table) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    // A column the row lacks is added as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the next id to the URI asked for, such as the images table plus /1.
            Uri entry = ContentUris.withAppendedId(uri, ++lastId);
            entries.add(entry);
            return entry;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only the exact URI insert returned matches, including its id; any other answers 0
            // rows deleted.
            return entries.remove(uri) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Waits until the grid holds count tiles and lays them out. */
    private static RecyclerView grid(Activity activity, int id, int count) {
        RecyclerView grid = activity.findViewById(id);
        waitForRows(grid, count);
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout the tile lookups would find no holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** The list screen of pictures (2) or videos (3), as its callers open it. */
    private static PictureVideoListActivity openList(int type, String title) {
        // type_video_image selects what the screen lists: 2 for pictures, 3 for videos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureVideoListActivity.class)
                .putExtra("type_video_image", type);
        PictureVideoListActivity activity = Robolectric.buildActivity(PictureVideoListActivity.class, intent)
                .setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.pic_video_title)).getText().toString());
        return activity;
    }

    private static View tile(RecyclerView grid, int position, int id) {
        // Only works for positions the grid has laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void pictureListShowsTheMediaStoresPicturesAndReturnsTheTappedOne() {
        MediaStoreProvider media = MediaStoreProvider.register();
        media.image("/storage/emulated/0/DCIM/Camera/IMG_2.jpg", 2000);
        media.image("/storage/emulated/0/Pictures/empty.jpg", 0);
        media.image("/storage/emulated/0/DCIM/Camera/IMG_1.jpg", 1000);
        media.image("/storage/emulated/0/Pictures/shot.png", 500);

        PictureVideoListActivity activity = openList(2, "图片"); // as the profile screen opens it for the avatar
        RecyclerView grid = grid(activity, R.id.pic_video_recyclerview, 3); // the empty file is left out
        // Picture tiles hide the duration row.
        assertEquals(View.GONE, tile(grid, 0, R.id.item_time_layout).getVisibility());

        tile(grid, 2, R.id.item_pic).performClick();
        // A picked picture is returned with result code 301 and its path under back_path.
        assertEquals(301, shadowOf(activity).getResultCode());
        assertEquals("/storage/emulated/0/Pictures/shot.png",
                shadowOf(activity).getResultIntent().getStringExtra("back_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoListShowsShortVideosWithTheirLengthAndReturnsPathAndLength() {
        MediaStoreProvider media = MediaStoreProvider.register();
        // Only short.mp4 stays in the grid. The 31-second and zero-length videos are left out.
        media.video("/storage/emulated/0/DCIM/Camera/long.mp4", 31000);
        media.video("/storage/emulated/0/DCIM/Camera/short.mp4", 15500);
        media.video("/storage/emulated/0/DCIM/Camera/broken.mp4", 0);

        PictureVideoListActivity activity = openList(3, "视频");
        RecyclerView grid = grid(activity, R.id.pic_video_recyclerview, 1);
        // 15500 ms is shown as 00:15, whole seconds only.
        assertEquals("00:15", ((TextView) tile(grid, 0, R.id.item_time_content)).getText().toString());

        tile(grid, 0, R.id.item_pic).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // Videos come back with result code 302 and carry their duration in milliseconds as well
        // as the path.
        assertEquals(302, shadowOf(activity).getResultCode());
        assertEquals("/storage/emulated/0/DCIM/Camera/short.mp4", result.getStringExtra("back_path"));
        assertEquals(15500L, result.getLongExtra("back_duration", 0));
    }

    @Test
    public void pickerShowsTheAlbumAfterTheCameraTileAndReturnsAPictureOrANewPhoto() {
        MediaStoreProvider media = MediaStoreProvider.register();
        media.image("/storage/emulated/0/a.jpg", 100);
        media.image("/storage/emulated/0/b.jpg", 100);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureVideoSelectActivity.class)
                .putExtra("type", PictureVideoSelectActivity.TYPE_PICTURE);
        PictureVideoSelectActivity activity = Robolectric.buildActivity(PictureVideoSelectActivity.class, intent)
                .setup().get();
        // Two pictures plus the camera tile at position 0 make three tiles. The picture at tile 2
        // is therefore b.jpg.
        RecyclerView grid = grid(activity, R.id.pv_recyclerview, 3);
        // The folder shown is the pictures' common parent directory.
        assertEquals("文件夹：/storage/emulated/0", ((TextView) activity.findViewById(R.id.pv_path)).getText().toString());
        assertEquals(View.VISIBLE, tile(grid, 0, R.id.pv_camera).getVisibility());

        tile(grid, 2, R.id.pv_img).performClick();
        // The picker answers with REQUEST_CODE as its result code and the picture as a serialized
        // LocalMedia.
        assertEquals(PictureVideoSelectActivity.REQUEST_CODE, shadowOf(activity).getResultCode());
        assertEquals("/storage/emulated/0/b.jpg", ((LocalMedia) shadowOf(activity).getResultIntent()
                .getSerializableExtra("localMedia")).getPath());

        // the camera tile: the photo is written to a file under serve_u, and that file is returned
        tile(grid, 0, R.id.pv_img).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data. The returned path comes from the output file the
        // picker chose before starting the camera.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        String photo = ((LocalMedia) shadowOf(activity).getResultIntent().getSerializableExtra("localMedia")).getPath();
        assertTrue(photo, photo.startsWith(Environment.getExternalStorageDirectory().getPath() + "/serve_u/"));
        // The file name must equal the last segment of the URI handed to the camera as its output.
        assertEquals(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment(),
                new File(photo).getName());
    }

    @Test
    public void photoVideoDialogOfTheDefaultThemeCallsBackTheChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        // Built without a theme argument, the dialog uses its default theme.
        ImgVideoSelectDialog dialog = new ImgVideoSelectDialog(host);
        dialog.setDiaologCallBack(chosen::add);
        dialog.show();
        dialog.findViewById(R.id.dialog_img_select_video).performClick();
        // Tapping the video row reports TYPE_VIDEO exactly once and then dismisses the dialog.
        assertEquals(Collections.singletonList(ImgVideoSelectDialog.TYPE_VIDEO), chosen);
        assertFalse(dialog.isShowing());
    }

    /** Taps a button of the demo screen and a row of the dialog it opens; returns the camera's intent. */
    private static Intent capture(Activity activity, int button, int row) {
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        // The row starts the camera for a result, and its EXTRA_OUTPUT is the media entry being
        // written.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void demoScreenAddsAMediaEntryForACaptureAndKeepsItOnlyWhenTaken() {
        // Both storage permissions are granted up front, so the demo screen can go straight to
        // capturing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider media = MediaStoreProvider.register();
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        screen.recreate();
        assertTrue(media.entries.isEmpty()); // opening or turning the screen adds nothing

        Intent photo = capture(screen.get(), R.id.main_camera, R.id.select_take_photo);
        // Starting a capture inserts exactly one media entry, whose URI is the one passed to the
        // camera.
        assertEquals(Collections.singletonList(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), media.entries);
        shadowOf(screen.get()).receiveResult(photo, Activity.RESULT_CANCELED, null);
        assertTrue(media.entries.isEmpty()); // cancelled: its entry goes

        // a video taken while the screen was turned: its entry stays and is played
        Uri video = capture(screen.get(), R.id.main_video, R.id.select_take_video)
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen is recreated between the start and the result. The new instance must still
        // know the pending URI to keep the entry and play it.
        screen.recreate();
        // Request code 3 is the one the video capture's result is delivered with.
        shadowOf(screen.get()).callOnActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(video), media.entries);
        // The new screen plays the captured video from its media entry's URI.
        assertEquals(video.toString(),
                shadowOf((VideoView) screen.get().findViewById(R.id.main_show_video)).getVideoURIString());
    }
}
