/*
 * Launches MainPage under Robolectric and prints its two button labels, reading its
 * package-visible button fields directly.
 */
package privivia.android.yazboztr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric is the host, so this runs the launcher activity, MainPage,
 * and prints the texts on its screen. `mvn test` leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        System.out.println(page.yeniOyunButton.getText());
        System.out.println(page.devamEtButton.getText());
    }
}
