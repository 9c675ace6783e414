/*
 * An empty fragment that adds nothing to the platform Fragment.
 */
package mtc.android.drill.view.fragment;

import android.support.v4.app.Fragment;

public class DeckFragment extends Fragment {
}
