/*
 * Shows the about screen: the fragment only inflates fragment_about and has no logic of its own.
 */
package com.fendavia.childpro.Fragments;

import androidx.fragment.app.Fragment;

import com.fendavia.childpro.R;

public class AboutFragment extends Fragment {

    public AboutFragment() {
        super(R.layout.fragment_about);
    }
}
