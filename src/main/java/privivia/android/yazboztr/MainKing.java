/*
 * Keeps the score sheet of a four-player card game with seven contracts: six penalty rows (rifki,
 * el, kupa, erkek, kiz, soniki) whose points are subtracted and one koz row whose points are
 * added. Tapping an enabled row opens a dialog where the user enters who took what. Its OK handler
 * writes new cell values, snapshots the previous state into pastStore, bumps that row's counter,
 * sets ispastceza and calls topla, which parses every cell into the int fields, advances the hand
 * counter sayac and runs setrows and then saveData. setrows recomputes totals, moves the highlight
 * to the next chooser and enables or disables rows by the play limits, while saveData and getData
 * move the same keys to and from SharedPreferences so a game survives restarts. undo restores the
 * single snapshot in pastStore, and interstitial ads are requested after a hand, after an undo, or
 * when a dialog stays open for about a minute.
 */
package privivia.android.yazboztr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class MainKing extends AppCompatActivity {

    /**
     * Ad object shared by requestNewInterstitial and showInterstitial; its listener shows the ad
     * as soon as a load finishes, so every request ends in a display once loaded.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Number of hands recorded so far; sayac % 4 selects the player who chooses the next contract
     * (0 is kisi1), and the value 20 marks a finished game.
     */
    int sayac = 0;
    /**
     * Times each contract row has been played; setrows disables a penalty row once its counter
     * reaches 2 and the koz row once kozSayac reaches 8, and these limits add up to 20 hands.
     */
    int rifkiSayac = 0;
    int elSayac = 0;
    int kupaSayac = 0;
    int erkekSayac = 0;
    int kizSayac = 0;
    int sonikiSayac = 0;
    int kozSayac = 0;

    /**
     * Per-player counts of penalty and koz contracts chosen. setrows credits them one hand late,
     * to the previous chooser, and stops a chooser at 3 penalties and 2 koz, which also gives 4 ×
     * (3 + 2) = 20 hands.
     */
    int kisi1cezaSayac = 0;
    int kisi1kozSayac = 0;
    int kisi2cezaSayac = 0;
    int kisi2kozSayac = 0;
    int kisi3cezaSayac = 0;
    int kisi3kozSayac = 0;
    int kisi4cezaSayac = 0;
    int kisi4kozSayac = 0;

    /**
     * Int copies of the 28 score cells. They change only in topla, getData and undo, so inside a
     * dialog's OK handler they still hold the previous hand's values, and store(pastStore)
     * captures the state before the hand even after the cells have been rewritten.
     */
    int irifki1 = 0;
    int irifki2 = 0;
    int irifki3 = 0;
    int irifki4 = 0;
    int iel1 = 0;
    int iel2 = 0;
    int iel3 = 0;
    int iel4 = 0;
    int ikupa1 = 0;
    int ikupa2 = 0;
    int ikupa3 = 0;
    int ikupa4 = 0;
    int ierkek1 = 0;
    int ierkek2 = 0;
    int ierkek3 = 0;
    int ierkek4 = 0;
    int ikiz1 = 0;
    int ikiz2 = 0;
    int ikiz3 = 0;
    int ikiz4 = 0;
    int isoniki1 = 0;
    int isoniki2 = 0;
    int isoniki3 = 0;
    int isoniki4 = 0;
    int ikoz1 = 0;
    int ikoz2 = 0;
    int ikoz3 = 0;
    int ikoz4 = 0;

    /**
     * Player names, taken from the launching Intent in defineComponents and replaced by the saved
     * names in getData when a game is resumed.
     */
    String isim1;
    String isim2;
    String isim3;
    String isim4;
    int ispastceza;// 1 ceza, 0 koz, 3 neither of them - set after load or undo
    /**
     * One-step undo snapshot filled by store() just before each hand is applied; undo() reads
     * every key back, and defineComponents seeds only the seven row counters with 0.
     */
    HashMap<String, Integer> pastStore = new HashMap<>();
    /**
     * Scratch map that saveData reuses to collect the current state before writing each entry to
     * preferences under the same key.
     */
    HashMap<String, Integer> dataSave = new HashMap<>();


    /**
     * Each dialog is rebuilt from its layout on every row tap, so these fields only point to the
     * most recently opened instance.
     */
    Dialog sonikiDialog;
    Dialog rifkiDialog;
    Dialog elDialog;
    Dialog kupaDialog;
    Dialog erkekDialog;
    Dialog kizDialog;
    Dialog kozDialog;

    /**
     * Chronometer inside whichever dialog was opened last; reklam attaches its tick listener to
     * this one.
     */
    Chronometer chronometer;

    /**
     * kisi1 to kisi4 are the header cells that show each name with koz/2 and ceza/3 progress; the
     * chooser's cell is drawn blue and the others red.
     */
    TextView kisi1;
    TextView kisi2;
    TextView kisi3;
    TextView kisi4;
    TextView soniki1;
    TextView soniki2;
    TextView soniki3;
    TextView soniki4;
    TextView rifki1;
    TextView rifki2;
    TextView rifki3;
    TextView rifki4;
    TextView el1;
    TextView el2;
    TextView el3;
    TextView el4;
    TextView kupa1;
    TextView kupa2;
    TextView kupa3;
    TextView kupa4;
    TextView erkek1;
    TextView erkek2;
    TextView erkek3;
    TextView erkek4;
    TextView kiz1;
    TextView kiz2;
    TextView kiz3;
    TextView kiz4;
    TextView koz1;
    TextView koz2;
    TextView koz3;
    TextView koz4;
    /**
     * Per-player totals written only by setrows as koz points minus the sum of the six penalty
     * rows.
     */
    TextView toplam1;
    TextView toplam2;
    TextView toplam3;
    TextView toplam4;
    ImageView undoimage;
    /**
     * Clickable rows of the score table; disablerow/enablerow expect child 0 of each row to be a
     * TextView label.
     */
    TableRow sonikitr;
    TableRow rifkitr;
    TableRow eltr;
    TableRow kupatr;
    TableRow erkektr;
    TableRow kiztr;
    TableRow koztr;

    /**
     * Set by the chronometer callback when it has already requested an ad, so topla does not
     * request a second one; reklam clears it each time a dialog opens.
     */
    Boolean isInterstitialRequested = false;

    // preference variables

    SharedPreferences sp;
    /**
     * Single editor reused by onCreate and saveData; each write batch is finished with commit(),
     * which writes synchronously.
     */
    SharedPreferences.Editor editor;

    /**
     * Setup order matters: defineComponents must find the views before listeners are attached and
     * before getData writes restored values into them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_king);
        defineComponents();

        //ads
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource; the listeners below reload after a close
        // and show once a load finishes.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // Each contract row opens its own dialog; the row stays tappable only while setrows leaves
        // it enabled, because disablerow clears the clickable flag.
        sonikitr = findViewById(R.id.king_soniki);
        sonikitr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                soniki();
            }
        });
        rifkitr = findViewById(R.id.king_rifki);
        rifkitr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rifki();
            }
        });

        eltr = findViewById(R.id.king_el);
        eltr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                el();
            }
        });

        kupatr = findViewById(R.id.king_kupa);
        kupatr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                kupa();
            }
        });

        erkektr = findViewById(R.id.king_erkek);
        erkektr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                erkek();
            }
        });
        kiztr = findViewById(R.id.king_kiz);
        kiztr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                kiz();
            }
        });
        koztr = findViewById(R.id.king_koz);
        koztr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                koz();
            }
        });
        // The undo icon and the options menu item both lead to the same undo(), which does its own
        // checks on sayac and ispastceza.
        undoimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                undo();
            }
        });
        // Initial opening case:
        disablerow(koztr);

        // Getting Data
        sp = getSharedPreferences("mypref", MODE_PRIVATE);
        // One editor instance is kept for the activity's lifetime so saveData can reuse it without
        // calling edit() again.
        editor = sp.edit();

        // The about dialog appears only on the first launch: the flag is committed right after
        // show(), so it stays off even if the dialog is never confirmed.
        if (sp.getBoolean("isFirst", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.hakkinda_dialog);
            dialog.show();
            editor.putBoolean("isFirst", false);
            editor.commit();

            Button dialogButton = dialog.findViewById(R.id.hakkinda_dialog_tamam);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Without an isNew extra set to true the saved game is loaded, and its setrows call
        // replaces the fresh-game state prepared above; with isNew the names from the Intent are
        // kept, and the first topla overwrites every saved score key.
        if (!getIntent().getBooleanExtra("isNew", false)) {
            getData();
        }
    }

    /**
     * Called by every OK handler after the cells are updated. It parses all 28 cells into the int
     * fields, so each cell must hold an integer string; Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    public void topla() {
        String srifki1 = rifki1.getText().toString();
        String srifki2 = rifki2.getText().toString();
        String srifki3 = rifki3.getText().toString();
        String srifki4 = rifki4.getText().toString();

        irifki1 = Integer.valueOf(srifki1);
        irifki2 = Integer.valueOf(srifki2);
        irifki3 = Integer.valueOf(srifki3);
        irifki4 = Integer.valueOf(srifki4);

        String sel1 = el1.getText().toString();
        String sel2 = el2.getText().toString();
        String sel3 = el3.getText().toString();
        String sel4 = el4.getText().toString();

        iel1 = Integer.valueOf(sel1);
        iel2 = Integer.valueOf(sel2);
        iel3 = Integer.valueOf(sel3);
        iel4 = Integer.valueOf(sel4);

        String skupa1 = kupa1.getText().toString();
        String skupa2 = kupa2.getText().toString();
        String skupa3 = kupa3.getText().toString();
        String skupa4 = kupa4.getText().toString();

        ikupa1 = Integer.valueOf(skupa1);
        ikupa2 = Integer.valueOf(skupa2);
        ikupa3 = Integer.valueOf(skupa3);
        ikupa4 = Integer.valueOf(skupa4);

        String serkek1 = erkek1.getText().toString();
        String serkek2 = erkek2.getText().toString();
        String serkek3 = erkek3.getText().toString();
        String serkek4 = erkek4.getText().toString();

        ierkek1 = Integer.valueOf(serkek1);
        ierkek2 = Integer.valueOf(serkek2);
        ierkek3 = Integer.valueOf(serkek3);
        ierkek4 = Integer.valueOf(serkek4);

        String skiz1 = kiz1.getText().toString();
        String skiz2 = kiz2.getText().toString();
        String skiz3 = kiz3.getText().toString();
        String skiz4 = kiz4.getText().toString();

        ikiz1 = Integer.valueOf(skiz1);
        ikiz2 = Integer.valueOf(skiz2);
        ikiz3 = Integer.valueOf(skiz3);
        ikiz4 = Integer.valueOf(skiz4);

        String ssoniki1 = soniki1.getText().toString();
        String ssoniki2 = soniki2.getText().toString();
        String ssoniki3 = soniki3.getText().toString();
        String ssoniki4 = soniki4.getText().toString();

        isoniki1 = Integer.valueOf(ssoniki1);
        isoniki2 = Integer.valueOf(ssoniki2);
        isoniki3 = Integer.valueOf(ssoniki3);
        isoniki4 = Integer.valueOf(ssoniki4);

        String skoz1 = koz1.getText().toString();
        String skoz2 = koz2.getText().toString();
        String skoz3 = koz3.getText().toString();
        String skoz4 = koz4.getText().toString();

        // koz is parsed like the penalty rows, but setrows adds it instead of subtracting it.
        ikoz1 = Integer.valueOf(skoz1);
        ikoz2 = Integer.valueOf(skoz2);
        ikoz3 = Integer.valueOf(skoz3);
        ikoz4 = Integer.valueOf(skoz4);

        // Advanced before saveData() so the saved count includes this hand. It is also advanced
        // before setrows() so the rotation moves to the next chooser. setrows() credits the
        // chooser's counter, so it runs before saveData() for the save to include that too.
        sayac++;
        setrows();
        saveData();
        // If the dialog's chronometer already asked for an ad during this hand, no second request
        // is made here.
        if (!isInterstitialRequested) {
            requestNewInterstitial();
        }
    }

    /**
     * Arms a per-dialog timer: it resets the request flag and makes the chronometer request an ad
     * when the dialog has been open for a minute and one second.
     */
    public void reklam() {
        isInterstitialRequested = false;
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Splits the elapsed milliseconds into hours, minutes and seconds; for example
                // 61,400 ms gives h = 0, m = (61,400 / 60,000) = 1 and s = (61,400 − 60,000) /
                // 1000 = 1.
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                // True only while the minute and second parts both read 1, e.g. 61.0 to 61.999 s,
                // so one tick in that window triggers the request and sets the flag that makes
                // topla skip its own request.
                if (m == 1 && s == 1) {
                    requestNewInterstitial();
                    isInterstitialRequested = true;
                }
            }
        });
    }

    /**
     * Dialog for the last-two-tricks contract: each of two radio groups marks who took one trick,
     * and each mark adds 180 to that player's soniki cell.
     */
    public void soniki() {

        sonikiDialog = new Dialog(this);
        sonikiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        sonikiDialog.setContentView(R.layout.dialog_soniki);//<--Layout that you want to load
        sonikiDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        // Not cancelable, so the back key or an outside tap does not close the dialog; only the OK
        // and cancel buttons do.
        sonikiDialog.setCancelable(false);

        // Starting the chronometer and calling reklam here makes the one-minute ad timer count
        // from when this dialog opens.
        chronometer = sonikiDialog.findViewById(R.id.chronometer_soniki);
        chronometer.start();
        reklam();

        TextView sonikikisi1 = sonikiDialog.findViewById(R.id.dialog_soniki_kisi1);
        TextView sonikikisi2 = sonikiDialog.findViewById(R.id.dialog_soniki_kisi2);
        TextView sonikikisi3 = sonikiDialog.findViewById(R.id.dialog_soniki_kisi3);
        TextView sonikikisi4 = sonikiDialog.findViewById(R.id.dialog_soniki_kisi4);
        // Shows the current player names above the buttons, in the same order as the columns on
        // the main table.
        sonikikisi1.setText(isim1);
        sonikikisi2.setText(isim2);
        sonikikisi3.setText(isim3);
        sonikikisi4.setText(isim4);

        // The first button of each player belongs to one trick and the second to the other, which
        // is how the two groups below are built.
        final RadioButton soniki_rb11 = sonikiDialog.findViewById(R.id.kisi1RadioButton1);
        final RadioButton soniki_rb12 = sonikiDialog.findViewById(R.id.kisi1RadioButton2);
        final RadioButton soniki_rb21 = sonikiDialog.findViewById(R.id.kisi2RadioButton1);
        final RadioButton soniki_rb22 = sonikiDialog.findViewById(R.id.kisi2RadioButton2);
        final RadioButton soniki_rb31 = sonikiDialog.findViewById(R.id.kisi3RadioButton1);
        final RadioButton soniki_rb32 = sonikiDialog.findViewById(R.id.kisi3RadioButton2);
        final RadioButton soniki_rb41 = sonikiDialog.findViewById(R.id.kisi4RadioButton1);
        final RadioButton soniki_rb42 = sonikiDialog.findViewById(R.id.kisi4RadioButton2);

        // each group holds one button per player for one of the last two tricks
        new GRadioGroup(
                new RadioButton[]{soniki_rb11, soniki_rb21, soniki_rb31, soniki_rb41}
        );
        new GRadioGroup(
                new RadioButton[]{soniki_rb12, soniki_rb22, soniki_rb32, soniki_rb42}
        );
        Button sonikitamam = sonikiDialog.findViewById(R.id.king_rifki_tamam);
        sonikitamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Both groups need a selection before anything is written; otherwise only a toast
                // appears and the dialog stays open.
                if ((soniki_rb11.isChecked() || soniki_rb21.isChecked() || soniki_rb31.isChecked() || soniki_rb41.isChecked()) && ((soniki_rb12.isChecked() || soniki_rb22.isChecked() || soniki_rb32.isChecked() || soniki_rb42.isChecked()))) {
                    // The groups are handled independently, so one player can be marked in both
                    // and get 180 + 180 = 360 in a single hand.
                    if (soniki_rb11.isChecked()) {
                        // This local shadows the field of the same name, which keeps the field at
                        // its pre-hand value until topla parses the cell again.
                        int isoniki1 = Integer.valueOf(soniki1.getText().toString());
                        soniki1.setText("" + (isoniki1 + 180));
                    } else if (soniki_rb21.isChecked()) {
                        int isoniki2 = Integer.valueOf(soniki2.getText().toString());
                        soniki2.setText("" + (isoniki2 + 180));

                    } else if (soniki_rb31.isChecked()) {
                        int isoniki3 = Integer.valueOf(soniki3.getText().toString());
                        soniki3.setText("" + (isoniki3 + 180));

                    } else if (soniki_rb41.isChecked()) {
                        int isoniki4 = Integer.valueOf(soniki4.getText().toString());
                        soniki4.setText("" + (isoniki4 + 180));

                    }
                    if (soniki_rb12.isChecked()) {
                        int isoniki1 = Integer.valueOf(soniki1.getText().toString());
                        soniki1.setText("" + (isoniki1 + 180));
                    } else if (soniki_rb22.isChecked()) {
                        int isoniki2 = Integer.valueOf(soniki2.getText().toString());
                        soniki2.setText("" + (isoniki2 + 180));

                    } else if (soniki_rb32.isChecked()) {
                        int isoniki3 = Integer.valueOf(soniki3.getText().toString());
                        soniki3.setText("" + (isoniki3 + 180));

                    } else if (soniki_rb42.isChecked()) {
                        int isoniki4 = Integer.valueOf(soniki4.getText().toString());
                        soniki4.setText("" + (isoniki4 + 180));

                    }
                    // Runs after the cells changed but before topla, so the snapshot holds the old
                    // int fields, the old counters and the old sayac, which is exactly what undo
                    // restores.
                    store(pastStore);
                    // The row counter is raised after the snapshot so undo brings back the lower
                    // count; ispastceza = 1 then tells setrows to credit a penalty to the player
                    // who chose this hand.
                    sonikiSayac++;
                    ispastceza = 1;
                    topla();
                    sonikiDialog.dismiss();
                } else Toast.makeText(getApplicationContext(),"\u0130\u015faretlemelerde bir hata var", Toast.LENGTH_SHORT).show();
            }
        });

        // Cancel only closes the dialog; nothing is stored, counted or saved.
        Button sonikivazgec = sonikiDialog.findViewById(R.id.king_soniki_vazgec);
        sonikivazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sonikiDialog.dismiss();
            }
        });
        sonikiDialog.show();
    }

    /**
     * Dialog for the rifki contract: one player is marked and 320 is added to that player's rifki
     * cell.
     */
    public void rifki() {

        rifkiDialog = new Dialog(this);
        rifkiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        rifkiDialog.setContentView(R.layout.dialog_rifki);//<--Layout that you want to load
        rifkiDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        rifkiDialog.setCancelable(false);

        chronometer = rifkiDialog.findViewById(R.id.chronometer_rifki);
        chronometer.start();
        reklam();

        TextView rifkikisi1 = rifkiDialog.findViewById(R.id.dialog_rifki_kisi1);
        TextView rifkikisi2 = rifkiDialog.findViewById(R.id.dialog_rifki_kisi2);
        TextView rifkikisi3 = rifkiDialog.findViewById(R.id.dialog_rifki_kisi3);
        TextView rifkikisi4 = rifkiDialog.findViewById(R.id.dialog_rifki_kisi4);

        rifkikisi1.setText(isim1);
        rifkikisi2.setText(isim2);
        rifkikisi3.setText(isim3);
        rifkikisi4.setText(isim4);

        final RadioButton rifki_rb1 = rifkiDialog.findViewById(R.id.kisi1RadioButton1);
        final RadioButton rifki_rb2 = rifkiDialog.findViewById(R.id.kisi2RadioButton1);
        final RadioButton rifki_rb3 = rifkiDialog.findViewById(R.id.kisi3RadioButton1);
        final RadioButton rifki_rb4 = rifkiDialog.findViewById(R.id.kisi4RadioButton1);

        // one button per player in a single group
        new GRadioGroup(
                new RadioButton[]{rifki_rb1, rifki_rb2, rifki_rb3, rifki_rb4}
        );
        Button rifkitamam = rifkiDialog.findViewById(R.id.king_rifki_tamam);
        rifkitamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // At least one button must be checked; the else-if chain below credits only the
                // first checked button in player order.
                if (rifki_rb1.isChecked() || rifki_rb2.isChecked() || rifki_rb3.isChecked() || rifki_rb4.isChecked()) {
                    if (rifki_rb1.isChecked()) {
                        int irifki1 = Integer.valueOf(rifki1.getText().toString());
                        // Example: a rifki cell showing 320 from an earlier hand becomes 640 after
                        // a second rifki for the same player.
                        rifki1.setText("" + (irifki1 + 320));
                    } else if (rifki_rb2.isChecked()) {
                        int irifki2 = Integer.valueOf(rifki2.getText().toString());
                        rifki2.setText("" + (irifki2 + 320));

                    } else if (rifki_rb3.isChecked()) {
                        int irifki3 = Integer.valueOf(rifki3.getText().toString());
                        rifki3.setText("" + (irifki3 + 320));

                    } else if (rifki_rb4.isChecked()) {
                        int irifki4 = Integer.valueOf(rifki4.getText().toString());
                        rifki4.setText("" + (irifki4 + 320));
                    }
                    // Same sequence as every other OK handler: snapshot, raise the row counter,
                    // mark the hand as a penalty, then let topla parse, rotate and save.
                    store(pastStore);
                    rifkiSayac++;
                    ispastceza = 1;
                    topla();
                    rifkiDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "\u0130\u015faretlemelerde bir hata var", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button rifkivazgec = rifkiDialog.findViewById(R.id.king_rifki_vazgec);
        rifkivazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rifkiDialog.dismiss();
            }
        });
        rifkiDialog.show();
    }

    /**
     * Dialog for the el contract: one number picker per player holds tricks taken, and each trick
     * costs 50 points.
     */
    public void el() {


        elDialog = new Dialog(this);
        elDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        elDialog.setContentView(R.layout.dialog_el);//<--Layout that you want to load
        elDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        elDialog.setCancelable(false);

        chronometer = elDialog.findViewById(R.id.chronometer_el);
        chronometer.start();
        reklam();

        TextView elkisi1 = elDialog.findViewById(R.id.dialog_el_kisi1);
        TextView elkisi2 = elDialog.findViewById(R.id.dialog_el_kisi2);
        TextView elkisi3 = elDialog.findViewById(R.id.dialog_el_kisi3);
        TextView elkisi4 = elDialog.findViewById(R.id.dialog_el_kisi4);

        elkisi1.setText(isim1);
        elkisi2.setText(isim2);
        elkisi3.setText(isim3);
        elkisi4.setText(isim4);


        // The pickers are looked up by shared ids that each contract layout defines again, so the
        // same four ids appear in several dialogs.
        final NumberPicker elnp1 = elDialog.findViewById(R.id.kisi1np);
        final NumberPicker elnp2 = elDialog.findViewById(R.id.kisi2np);
        final NumberPicker elnp3 = elDialog.findViewById(R.id.kisi3np);
        final NumberPicker elnp4 = elDialog.findViewById(R.id.kisi4np);
        for (NumberPicker np : new NumberPicker[]{elnp1, elnp2, elnp3, elnp4})
            np.setMaxValue(13); // each pick runs from 0 to the whole sum checked below

        Button elvazgec = elDialog.findViewById(R.id.king_el_vazgec);
        elvazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elDialog.dismiss();
            }
        });
        // The dialog is shown before the OK listener is attached; clicks can only arrive once this
        // method returns, so the listener is in place by then.
        elDialog.show();

        Button eltamam = elDialog.findViewById(R.id.king_isim_tamam);
        eltamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int eln1 = elnp1.getValue();
                int eln2 = elnp2.getValue();
                int eln3 = elnp3.getValue();
                int eln4 = elnp4.getValue();
                // The picks must add up to exactly 13 tricks; any other sum leaves every cell
                // unchanged and shows a toast.
                int sum = eln1 + eln2 + eln3 + eln4;
                if (sum == 13) {
                    // Example: picks 5, 4, 3, 1 add 250, 200, 150 and 50 to the four el cells, 650
                    // in all.
                    el1.setText("" + (Integer.parseInt(el1.getText().toString()) + eln1 * 50));
                    el2.setText("" + (Integer.parseInt(el2.getText().toString()) + eln2 * 50));
                    el3.setText("" + (Integer.parseInt(el3.getText().toString()) + eln3 * 50));
                    el4.setText("" + (Integer.parseInt(el4.getText().toString()) + eln4 * 50));
                    // Snapshot taken after the cells were rewritten but while the int fields still
                    // hold the old values, so undo returns to the pre-hand scores.
                    store(pastStore);
                    elSayac++;
                    ispastceza = 1;
                    topla();
                    elDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Bir oyunda 13 el d\u00f6ner!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Dialog for the kupa contract, scored at 30 points per card with 13 cards to share out.
     */
    public void kupa() {
        kupaDialog = new Dialog(this);
        kupaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        kupaDialog.setContentView(R.layout.dialog_kupa);//<--Layout that you want to load
        kupaDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        kupaDialog.setCancelable(false);

        chronometer = kupaDialog.findViewById(R.id.chronometer_kupa);
        chronometer.start();
        reklam();

        TextView kupakisi1 = kupaDialog.findViewById(R.id.dialog_kupa_kisi1);
        TextView kupakisi2 = kupaDialog.findViewById(R.id.dialog_kupa_kisi2);
        TextView kupakisi3 = kupaDialog.findViewById(R.id.dialog_kupa_kisi3);
        TextView kupakisi4 = kupaDialog.findViewById(R.id.dialog_kupa_kisi4);

        kupakisi1.setText(isim1);
        kupakisi2.setText(isim2);
        kupakisi3.setText(isim3);
        kupakisi4.setText(isim4);

        final NumberPicker kupanp1 = kupaDialog.findViewById(R.id.kisi1np);
        final NumberPicker kupanp2 = kupaDialog.findViewById(R.id.kisi2np);
        final NumberPicker kupanp3 = kupaDialog.findViewById(R.id.kisi3np);
        final NumberPicker kupanp4 = kupaDialog.findViewById(R.id.kisi4np);
        for (NumberPicker np : new NumberPicker[]{kupanp1, kupanp2, kupanp3, kupanp4})
            np.setMaxValue(13); // each pick runs from 0 to the whole sum checked below

        Button kupavazgec = kupaDialog.findViewById(R.id.king_kupa_vazgec);
        kupavazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kupaDialog.dismiss();
            }
        });
        kupaDialog.show();

        Button kupatamam = kupaDialog.findViewById(R.id.king_kupa_tamam);
        kupatamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int kupan1 = kupanp1.getValue();
                int kupan2 = kupanp2.getValue();
                int kupan3 = kupanp3.getValue();
                int kupan4 = kupanp4.getValue();
                int sum = kupan1 + kupan2 + kupan3 + kupan4;
                // The 13 here is the number of kupa cards, so a valid entry always distributes 13
                // × 30 = 390 points.
                if (sum == 13) {
                    // Example: picks 0, 0, 13, 0 add 390 to the third player's kupa cell only.
                    kupa1.setText("" + (Integer.parseInt(kupa1.getText().toString()) + kupan1 * 30));
                    kupa2.setText("" + (Integer.parseInt(kupa2.getText().toString()) + kupan2 * 30));
                    kupa3.setText("" + (Integer.parseInt(kupa3.getText().toString()) + kupan3 * 30));
                    kupa4.setText("" + (Integer.parseInt(kupa4.getText().toString()) + kupan4 * 30));
                    store(pastStore);
                    kupaSayac++;
                    ispastceza = 1;
                    topla();
                    kupaDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Bir destede 13 kupa vard\u0131r!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Dialog for the erkek contract: pickers capped at 8, 60 points each, 480 points per hand.
     */
    public void erkek() {

        erkekDialog = new Dialog(this);
        erkekDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        erkekDialog.setContentView(R.layout.dialog_erkek);//<--Layout that you want to load
        erkekDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        erkekDialog.setCancelable(false);

        chronometer = erkekDialog.findViewById(R.id.chronometer_erkek);
        chronometer.start();
        reklam();

        TextView erkekkisi1 = erkekDialog.findViewById(R.id.dialog_erkek_kisi1);
        TextView erkekkisi2 = erkekDialog.findViewById(R.id.dialog_erkek_kisi2);
        TextView erkekkisi3 = erkekDialog.findViewById(R.id.dialog_erkek_kisi3);
        TextView erkekkisi4 = erkekDialog.findViewById(R.id.dialog_erkek_kisi4);

        erkekkisi1.setText(isim1);
        erkekkisi2.setText(isim2);
        erkekkisi3.setText(isim3);
        erkekkisi4.setText(isim4);

        final NumberPicker erkeknp1 = erkekDialog.findViewById(R.id.kisi1np);
        final NumberPicker erkeknp2 = erkekDialog.findViewById(R.id.kisi2np);
        final NumberPicker erkeknp3 = erkekDialog.findViewById(R.id.kisi3np);
        final NumberPicker erkeknp4 = erkekDialog.findViewById(R.id.kisi4np);
        for (NumberPicker np : new NumberPicker[]{erkeknp1, erkeknp2, erkeknp3, erkeknp4})
            np.setMaxValue(8); // each pick runs from 0 to the whole sum checked below

        Button erkekvazgec = erkekDialog.findViewById(R.id.king_erkek_vazgec);
        erkekvazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erkekDialog.dismiss();
            }
        });
        erkekDialog.show();

        Button erkektamam = erkekDialog.findViewById(R.id.king_erkek_tamam);
        erkektamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int erkekn1 = erkeknp1.getValue();
                int erkekn2 = erkeknp2.getValue();
                int erkekn3 = erkeknp3.getValue();
                int erkekn4 = erkeknp4.getValue();
                int sum = erkekn1 + erkekn2 + erkekn3 + erkekn4;
                // Any split other than a total of 8 is refused with a toast, and the dialog stays
                // open for correction.
                if (sum == 8) {
                    // Example: picks 3, 3, 1, 1 add 180, 180, 60 and 60.
                    erkek1.setText("" + (Integer.parseInt(erkek1.getText().toString()) + erkekn1 * 60));
                    erkek2.setText("" + (Integer.parseInt(erkek2.getText().toString()) + erkekn2 * 60));
                    erkek3.setText("" + (Integer.parseInt(erkek3.getText().toString()) + erkekn3 * 60));
                    erkek4.setText("" + (Integer.parseInt(erkek4.getText().toString()) + erkekn4 * 60));

                    store(pastStore);
                    erkekSayac++;
                    ispastceza = 1;
                    topla();
                    erkekDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Bir destede 8 erkek vard\u0131r!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Dialog for the kiz contract: pickers capped at 4, 100 points each, 400 points per hand.
     */
    public void kiz() {

        kizDialog = new Dialog(this);
        kizDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        kizDialog.setContentView(R.layout.dialog_kiz);//<--Layout that you want to load
        kizDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        kizDialog.setCancelable(false);

        chronometer = kizDialog.findViewById(R.id.chronometer_kiz);
        chronometer.start();
        reklam();

        TextView kizkisi1 = kizDialog.findViewById(R.id.dialog_kiz_kisi1);
        TextView kizkisi2 = kizDialog.findViewById(R.id.dialog_kiz_kisi2);
        TextView kizkisi3 = kizDialog.findViewById(R.id.dialog_kiz_kisi3);
        TextView kizkisi4 = kizDialog.findViewById(R.id.dialog_kiz_kisi4);

        kizkisi1.setText(isim1);
        kizkisi2.setText(isim2);
        kizkisi3.setText(isim3);
        kizkisi4.setText(isim4);

        final NumberPicker kiznp1 = kizDialog.findViewById(R.id.kisi1np);
        final NumberPicker kiznp2 = kizDialog.findViewById(R.id.kisi2np);
        final NumberPicker kiznp3 = kizDialog.findViewById(R.id.kisi3np);
        final NumberPicker kiznp4 = kizDialog.findViewById(R.id.kisi4np);
        for (NumberPicker np : new NumberPicker[]{kiznp1, kiznp2, kiznp3, kiznp4})
            np.setMaxValue(4); // each pick runs from 0 to the whole sum checked below

        Button kizvazgec = kizDialog.findViewById(R.id.king_kiz_vazgec);
        kizvazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kizDialog.dismiss();
            }
        });
        kizDialog.show();

        Button kiztamam = kizDialog.findViewById(R.id.king_kiz_tamam);
        kiztamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int kizn1 = kiznp1.getValue();
                int kizn2 = kiznp2.getValue();
                int kizn3 = kiznp3.getValue();
                int kizn4 = kiznp4.getValue();
                int sum = kizn1 + kizn2 + kizn3 + kizn4;
                // The four picks must add up to 4; for example 2, 1, 1, 0 adds 200, 100, 100 and
                // 0.
                if (sum == 4) {
                    kiz1.setText("" + (Integer.parseInt(kiz1.getText().toString()) + kizn1 * 100));
                    kiz2.setText("" + (Integer.parseInt(kiz2.getText().toString()) + kizn2 * 100));
                    kiz3.setText("" + (Integer.parseInt(kiz3.getText().toString()) + kizn3 * 100));
                    kiz4.setText("" + (Integer.parseInt(kiz4.getText().toString()) + kizn4 * 100));
                    store(pastStore);
                    kizSayac++;
                    ispastceza = 1;
                    topla();
                    kizDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Bir Destede 4 k\u0131z vard\u0131r!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Dialog for the koz contract, which scores 50 points per trick like el, but those points
     * count in the player's favour in setrows.
     */
    public void koz() {

        kozDialog = new Dialog(this);
        kozDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//<-- hide Titlebar
        kozDialog.setContentView(R.layout.dialog_koz);//<--Layout that you want to load
        kozDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // for full image
        kozDialog.setCancelable(false);

        chronometer = kozDialog.findViewById(R.id.chronometer_koz);
        chronometer.start();
        reklam();

        TextView kozkisi1 = kozDialog.findViewById(R.id.dialog_koz_kisi1);
        TextView kozkisi2 = kozDialog.findViewById(R.id.dialog_koz_kisi2);
        TextView kozkisi3 = kozDialog.findViewById(R.id.dialog_koz_kisi3);
        TextView kozkisi4 = kozDialog.findViewById(R.id.dialog_koz_kisi4);

        kozkisi1.setText(isim1);
        kozkisi2.setText(isim2);
        kozkisi3.setText(isim3);
        kozkisi4.setText(isim4);

        final NumberPicker koznp1 = kozDialog.findViewById(R.id.kisi1np);
        final NumberPicker koznp2 = kozDialog.findViewById(R.id.kisi2np);
        final NumberPicker koznp3 = kozDialog.findViewById(R.id.kisi3np);
        final NumberPicker koznp4 = kozDialog.findViewById(R.id.kisi4np);
        for (NumberPicker np : new NumberPicker[]{koznp1, koznp2, koznp3, koznp4})
            np.setMaxValue(13); // each pick runs from 0 to the whole sum checked below

        Button kozvazgec = kozDialog.findViewById(R.id.king_koz_vazgec);
        kozvazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kozDialog.dismiss();
            }
        });
        kozDialog.show();

        Button koztamam = kozDialog.findViewById(R.id.king_koz_tamam);
        koztamam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int kozn1 = koznp1.getValue();
                int kozn2 = koznp2.getValue();
                int kozn3 = koznp3.getValue();
                int kozn4 = koznp4.getValue();
                int sum = kozn1 + kozn2 + kozn3 + kozn4;
                // Like el, the picks must cover all 13 tricks, so a valid hand distributes 650
                // points.
                if (sum == 13) {
                    koz1.setText("" + (Integer.parseInt(koz1.getText().toString()) + kozn1 * 50));
                    koz2.setText("" + (Integer.parseInt(koz2.getText().toString()) + kozn2 * 50));
                    koz3.setText("" + (Integer.parseInt(koz3.getText().toString()) + kozn3 * 50));
                    koz4.setText("" + (Integer.parseInt(koz4.getText().toString()) + kozn4 * 50));
                    store(pastStore);
                    kozSayac++;
                    // 0 marks the hand as koz, so setrows credits the chooser's koz counter
                    // instead of the penalty counter.
                    ispastceza = 0;
                    topla();
                    kozDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Bir oyunda 13 el d\u00f6ner!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Makes a row unresponsive to taps and turns its label black; setrows relies on this to
     * enforce every play limit.
     */
    public void disablerow(TableRow tr) {//disables rows

        tr.setClickable(false);
        TextView tv = (TextView) tr.getChildAt(0);
        tv.setTextColor(Color.BLACK);
    }

    /**
     * Undoes disablerow: taps work again and the label turns white.
     */
    public void enablerow(TableRow tr) {//enables rows

        tr.setClickable(true);
        TextView tv = (TextView) tr.getChildAt(0);
        tv.setTextColor(Color.WHITE);
    }

    /**
     * Used when the current chooser has used all 3 penalty choices; the koz row is left for the
     * separate koz checks.
     */
    public void disableCeza() {//Disabling all rows but koz

        disablerow(rifkitr);
        disablerow(eltr);
        disablerow(kupatr);
        disablerow(erkektr);
        disablerow(kiztr);
        disablerow(sonikitr);
    }

    /**
     * Resets every row to enabled so setrows can re-apply all limits from the counters alone; this
     * is why restoring counters in getData or undo is enough to restore the row states.
     */
    public void enablerows() {
        enablerow(rifkitr);
        enablerow(eltr);
        enablerow(kupatr);
        enablerow(erkektr);
        enablerow(kiztr);
        enablerow(sonikitr);
        enablerow(koztr);
    }

    // saving load etc.

    public void saveData() {

        // The int fields must already be current when this runs; topla and undo both update them
        // first, so preferences always get the state the table shows.
        store(dataSave);
        editor.putString("kisi1", isim1);
        editor.putString("kisi2", isim2);
        editor.putString("kisi3", isim3);
        editor.putString("kisi4", isim4);

        // Every snapshot key is written as an int under its own name, the same names getData reads
        // with a default of 0.
        for (String i : dataSave.keySet()) {
            editor.putInt(i, dataSave.get(i));
        }
        // commit() writes synchronously, so the state is on disk before the next hand can be
        // entered.
        editor.commit();
    }

    /**
     * Restores a saved game: names, counters and scores come from preferences, with 0 or a default
     * name for any key never written.
     */
    public void getData() {

        // These names replace the ones set from the Intent in defineComponents; setrows then
        // rewrites the header cells with progress counts.
        isim1 = sp.getString("kisi1", "Kisi 1");
        isim2 = sp.getString("kisi2", "Kisi 2");
        isim3 = sp.getString("kisi3", "Kisi 3");
        isim4 = sp.getString("kisi4", "Kisi 4");
        kisi1.setText(isim1);
        kisi2.setText(isim2);
        kisi3.setText(isim3);
        kisi4.setText(isim4);

        // Restoring sayac also restores whose turn it is, since setrows highlights the chooser
        // from sayac % 4.
        sayac = sp.getInt("sayac", 0);
        rifkiSayac = sp.getInt("rifkiSayac", 0);
        elSayac = sp.getInt("elSayac", 0);
        kupaSayac = sp.getInt("kupaSayac", 0);
        erkekSayac = sp.getInt("erkekSayac", 0);
        kizSayac = sp.getInt("kizSayac", 0);
        sonikiSayac = sp.getInt("sonikiSayac", 0);
        kozSayac = sp.getInt("kozSayac", 0);

        // Per-player counters are restored as saved, already including the credit setrows gave
        // after the last hand.
        kisi1cezaSayac = sp.getInt("kisi1cezaSayac", 0);
        kisi1kozSayac = sp.getInt("kisi1kozSayac", 0);
        kisi2cezaSayac = sp.getInt("kisi2cezaSayac", 0);
        kisi2kozSayac = sp.getInt("kisi2kozSayac", 0);
        kisi3cezaSayac = sp.getInt("kisi3cezaSayac", 0);
        kisi3kozSayac = sp.getInt("kisi3kozSayac", 0);
        kisi4cezaSayac = sp.getInt("kisi4cezaSayac", 0);
        kisi4kozSayac = sp.getInt("kisi4kozSayac", 0);

        // Each row is restored in two steps, int field first and then its cell, so the fields and
        // the cells agree before any dialog opens.
        irifki1 = sp.getInt("irifki1", 0);
        irifki2 = sp.getInt("irifki2", 0);
        irifki3 = sp.getInt("irifki3", 0);
        irifki4 = sp.getInt("irifki4", 0);

        rifki1.setText("" + irifki1);
        rifki2.setText("" + irifki2);
        rifki3.setText("" + irifki3);
        rifki4.setText("" + irifki4);

        iel1 = sp.getInt("iel1", 0);
        iel2 = sp.getInt("iel2", 0);
        iel3 = sp.getInt("iel3", 0);
        iel4 = sp.getInt("iel4", 0);

        el1.setText("" + iel1);
        el2.setText("" + iel2);
        el3.setText("" + iel3);
        el4.setText("" + iel4);

        ikupa1 = sp.getInt("ikupa1", 0);
        ikupa2 = sp.getInt("ikupa2", 0);
        ikupa3 = sp.getInt("ikupa3", 0);
        ikupa4 = sp.getInt("ikupa4", 0);

        kupa1.setText("" + ikupa1);
        kupa2.setText("" + ikupa2);
        kupa3.setText("" + ikupa3);
        kupa4.setText("" + ikupa4);


        ierkek1 = sp.getInt("ierkek1", 0);
        ierkek2 = sp.getInt("ierkek2", 0);
        ierkek3 = sp.getInt("ierkek3", 0);
        ierkek4 = sp.getInt("ierkek4", 0);

        erkek1.setText("" + ierkek1);
        erkek2.setText("" + ierkek2);
        erkek3.setText("" + ierkek3);
        erkek4.setText("" + ierkek4);


        ikiz1 = sp.getInt("ikiz1", 0);
        ikiz2 = sp.getInt("ikiz2", 0);
        ikiz3 = sp.getInt("ikiz3", 0);
        ikiz4 = sp.getInt("ikiz4", 0);

        kiz1.setText("" + ikiz1);
        kiz2.setText("" + ikiz2);
        kiz3.setText("" + ikiz3);
        kiz4.setText("" + ikiz4);


        isoniki1 = sp.getInt("isoniki1", 0);
        isoniki2 = sp.getInt("isoniki2", 0);
        isoniki3 = sp.getInt("isoniki3", 0);
        isoniki4 = sp.getInt("isoniki4", 0);

        soniki1.setText("" + isoniki1);
        soniki2.setText("" + isoniki2);
        soniki3.setText("" + isoniki3);
        soniki4.setText("" + isoniki4);

        ikoz1 = sp.getInt("ikoz1", 0);
        ikoz2 = sp.getInt("ikoz2", 0);
        ikoz3 = sp.getInt("ikoz3", 0);
        ikoz4 = sp.getInt("ikoz4", 0);

        koz1.setText("" + ikoz1);
        koz2.setText("" + ikoz2);
        koz3.setText("" + ikoz3);
        koz4.setText("" + ikoz4);

        // 3 stops setrows from crediting any player again and makes undo refuse to act until a new
        // hand is recorded.
        ispastceza = 3;
        setrows();
    }

    //Undo
    public void undo() {
        // Undo needs a recorded hand (sayac != 0) and an unused snapshot (ispastceza set to 0 or 1
        // by a hand in this session); since that value is only set right after store(pastStore),
        // the snapshot is always full when this branch runs.
        if (sayac != 0 && ispastceza != 3) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Geri Al")
                    .setMessage("Bir el Geri Almak istedi\u011finize emin misiniz?")
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming an undo also asks for a new ad, independent of the
                            // isInterstitialRequested flag.
                            requestNewInterstitial();
                            // Every value below is read from the snapshot taken just before the
                            // last hand, including sayac, so the turn highlight also moves back
                            // one player.
                            sayac = pastStore.get("sayac");
                            rifkiSayac = pastStore.get("rifkiSayac");
                            elSayac = pastStore.get("elSayac");
                            kupaSayac = pastStore.get("kupaSayac");
                            erkekSayac = pastStore.get("erkekSayac");
                            kizSayac = pastStore.get("kizSayac");
                            sonikiSayac = pastStore.get("sonikiSayac");
                            kozSayac = pastStore.get("kozSayac");

                            kisi1cezaSayac = pastStore.get("kisi1cezaSayac");
                            kisi1kozSayac = pastStore.get("kisi1kozSayac");
                            kisi2cezaSayac = pastStore.get("kisi2cezaSayac");
                            kisi2kozSayac = pastStore.get("kisi2kozSayac");
                            kisi3cezaSayac = pastStore.get("kisi3cezaSayac");
                            kisi3kozSayac = pastStore.get("kisi3kozSayac");
                            kisi4cezaSayac = pastStore.get("kisi4cezaSayac");
                            kisi4kozSayac = pastStore.get("kisi4kozSayac");

                            irifki1 = pastStore.get("irifki1");
                            irifki2 = pastStore.get("irifki2");
                            irifki3 = pastStore.get("irifki3");
                            irifki4 = pastStore.get("irifki4");

                            // Cells are rewritten from the restored fields so the table matches
                            // the values topla will parse next.
                            rifki1.setText("" + irifki1);
                            rifki2.setText("" + irifki2);
                            rifki3.setText("" + irifki3);
                            rifki4.setText("" + irifki4);


                            iel1 = pastStore.get("iel1");
                            iel2 = pastStore.get("iel2");
                            iel3 = pastStore.get("iel3");
                            iel4 = pastStore.get("iel4");

                            el1.setText("" + iel1);
                            el2.setText("" + iel2);
                            el3.setText("" + iel3);
                            el4.setText("" + iel4);


                            ikupa1 = pastStore.get("ikupa1");
                            ikupa2 = pastStore.get("ikupa2");
                            ikupa3 = pastStore.get("ikupa3");
                            ikupa4 = pastStore.get("ikupa4");

                            kupa1.setText("" + ikupa1);
                            kupa2.setText("" + ikupa2);
                            kupa3.setText("" + ikupa3);
                            kupa4.setText("" + ikupa4);

                            ierkek1 = pastStore.get("ierkek1");
                            ierkek2 = pastStore.get("ierkek2");
                            ierkek3 = pastStore.get("ierkek3");
                            ierkek4 = pastStore.get("ierkek4");

                            erkek1.setText("" + ierkek1);
                            erkek2.setText("" + ierkek2);
                            erkek3.setText("" + ierkek3);
                            erkek4.setText("" + ierkek4);

                            ikiz1 = pastStore.get("ikiz1");
                            ikiz2 = pastStore.get("ikiz2");
                            ikiz3 = pastStore.get("ikiz3");
                            ikiz4 = pastStore.get("ikiz4");

                            kiz1.setText("" + ikiz1);
                            kiz2.setText("" + ikiz2);
                            kiz3.setText("" + ikiz3);
                            kiz4.setText("" + ikiz4);


                            isoniki1 = pastStore.get("isoniki1");
                            isoniki2 = pastStore.get("isoniki2");
                            isoniki3 = pastStore.get("isoniki3");
                            isoniki4 = pastStore.get("isoniki4");

                            soniki1.setText("" + isoniki1);
                            soniki2.setText("" + isoniki2);
                            soniki3.setText("" + isoniki3);
                            soniki4.setText("" + isoniki4);

                            ikoz1 = pastStore.get("ikoz1");
                            ikoz2 = pastStore.get("ikoz2");
                            ikoz3 = pastStore.get("ikoz3");
                            ikoz4 = pastStore.get("ikoz4");

                            koz1.setText("" + ikoz1);
                            koz2.setText("" + ikoz2);
                            koz3.setText("" + ikoz3);
                            koz4.setText("" + ikoz4);

                            // 3 prevents setrows from crediting a chooser for the undone hand and
                            // blocks a second undo, which then only shows a toast.
                            ispastceza = 3;
                            setrows();
                            // Persisting right away means a restart after an undo resumes from the
                            // restored state.
                            saveData();
                        }

                    })
                    .setNegativeButton("Hay\u0131r", null)
                    .show();
        } else if (sayac != 0) {
            // Reached right after an undo or a resumed game: only one hand can be taken back, so a
            // toast is shown instead.
            Toast.makeText(getApplicationContext(), "Sadece bir el geri alabilirsiniz", Toast.LENGTH_SHORT).show();
        } else {
            // Reached when no hand has been recorded yet, so there is nothing to restore and only
            // a toast appears.
            Toast.makeText(getApplicationContext(), "Hen\u00fcz ilk eldeyiz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the 44 counter and score fields into the given map under the key names that getData
     * and undo read; the ints are boxed values, so later field changes do not affect the snapshot.
     */
    public void store(HashMap<String, Integer> hm) {
        // Hand count first; undo reads it back to step the turn rotation back as well.
        hm.put("sayac", sayac);
        hm.put("kozSayac", kozSayac);
        hm.put("kizSayac", kizSayac);
        hm.put("kupaSayac", kupaSayac);
        hm.put("elSayac", elSayac);
        hm.put("rifkiSayac", rifkiSayac);
        hm.put("sonikiSayac", sonikiSayac);
        hm.put("erkekSayac", erkekSayac);

        // Per-player contract counts, saved so setrows can enforce the 3-penalty and 2-koz limits
        // after a restart or undo.
        hm.put("kisi1cezaSayac", kisi1cezaSayac);
        hm.put("kisi1kozSayac", kisi1kozSayac);
        hm.put("kisi2cezaSayac", kisi2cezaSayac);
        hm.put("kisi2kozSayac", kisi2kozSayac);
        hm.put("kisi3cezaSayac", kisi3cezaSayac);
        hm.put("kisi3kozSayac", kisi3kozSayac);
        hm.put("kisi4cezaSayac", kisi4cezaSayac);
        hm.put("kisi4kozSayac", kisi4kozSayac);

        // Score fields, four per row in player order, matching the cells parsed in topla.
        hm.put("irifki1", irifki1);
        hm.put("irifki2", irifki2);
        hm.put("irifki3", irifki3);
        hm.put("irifki4", irifki4);
        hm.put("iel1", iel1);
        hm.put("iel2", iel2);
        hm.put("iel3", iel3);
        hm.put("iel4", iel4);
        hm.put("ikupa1", ikupa1);
        hm.put("ikupa2", ikupa2);
        hm.put("ikupa3", ikupa3);
        hm.put("ikupa4", ikupa4);
        hm.put("ierkek1", ierkek1);
        hm.put("ierkek2", ierkek2);
        hm.put("ierkek3", ierkek3);
        hm.put("ierkek4", ierkek4);
        hm.put("ikiz1", ikiz1);
        hm.put("ikiz2", ikiz2);
        hm.put("ikiz3", ikiz3);
        hm.put("ikiz4", ikiz4);
        hm.put("isoniki1", isoniki1);
        hm.put("isoniki2", isoniki2);
        hm.put("isoniki3", isoniki3);
        hm.put("isoniki4", isoniki4);
        hm.put("ikoz1", ikoz1);
        hm.put("ikoz2", ikoz2);
        hm.put("ikoz3", ikoz3);
        hm.put("ikoz4", ikoz4);
    }

    //Defining components

    public void defineComponents() {
        // Finds the views and seeds pastStore; it runs before any listener is attached.
        undoimage = findViewById(R.id.undo_button);

        // Only the seven row counters are seeded; the other snapshot keys are written by store()
        // before undo can read them.
        pastStore.put("rifkiSayac", 0);
        pastStore.put("elSayac", 0);
        pastStore.put("kupaSayac", 0);
        pastStore.put("erkekSayac", 0);
        pastStore.put("kizSayac", 0);
        pastStore.put("sonikiSayac", 0);
        pastStore.put("kozSayac", 0);


        kisi1 = findViewById(R.id.kisi1);
        kisi2 = findViewById(R.id.kisi2);
        kisi3 = findViewById(R.id.kisi3);
        kisi4 = findViewById(R.id.kisi4);

        // Names from the Intent cover a new game; getData overwrites them when a saved game is
        // resumed.
        Intent i = getIntent();
        isim1 = i.getStringExtra("kisi1");
        isim2 = i.getStringExtra("kisi2");
        isim3 = i.getStringExtra("kisi3");
        isim4 = i.getStringExtra("kisi4");


        // New game header: name plus zero koz out of 2 and zero penalties out of 3, in the same
        // format setrows uses.
        kisi1.setText(isim1 + "\n0/2 0/3");
        kisi2.setText(isim2 + "\n0/2 0/3");
        kisi3.setText(isim3 + "\n0/2 0/3");
        kisi4.setText(isim4 + "\n0/2 0/3");

        // sayac starts at 0, which setrows maps to kisi1 as chooser, so the first player is
        // highlighted from the start.
        kisi1.setTextColor(Color.BLUE);

        soniki1 = findViewById(R.id.king_soniki1);
        soniki2 = findViewById(R.id.king_soniki2);
        soniki3 = findViewById(R.id.king_soniki3);
        soniki4 = findViewById(R.id.king_soniki4);

        rifki1 = findViewById(R.id.king_rifki1);
        rifki2 = findViewById(R.id.king_rifki2);
        rifki3 = findViewById(R.id.king_rifki3);
        rifki4 = findViewById(R.id.king_rifki4);

        el1 = findViewById(R.id.king_el1);
        el2 = findViewById(R.id.king_el2);
        el3 = findViewById(R.id.king_el3);
        el4 = findViewById(R.id.king_el4);

        kupa1 = findViewById(R.id.king_kupa1);
        kupa2 = findViewById(R.id.king_kupa2);
        kupa3 = findViewById(R.id.king_kupa3);
        kupa4 = findViewById(R.id.king_kupa4);

        erkek1 = findViewById(R.id.king_erkek1);
        erkek2 = findViewById(R.id.king_erkek2);
        erkek3 = findViewById(R.id.king_erkek3);
        erkek4 = findViewById(R.id.king_erkek4);

        kiz1 = findViewById(R.id.king_kiz1);
        kiz2 = findViewById(R.id.king_kiz2);
        kiz3 = findViewById(R.id.king_kiz3);
        kiz4 = findViewById(R.id.king_kiz4);

        koz1 = findViewById(R.id.king_koz1);
        koz2 = findViewById(R.id.king_koz2);
        koz3 = findViewById(R.id.king_koz3);
        koz4 = findViewById(R.id.king_koz4);

        toplam1 = findViewById(R.id.king_toplam1);
        toplam2 = findViewById(R.id.king_toplam2);
        toplam3 = findViewById(R.id.king_toplam3);
        toplam4 = findViewById(R.id.king_toplam4);

    }

    /**
     * Redraws the board state from the fields: totals, row availability, chooser highlight,
     * per-player credit and row labels. It must run after sayac has been advanced and before
     * saveData, as topla does.
     */
    public void setrows() {
        // Total = koz − all penalties; for example koz 650, rifki 320 and el 100 give 650 − 320 −
        // 100 = 230.
        int itoplam1 = ikoz1 - irifki1 - iel1 - ikupa1 - ierkek1 - ikiz1 - isoniki1;
        int itoplam2 = ikoz2 - irifki2 - iel2 - ikupa2 - ierkek2 - ikiz2 - isoniki2;
        int itoplam3 = ikoz3 - irifki3 - iel3 - ikupa3 - ierkek3 - ikiz3 - isoniki3;
        int itoplam4 = ikoz4 - irifki4 - iel4 - ikupa4 - ierkek4 - ikiz4 - isoniki4;

        toplam1.setText("" + itoplam1);
        toplam2.setText("" + itoplam2);
        toplam3.setText("" + itoplam3);
        toplam4.setText("" + itoplam4);

        // Enable everything first, then disable by rule, so a row switched off earlier comes back
        // when its counter drops, for example after undo.
        enablerows();
        if (sayac <= 3)
            disablerow(koztr); // koz is not playable in the first four hands

        // Limits use ==, which is enough because a row is disabled at its limit and its counter
        // can no longer grow.
        if (rifkiSayac == 2)
            disablerow(rifkitr);
        if (elSayac == 2)
            disablerow(eltr);
        if (kupaSayac == 2)
            disablerow(kupatr);
        if (erkekSayac == 2)
            disablerow(erkektr);
        if (kizSayac == 2)
            disablerow(kiztr);
        if (sonikiSayac == 2)
            disablerow(sonikitr);
        // The koz row has its own overall limit of 8, checked on top of the first-four-hands rule
        // and the per-player koz rule.
        if (kozSayac == 8)
            disablerow(koztr);

        // After sayac has been raised, the branch for sayac % 4 highlights the next chooser and
        // credits the one before it; for example when the first hand is saved sayac goes 0 to 1,
        // the second branch highlights kisi2 and credits kisi1.
        if (sayac % 4 == 0) {//if it is kisi1 to be king
            kisi1.setTextColor(Color.BLUE);
            kisi2.setTextColor(Color.RED);
            kisi3.setTextColor(Color.RED);
            kisi4.setTextColor(Color.RED);

            // ispastceza 1 credits a penalty and 0 credits a koz; 3 after load or undo credits
            // nothing, so restored counters are not counted twice.
            if (ispastceza == 1)
                kisi4cezaSayac++;
            else if (ispastceza == 0)
                kisi4kozSayac++;

            // Limits are checked for the player about to choose: with 3 penalties used only koz
            // stays open, and with 2 koz used the koz row closes.
            if (kisi1cezaSayac == 3) {
                disableCeza();
            } else if (kisi1kozSayac == 2) {
                disablerow(koztr);
            }
        } else if (sayac % 4 == 1) {
            kisi2.setTextColor(Color.BLUE);
            kisi1.setTextColor(Color.RED);
            kisi3.setTextColor(Color.RED);
            kisi4.setTextColor(Color.RED);

            // Same rule for kisi2 as chooser: kisi1, who chose the hand just recorded, is credited
            // before kisi2's limits are checked.
            if (ispastceza == 1)
                kisi1cezaSayac++;
            else if (ispastceza == 0)
                kisi1kozSayac++;

            if (kisi2cezaSayac == 3) {
                disableCeza();
            } else if (kisi2kozSayac == 2) {
                disablerow(koztr);
            }
        } else if (sayac % 4 == 2) {
            kisi3.setTextColor(Color.BLUE);
            kisi1.setTextColor(Color.RED);
            kisi2.setTextColor(Color.RED);
            kisi4.setTextColor(Color.RED);

            if (ispastceza == 1)
                kisi2cezaSayac++;
            else if (ispastceza == 0)
                kisi2kozSayac++;

            if (kisi3cezaSayac == 3) {
                disableCeza();
            } else if (kisi3kozSayac == 2) {
                disablerow(koztr);
            }
        } else if (sayac % 4 == 3) {
            kisi4.setTextColor(Color.BLUE);
            kisi1.setTextColor(Color.RED);
            kisi2.setTextColor(Color.RED);
            kisi3.setTextColor(Color.RED);

            if (ispastceza == 1)
                kisi3cezaSayac++;
            else if (ispastceza == 0)
                kisi3kozSayac++;

            if (kisi4cezaSayac == 3) {
                disableCeza();
            } else if (kisi4kozSayac == 2) {
                disablerow(koztr);
            }
        }
        // Headers show each player's progress as koz/2 and penalties/3 after this call's credit.
        kisi1.setText(isim1 + "\n" + kisi1kozSayac + "/2 " + kisi1cezaSayac + "/3");
        kisi2.setText(isim2 + "\n" + kisi2kozSayac + "/2 " + kisi2cezaSayac + "/3");
        kisi3.setText(isim3 + "\n" + kisi3kozSayac + "/2 " + kisi3cezaSayac + "/3");
        kisi4.setText(isim4 + "\n" + kisi4kozSayac + "/2 " + kisi4cezaSayac + "/3");

        // Row labels are rewritten with play counts; child 0 of each row is the label that
        // disablerow and enablerow recolor.
        TextView sonikitext = (TextView) sonikitr.getChildAt(0);
        sonikitext.setText("Soniki Almaz\n" + sonikiSayac + "/2");

        TextView kiztrtext = (TextView) kiztr.getChildAt(0);
        kiztrtext.setText("K\u0131z Almaz\n" + kizSayac + "/2");


        TextView erkektrtext = (TextView) erkektr.getChildAt(0);
        erkektrtext.setText("Erkek Almaz\n" + erkekSayac + "/2");


        TextView kupatrtext = (TextView) kupatr.getChildAt(0);
        kupatrtext.setText("Kupa Almaz\n" + kupaSayac + "/2");


        TextView rifkitrtext = (TextView) rifkitr.getChildAt(0);
        rifkitrtext.setText("R\u0131fk\u0131\n" + rifkiSayac + "/2");


        TextView eltrtext = (TextView) eltr.getChildAt(0);
        eltrtext.setText("El Almaz\n" + elSayac + "/2");

        TextView kozText = (TextView) koztr.getChildAt(0);
        kozText.setText("Koz\n" + kozSayac + "/8");

        // 20 equals the sum of all row limits (6 × 2 + 8), so at that count the view with id
        // king_toplam0 is recolored black.
        if (sayac == 20) {//if first game is finished
            TextView toplam0 = this.findViewById(R.id.king_toplam0);
            toplam0.setTextColor(Color.BLACK);
        }
    }

    //ads

    private void requestNewInterstitial() {
        // A plain request with no extra targeting; the listener set in onCreate shows the ad when
        // it has loaded.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The isLoaded check avoids calling show() on an ad that has not finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Closing needs no save step, because every score change goes through topla or undo, and both
     * call saveData.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inflates the action-bar menu that holds the item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_king, menu);
        return true;
    }

    /**
     * The action_settings item runs undo, the same action as the undo icon; all other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            undo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
