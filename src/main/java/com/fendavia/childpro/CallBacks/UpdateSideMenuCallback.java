package com.fendavia.childpro.CallBacks;

/**
 * Lets HomeFragment ask its activity to refresh the gender-specific side menu items.
 */
public interface UpdateSideMenuCallback {
    void updatesidemenu();
}
