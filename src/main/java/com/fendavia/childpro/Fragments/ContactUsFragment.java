/*
 * Shows the contact screen: the fragment only inflates fragment_contact and has no logic of its
 * own.
 */
package com.fendavia.childpro.Fragments;

import androidx.fragment.app.Fragment;

import com.fendavia.childpro.R;

public class ContactUsFragment extends Fragment {

    public ContactUsFragment() {
        super(R.layout.fragment_contact);
    }
}
