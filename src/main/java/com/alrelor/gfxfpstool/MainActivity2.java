package com.alrelor.gfxfpstool;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.documentfile.provider.DocumentFile;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Screen that writes bundled save files into a selected game's data folder, by direct file copy up
 * to API 29 and through a folder picker above that.
 */
public class MainActivity2 extends AppCompatActivity {
    ProgressDialog progressDialog;
    CheckBox bgmi, gl, kr;
    LinearLayout ytBtn;
    AppCompatButton settingsBtn;
    Button unNinty, unIpad;
    private String TAG = " MainAcitivity";

    /**
     * Selects which asset the picker callback writes: false writes the root Active.sav, true
     * writes Saved/SaveGames/Active.sav. Each action button sets it before starting the copy.
     */
    public boolean isIpadView = false;

    /**
     * Set when writing a save file fails. Each action button, and the picker callback before its
     * copy, clears it; showInter then reports the unlock as failed instead of unlocked.
     */
    boolean copyFailed = false;

    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (this.getSupportActionBar()!=null) {
                this.getSupportActionBar().hide();
            }
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_main2);
        progressDialog = new ProgressDialog(this);

        //Initializing views
        init();

        //Loading Facebook Ads
        loadFb();

        //listener for bgmi checkbox
        bgmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb =(CheckBox) v;
                if (cb.isChecked()) {
                    bgmi.setChecked(true);gl.setChecked(false);kr.setChecked(false);
                }
            }
        });
        //listeners for the game checkboxes
        bgmi.setOnClickListener(view -> {bgmi.setChecked(true);gl.setChecked(false);kr.setChecked(false);});
        // Each game listener checks its own box and clears the other two, so at most one game is
        // checked and the action buttons go by that one. Clicking a box that is already checked
        // leaves it checked.
        gl.setOnClickListener(view ->{bgmi.setChecked(false);gl.setChecked(true);kr.setChecked(false);});
        kr.setOnClickListener(view -> {bgmi.setChecked(false);gl.setChecked(false);kr.setChecked(true);});


        //button for 90Fps
        unNinty.setOnClickListener(view -> {
            // Set before the copy because the picker result arrives later, and its callback reads
            // this flag to choose the asset.
            isIpadView=false;
            copyFailed=false;
            // With no game checked, the button does nothing.
            if (bgmi.isChecked()) copyToIndianN();
            else if (gl.isChecked()) copyToGlobalN();
            else if (kr.isChecked()) copyToKoreanN();
        });

        //Unlock iPadView
        unIpad.setOnClickListener(view -> {
            isIpadView=true;
            copyFailed=false;
            if (bgmi.isChecked()) copyToIndianMax();
            else if (gl.isChecked()) copyToGlobal();
            else if (kr.isChecked()) copyToKorean();
        });

        //Redirect to Youtube
        ytBtn.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://www.youtube.com/channel/UCexampleChannelId");
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);

            // Limits the intent to the YouTube app. If that app is missing, startActivity throws
            // ActivityNotFoundException and the catch opens the same channel with no package set,
            // so any browser can handle it.
            youtubeIntent.setPackage("com.google.android.youtube");

            try {
                startActivity(youtubeIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/channel/UCexampleChannelId/")));
            }

        });

        //Redirect to Settings Page
        settingsBtn.setOnClickListener(view->{
            startActivity(new Intent(this, fixtheproblems.class));
        });

        //PROMPT FOR AUTHERISATION
        handleIntentActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Registered in onCreate because a launcher must be registered before the activity
            // starts. The copy runs only if the returned grant matches treeUri built in
            // openDirectory; picking any other folder only logs.
            if(result.getResultCode() == RESULT_OK) {
                if(result.getData() != null) {
                    if(result.getData().getData() != null) {
                        Uri data = result.getData().getData();
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                        {
                            // Read and write access are persisted, so a later launch can still
                            // write through the grant. checkIfGotAccess tests isReadPermission.
                            getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            if(checkIfGotAccess()) {
                                copyFailed=false;
                                if(isIpadView==false)
                                    copyFile(treeUri);
                                else
                                    copyIpadViewFile(treeUri);
                            } else {
                                Log.d("AppLog", "you didn't grant permission to the correct folder");
                            }
                        }
                    }
                }
            }
        });
    }


