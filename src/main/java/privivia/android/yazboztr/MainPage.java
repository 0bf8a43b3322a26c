/*
 * Start screen that offers a new game or continuing a saved one. New game opens the name form;
 * continue reads the private "mypref" preferences and opens MainKing only when "isFirst" is stored
 * as false, otherwise it shows a message.
 */
package privivia.android.yazboztr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainPage extends AppCompatActivity {
    Button yeniOyunButton,devamEtButton;
    SharedPreferences sp;
    LinearLayout ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ll = findViewById(R.id.ll);
        yeniOyunButton = findViewById(R.id.yeni_oyun_button);
        devamEtButton = findViewById(R.id.devam_et_button);
        yeniOyunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so MainActivity sees no "isNew" and forwards true.
                Intent i = new Intent(MainPage.this,MainActivity.class);
                startActivity(i);
            }
        });
        devamEtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getSharedPreferences("mypref",MODE_PRIVATE);
                // A missing key reads as true, so until something stores "isFirst" as false,
                // continue only shows the snackbar; MainKing is then opened without any name
                // extras.
                if(!sp.getBoolean("isFirst",true)) {
                    Intent i = new Intent(MainPage.this,MainKing.class);
                    startActivity(i);
                } else {
                    Snackbar snackbar = Snackbar.make(ll,"Kayıtlı Oyun Bulunmamaktadır.",Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });
    }

}
