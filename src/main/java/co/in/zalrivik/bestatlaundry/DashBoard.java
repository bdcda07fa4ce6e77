/*
 * Dashboard screen where the user enters a postal code, browses banner offers and starts an order.
 * Typing more than two characters queries postal suggestions, and the static
 * ON_POSTAL_CODE_SELECTED flag stops text set by code from starting another query. The arrow
 * button, the dynamic group buttons and the quick order dialog each send a Retrofit request and
 * pass this fragment as the handler. onSuccess then routes each reply by its tag string. A
 * "DASHBOARD" reply opens the item list, and a "QUICK_ORDERS" reply leads through "USERADDRESS" to
 * the order screen, with results stored in shared Constants fields.
 */
package co.in.zalrivik.bestatlaundry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.adapter.CustomDashItemAdapter;
import co.in.zalrivik.bestatlaundry.adapter.DashboardOfferAdapter;
import co.in.zalrivik.bestatlaundry.adapter.PostalCodeListAdapter;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.BaseResponse;
import co.in.zalrivik.bestatlaundry.model.DAOGroupType;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;
import co.in.zalrivik.bestatlaundry.model.DAOQuickOrder;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.DAOdashItems;
import co.in.zalrivik.bestatlaundry.model.PostalResponse;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.ApiWebClient;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link DashBoard.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class DashBoard extends Fragment implements RetrofitHandler.RetrofitResHandler, DashboardOfferAdapter.SetOfferAlertDialog, PostalCodeListAdapter.SetPostalCode {

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView and released
     * through unbinder in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.dots)
    LinearLayout dots;
    /**
     * Quick order dialog built by quickOrderImplementation; the QUICK_ORDERS success branch
     * dismisses it and reads its postal code field, so that branch needs this set first.
     */
    AlertDialog alertDialog;
    @BindView(R.id.btn_dry_cleaners)
    Button btnDryCleaners;
    @BindView(R.id.btn_best_ironing)
    Button btnBestIroning;
    @BindView(R.id.btn_best_laundry)
    Button btnBestLaundry;
    @BindView(R.id.ll_btn_dynamic_panel)
    LinearLayout llBtnDynamicPanel;
    @BindView(R.id.suggestedPostalCodeList)
    RecyclerView suggestedPostalCodeList;
    @BindView(R.id.layout_arrow)
    ImageView layout_arrow;
    @BindView(R.id.layout_arrow_parent)
    RelativeLayout layout_arrow_parent;
    @BindView(R.id.fl_offers_panel)
    FrameLayout flOffersPanel;
    @BindView(R.id.coverflow)
    FeatureCoverFlow coverflow;
    @BindView(R.id.offerApplicable)
    CustomFontTextView offerApplicable;
    @BindView(R.id.noOffer)
    TextView noOffer;
    Button buttonSubmit;
    @BindView(R.id.rv_offers)
    RecyclerView recyclerViewOffers;

    /**
     * Page count for the banner dots; addDots creates this many dots and selectDot indexes
     * dotsLists over the same range, so both must see the same value. Being static, it is shared
     * by every DashBoard instance.
     */
    private static int NUM_PAGES;
    /**
     * Set in onAttach only when the host implements the listener, and cleared in onDetach, so it
     * may be null; onButtonPressed checks for that.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Bundle keys under which the two-argument newInstance stores its strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Dot views in page order, rebuilt by each addDots call; selectDot reads them by page index.
     */
    private List<ImageView> dotsLists;

    /**
     * When true, the next onTextChanged starts no postal lookup and only resets the flag to false.
     * It is set just before the field's text is changed by code, so the watcher consumes it. Being
     * static, it is shared by every instance.
     */
    private static boolean ON_POSTAL_CODE_SELECTED = true;

    public DashBoard() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static DashBoard newInstance() {
        DashBoard fragment = new DashBoard();
        return fragment;
    }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2 before returning
     * the fragment.
     */
    public static DashBoard newInstance(String param1, String param2) {
        DashBoard fragment = new DashBoard();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setSoftInputMode replaces the mode set on the line above, so the keyboard starts hidden
        // and the window pans to the focused field instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View v = inflater.inflate(R.layout.fragment_dash_board, container, false);
        // Every bound view is null until this call, so setOffers and the later view setup must
        // come after it.
        unbinder = ButterKnife.bind(this, v);

        // Filled by the group loop below after it has already been passed to the grid adapter.
        List<DAOdashItems> listItems = new ArrayList<>();

        // Fills the offers panel from Constants before any postal logic runs.
        setOffers();

        // The suggestion list starts hidden, and the flag is armed so that the first text change
        // after it starts no lookup.
        suggestedPostalCodeList.setVisibility(View.GONE);
        ON_POSTAL_CODE_SELECTED = true;

        CustomDashItemAdapter adapter = new CustomDashItemAdapter(getActivity(), R.layout.item_dash_grid, listItems);
        gridView.setAdapter(adapter);

        // Restores the last saved postal code, or blanks the field when none is stored. The text
        // watcher is attached only further down, so this setText starts no lookup.
        if(SessionHandler.getInstance().get(getActivity(), Constants.DC_PINCODE).isEmpty())
        {
            etPostalCode.setText("");
        }else{
            etPostalCode.setText(SessionHandler.getInstance().get(getActivity(), Constants.DC_PINCODE));
        }


        Log.i("TAG", "DATES" + CommonMethod.getDatesBetween().size());
        // One grid item per loaded group, each with the same laundry icon and the group name as
        // its label; for example, three groups give three items. When the group data is null or
        // empty, the grid stays empty.
        if (Constants.GROUP_TYPE_ARRAY != null) {

            if (Constants.GROUP_TYPE_ARRAY.getData().getGroups() != null && Constants.GROUP_TYPE_ARRAY.getData().getGroups().size() > 0) {

                for (int i = 0; i < Constants.GROUP_TYPE_ARRAY.getData().getGroups().size(); i++) {
                    listItems.add(new DAOdashItems(R.drawable.ic_laundry, Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getName()));
                }

            }

        }


        // Arrow tap: with an empty field it shows a toast and stops; otherwise it hides the
        // keyboard and requests the item catalogue for group "1" at the typed postal code.
        layout_arrow_parent.setOnClickListener(v1 -> {

            if(etPostalCode.getText().toString().isEmpty())
            {
                Toast.makeText(requireContext(), "Please Enter postal code to continue", Toast.LENGTH_SHORT).show();
                return;
            }

            // Hiding the keyboard is wrapped in a try block so that a failure there is only logged
            // and the request still goes out.
            try
            {
                InputMethodManager imm=(InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout_arrow_parent.getWindowToken(), 0);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // Clears any address kept from an earlier USERADDRESS reply before a new catalogue is
            // loaded.
            Constants.daoFetchedAddress = null;
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());


            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("api_key", Constants.API_KEY_VALUE);
            // Spaces are stripped before sending, so "12 34" goes out as "1234"; the DASHBOARD
            // branch saves the code in the same stripped form.
            hashmap.put("pincode", etPostalCode.getText().toString().replace(" ", ""));
            hashmap.put("group_id", "1");

            // Kept in Constants.GROUP_ID so that it matches the group_id sent in the request.
            Constants.GROUP_ID  = "1";

            Constants.PIECE = "pc";

            Call<DAOWears> daoCall = ApiClient.getClient().create(ApiInterface.class).getWears(hashmap);

            // The reply comes back to onSuccess under "DASHBOARD", or to one of the failure
            // callbacks. Each of these paths dismisses the progress dialog shown above.
            RetrofitHandler.executeRetrofit(getActivity(), daoCall, "DASHBOARD", this, false);


        });



        // Drives the postal code suggestions; only onTextChanged does any work.
        etPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text set programmatically after a selection does not trigger a new lookup
                if(!ON_POSTAL_CODE_SELECTED) {
                    // A lookup starts only after more than two characters: "ab" hides the list,
                    // while "abc" sends a query through ApiWebClient. Its reply is handled in
                    // onSuccess under "POSTAL_CODE".
                    if (s.length() > 2) {
                        Call<PostalResponse> postalResponseCall = ApiWebClient.getClient().create(ApiInterface.class).getPostalDetails(s.toString());
                        RetrofitHandler.executeRetrofit(getActivity(), postalResponseCall, "POSTAL_CODE", DashBoard.this, false);
                    } else {
                        suggestedPostalCodeList.setVisibility(View.GONE);
                    }
                }else {
                    ON_POSTAL_CODE_SELECTED = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return v;
    }


    /**
     * The flag is set before setText, so the text change that setText fires consumes it and starts
     * no new lookup for the chosen code.
     */
    @Override
    public void onPostalCodeClick(String postalCode) {
        ON_POSTAL_CODE_SELECTED = true;
        etPostalCode.setText(postalCode);
        suggestedPostalCodeList.setVisibility(View.GONE);
    }

    /**
     * Shows up to three offers from Constants.DASHBOARD_BANNER_OFFER_LISTS
     */

    private void setOffers() {
        // When offers are enabled but the banner list is empty, none of the three views is
        // changed, so they keep their layout state. Only when offers are disabled does the "no
        // offer" text show.
        if (Constants.OFFER_LISTS){
            if (Constants.DASHBOARD_BANNER_OFFER_LISTS.size() >= 1){
                recyclerViewOffers.setVisibility(View.VISIBLE);
                offerApplicable.setVisibility(View.VISIBLE);
                noOffer.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerViewOffers.setLayoutManager(layoutManager);
                // Cleared first so that a repeated onCreateView does not add the same offers
                // twice. Five banner offers give the first three; two give both.
                tempList.clear();
                if (Constants.DASHBOARD_BANNER_OFFER_LISTS.size() > 3){
                    for (int i=0; i<3; i++){
                        tempList.add(Constants.DASHBOARD_BANNER_OFFER_LISTS.get(i));
                    }
                } else {
                    tempList.addAll(Constants.DASHBOARD_BANNER_OFFER_LISTS);
                }
                // The adapter gets tempList, the same list that setOfferAlertDialog indexes by
                // position, so a tapped position maps to the right offer.
                DashboardOfferAdapter dashboardOfferAdapter = new DashboardOfferAdapter(requireActivity(), tempList, this);
                recyclerViewOffers.setAdapter(dashboardOfferAdapter);
            }
        }else {
            recyclerViewOffers.setVisibility(View.GONE);
            offerApplicable.setVisibility(View.GONE);
            noOffer.setVisibility(View.VISIBLE);
        }

    }

    /* this is for offer alert dialog */

    List<DAOOffer.Offer_detail> tempList = new ArrayList<>();

    /**
     * Callback from the offer adapter. It opens a full-screen, non-cancelable dialog with the
     * offer at this position in tempList. Only the close icon dismisses the dialog, because back
     * presses and outside taps are ignored.
     */
    @Override
    public void setOfferAlertDialog(int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_view_offers, null);
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.END);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView closeIcon = view.findViewById(R.id.iv_close);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        TextView promoCode = view.findViewById(R.id.promoCode);

        // The position must lie within tempList, which holds at most three offers.
        title.setText(tempList.get(position).getTitle());
        description.setText(tempList.get(position).getDescription());
        promoCode.setText(tempList.get(position).getOffer_code());

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });


        // The translucent status flag is added before show so that it applies when the window
        // first appears.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.show();
    }

    /**
     * Used for the group at index i when its id equals "1", ignoring case. It shows the dry
     * cleaners button, labels it with the group name and, on tap, requests that group's catalogue.
     * An empty field shows an error on the field itself instead of a toast.
     */
    private void oldMethod(int i) {
        if (Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId().equalsIgnoreCase("1")) {
            btnDryCleaners.setVisibility(View.VISIBLE);
            btnDryCleaners.setText(Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getName());
            btnDryCleaners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etPostalCode.getText().toString().isEmpty()) {
                        etPostalCode.setError("Please Enter postal code to continue");
                        return;
                    }

                    try {
                        CommonMethod.hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Constants.daoFetchedAddress = null;
                    ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());

                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("api_key", Constants.API_KEY_VALUE);
                    hashmap.put("pincode", etPostalCode.getText().toString().replace(" ", ""));
                    // The group_id sent and Constants.GROUP_ID both come from group i, so the
                    // DASHBOARD reply matches the button that was tapped.
                    hashmap.put("group_id", Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId());

                    Constants.GROUP_ID = Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId();

                    Constants.PIECE = "pc";

                    Call<DAOWears> daoCall = ApiClient.getClient().create(ApiInterface.class).getWears(hashmap);

                    RetrofitHandler.executeRetrofit(getActivity(), daoCall, "DASHBOARD", DashBoard.this, false);

                }
            });
        }
    }

    /**
     * Adds one button row for the group at index i to the dynamic panel. On tap, it checks the
     * postal code and the network before requesting that group's catalogue.
     */
    private void newMethod(int i) {
        Constants.daoFetchedAddress = null;

        View rowView = getLayoutInflater().inflate(R.layout.include_dashboard_buttons, null);
        llBtnDynamicPanel.addView(rowView);

        Button button = rowView.findViewById(R.id.btn_id);
        // The group id becomes the view id, so it must parse as an integer: "3" becomes 3, while a
        // non-numeric id throws NumberFormatException.
        button.setId(Integer.parseInt(Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId()));
        button.setText(Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getName());

        // The icon is fetched in the background at 100 by 100; once ready, it is placed at the
        // start of the button with the arrow icon at the end.
        Glide.with(getActivity()).load(Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getIos_icon_path()).into(new SimpleTarget<Drawable>(100, 100) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                button.setCompoundDrawablesWithIntrinsicBounds(resource, null, ContextCompat.getDrawable(getActivity(), R.drawable.icon_arrow48), null);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPostalCode.getText().toString().isEmpty()) {
                    etPostalCode.setError("Please Enter postal code to continue");
                    return;
                }

                // Resets the quick order mode so that the following catalogue flow runs as a
                // normal order.
                Constants.FROM_QUICK_ORDERS = false;

                try {
                    CommonMethod.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without a network connection, no progress dialog is shown and no request is
                // sent; only a toast appears.
                if (CommonMethod.isNetworkConnected(getActivity())) {

                    Constants.PIECE = "pc";

                    ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());

                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("api_key", Constants.API_KEY_VALUE);
                    hashmap.put("pincode", etPostalCode.getText().toString().replace(" ", ""));
                    hashmap.put("group_id", Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId());

                    Constants.GROUP_ID = Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(i).getId();

                    Constants.PIECE = "pc";

                    Call<DAOWears> daoCall = ApiClient.getClient().create(ApiInterface.class).getWears(hashmap);

                    RetrofitHandler.executeRetrofit(getActivity(), daoCall, "DASHBOARD", DashBoard.this, false);

                } else {
                    Toast.makeText(getActivity(), getString(R.string.err_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Adds NUM_PAGES inactive dots to the dots layout and records them in a new dotsLists. It then
     * hooks page changes so the dot of the selected page is highlighted.
     */
    public void addDots() {

        dotsLists = new ArrayList<>();
        for (int i = 0; i < NUM_PAGES; i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageDrawable(getResources().getDrawable(R.drawable.banner_inactive));
            dot.setPadding(2, 2, 2, 2);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dots.addView(dot, params);

            dotsLists.add(dot);
        }


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Any error while switching dots is only logged, so a page change cannot crash the
                // screen.
                try {
                    selectDot(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Gives the active drawable to the dot at idx and the inactive one to all others; with four
     * pages and idx 2, only the third dot is active. dotsLists must hold at least NUM_PAGES dots.
     */
    public void selectDot(int idx) {
        Resources res = getResources();
        for (int i = 0; i < NUM_PAGES; i++) {


            Drawable drawableMessage = res.getDrawable(
                    (i == idx) ? R.drawable.banner_active : R.drawable.banner_inactive);

            dotsLists.get(i).setImageDrawable(drawableMessage);
        }
    }

    /**
     * Forwards the URI to the host only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Hides the chat button each time the screen resumes; the cast requires the host activity to
     * be MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).fabChat.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the listener are accepted, and mListener then stays null.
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
        // After this call the bound views are released, so later network replies must not touch
        // them; the POSTAL_CODE branch checks getView for this.
        unbinder.unbind();
    }

    /**
     * Routes each successful reply by the tag that was passed to executeRetrofit.
     */
    @Override
    public void onSuccess(Object response, boolean isArrayList, String from) {
        switch (from) {

            // Reply to GetUserAddressLists: stores the addresses in Constants and opens the order
            // screen unless one is found under "PLACE_ORDER".
            case "USERADDRESS":

                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();

                Constants.daoFetchedAddress = (DAOUserGetAddress) response;

                PlaceOrder frag = (PlaceOrder) getChildFragmentManager().findFragmentByTag("PLACE_ORDER");
                if (frag == null) {
                    ((MainActivity) getActivity()).updateContent(new PlaceOrder(), "PLACE_ORDER", null, ((MainActivity) getActivity()).containerId(), null);
                }

                ((MainActivity) getActivity()).tabs.setVisibility(View.GONE);
                ((MainActivity) getActivity()).fabChat.setVisibility(View.GONE);
                break;

            // Reply to the quick order dialog. A response code of "1" counts as success; any other
            // code shows the server message.
            case "QUICK_ORDERS":

                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();

                DAOQuickOrder daoQuickOrder = (DAOQuickOrder) response;

                if (daoQuickOrder != null && daoQuickOrder.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    // With no stored user id, the login screen opens and the quick order dialog
                    // stays open.
                    if (SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
                        Intent intent = new Intent(getActivity(), LoginSignUpActivity.class);
                        startActivity(intent);
                    } else {
                        alertDialog.dismiss();
                        // Starts the address request, whose reply arrives under USERADDRESS and
                        // opens the order screen.
                        GetUserAddressLists();

                        // The postal code is saved from the quick order dialog's own field, the
                        // code the order was made for.
                        SessionHandler.getInstance().save(getActivity(), Constants.DC_PINCODE, ((EditText) alertDialog.findViewById(R.id.et_postal_code)).getText().toString().replace(" ", ""));
                        Constants.SHOP_DETAILS_ID = daoQuickOrder.getData().getShop().getId();

                        // The minimum order amount becomes the order total, so "10.50" gives
                        // 10.5f; a value that is not a number throws NumberFormatException.
                        Constants.totalAmount = Float.parseFloat(daoQuickOrder.getData().getMinimum_order_amount());
                        Constants.FROM_QUICK_ORDERS = true;

                    }
                } else {
                    Toast.makeText(getActivity(), daoQuickOrder.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }

                break;

            case "POSTAL_CODE":

                // A reply that comes after the view has gone has no list to fill.
                if (getView() == null) {
                    break;
                }
                PostalResponse postalResponse = (PostalResponse) response;
                // The list appears only for response code "1" with at least one suggestion;
                // otherwise its visibility is left as it was.
                if (postalResponse.getResponse().getResponseCode().equalsIgnoreCase("1") && !postalResponse.getData().isEmpty()) {
                    suggestedPostalCodeList.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
                    suggestedPostalCodeList.setLayoutManager(linearLayoutManager);
                    PostalCodeListAdapter postalCodeListAdapter = new PostalCodeListAdapter(requireActivity(), postalResponse, this);
                    suggestedPostalCodeList.setAdapter(postalCodeListAdapter);
                }

                break;

            case "DASHBOARD":

                // Hides the suggestions and saves the typed code with spaces removed before
                // checking the response code, so a failed catalogue reply still updates the saved
                // postal code.
                suggestedPostalCodeList.setVisibility(View.GONE);

                SessionHandler.getInstance().save(getActivity(), Constants.DC_PINCODE, etPostalCode.getText().toString().replace(" ", ""));
                DAOWears daoWears = (DAOWears) response;

                // VAT and minimum order are copied to MainActivity whatever the response code,
                // before it is checked.
                Constants.FROM_QUICK_ORDERS = false;
                ((MainActivity) getActivity()).VAT_PERCENTAGE = daoWears.getData().getVat_percentage();
                ((MainActivity) getActivity()).MinimumOrderValue = daoWears.getData().getMinimum_order_amount();

                if (daoWears.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    if (daoWears.getData().getCategory().size() > 0) {

                        // When the price currency equals the escaped symbol, that same symbol
                        // followed by a space is stored; any other currency falls back to "$ ".
                        if (daoWears.getData().getPrice_currency().equalsIgnoreCase("\u00A3")) {
                            Constants.CUR_SYM = "\u00A3 ";
                        } else {
                            Constants.CUR_SYM = "$ ";
                        }

                        Constants.DAILY_WORKING_HOURS = daoWears.getData().getDaily_working_hours();

                        // Re-armed as the item list opens, so that a later programmatic change to
                        // the field does not trigger a lookup. A failed reply leaves it, and the
                        // user's next edit is looked up.
                        ON_POSTAL_CODE_SELECTED = true;

                        // The whole catalogue reply is passed to the item list as a parcelable
                        // argument under "WEAR_COLLECTIONS".
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("WEAR_COLLECTIONS", daoWears);

                        // An item list already added to the activity under "WEAR_COLLECTIONS" is
                        // reused with the new catalogue.
                        WearCollections frag1 = (WearCollections) getActivity().getSupportFragmentManager().findFragmentByTag("WEAR_COLLECTIONS");
                        if (frag1 == null) {
                            ((MainActivity) getActivity()).updateContent(new WearCollections(), "WEAR_COLLECTIONS", bundle, ((MainActivity) getActivity()).containerId(), null);
                        } else {
                            ((MainActivity) getActivity()).replaceFragment(frag1, "WEAR_COLLECTIONS", bundle);
                        }

                        ((MainActivity) getActivity()).tabs.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(getActivity(), getString(R.string.err_no_item_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), daoWears.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                break;

            default:
                break;

        }
    }

    /**
     * The response is cast to BaseResponse.Response, so this callback expects that type; its
     * message is shown as a long toast.
     */
    @Override
    public void onResponseFailure(Object response, boolean isArrayList, String from) {
        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
        BaseResponse.Response baseResponse = (BaseResponse.Response) response;
        Toast.makeText(getActivity(), baseResponse.getResponse_message(), Toast.LENGTH_LONG).show();
    }

    /**
     * Only the progress dialog is closed, and no message is shown.
     */
    @Override
    public void onRequestFailure(Object response, boolean isArrayList, String from) {
        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Runs only for a logged-in user. The reply arrives in onSuccess under "USERADDRESS", which
     * then opens the order screen.
     */
    private void GetUserAddressLists() {

        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {

            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("api_key", Constants.API_KEY_VALUE);
            hashmap.put("action", "list_of_user_address");
            hashmap.put("user_id", SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));

            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());

            Call<DAOUserGetAddress> daoCall = ApiClient.getClient().create(ApiInterface.class).getUserAddress(hashmap);

            RetrofitHandler.executeRetrofit(getActivity(), daoCall, "USERADDRESS", this, false);


        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Builds and shows the non-cancelable quick order dialog and keeps it in alertDialog for the
     * QUICK_ORDERS reply. Continue checks the dialog's own postal code and sends it with spaces
     * removed; the close icon only dismisses the dialog.
     */
    public void quickOrderImplementation() {
        AlertDialog.Builder builder_st = new AlertDialog.Builder(getActivity());

        View dialogViews = getLayoutInflater().inflate(R.layout.dialog_quick_order, null);

        builder_st.setCancelable(false);
        builder_st.setView(dialogViews);
        alertDialog = builder_st.create();
        alertDialog.show();

        EditText editTextPinCode = dialogViews.findViewById(R.id.et_postal_code);
        ImageView imageViewClose = dialogViews.findViewById(R.id.image_close);
        Button btnContinue = dialogViews.findViewById(R.id.btn_continue);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty postal code shows a toast and sends nothing.
                if (editTextPinCode.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.error_postal_code), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    CommonMethod.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Constants.PIECE = "pc";

                ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());

                Constants.PIECE = "pc";
                Call<DAOQuickOrder> daoQuickOrderCall = ApiClient.getClient().create(ApiInterface.class).getQuickOrders(Constants.API_KEY_VALUE, editTextPinCode.getText().toString().replace(" ", ""));
                RetrofitHandler.executeRetrofit(getActivity(), daoQuickOrderCall, "QUICK_ORDERS", DashBoard.this, false);
            }
        });
    }


    /**
     * Can be implemented by the activity that contains this fragment
     * to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
