/*
 * Tests the video list against the ApiServer on port 9000, which is started once for the class.
 * The parents item lists two videos with their thumbnails. A stopped server gives an error toast.
 * Two taps play a video twice but record it once. Device registration happens once after a fresh
 * start. HTTP answers come from another thread and are delivered only when the main looper is
 * idled, so await polls and idles.
 */
package com.fendavia.childpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendavia.childpro.Activities.MainActivity;
import com.fendavia.childpro.Utils.FullScreenVideoView;
import com.fendavia.childpro.Utils.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper, where the answers arrive, until done holds or ten seconds pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms cap the wait at ten seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView openParentsList(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.menu_dwp).performClick();
        RecyclerView list = (RecyclerView) AppTest.shown(main).getView();
        // Two rows are expected because the catalogue holds two videos for the category this item
        // requests.
        await(() -> list.getChildCount() == 2);
        return list;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void parentsItemListsCategory102WithThumbnails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openParentsList(main);
        assertEquals("Talking with Parents", text(list, 0, R.id.video_title));
        assertEquals("Starting a talk.", text(list, 0, R.id.video_des));
        assertEquals("Listening", text(list, 1, R.id.video_title));
        assertEquals("Hearing parents.", text(list, 1, R.id.video_des));
        // Thumbnails are recorded by raw path, so a space in a file name stays encoded, as in
        // "parents%20talk.png".
        await(() -> ApiServer.served.containsAll(Arrays.asList("/videos/parents%20talk.png", "/videos/children.png")));
    }

    @Test
    public void failedRequestTellsTheUser() throws Exception {
        // With the server down the request fails. finally restarts the server so later tests, and
        // the class's stopServer, still have one.
        server.stop(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.menu_dwp).performClick();
            await(() -> main.getString(R.string.videos_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = ApiServer.start();
        }
    }

    @Test
    public void tapPlaysTheVideoAndMarksItWatchedOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openParentsList(main);
        for (int tap = 0; tap < 2; tap++) {
            list.getChildAt(0).performClick();
            // getLatestDialog is the dialog the tap just opened; it is dismissed at the end of
            // each round so the next tap opens a fresh one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The video view is the first child of the dialog's content frame, where
            // setContentView put it.
            FullScreenVideoView video = (FullScreenVideoView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("http://media-host.example:9000/videos/sample%20video.mp4", shadowOf(video).getVideoURIString());
            dialog.dismiss();
        }
        // Two taps on the same row leave the name in the watched list only once.
        assertEquals(Arrays.asList("Talking with Parents"), SharedPrefs.getInstance(main).getArrayList(main));
    }

    @Test
    public void firstStartRegistersTheDeviceOnce() throws Exception {
        // Clears the instance cached in SharedPrefs' static sharedPrefs field by reflection, and
        // the recorded devices, so this start is treated as fresh.
        Field instance = SharedPrefs.class.getDeclaredField("sharedPrefs");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiServer.devices.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ApiServer.devices.size() == 1);
        // Registration sends the build ID as deviceId and the brand as deviceName.
        assertEquals(Build.ID, ApiServer.devices.get(0).get("deviceId"));
        assertEquals(Build.BRAND, ApiServer.devices.get(0).get("deviceName"));
        // A second start, given half a second and an idle looper, must not add another
        // registration.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ApiServer.devices.size());
    }
}
