/*
 * Robolectric tests of navigation. They check that the splash video's end opens MainActivity and
 * that the menu button toggles the drawer. They also check that side-menu items swap fragments
 * into the holder, setting the title and hiding the logo, and that back returns home and then
 * finishes. Robolectric neither runs posted work nor steps animations by itself, so shown and
 * slide advance the main looper and force draws.
 */
package com.fendavia.childpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fendavia.childpro.Activities.MainActivity;
import com.fendavia.childpro.Activities.SplashActivty;
import com.fendavia.childpro.Fragments.AboutFragment;
import com.fendavia.childpro.Fragments.ContactUsFragment;
import com.fendavia.childpro.Fragments.FaqFragment;
import com.fendavia.childpro.Fragments.HelplineFragment;
import com.fendavia.childpro.Fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static Fragment shown(MainActivity main) {
        // Idling runs pending fragment transactions, so the lookup sees the fragment just
        // requested rather than the previous one.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolderFrameLayout);
    }

    /** Lets the drawer slide: Robolectric draws nothing by itself, and a slide steps on each draw. */
    static void slide(MainActivity main) {
        // Ten steps of 100 ms give one second of simulated time, each followed by a draw, which
        // lets the drawer's slide run to its end.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(new Canvas());
        }
    }

    @Test
    public void splashPlaysItsVideoThenOpensMain() {
        // Every media source reports a 1000 ms duration and no preparation delay. At 900 ms
        // playback has not ended; after 200 ms more (1100 ms) completion has fired and
        // MainActivity has been started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.menuButton.performClick();
        slide(main);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.side_nav)));
        main.menuButton.performClick();
        slide(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.side_nav)));
    }

    @Test
    public void sideMenuOpensScreensAndBackReturnsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row gives the menu item id, the fragment class expected in the holder, the title
        // text, and the string the fragment's root TextView shows.
        Object[][] screens = {{R.id.menu_helpline, HelplineFragment.class, "Helpline", R.string.helpline_text},
                {R.id.menu_faq, FaqFragment.class, "FAQS", R.string.faq_text}, {R.id.menu_about, AboutFragment.class, "About Us", R.string.about_text},
                {R.id.menu_contact, ContactUsFragment.class, "Contact Us", R.string.contact_text}};
        for (Object[] screen : screens) {
            main.findViewById((int) screen[0]).performClick();
            Fragment shown = shown(main);
            assertEquals(screen[1], shown.getClass());
            // These fragments' root view is a single TextView, so its text is read straight from
            // getView.
            assertEquals(main.getString((int) screen[3]), ((TextView) shown.getView()).getText().toString());
            assertEquals(screen[2], main.ScreenTitle.getText().toString());
            assertEquals(View.INVISIBLE, main.appLogo.getVisibility());
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // After the loop the contact screen is shown. Tapping its item again must keep the same
        // fragment instance and close the drawer.
        Fragment contact = shown(main);
        main.menuButton.performClick();
        slide(main);
        main.findViewById(R.id.menu_contact).performClick();
        slide(main);
        assertSame(contact, shown(main));
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.side_nav)));

        // The first back press pops to HomeFragment and brings the logo back without finishing.
        // The second back press, from home, finishes the activity.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.appLogo.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
