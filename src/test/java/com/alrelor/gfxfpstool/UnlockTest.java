package com.alrelor.gfxfpstool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDocumentsProvider.class)
public class UnlockTest {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String SAVE_GAMES = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames";

    private MainActivity2 activity;

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolume.Builder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setPrimary(true).setEmulated(true).build());
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private void install(String game) {
        PackageInfo info = new PackageInfo();
        info.packageName = game;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = game;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Uri treeOf(String game) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data/" + game + SAVE_GAMES);
    }

    private File saveGamesOf(String game) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + game + SAVE_GAMES);
    }

    private byte[] asset(String path) throws IOException {
        try (InputStream in = activity.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    private String statusAfterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ((TextView) activity.findViewById(R.id.nfps)).getText().toString();
    }

    @Test
    public void nintyFpsWritesActiveSavIntoThePickedGameFolder() throws IOException {
        install("com.pubg.imobile");
        File saveGames = saveGamesOf("com.pubg.imobile");
        saveGames.mkdirs();
        File written = new File(saveGames, "Active.sav");
        Files.write(written.toPath(), new byte[] {1, 2, 3});
        click(R.id.nIn);
        click(R.id.nNintyId);

        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri initial = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertEquals(DocumentsContract.buildDocumentUri(AUTHORITY, "primary:Android/data/com.pubg.imobile" + SAVE_GAMES), initial);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(treeOf("com.pubg.imobile")));

        assertArrayEquals(asset("Active.sav"), Files.readAllBytes(written.toPath()));
        assertEquals("90 FPS \nUnLocked.", statusAfterDelay());
        assertEquals("FPS UnLocked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iPadViewWithTheGrantHeldWritesAtOnceAndStillOpensThePicker() throws IOException {
        install("com.tencent.ig");
        File saveGames = saveGamesOf("com.tencent.ig");
        saveGames.mkdirs();
        activity.getContentResolver().takePersistableUriPermission(treeOf("com.tencent.ig"), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        click(R.id.nGl);
        click(R.id.nIpadId);

        assertArrayEquals(asset("Saved/SaveGames/Active.sav"), Files.readAllBytes(new File(saveGames, "Active.sav").toPath()));
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(treeOf("com.tencent.ig")));
        assertEquals("IPAD VIEW \nUnLocked.", statusAfterDelay());
    }

    @Test
    public void upToSdk29TheAssetFoldersAreCopiedIntoTheGameFolder() throws IOException {
        String game = "/storage/emulated/0/Android/data/com.pubg.krmobile";
        File written = new File(game + SAVE_GAMES, "Active.sav");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            install("com.pubg.krmobile");
            click(R.id.nKr);
            click(R.id.nNintyId);
            assertArrayEquals(asset("SaveGames/Active.sav"), Files.readAllBytes(written.toPath()));
            assertEquals("90 FPS \nUnLocked for PUBG kr", statusAfterDelay());

            click(R.id.nIpadId);
            assertArrayEquals(asset("Saved/SaveGames/Active.sav"), Files.readAllBytes(written.toPath()));
            assertEquals("IPAD View \nUnLocked PUBG kr", statusAfterDelay());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            try (Stream<Path> paths = Files.walk(new File(game).toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            for (File parent = new File(game).getParentFile(); parent != null && parent.delete(); parent = parent.getParentFile()) {
            }
        }
    }

    @Test
    public void nothingIsWrittenWithoutTheGameOrItsFolder() {
        click(R.id.nIn);
        click(R.id.nNintyId);
        assertEquals("Game Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        install("com.pubg.imobile");
        ((CheckBox) activity.findViewById(R.id.nIn)).setChecked(false);
        click(R.id.nNintyId);
        click(R.id.nIpadId);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(R.id.nIn);
        click(R.id.nNintyId);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        Uri other = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Download");
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(other));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/Active.sav").exists());
        assertFalse(new File(saveGamesOf("com.pubg.imobile"), "Active.sav").exists());
        assertEquals("", statusAfterDelay());

        click(R.id.nNintyId);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", statusAfterDelay());
        assertEquals("Game Not Found", ShadowToast.getTextOfLatestToast());
    }
}