//********************************************************METHODS********************************************************************

    //Initializing Views
    void init() {
        bgmi = findViewById(R.id.nIn);
        gl = findViewById(R.id.nGl);
        kr = findViewById(R.id.nKr);
        unNinty = findViewById(R.id.nNintyId);
        unIpad = findViewById(R.id.nIpadId);
        ytBtn = findViewById(R.id.nYtS);
        settingsBtn = findViewById(R.id.clean);
    }

    //Show Progress Bar
    void progressBars(String message) {
        // Each call replaces the field with a new dialog. showInter later dismisses whichever
        // dialog the field holds when it runs.
        progressDialog = new ProgressDialog(MainActivity2.this);
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so the dialog stays until the delayed dismiss in showInter.
        progressDialog.setCancelable(false);
    }

    //Show Interestatails in a 3 sec delay
    void showInter(String msg) {
        // Runs after 3000 ms on the main looper, so the dialog, text and toast updates happen on
        // the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                progressDialog.dismiss();
                buttonVisTrue();
                TextView fps = findViewById(R.id.nfps);
                // A failed copy gets a failure toast in place of the success message.
                if (!copyFailed) {
                    fps.setText(msg);
                    fps.setTextColor(Color.parseColor("#FF27FF00"));
                }
                Toast.makeText(getApplicationContext(), copyFailed ? "Unlock Failed" : "FPS UnLocked", Toast.LENGTH_SHORT).show();



                //Fb Ad

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Log.i("Adsss", "isAdInvalidated:");
                    } else {
                        interstitialAd.show();
                        Log.i(TAG, "wowww:");
                    }
                } else {
                    // Ad was not loaded, load another one
                    interstitialAd.loadAd();
                    Log.i("Adsss", "Return:");
                }


            }
        }, 3000);
    }

    void copyToGlobal() {
        if (isPackageInstalled("com.tencent.ig", getPackageManager()))
        {
            // SDK above 29 (API 30 and up) goes through the document-tree picker. At 29 and below
            // the files are written with plain File streams.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                openDirectoryIpadView("com.tencent.ig");
            }else {
                // Builds base + "Saved", then copies the Saved asset tree under it. For example,
                // asset Saved/SaveGames/Active.sav lands at
                // .../ShadowTrackerExtra/Saved/SaveGames/Active.sav. The 90 FPS variants copy
                // "SaveGames" into a base ending in "Saved/", which reaches the same folder.
                copyFileOrDir("Saved", "/storage/emulated/0/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/");
                // The copy runs synchronously before this, so the dialog appears after the files
                // are written and stays for the 3 s delay.
                progressBars("Unlocking  IPAD View");
                showInter("IPAD View \nUnLocked\n for PUBG Global");
            }

        } else {
            // The game is not installed, so the dialog is shown and dismissed at once and only the
            // toast remains visible.
            progressBars("Unlocking Ipad View");
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();


            //Fb Ad


            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }

        }
    }

    void copyToGlobalN() {
        if (isPackageInstalled("com.tencent.ig", getPackageManager()))
        {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            {
                openDirectory("com.tencent.ig");
            } else {
                copyFileOrDir("SaveGames", "/storage/emulated/0/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/Saved/");
                progressBars("Unlocking 90Fps");
                showInter("90 FPS \nUnLocked PUBG Global");
            }

        } else {
            progressBars("Unlocking 90Fps");
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();


            //Fb Ad

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }

        }
    }

    void copyToKorean() {
        if (isPackageInstalled("com.pubg.krmobile", getPackageManager()))
        {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                openDirectoryIpadView("com.pubg.krmobile");
            }else {
                copyFileOrDir("Saved", "/storage/emulated/0/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/");
                progressBars("Unlocking  IPAD View");
                showInter("IPAD View \nUnLocked PUBG kr");
            }

        } else {
            progressBars("Unlocking Ipad View");
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();

            //Fb Ad

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }

        }
    }

    void copyToKoreanN() {
        if (isPackageInstalled("com.pubg.krmobile", getPackageManager()))
        {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                openDirectory("com.pubg.krmobile");
            } else {
                copyFileOrDir("SaveGames", "/storage/emulated/0/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/Saved/");
                progressBars("Unlocking 90Fps");
                showInter("90 FPS \nUnLocked for PUBG kr");
            }

        } else {
            progressBars("Unlocking 90Fps");
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();


            //Fb Ad

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }

        }
    }

    void copyToIndianMax() {
        if (isPackageInstalled("com.pubg.imobile", getPackageManager()))
        {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                openDirectoryIpadView("com.pubg.imobile");
            } else {
                copyFileOrDir("Saved", "/storage/emulated/0/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/");
                progressBars("Unlocking IPAD View");
                showInter(" IPAD View \nUnLocked for BGMI");
            }

        } else {
            progressBars("Unlocking Ipad View");
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();


            //Fb Ad

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }


        }
    }

    void copyToIndianN() {
        if (isPackageInstalled("com.pubg.imobile", getPackageManager()))
        {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                openDirectory("com.pubg.imobile");
            } else {
                copyFileOrDir("SaveGames", "/storage/emulated/0/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/" + "ShadowTrackerExtra/Saved/");
                progressBars("Unlocking 90Fps");
                showInter("90 FPS \nUnLocked for BGMI");
            }

        } else {
            progressBars("Unlocking 90Fps");
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Game Not Found", Toast.LENGTH_SHORT).show();


            //Fb Ad

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
                Log.i("Adsss", "Return:");
            } else if (interstitialAd.isAdInvalidated()) {
                Log.i("Adsss", "isAdInvalidated:");
            } else {
                interstitialAd.show();
            }
        }
    }


    // COPY AN ASSET FILE OR DIRECTORY RECURSIVELY
    private void copyFileOrDir(String path, String tempPath) {
        // Asset paths are relative to the assets root. The same tempPath is passed on every
        // recursion, so each file keeps its full relative path under it.
        AssetManager assetManager = this.getAssets();
        String assets[] = null;
        try {
            Log.i("tag", "copyFileOrDir() " + path);
            assets = assetManager.list(path);
            // AssetManager.list returns an empty array for a plain file, so a zero-length listing
            // is treated as a single file.
            if (assets.length == 0) {
                copyFile(path, tempPath);
            } else {
                String fullPath = tempPath + path;
                Log.i("tag", "path=" + fullPath);
                File dir = new File(fullPath);
                // Paths beginning with images, sounds or webkit get no directory here and are not
                // descended into below.
                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                    if (!dir.mkdirs())
                        Log.i("tag", "could not create dir " + fullPath);
                for (int i = 0; i < assets.length; ++i) {
                    String p;
                    // At the assets root (empty path), children are joined without a leading
                    // slash.
                    if (path.equals(""))
                        p = "";
                    else
                        p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        copyFileOrDir(p + assets[i], tempPath);
                }
            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }

    // COPY FILE THROUGH FILE STREAM
    private void copyFile(String filename, String tempPath) {
        AssetManager assetManager = this.getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {
            Log.i("tag", "copyFile() " + filename);
            in = assetManager.open(filename);
            if (filename.endsWith(".jpg")) // ".jpg" suffix is dropped from the target name
                newFileName = tempPath + filename.substring(0, filename.length() - 4);
            else
                newFileName = tempPath + filename;
            // The target directory was created by copyFileOrDir beforehand. FileOutputStream
            // replaces any existing file's contents.
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream. Only the bytes read are written, because the last
            // chunk can be shorter than 1024.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failure is logged and this one file is skipped. The caller continues with the
            // remaining assets, and showInter reports the unlock as failed.
            copyFailed = true;
            Log.e("tag", "Exception in copyFile() of " + newFileName);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        } finally {
            // Also closed here, so a failed open or write leaves no stream open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

    }



    //Loading FaceBook Ads IMPLEMENTATION
    void loadFb() {
        // The SDK is initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_3");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_4");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_5");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_6");

        interstitialAd = new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config. Its callbacks only log, so showing the
        // ad is left to the code that checks isAdLoaded.
        interstitialAd.loadAd(
                interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fb_banner_container);
        // The banner is added to its container before loading so it has a place to render.
        adContainer.addView(adView);
        adView.loadAd();

    }



    //Removing the Ads on Destroy
    @Override
    protected void onDestroy() {
        // Both ad objects are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }

        // Destroy the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    //CHECKING FOR PERSISTED READ ACCESS TO treeUri
    Uri treeUri;
    /**
     * True only when a persisted grant has a URI equal to treeUri and allows reading. The picked
     * folder must match the built tree URI exactly; a parent folder does not count.
     */
    private Boolean checkIfGotAccess() {
        List<UriPermission> persistedUriPermissions = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        }
        UriPermission uriPermission;
        for(int i = 0; i < persistedUriPermissions.size(); i++)
        {
            uriPermission = persistedUriPermissions.get(i);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if(uriPermission.getUri().equals(treeUri) && uriPermission.isReadPermission())
                {
                    return true;
                }
            }

        }
        return false;
    }

    //ON ACTIVITY RESULT
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs the picker callback first. A cancelled picker, or a folder other than the
        // game's, gets no dialog and no success message.
        Log.i("permission", "copyFile: sdk29");
        if (resultCode != RESULT_OK || !checkIfGotAccess()) return;

        progressBars("Unlocking 90Fps...");

        if (isIpadView) {
            showInter("IPAD VIEW \nUnLocked.");
        } else {
            showInter("90 FPS \nUnLocked.");
        }
    }

    /**
     * Registered in onCreate and launched by openDirectory and openDirectoryIpadView.
     */
    ActivityResultLauncher<Intent> handleIntentActivityResult;
    private final String EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents";
    Uri uri;
    private void openDirectory(String gameVersion ) {
        // The document id is the volume id "primary:" followed by a path relative to that volume.
        // For example, gameVersion "a.b" gives
        // "primary:Android/data/a.b/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames".
        String docIdOfSaveGamesFolder = "primary:Android/data/"+gameVersion+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames";

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            // The document form serves only as the picker's starting location (EXTRA_INITIAL_URI).
            // The tree form in treeUri is what gets compared to persisted grants.
            uri = DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, docIdOfSaveGamesFolder);
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            treeUri = DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, docIdOfSaveGamesFolder);
            // Maybe the selected directory is already the one we need, so check it now
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // With an existing grant the file is written right away, and the picker below is still
            // launched afterwards.
            if(checkIfGotAccess()) {
                copyFile(treeUri);
            }
        }


        Intent intent = null;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // createOpenDocumentTreeIntent needs API 29 or higher. Callers only reach this method
            // with SDK above 29, so the intent is always built on those paths.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                StorageVolume volume = getPrimaryVolume();
                intent = volume.createOpenDocumentTreeIntent();
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            }
        }
        handleIntentActivityResult.launch(intent);
    }

    private void openDirectoryIpadView(String gameVersion) {
        String docIdOfSaveGamesFolder = "primary:Android/data/" + gameVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames";


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, docIdOfSaveGamesFolder);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            treeUri = DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, docIdOfSaveGamesFolder);
            // Maybe the selected directory is already the one we need, so check it now
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (checkIfGotAccess()) {
                copyIpadViewFile(treeUri);

            }
        }

        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                StorageVolume volume = getPrimaryVolume();
                intent = volume.createOpenDocumentTreeIntent();
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            }
        }
        handleIntentActivityResult.launch(intent);

    }

    /**
     * getPrimaryStorageVolume requires API 24 or higher. It is only called here from inside the Q
     * branch.
     */
    private StorageVolume getPrimaryVolume()
    {
        StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        return mStorageManager.getPrimaryStorageVolume();
    }

    /**
     * Writes assets/Saved/SaveGames/Active.sav into the picked tree as Active.sav.
     */
    private void copyIpadViewFile(Uri treeUri) {
        AssetManager assetManager = this.getAssets();
        DocumentFile pickedDir = DocumentFile.fromTreeUri(MainActivity2.this, treeUri);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("Saved/SaveGames/Active.sav");

            String[] splits = "Active.sav".split("\\.");
            // Any existing Active.sav is deleted first, so the created document gets exactly that
            // name rather than a renamed duplicate beside it.
            DocumentFile childFileToRemove = pickedDir.findFile("Active.sav");
            if(childFileToRemove!=null)
                childFileToRemove.delete();
            DocumentFile newFile = pickedDir.createFile("*/"+splits[1], "Active.sav");
            out = this.getContentResolver().openOutputStream(newFile.getUri());
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
        } finally {
            // Also closed here, so a failed open or write leaves no stream open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Same as copyIpadViewFile, except the source is Active.sav at the assets root.
     */
    private void copyFile(Uri treeUri) {
        AssetManager assetManager = this.getAssets();
        DocumentFile pickedDir = DocumentFile.fromTreeUri(MainActivity2.this, treeUri);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("Active.sav");

            String[] splits = "Active.sav".split("\\.");
            DocumentFile childFileToRemove = pickedDir.findFile("Active.sav");
            if(childFileToRemove!=null)
                childFileToRemove.delete();
            DocumentFile newFile = pickedDir.createFile("*/"+splits[1], "Active.sav");
            out = this.getContentResolver().openOutputStream(newFile.getUri());
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
        } finally {
            // Also closed here, so a failed open or write leaves no stream open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is visible, which
     * is treated as not installed.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void buttonVisTrue() {
        unNinty.setVisibility(View.VISIBLE);
        unIpad.setVisibility(View.VISIBLE);
    }

    void buttonVisFalse() {
        unNinty.setVisibility(View.GONE);
        unIpad.setVisibility(View.GONE);
    }


}
