/*
 * Shows the helpline screen: the fragment only inflates fragment_helpline and has no logic of its
 * own.
 */
package com.fendavia.childpro.Fragments;

import androidx.fragment.app.Fragment;

import com.fendavia.childpro.R;

public class HelplineFragment extends Fragment {

    public HelplineFragment() {
        super(R.layout.fragment_helpline);
    }
}
