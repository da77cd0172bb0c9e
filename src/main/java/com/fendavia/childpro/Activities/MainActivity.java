/*
 * Hosts the app's single content area. It is a portrait-locked screen whose side drawer swaps
 * fragments into one frame. On creation it shows the home fragment, registers the device with the
 * backend once, and hides the side-menu item that does not match the stored gender. Drawer taps go
 * through sideMenuItem, which replaces the fragment, sets the header through the
 * stackAtHomeFragment/stackNotAtHomeFragment pair and records state in flagHome and
 * currentSelectedMenu. onBackPressed reads that same state to return to home before leaving.
 */
package com.fendavia.childpro.Activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fendavia.childpro.CallBacks.UpdateSideMenuCallback;
import com.fendavia.childpro.Fragments.AboutFragment;
import com.fendavia.childpro.Fragments.ContactUsFragment;
import com.fendavia.childpro.Fragments.FaqFragment;
import com.fendavia.childpro.Fragments.HelplineFragment;
import com.fendavia.childpro.Fragments.HomeFragment;
import com.fendavia.childpro.Fragments.VideoListFragment;
import com.fendavia.childpro.R;
import com.fendavia.childpro.Utils.HttpUtils;
import com.fendavia.childpro.Utils.SharedPrefs;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity implements UpdateSideMenuCallback {

    DrawerLayout drawerLayout;
    LinearLayout sideNav;
    FrameLayout fragmentHolderFrameLayout;
    public ImageView menuButton;
    public TextView ScreenTitle;
    public ImageView appLogo;
    /**
     * Fragment this class last placed in the frame; it is reassigned on every screen switch.
     */
    Fragment fragmentObjHolder;
    /**
     * True while the home fragment is shown; onBackPressed uses it to choose between going home
     * and finishing.
     */
    boolean flagHome = true;
    /**
     * Id of the drawer item last opened, or -1 until one is tapped; tapping the same id again only
     * closes the drawer.
     */
    private int currentSelectedMenu = -1;
    /**
     * Never reassigned here, so going home by Back sets currentSelectedMenu to -1, and a later tap
     * on the home item still rebuilds the home fragment.
     */
    private int homeMenuID = -1;

    String appKey = "YOUR_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run before initListener, because the listener uses menuButton, which init
        // looks up.
        init();
        initListener();


    }

    void init() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawerLayout = findViewById(R.id.drawer_layout);
        sideNav = findViewById(R.id.side_nav);
        fragmentHolderFrameLayout = findViewById(R.id.fragmentHolderFrameLayout);
        // Only this home instance gets the side-menu callback; the home fragments created later in
        // sideMenuItem and onBackPressed are built without it.
        fragmentObjHolder = new HomeFragment();
        ((HomeFragment) fragmentObjHolder).updateSideMenuCallback = this;
        ScreenTitle = findViewById(R.id.ScreenTitle);
        appLogo = findViewById(R.id.appLogo);
        menuButton = findViewById(R.id.menu_button);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // A back stack count of zero means a fresh start. After the activity is recreated, the
        // manager restores the earlier entry, so nothing is added and an empty transaction is
        // committed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // This is the only entry this class puts on the back stack, so with these transactions
            // alone the count stays at one.
            fm.add(fragmentHolderFrameLayout.getId(), fragmentObjHolder, HomeFragment.TAG).addToBackStack(null);
        }
        fm.commit();


        try {

            // Register the device with the backend only once
            SharedPrefs prefs = SharedPrefs.getInstance(this);
            // Once the registerDevice flag is true, this block is skipped on every later launch.
            if(!prefs.getData("registerDevice")){
                RequestParams params = new RequestParams();
                // Build.ID is the platform build identifier and Build.BRAND is the device brand;
                // they are sent as the request's two form fields.
                params.add("deviceId", Build.ID);
                params.add("deviceName", Build.BRAND);
                // The response arrives later through this handler: success is ignored, and a
                // failure only prints its stack trace.
                HttpUtils.postDevice(params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                    }
                });
                // The flag is saved right after the request is queued, not in onSuccess. It is
                // therefore set whatever the outcome, and a failed post is not sent again on later
                // launches.
                prefs.saveData("registerDevice", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs setContentView to have run, since it looks up drawer items by id.
        updatesidemenu();

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onBackPressed() {
        // Closing an open drawer does not end the handling; the same press also goes on to the
        // fragment logic below.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        // With only the initial home entry on the stack the count is one, so this pop happens only
        // when more entries exist.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (!flagHome) {
            currentSelectedMenu = homeMenuID;
            stackAtHomeFragment();
            fragmentObjHolder = new HomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
            // replace without addToBackStack leaves the back stack count unchanged.
            fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
            fragmentTransaction.commit();
            flagHome = true;
        } else {
            this.finish();
        }
    }

    private void initListener() {
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(sideNav)) {
                    drawerLayout.closeDrawer(sideNav);
                } else {
                    drawerLayout.openDrawer(sideNav);
                }
                // Raises the drawer layout to the top of its parent's drawing order, so the opened
                // drawer is drawn above sibling views.
                drawerLayout.bringToFront();
            }
        });
    }

    /**
     * Sets the header for every non-home screen: the title replaces the logo, which is made
     * invisible rather than gone so it keeps its space. The drawer then closes after the pick.
     */
    public void stackNotAtHomeFragment(String title) {

        ScreenTitle.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.INVISIBLE);
        ScreenTitle.setText(title);
        drawerLayout.closeDrawer(sideNav);

    }

    /**
     * Reverse of stackNotAtHomeFragment: the logo is shown, the title is hidden and the drawer
     * closes.
     */
    public void stackAtHomeFragment() {

        appLogo.setVisibility(View.VISIBLE);
        ScreenTitle.setVisibility(View.INVISIBLE);
        drawerLayout.closeDrawer(sideNav);


    }

    /**
     * The tapped drawer view's id chooses which fragment replaces the frame. Each case sets
     * currentSelectedMenu, builds the fragment, sets the header, commits the replace and then sets
     * flagHome.
     */
    public void sideMenuItem(View v) {
        // The transaction is started before the repeat-tap check. On that early return, or in the
        // default case, it is never committed, so nothing changes.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);

        if (currentSelectedMenu == v.getId()) {
            drawerLayout.closeDrawer(sideNav);
            return;
        }

        switch (v.getId()) {


            case R.id.menu_dwp:
                currentSelectedMenu = v.getId();
                // The VideoListFragment cases differ only in the string passed to newInstance and
                // in the header title.
                fragmentObjHolder = VideoListFragment.newInstance("102");
                stackNotAtHomeFragment("Discussion with Parents");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();

                flagHome = false;
                break;
            case R.id.menu_dwc:
                currentSelectedMenu = v.getId();
                fragmentObjHolder = VideoListFragment.newInstance("101");
                stackNotAtHomeFragment("Discussion with children");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_metalheath:
                currentSelectedMenu = v.getId();
                fragmentObjHolder = VideoListFragment.newInstance("3");
                stackNotAtHomeFragment("Mental Health");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_pb:

                currentSelectedMenu = v.getId();
                fragmentObjHolder = VideoListFragment.newInstance("203");
                stackNotAtHomeFragment("Puberty of Boys");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_pg:
                currentSelectedMenu = v.getId();
                fragmentObjHolder = VideoListFragment.newInstance("201");
                stackNotAtHomeFragment("Puberty of Girls");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_helpline:
                currentSelectedMenu = v.getId();
                fragmentObjHolder = new HelplineFragment();
                stackNotAtHomeFragment("Helpline");
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_faq:
                currentSelectedMenu = v.getId();
                stackNotAtHomeFragment("FAQS");
                fragmentObjHolder = new FaqFragment();
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_about:
                currentSelectedMenu = v.getId();
                stackNotAtHomeFragment("About Us");
                fragmentObjHolder = new AboutFragment();
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            case R.id.menu_contact:
                currentSelectedMenu = v.getId();
                stackNotAtHomeFragment("Contact Us");
                fragmentObjHolder = new ContactUsFragment();
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = false;
                break;
            // Choosing home from the drawer rebuilds the home fragment and sets flagHome, so the
            // next Back finishes the activity.
            case R.id.menu_home:
                currentSelectedMenu = v.getId();
                fragmentObjHolder = new HomeFragment();
                stackAtHomeFragment();
                fragmentTransaction.replace(fragmentHolderFrameLayout.getId(), fragmentObjHolder);
                fragmentTransaction.commit();
                flagHome = true;
                break;
            default:

                break;
        }
        // Logs the back stack size at error level after each handled tap.
        Log.e("BackStack Count", "" + getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void updatesidemenu() {
        SharedPrefs sp = SharedPrefs.getInstance(getApplicationContext());
        if (!sp.getUserGender(getApplicationContext()).isEmpty() && sp.getUserGender(getApplicationContext()).equals("m")) {
            findViewById(R.id.menu_pg).setVisibility(View.GONE);
        } else if (!sp.getUserGender(getApplicationContext()).isEmpty() && sp.getUserGender(getApplicationContext()).equals("f")) {
            findViewById(R.id.menu_pb).setVisibility(View.GONE);
        }
    }

}
