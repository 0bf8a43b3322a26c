/*
 * Drives the King score sheet, MainKing, under Robolectric by clicking contract rows, filling
 * their dialogs and reading back cell texts, colours and the log of the ad stubs. A game starts
 * either fresh, through an intent with four names, or from values written into the "mypref"
 * preferences. The helpers then open a row's dialog, enter a hand and confirm it, in that order.
 * Results are compared as Arrays.toString strings, so a row of four cells reads like "[180, 0,
 * 180, 360]".
 */
package privivia.android.yazboztr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privivia.android.yazboztr.MainPageTest.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Chronometer;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainKingTest {

    /**
     * Number pickers of a number-contract dialog, for players 1 to 4; hand sets them by this
     * index.
     */
    static final int[] PICKERS = {R.id.kisi1np, R.id.kisi2np, R.id.kisi3np, R.id.kisi4np};

    MainKing newGame() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainKing.class)
                .putExtra("kisi1", "Ali").putExtra("kisi2", "Veli")
                .putExtra("kisi3", "Ayşe").putExtra("kisi4", "Fatma").putExtra("isNew", true);
        // No isFirst is written here, so on a fresh application the about dialog opens on top;
        // contract dialogs opened later become the latest dialog.
        return Robolectric.buildActivity(MainKing.class, i).setup().get();
    }

    /** Opens a saved game as the continue button does, from preferences written here. */
    MainKing savedGame(Object... keysAndValues) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false);
        // Arguments alternate a key and an Integer value; an odd count fails with an index
        // exception, and a non-Integer value fails with a cast exception.
        for (int k = 0; k < keysAndValues.length; k += 2) {
            e.putInt((String) keysAndValues[k], (Integer) keysAndValues[k + 1]);
        }
        e.commit();
        return Robolectric.buildActivity(MainKing.class).setup().get();
    }

    static Dialog open(MainKing k, int rowId) {
        k.findViewById(rowId).performClick();
        // Assumes the click opened a dialog; if the row is closed, this returns whichever dialog
        // was opened before.
        return ShadowDialog.getLatestDialog();
    }

    /** Records a number contract through its dialog: one pick a player, then OK. */
    static Dialog hand(MainKing k, int rowId, int okId, int... picks) {
        Dialog d = open(k, rowId);
        // picks needs at least four values, one per player; the OK id differs per contract, so
        // callers pass it.
        for (int n = 0; n < 4; n++) {
            ((NumberPicker) d.findViewById(PICKERS[n])).setValue(picks[n]);
        }
        d.findViewById(okId).performClick();
        return d;
    }

    static Dialog radios(MainKing k, int rowId, int... radioIds) {
        Dialog d = open(k, rowId);
        for (int id : radioIds) {
            d.findViewById(id).performClick();
        }
        // Both radio contracts confirm through the king_rifki_tamam id, so it serves soniki too.
        d.findViewById(R.id.king_rifki_tamam).performClick();
        return d;
    }

    static String row(MainKing k, int... ids) {
        String[] texts = new String[ids.length];
        for (int n = 0; n < ids.length; n++) {
            texts[n] = text(k, ids[n]);
        }
        return Arrays.toString(texts);
    }

    static String totals(MainKing k) {
        return row(k, R.id.king_toplam1, R.id.king_toplam2, R.id.king_toplam3, R.id.king_toplam4);
    }

    static String label(MainKing k, int rowId) {
        return ((TextView) ((TableRow) k.findViewById(rowId)).getChildAt(0)).getText().toString();
    }

    static boolean closed(MainKing k, int rowId) {
        TableRow tr = k.findViewById(rowId);
        // A row counts as closed only when both hold: it no longer takes clicks and its label is
        // black.
        return !tr.isClickable() && ((TextView) tr.getChildAt(0)).getCurrentTextColor() == Color.BLACK;
    }

    static int adsShown() {
        int n = 0;
        // Counts the lines that the InterstitialAd stub logs on each show call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.equals("interstitial shown")) n++;
        }
        return n;
    }

    @Test
    public void aboutDialogShowsOnlyTheFirstTime() {
        newGame();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.hakkinda_dialog_tamam).performClick();
        assertFalse(about.isShowing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getBoolean("isFirst", true));
        newGame();
        // The second start finds isFirst false and shows no dialog, so the count stays at the one
        // about dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    // Contract dialogs

    @Test
    public void sonikiGives180PerTrickInTwoGroups() {
        MainKing k = newGame();
        // kisi2 and kisi3 RadioButton1 sit in one group, so the second click unchecks the first;
        // this hand records kisi3 and kisi1.
        Dialog d = radios(k, R.id.king_soniki, R.id.kisi2RadioButton1, R.id.kisi3RadioButton1, R.id.kisi1RadioButton2);
        assertFalse(((RadioButton) d.findViewById(R.id.kisi2RadioButton1)).isChecked());
        radios(k, R.id.king_soniki, R.id.kisi4RadioButton1, R.id.kisi4RadioButton2);
        // Two soniki hands at 180 a mark: kisi1 and kisi3 once each, kisi4 twice for 360, and each
        // counts negative in the totals.
        assertEquals("[180, 0, 180, 360]", row(k, R.id.king_soniki1, R.id.king_soniki2, R.id.king_soniki3, R.id.king_soniki4));
        assertEquals("[-180, 0, -180, -360]", totals(k));
    }

    @Test
    public void rifkiGives320ToThePickedPlayer() {
        MainKing k = newGame();
        radios(k, R.id.king_rifki, R.id.kisi3RadioButton1);
        assertEquals("320", text(k, R.id.king_rifki3));
        assertEquals("[0, 0, -320, 0]", totals(k));
    }

    @Test
    public void elGives50PerTrick() {
        MainKing k = newGame();
        hand(k, R.id.king_el, R.id.king_isim_tamam, 5, 4, 3, 1);
        assertEquals("[250, 200, 150, 50]", row(k, R.id.king_el1, R.id.king_el2, R.id.king_el3, R.id.king_el4));
    }

    @Test
    public void kupaGives30PerHeart() {
        MainKing k = newGame();
        hand(k, R.id.king_kupa, R.id.king_kupa_tamam, 0, 13, 0, 0);
        assertEquals("390", text(k, R.id.king_kupa2));
        assertEquals("-390", text(k, R.id.king_toplam2));
    }

    @Test
    public void erkekGives60Each() {
        MainKing k = newGame();
        hand(k, R.id.king_erkek, R.id.king_erkek_tamam, 8, 0, 0, 0);
        assertEquals("480", text(k, R.id.king_erkek1));
    }

    @Test
    public void kizGives100Each() {
        MainKing k = newGame();
        hand(k, R.id.king_kiz, R.id.king_kiz_tamam, 1, 0, 0, 3);
        assertEquals("[100, 0, 0, 300]", row(k, R.id.king_kiz1, R.id.king_kiz2, R.id.king_kiz3, R.id.king_kiz4));
    }

    @Test
    public void kozAdds50PerTrickAndCountsItsHands() {
        // Starts from sayac 4 rather than a fresh game; koz tricks count positive in the totals,
        // so 10 tricks at 50 give 500.
        MainKing k = savedGame("sayac", 4);
        hand(k, R.id.king_koz, R.id.king_koz_tamam, 10, 3, 0, 0);
        assertEquals("[500, 150, 0, 0]", row(k, R.id.king_koz1, R.id.king_koz2, R.id.king_koz3, R.id.king_koz4));
        assertEquals("[500, 150, 0, 0]", totals(k));
        // The label's second line is the hands played out of the row's limit, here one of eight.
        assertEquals("Koz\n1/8", label(k, R.id.king_koz));
    }

    @Test
    public void wrongEntryAndCancelChangeNothing() {
        MainKing k = newGame();
        Dialog d = radios(k, R.id.king_soniki, R.id.kisi1RadioButton1);
        // A single mark in soniki is rejected with a toast, and the dialog stays open.
        assertEquals("\u0130\u015faretlemelerde bir hata var", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.king_soniki_vazgec).performClick();
        assertFalse(d.isShowing());
        d = hand(k, R.id.king_el, R.id.king_isim_tamam, 5, 4, 3, 0);
        // 5+4+3+0 is 12, not 13, so this el hand is rejected too.
        assertEquals("Bir oyunda 13 el d\u00f6ner!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("[0, 0, 0, 0]", row(k, R.id.king_el1, R.id.king_soniki1, R.id.king_toplam1, R.id.king_toplam2));
        // Neither rejected hand advances sayac.
        assertEquals(0, k.sayac);
    }

    // Score sheet

    @Test
    public void turnsAndRowLimitsFollowEachHand() {
        MainKing k = newGame();
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        assertEquals(Color.BLUE, ((TextView) k.findViewById(R.id.kisi2)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) k.findViewById(R.id.kisi1)).getCurrentTextColor());
        // Ali's name line shows 1/3 in its second count after his rifki hand, and the rifki label
        // shows one of two plays.
        assertEquals("Ali\n0/2 1/3", text(k, R.id.kisi1));
        assertEquals("R\u0131fk\u0131\n1/2", label(k, R.id.king_rifki));
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        // A second rifki reaches the row's 2/2 limit and closes it.
        assertTrue(closed(k, R.id.king_rifki));
        hand(k, R.id.king_kiz, R.id.king_kiz_tamam, 4, 0, 0, 0);
        // Koz is closed after one kiz hand and opens again after the second; Ali's total is 2 x
        // 320 for rifki plus 2 x 4 x 100 for queens, 1440 against him.
        assertTrue(closed(k, R.id.king_koz));
        hand(k, R.id.king_kiz, R.id.king_kiz_tamam, 4, 0, 0, 0);
        assertFalse(closed(k, R.id.king_koz));
        assertEquals("[-1440, 0, 0, 0]", totals(k));
    }

    @Test
    public void chooserLimitsCloseRows() {
        // Preferences persist across savedGame calls, since the editor only adds, so
        // kisi1cezaSayac 3 is still set in the later two starts.
        MainKing k = savedGame("sayac", 12, "kisi1cezaSayac", 3);
        for (int r : new int[]{R.id.king_soniki, R.id.king_rifki, R.id.king_el, R.id.king_kupa, R.id.king_erkek, R.id.king_kiz}) {
            assertTrue(closed(k, r));
        }
        assertFalse(closed(k, R.id.king_koz));
        k = savedGame("sayac", 13, "kisi2kozSayac", 2);
        assertTrue(closed(k, R.id.king_koz));
        assertFalse(closed(k, R.id.king_rifki));
        k = savedGame("sayac", 12, "kozSayac", 8);
        assertTrue(closed(k, R.id.king_koz));
    }

    @Test
    public void gameEndsAfterHandTwenty() {
        // rifkiSayac 1 leaves room for one more rifki, which is hand twenty; after it the totals
        // header turns black.
        MainKing k = savedGame("sayac", 19, "rifkiSayac", 1);
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        assertEquals(Color.BLACK, ((TextView) k.findViewById(R.id.king_toplam0)).getCurrentTextColor());
    }

    @Test
    public void undoTakesBackOneHand() {
        MainKing k = newGame();
        k.findViewById(R.id.undo_button).performClick();
        // Undo before any hand only shows a toast.
        assertEquals("Hen\u00fcz ilk eldeyiz", ShadowToast.getTextOfLatestToast());
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        hand(k, R.id.king_el, R.id.king_isim_tamam, 0, 13, 0, 0);
        k.findViewById(R.id.undo_button).performClick();
        // Undo asks for confirmation, and its positive button takes back the last hand, the el
        // hand; idle lets work queued on the main looper finish before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[-320, 0, 0, 0]", totals(k));
        assertEquals("0", text(k, R.id.king_el2));
        assertEquals("Veli\n0/2 0/3", text(k, R.id.kisi2));
        assertEquals(Color.BLUE, ((TextView) k.findViewById(R.id.kisi2)).getCurrentTextColor());
        assertEquals("El Almaz\n0/2", label(k, R.id.king_el));
        // A second undo, here through the options menu item, is refused with a toast.
        shadowOf(k).clickMenuItem(R.id.action_settings);
        assertEquals("Sadece bir el geri alabilirsiniz", ShadowToast.getTextOfLatestToast());
        // A new activity built from the saved preferences shows the state after the undo, so the
        // undo was saved as well.
        MainKing again = Robolectric.buildActivity(MainKing.class).setup().get();
        assertEquals("[-320, 0, 0, 0]", totals(again));
        assertEquals("Veli\n0/2 0/3", text(again, R.id.kisi2));
    }

    @Test
    public void everyHandIsSavedAndContinueRestoresIt() {
        MainKing k = newGame();
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        hand(k, R.id.king_el, R.id.king_isim_tamam, 0, 13, 0, 0);
        hand(k, R.id.king_kupa, R.id.king_kupa_tamam, 0, 0, 13, 0);
        hand(k, R.id.king_kiz, R.id.king_kiz_tamam, 0, 0, 0, 4);
        hand(k, R.id.king_koz, R.id.king_koz_tamam, 13, 0, 0, 0);
        // Back finishes the activity; MainPage's continue button then builds the intent that
        // reopens the game.
        k.onBackPressed();
        assertTrue(k.isFinishing());

        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        page.findViewById(R.id.devam_et_button).performClick();
        Intent toKing = shadowOf(page).getNextStartedActivity();
        assertEquals(MainKing.class.getName(), toKing.getComponent().getClassName());
        MainKing again = Robolectric.buildActivity(MainKing.class, toKing).setup().get();
        assertEquals("Ali\n1/2 1/3", text(again, R.id.kisi1));
        assertEquals("Fatma\n0/2 1/3", text(again, R.id.kisi4));
        assertEquals(Color.BLUE, ((TextView) again.findViewById(R.id.kisi2)).getCurrentTextColor());
        // Ali: -320 for rifki + 650 for koz = 330; Veli: -650 for 13 el tricks at 50; Ayşe: -390
        // for 13 hearts at 30; Fatma: -400 for four queens at 100.
        assertEquals("[330, -650, -390, -400]", totals(again));
        assertEquals("650", text(again, R.id.king_koz1));
        assertEquals("Koz\n1/8", label(again, R.id.king_koz));
    }

    @Test
    public void eachHandAndUndoShowOneInterstitial() {
        MainKing k = newGame();
        radios(k, R.id.king_rifki, R.id.kisi1RadioButton1);
        assertEquals(1, adsShown());
        k.findViewById(R.id.undo_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One interstitial per recorded hand, and one more after the confirmed undo.
        assertEquals(2, adsShown());
        Dialog d = open(k, R.id.king_rifki);
        // Robolectric keeps a dialog's window hidden, so its chronometer does not tick by itself:
        // the test ticks it once the clock stands at 1 min 1 s.
        Chronometer c = d.findViewById(R.id.chronometer_rifki);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61400));
        c.getOnChronometerTickListener().onChronometerTick(c);
        // After 61.4 s the rifki dialog's tick shows a third interstitial; confirming that hand
        // afterwards shows none, so the count stays at 3.
        assertEquals(3, adsShown());
        d.findViewById(R.id.kisi2RadioButton1).performClick();
        d.findViewById(R.id.king_rifki_tamam).performClick();
        assertEquals(3, adsShown());
    }
}
