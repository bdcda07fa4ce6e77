package co.in.zalrivik.bestatlaundry.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the app's fragments (DashBoardFragment, PlaceOrder).
 */
public abstract class BaseFragment extends Fragment {
}
