/*
 * Inflates the wear collections layout, binds its views with ButterKnife and gives the list a
 * vertical LinearLayoutManager; onDestroyView releases the binding. onViewClicked acts only on the
 * back button's id, passing a back press to the activity.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.R;

/**
 * Dry-cleaning cart page with a list and back / next buttons (bound by DCCart_ViewBinding). No
 * screen opens it.
 */
public class DCCart extends Fragment {

    RecyclerView rcWearCollections;
    Button btnBack;
    Button btnNext;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wear_collections, container, false);
        // The view fields are filled here, so the list must not be used before this line; the
        // Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        rcWearCollections.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back) {
            requireActivity().onBackPressed();
        }
    }
}
