/*
 * Links any set of radio buttons: the constructor registers this one listener on each button, and
 * a button that becomes checked unchecks every other button in the array.
 */
package privivia.android.yazboztr;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Makes radio buttons one group wherever they sit in the layout: checking one unchecks the others.
 */
public class GRadioGroup implements CompoundButton.OnCheckedChangeListener {

    RadioButton[] buttons;

    public GRadioGroup(RadioButton[] buttons) {
        this.buttons = buttons;
        for (RadioButton rb : buttons) {
            rb.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the others calls back here with false, which skips the loop, so the calls
        // stop after one pass.
        if (isChecked) {
            for (RadioButton rb : buttons) {
                if (rb != buttonView) {
                    rb.setChecked(false);
                }
            }
        }
    }
}
