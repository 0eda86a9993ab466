package com.alrelor.gfxfpstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private static final String CHANNEL = "https://www.youtube.com/channel/UCexampleChannelId";

    private final MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();

    @Test
    public void opensMainScreen() {
        assertFalse(activity.getSupportActionBar().isShowing());
        int[] ids = {R.id.nIn, R.id.nGl, R.id.nKr, R.id.nNintyId, R.id.nIpadId, R.id.nYtS, R.id.clean, R.id.nfps};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        LinearLayout banner = activity.findViewById(R.id.fb_banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void checkingAGameClearsTheOthers() {
        CheckBox bgmi = activity.findViewById(R.id.nIn);
        CheckBox gl = activity.findViewById(R.id.nGl);
        CheckBox kr = activity.findViewById(R.id.nKr);
        bgmi.performClick();
        gl.performClick();
        assertFalse(bgmi.isChecked());
        assertTrue(gl.isChecked());
        gl.performClick();
        assertTrue(gl.isChecked());
        kr.performClick();
        assertFalse(gl.isChecked());
        assertTrue(kr.isChecked());
    }

    @Test
    public void youTubeRowOpensTheChannelInTheAppOrElsewhere() {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.nYtS).performClick();
        Intent inApp = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, inApp.getAction());
        assertEquals(Uri.parse(CHANNEL), inApp.getData());
        assertEquals("com.google.android.youtube", inApp.getPackage());

        // No YouTube app: only a browser takes the channel.
        Intent anyApp = new Intent(Intent.ACTION_VIEW, Uri.parse(CHANNEL + "/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(anyApp, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.nYtS).performClick();
        Intent fallback = shadow.getNextStartedActivity();
        assertEquals(anyApp.getData(), fallback.getData());
        assertNull(fallback.getPackage());
    }

    @Test
    public void settingsButtonOpensFixTheProblems() {
        activity.findViewById(R.id.clean).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(fixtheproblems.class.getName(), started.getComponent().getClassName());
        fixtheproblems screen = Robolectric.buildActivity(fixtheproblems.class, started).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(screen.getString(R.string.fix_the_problems), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
