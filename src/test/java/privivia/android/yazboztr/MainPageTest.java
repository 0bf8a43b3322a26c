/*
 * Tests the start screen MainPage and the name entry MainActivity under Robolectric by clicking
 * their buttons, then checking the intents they start, the snackbar text and the banner stub's
 * log. The text helper at the end reads any TextView by id, and MainKingTest imports it.
 */
package privivia.android.yazboztr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.R.id;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Test
    public void newGameTakesTheNamesToAFreshTable() {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        page.findViewById(R.id.yeni_oyun_button).performClick();
        Intent toNames = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toNames.getComponent().getClassName());

        MainActivity names = Robolectric.buildActivity(MainActivity.class, toNames).setup().get();
        ((EditText) names.findViewById(R.id.isim_kisi1)).setText("Ali");
        ((EditText) names.findViewById(R.id.isim_kisi2)).setText("Veli");
        ((EditText) names.findViewById(R.id.isim_kisi3)).setText("Ayşe");
        names.findViewById(R.id.king_isim_tamam).performClick();
        Intent toKing = shadowOf(names).getNextStartedActivity();
        assertEquals(MainKing.class.getName(), toKing.getComponent().getClassName());
        // The fourth name field is left empty, and the intent carries the default "Kisi 4" in its
        // place.
        assertEquals("Kisi 4", toKing.getStringExtra("kisi4"));
        assertTrue(toKing.getBooleanExtra("isNew", false));
        // Confirming also finishes the name screen.
        assertTrue(names.isFinishing());

        MainKing king = Robolectric.buildActivity(MainKing.class, toKing).setup().get();
        // A new table starts each player at 0/2 and 0/3 and every cell at 0.
        assertEquals("Ali\n0/2 0/3", text(king, R.id.kisi1));
        assertEquals("Kisi 4\n0/2 0/3", text(king, R.id.kisi4));
        assertEquals("0", text(king, R.id.king_rifki1));
        assertEquals("0", text(king, R.id.king_toplam4));
    }

    @Test
    public void continueWithoutASavedGameOnlyTellsSo() {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        page.findViewById(R.id.devam_et_button).performClick();
        // Lets work queued on the main looper finish before the checks; with no saved game, no
        // activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        // snackbar_text comes from the design library's R, imported as id, not from the app's R.
        assertEquals("Kayıtlı Oyun Bulunmamaktadır.", text(page, id.snackbar_text));
    }

    @Test
    public void bannerFollowsTheActivity() {
        ActivityController<MainActivity> names = Robolectric.buildActivity(MainActivity.class).setup();
        // setup already loaded and resumed the banner; stop logs nothing, so the six lines come
        // from load, resume, and then pause, resume, pause and destroy.
        names.pause().resume().pause().stop().destroy();
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            said.add(item.msg);
        }
        assertEquals(List.of("banner loaded", "banner resumed", "banner paused", "banner resumed",
                "banner paused", "banner destroyed"), said);
    }

    static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
