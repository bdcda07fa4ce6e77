/*
 * Shows the subcategories of one main category in a vertical list, built from a DAOCategory passed
 * in the fragment arguments together with that main category's id and name. onCreate reads the
 * arguments; onCreateView binds the views and, when the response code is "1" and the category list
 * is not empty, rebuilds the static Constants.subCategories list and hands it to
 * SubCategoryAdapter. The back button defers to the host's onBackPressed, cast to MainActivity.
 * Any missing or unsuccessful data leaves the list without an adapter, but the view is still
 * returned.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.MainActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.adapter.SubCategoryAdapter;
import co.in.zalrivik.bestatlaundry.model.DAOCategory;
import co.in.zalrivik.bestatlaundry.model.SubCategory;
import co.in.zalrivik.bestatlaundry.util.Constants;

public class DCCategory extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rc_wear_collections)
    RecyclerView rcWearCollections;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder unbinder;
    private View mWearViews;

    /**
     * Created only when the data checks in onCreateView pass; otherwise the RecyclerView is left
     * without an adapter.
     */
    private RecyclerView.Adapter viewAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DAOCategory daoCategory;
    /**
     * Read from the "MAIN_CAT_ID" and "MAIN_CAT_NAME" arguments and copied into each SubCategory
     * built below.
     */
    private String catid, catName;

    private OnFragmentInteractionListener mListener;

    public DCCategory() {
        // Required empty public constructor
    }

    /**
     * The factory stores param1 and param2, but onCreate reads only "DC_CATEGORY", "MAIN_CAT_ID"
     * and "MAIN_CAT_NAME", so callers that want a filled list must put those keys in the
     * arguments.
     */
    public static DCCategory newInstance(String param1, String param2) {
        DCCategory fragment = new DCCategory();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any of these three values is null when its key is absent; a null daoCategory skips
            // the whole list setup.
            daoCategory = getArguments().getParcelable("DC_CATEGORY");
            catid = getArguments().getString("MAIN_CAT_ID");
            catName = getArguments().getString("MAIN_CAT_NAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWearViews = inflater.inflate(R.layout.fragment_wear_collections, container, false);

        // Binding has to come before the list setup below, which uses rcWearCollections.
        unbinder = ButterKnife.bind(this, mWearViews);

        if (daoCategory != null) {

            if (daoCategory.getResponse() != null && daoCategory.getData() != null) {


                // Only response code "1", compared ignoring case, builds the list.
                if (daoCategory.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    if (daoCategory.getData().getCategories().size() > 0) {


                        // The layout manager is set before the adapter, and the list is vertical
                        // because LinearLayoutManager defaults to that orientation.
                        rcWearCollections.setHasFixedSize(true);
                        layoutManager = new LinearLayoutManager(getActivity());
                        rcWearCollections.setLayoutManager(layoutManager);

                        // Constants.subCategories is a static list shared across screens. It is
                        // emptied here, so it holds only this main category's subcategories.
                        Constants.subCategories.clear();
                        for (DAOCategory.Category categories : daoCategory.getData().getCategories()) {

                            // When the list is still empty there is nothing to compare, so the
                            // first category is added directly in the else branch.
                            if (Constants.subCategories.size() > 0) {

                                // A subcategory already in the list is not added again.
                                boolean listed = false;
                                // Linear scan over the list built so far, so n categories cost up
                                // to about n²/2 comparisons; with ids 4, 7, 4 the list ends up
                                // holding 4 and 7.
                                for (SubCategory subCategory11 : Constants.subCategories) {

                                    // The category id is turned into a string and compared
                                    // ignoring case with the stored subcategory id.
                                    if (subCategory11.getSub_category_id().equalsIgnoreCase(categories.getCategory_id().toString())) {
                                        listed = true;
                                    }

                                }

                                if (!listed) {

                                    SubCategory subCategory = new SubCategory();
                                    subCategory.setCategory_id(catid);
                                    subCategory.setCategoryName(catName);
                                    // In this branch the type is set to the main category name.
                                    subCategory.setType(catName);
                                    subCategory.setSub_category_id(categories.getCategory_id());
                                    subCategory.setSub_category_name(categories.getCategory_name());
                                    Constants.subCategories.add(subCategory);

                                }

                            } else {

                                // The first entry of the list.
                                SubCategory subCategory = new SubCategory();
                                subCategory.setCategory_id(catid);
                                subCategory.setCategoryName(catName);
                                subCategory.setSub_category_id(categories.getCategory_id());
                                subCategory.setSub_category_name(categories.getCategory_name());
                                Constants.subCategories.add(subCategory);

                            }

                        }


                        // The adapter receives the static list, this fragment and the main
                        // category name.
                        viewAdapter = new SubCategoryAdapter(getActivity(), this, Constants.subCategories, catName);
                        rcWearCollections.setAdapter(viewAdapter);


                    }

                }

            }

        }


        return mWearViews;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws IllegalStateException on a second unbind, so this must run once per
        // created view.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View view) {

        // Only btn_back has a case; a click with any other id goes through the switch with no
        // action.
        switch (view.getId()) {

            // The host is cast to MainActivity, so a different host activity would throw
            // ClassCastException here.
            case R.id.btn_back:

                ((MainActivity) getActivity()).onBackPressed();

                break;

        }
    }

    /**
     * Optionally implemented by the host activity to receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it is given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
