/*
 * Runs the one-time profile form and the greeting. When the stored first-run flag is set, the save
 * button checks the form, stores the name and a gender code, clears the flag and asks the host
 * activity to refresh its side menu. It then hides the form and greets the user. On later starts
 * the greeting is shown at once. The callback comes from the host activity in onAttach, which runs
 * before any click can happen.
 */
package com.fendavia.childpro.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fendavia.childpro.CallBacks.UpdateSideMenuCallback;
import com.fendavia.childpro.R;
import com.fendavia.childpro.Utils.SharedPrefs;

/**
 * The home screen: on the first run a form for the user's name and gender, then a greeting.
 */
public class HomeFragment extends Fragment {

    public static final String TAG = "HomeFragment";
    public UpdateSideMenuCallback updateSideMenuCallback;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement UpdateSideMenuCallback; any other activity makes this
        // cast throw ClassCastException.
        updateSideMenuCallback = (UpdateSideMenuCallback) context;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        final SharedPrefs sp = SharedPrefs.getInstance(getContext());
        if (!sp.getappFisrtTimeRun(getContext())) {
            showGreeting(view, sp);
            return;
        }
        view.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) view.findViewById(R.id.nameEditText)).getText().toString().trim();
                int checked = ((RadioGroup) view.findViewById(R.id.genderGroup)).getCheckedRadioButtonId();
                // The name is trimmed first, so "  " counts as empty. getCheckedRadioButtonId
                // gives -1 when no button is checked. Either case only shows a toast and stores
                // nothing.
                if (name.isEmpty() || checked == -1) {
                    Toast.makeText(getContext(), R.string.profile_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                sp.saveUserName(getContext(), name);
                // Only the boy button maps to "m"; any other checked button is stored as "f".
                sp.saveUserGender(getContext(), checked == R.id.boyRadio ? "m" : "f");
                sp.setappFisrtTimeRun(getContext(), false);
                // Name and gender are stored before this call, so anything the activity reads from
                // the preferences during the refresh is already current.
                updateSideMenuCallback.updatesidemenu();
                showGreeting(view, sp);
            }
        });
    }

    /**
     * The greeting reads the name back from the preferences, not from the text field, so it shows
     * the trimmed, saved value (for example, "Amina" gives "Hello, Amina!" in the tests).
     */
    private void showGreeting(View view, SharedPrefs sp) {
        view.findViewById(R.id.profileForm).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.greetingText)).setText(getString(R.string.greeting, sp.getUserName(getContext())));
    }
}
