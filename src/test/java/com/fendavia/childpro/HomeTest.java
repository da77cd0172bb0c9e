/*
 * Robolectric tests of the first-run profile form and of the side-menu items that depend on
 * gender. A blank name is rejected with a toast and nothing is stored. A valid save stores the
 * name, the "f" code and the cleared flag, greets the user and hides the other gender's item. A
 * later start greets the saved name without the form. Reaching home by back or by the home item
 * still refreshes the menu on save.
 */
package com.fendavia.childpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendavia.childpro.Activities.MainActivity;
import com.fendavia.childpro.Fragments.HomeFragment;
import com.fendavia.childpro.Utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    final Context context = RuntimeEnvironment.getApplication();
    final SharedPrefs prefs = SharedPrefs.getInstance(context);

    /** Fills the form of the home screen that MainActivity shows and taps save. */
    static View save(MainActivity main, String name, int gender) {
        // save always works on the fragment currently in the holder, so the caller must be on the
        // home screen.
        View home = AppTest.shown(main).getView();
        ((EditText) home.findViewById(R.id.nameEditText)).setText(name);
        // Clicking a radio button checks it, which is what the fragment reads through
        // getCheckedRadioButtonId.
        home.findViewById(gender).performClick();
        home.findViewById(R.id.saveButton).performClick();
        return home;
    }

    static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void firstRunSavesNameAndGenderAndHidesTheOtherItem() {
        // After recreate the back stack still holds one entry, so rebuilding the activity does not
        // add the home screen a second time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // "  " trims to an empty name, so the save is refused. The flag stays set and the gender
        // is still unset, read back as "".
        save(main, "  ", R.id.girlRadio);
        assertEquals(main.getString(R.string.profile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getappFisrtTimeRun(context));
        assertEquals("", prefs.getUserGender(context));

        View home = save(main, "Amina", R.id.girlRadio);
        assertEquals("Amina", prefs.getUserName(context));
        assertEquals("f", prefs.getUserGender(context));
        assertEquals(false, prefs.getappFisrtTimeRun(context));
        // A girl profile hides menu_pb and shows menu_pg; the next test checks the reverse for
        // "m".
        assertEquals(View.GONE, visibility(main, R.id.menu_pb));
        assertEquals(View.VISIBLE, visibility(main, R.id.menu_pg));
        assertEquals(View.GONE, home.findViewById(R.id.profileForm).getVisibility());
        assertEquals("Hello, Amina!", ((TextView) home.findViewById(R.id.greetingText)).getText().toString());
    }

    @Test
    public void laterStartGreetsWithTheSavedName() {
        // Stored before the activity is built, so HomeFragment sees the flag cleared and skips the
        // form.
        prefs.saveUserName(context, "Sam");
        prefs.saveUserGender(context, "m");
        prefs.setappFisrtTimeRun(context, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = AppTest.shown(main).getView();
        assertEquals("Hello, Sam!", ((TextView) home.findViewById(R.id.greetingText)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.profileForm).getVisibility());
        assertEquals(View.GONE, visibility(main, R.id.menu_pg));
        assertEquals(View.VISIBLE, visibility(main, R.id.menu_pb));
    }

    @Test
    public void homeReachedByBackOrTheHomeItemUpdatesTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_faq).performClick();
        AppTest.shown(main);
        // Back from the FAQ screen returns to home, whose form must still reach the activity's
        // menu refresh.
        main.onBackPressed();
        save(main, "Sam", R.id.boyRadio);
        assertEquals(View.GONE, visibility(main, R.id.menu_pg));

        // Setting the flag again makes a new activity show the form, this time reached through the
        // home menu item.
        prefs.setappFisrtTimeRun(context, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_home).performClick();
        assertTrue(AppTest.shown(main) instanceof HomeFragment);
        save(main, "Amina", R.id.girlRadio);
        assertEquals(View.GONE, visibility(main, R.id.menu_pb));
    }
}
