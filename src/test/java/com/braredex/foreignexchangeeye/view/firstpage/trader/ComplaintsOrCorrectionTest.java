/*
 * Robolectric tests of the complaint and correction screen. They work against the servers that
 * NetworkConnectionControllerTest.startServers starts, whose returned folder receives the posted
 * record as posted.json and the uploaded pictures as numbered .jpg files. setUp clears those
 * files, registers a MediaStore provider, sets two texts and empties Bimp's static picture lists.
 * Each test opens the screen with open, acts on it, then polls with waitFor until the files or the
 * screen state show the outcome.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.Bimp;
import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.TestPicActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;
import com.velsania.wikibit.R;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsOrCorrectionTest {
    private File recordFile;
    private File imageFolder;

    @Before
    public void setUp() throws Exception {
        File data = NetworkConnectionControllerTest.startServers();
        recordFile = new File(data, "Wikifx2/user/complaint/record/posted.json");
        imageFolder = new File(data, "Wikifx2/file/image");
        // Removing the old outputs means that exists() and the single-record check can pass only
        // through this test's own submission. The exists() guard avoids the null that listFiles
        // returns for a missing folder.
        recordFile.delete();
        for (File image : imageFolder.exists() ? imageFolder.listFiles() : new File[0]) {
            image.delete();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        LoginChannel.TRANSLATE.put("c6496", "At least 10 characters");
        LoginChannel.TRANSLATE.put("c6501", "Sent");
        // the picked pictures live in statics that outlive an earlier test's screens
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
    }

    /**
     * The extras "code" and "English_name" reappear as targetCode and targetName in the record.
     * The text is entered after setup, so the screen is already resumed.
     */
    private static ActivityController<ComplaintsOrCorrection> open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsOrCorrection.class)
                .putExtra("type", 1).putExtra("jiao_type", 1).putExtra("code", "0001").putExtra("English_name", "Acme FX");
        ActivityController<ComplaintsOrCorrection> screen = Robolectric.buildActivity(ComplaintsOrCorrection.class, intent).setup();
        ((TextView) screen.get().findViewById(R.id.et_neirong)).setText(text);
        return screen;
    }

    /** Idles the main looper until the condition holds, for 10 s at most. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms gives about 10 s.
        return waitFor(condition, 200);
    }

    private static boolean waitFor(BooleanSupplier condition, int times50ms) throws InterruptedException {
        for (int i = 0; i < times50ms && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    private JsonObject onlyRecord() throws Exception {
        JsonArray records = JsonParser.parseString(Files.readString(recordFile.toPath())).getAsJsonArray();
        // Exactly one record is expected, because setUp deleted the file and each test submits
        // once.
        assertEquals(1, records.size());
        return records.get(0).getAsJsonObject();
    }

    @Test
    public void submitWithTwoAlbumPicturesStoresBothAndARecordWithTheirUrls() throws Exception {
        for (String picture : new String[]{"src/main/res/mipmap/ic_launcher.png", "src/main/res/mipmap/start_page_app_en.png"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, picture);
            // Each row holds only a DATA path, which points at a picture in the project.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<ComplaintsOrCorrection> screen = open("The spreads widened without notice");
        ((GridView) screen.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.bt_bendi_pc).performClick();
        Intent albumIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestPicActivity.class.getName(), albumIntent.getComponent().getClassName());

        screen.pause().stop();
        TestPicActivity album = Robolectric.buildActivity(TestPicActivity.class, albumIntent).setup().get();
        GridView pictures = album.findViewById(R.id.gv_album);
        // Two pictures are picked in insertion order, and this order shows up as 1.jpg and 2.jpg
        // and as the order of the record's image URLs.
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        album.findViewById(R.id.bt_album_done).performClick();
        screen.restart().resume();
        assertTrue(waitFor(() -> Bimp.bmp.size() == 2));
        screen.get().findViewById(R.id.tv_tijiao).performClick();

        assertTrue(waitFor(recordFile::exists));
        JsonObject record = onlyRecord();
        assertEquals("0001", record.get("targetCode").getAsString());
        assertEquals("Acme FX", record.get("targetName").getAsString());
        assertEquals("The spreads widened without notice", record.get("complaintContent").getAsString());
        assertTrue(record.get("isComplaint").getAsBoolean());
        JsonArray images = record.getAsJsonArray("images");
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            File stored = new File(imageFolder, (i + 1) + ".jpg");
            assertTrue(stored.length() > 0);
            // Each image URL is the file URI of the stored copy, so URL i belongs to file i+1.
            assertEquals(stored.getAbsoluteFile().toURI().toString(), images.get(i).getAsJsonObject().get("url").getAsString());
        }
        // After a successful post, the screen finishes and its last toast is the "Sent" text set
        // in setUp.
        assertTrue(waitFor(() -> screen.get().isFinishing()));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy BitmapFactory decodes any file
    public void aPickedFileThatIsNoPictureIsDroppedAndTheOthersLoad() throws Exception {
        // The paths are seeded before the screen opens. The manifest is not an image, so it should
        // be removed from drr while the PNG is loaded.
        Bimp.drr.add("src/main/AndroidManifest.xml");
        Bimp.drr.add("src/main/res/mipmap/ic_launcher.png");
        open("The spreads widened without notice");

        // Both conditions must hold together: one bitmap has been loaded and every remaining path
        // has been processed.
        assertTrue(waitFor(() -> Bimp.bmp.size() == 1 && Bimp.max == Bimp.drr.size()));
        assertEquals(Collections.singletonList("src/main/res/mipmap/ic_launcher.png"), Bimp.drr);
    }

    @Test
    public void shortTextShowsTheWarningAndPostsNothing() throws Exception {
        // Nine characters is one fewer than the ten the warning asks for.
        ActivityController<ComplaintsOrCorrection> screen = open("123456789");
        screen.get().findViewById(R.id.tv_tijiao).performClick();

        assertEquals("At least 10 characters", ShadowToast.getTextOfLatestToast());
        // A short wait of 20 rounds, about 1 s, in which the record file must not appear.
        assertFalse(waitFor(recordFile::exists, 20));
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void correctionTabPostsTheRecordAsACorrection() throws Exception {
        ActivityController<ComplaintsOrCorrection> screen = open("The licence number is wrong");
        // This tab switches the screen to correction mode, so the record gets isComplaint false
        // and no images key.
        screen.get().findViewById(R.id.tv_title_buy).performClick();
        screen.get().findViewById(R.id.tv_tijiao).performClick();

        assertTrue(waitFor(recordFile::exists));
        JsonObject record = onlyRecord();
        assertFalse(record.get("isComplaint").getAsBoolean());
        assertFalse(record.has("images"));
        assertEquals("The licence number is wrong", record.get("complaintContent").getAsString());
    }
}
