/*
 * Common Fragment superclass for the online screens, holding a shared busy flag.
 */
package com.lanradex.wordschaintwo.online;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    boolean busy = false;
}
