/*
 * Collects four player names in a full-screen form with a banner ad, then passes them to MainKing
 * in an Intent and closes itself. Each empty field is replaced by a default label, so all four
 * "kisi" extras are always sent. The "isNew" flag is copied forward from the Intent that opened
 * this screen. The ad view follows the activity's pause, resume and destroy callbacks.
 */
package privivia.android.yazboztr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    Button tamam;
    EditText kisi1,kisi2,kisi3,kisi4;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        kisi1 = findViewById(R.id.isim_kisi1);
        kisi2 = findViewById(R.id.isim_kisi2);
        kisi3 = findViewById(R.id.isim_kisi3);
        kisi4 = findViewById(R.id.isim_kisi4);
        tamam = findViewById(R.id.king_isim_tamam);
        tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sKisi1;
                String sKisi2;
                String sKisi3;
                String sKisi4;
                sKisi1 = kisi1.getText().toString();
                sKisi2 = kisi2.getText().toString();
                sKisi3 = kisi3.getText().toString();
                sKisi4 = kisi4.getText().toString();
                Intent i = new Intent(MainActivity.this,MainKing.class);
                // Only zero-length text gets the default, so a field holding just spaces is sent
                // as is; e.g. a blank first field sends "Kisi 1".
                if(sKisi1.length() != 0) {
                    i.putExtra("kisi1", sKisi1);
                } else {
                    i.putExtra("kisi1", "Kisi 1");
                }
                if(sKisi2.length() != 0) {
                    i.putExtra("kisi2", sKisi2);
                } else {
                    i.putExtra("kisi2", "Kisi 2");
                }
                if(sKisi3.length() != 0) {
                    i.putExtra("kisi3", sKisi3);
                } else {
                    i.putExtra("kisi3", "Kisi 3");
                }
                if(sKisi4.length() != 0) {
                    i.putExtra("kisi4", sKisi4);
                } else {
                    i.putExtra("kisi4", "Kisi 4");
                }
                // Defaults to true when the opening Intent carries no "isNew" extra, as happens
                // when MainPage's new game button starts this screen.
                i.putExtra("isNew",getIntent().getBooleanExtra("isNew",true));
                startActivity(i);
                // Finishing removes the form from the back stack, so going back from MainKing does
                // not return to it.
                MainActivity.this.finish();
            }
        });
    }
    @Override
    public void onPause() {
        // The ad is paused before the superclass call and resumed after it, and destroyed before
        // teardown, so it is never active while the activity is not.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
