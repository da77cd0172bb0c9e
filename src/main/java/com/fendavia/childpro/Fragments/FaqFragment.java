/*
 * Shows the FAQ screen: the fragment only inflates fragment_faq and has no logic of its own.
 */
package com.fendavia.childpro.Fragments;

import androidx.fragment.app.Fragment;

import com.fendavia.childpro.R;

public class FaqFragment extends Fragment {

    public FaqFragment() {
        super(R.layout.fragment_faq);
    }
}
