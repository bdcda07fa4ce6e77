/*
 * Drives the home dashboard. When its view is created it requests the offer banners and, for a
 * logged-in user, the latest orders. A tap on the search area opens a full-screen dialog where a
 * postal code is typed, with live suggestions, or picked from a spinner. Every request goes
 * through RetrofitHandler with this fragment as the callback, and onSuccess branches on the tag
 * string passed with each call. A successful lookup stores the code, fills shared values in
 * Constants and MainActivity, sends a log event and opens the wear collections screen. The
 * openSearch field and the static ON_POSTAL_CODE_SELECTED flag keep the dialog and the suggestion
 * requests in step.
 */
package co.in.zalrivik.bestatlaundry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.adapter.PostalCodeListAdapter;
import co.in.zalrivik.bestatlaundry.fragment.BaseFragment;
import co.in.zalrivik.bestatlaundry.model.BaseResponse;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.PostalCode;
import co.in.zalrivik.bestatlaundry.model.PostalResponse;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.ApiWebClient;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Dashboard screen showing offer banners and previous orders, with a
 * postal code search that loads the wear collections.
 * Use the {@link DashBoardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashBoardFragment extends BaseFragment implements RetrofitHandler.RetrofitResHandler, PostalCodeListAdapter.SetPostalCode, DashboardPreviousOrderAdapter.ViewMore, AdapterView.OnItemSelectedListener {

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach;
     * onButtonPressed does nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Bundle keys written by the two-argument newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.offerPannel)
    RecyclerView offerPanel;
    /**
     * The tappable search area; its click listener opens the postal-code dialog.
     */
    @BindView(R.id.fullBackground)
    View searchBox;
    /**
     * These dialog widgets are looked up again each time openSearchBox inflates a dialog, so they
     * always refer to the newest dialog.
     */
    EditText etPostalCodeSearch;
    ImageView ivPostalCodeSearch;
    Dialog dialog;
    /**
     * 0 means no search dialog is open. It becomes -1 when one opens and returns to 0 when the
     * close icon is tapped or a wears reply arrives, so repeated taps cannot stack dialogs.
     */
    int openSearch = 0;
    RecyclerView suggestedPostalCodeList;
    @BindView(R.id.rv_previousOrder)
    RecyclerView previousOrders;
    @BindView(R.id.tv_previousOrder)
    TextView previousOrder;
    /**
     * Static, so its value is shared by every instance of this fragment. True means the next text
     * change came from code and must not start a suggestion request; onTextChanged uses it up by
     * setting it back to false.
     */
    private static boolean ON_POSTAL_CODE_SELECTED = true;
    ImageView closeSearchBox;
    @BindView(R.id.noOfferAvailable)
    ImageView noOfferAvailable;
    /**
     * Backs the spinner. The first entry has an empty code, so leaving it selected makes
     * getDashboardData refuse to search.
     */
    ArrayList<PostalCode> postalCodeArrayList = new ArrayList<>();
    /**
     * The code last typed or picked. It is sent to the wears lookup, saved on success and put into
     * log requests, with spaces removed each time.
     */
    String postalCode = "";
    Spinner postalCodeSpinner;

    public DashBoardFragment() {

        // Required empty public constructor
    }

    public static DashBoardFragment newInstance() {
        return new DashBoardFragment();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashBoardFragment.
     */
    public static DashBoardFragment newInstance(String param1, String param2) {
        DashBoardFragment fragment = new DashBoardFragment();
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

    /**
     * Binding has to come first because previousHistory and the click listener below use bound
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Starting true means the first text change in a new search field only clears the flag and
        // sends no request.
        ON_POSTAL_CODE_SELECTED = true;
        // Both requests start together; only the order request shows the progress dialog.
        getOfferBanner();
        previousHistory();
        searchBox.setOnClickListener(v -> {
            // Only opens a dialog when none is showing.
            if (openSearch == 0) {
                openSearch = -1;
                openSearchBox();
            }
        });

        return view;
    }

    /**
     * Asks for offer banners without a progress dialog; the reply comes back to onSuccess under
     * DASHBOARD_BANNER_OFFER. Errors thrown while building or starting the call are only printed.
     */
    private void getOfferBanner() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        try {
            Call<DAOOffer> call = ai.getOffers(Constants.API_KEY_VALUE);
            RetrofitHandler.executeRetrofit(requireActivity(), call, "DASHBOARD_BANNER_OFFER", this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the catalogue for a postal code. An empty code shows a toast and sends nothing.
     * Otherwise it shows the progress dialog, and the reply arrives in onSuccess under DASHBOARD.
     */
    private void getDashboardData(String postal_code) {
        if (postal_code.isEmpty()) {
            Toast.makeText(requireContext(), "Please Enter postal code to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears the address stored in Constants before a new area is loaded.
        Constants.daoFetchedAddress = null;
        ((BaseActivity) requireActivity()).cProgressDialog.showDialog(requireActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("api_key", Constants.API_KEY_VALUE);
        // Spaces are stripped, so "ZZ1 1AA" is sent as "ZZ11AA".
        map.put("pincode", postal_code.replace(" ", ""));
        map.put("group_id", "1");
        // The fixed group and unit are also stored in Constants for later screens; the request
        // carries the same group value.
        Constants.GROUP_ID = "1";
        Constants.PIECE = "pc";
        Call<DAOWears> call = ApiClient.getClient().create(ApiInterface.class).getWears(map);
        RetrofitHandler.executeRetrofit(requireActivity(), call, "DASHBOARD", this, false);
    }

    /**
     * Only a non-empty stored user id leads to a request, for page 1 with at most 5 orders of
     * every status; guests just get the heading hidden.
     */
    private void previousHistory() {
        // This progress dialog is dismissed in the FETCH_MY_ORDERS branch or by a failure
        // callback.
        if (!SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID).isEmpty()) {
            ((BaseActivity) requireActivity()).cProgressDialog.showDialog(requireActivity());
            HashMap<String, String> params = new HashMap<>();
            params.put("api_key", Constants.API_KEY_VALUE);
            params.put("user_id", SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID));
            params.put("order_status", "all");
            params.put("page", "1");
            params.put("limit", "5");
            params.put("sort", "1");
            Call<DAOMyOrders> call = ApiClient.getClient().create(ApiInterface.class).fetchOrders(params);
            RetrofitHandler.executeRetrofit(requireActivity(), call, "FETCH_MY_ORDERS", this, false);
        } else {
            previousOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new full-screen dialog on each call and wires its widgets. It is closed only by the
     * close icon or when a wears reply reaches onSuccess.
     */
    private void openSearchBox() {
        View view = getLayoutInflater().inflate(R.layout.dialog_search, null);
        dialog = new Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        // Because it is not cancelable, the back key does not close it, so openSearch is never
        // left at -1 behind a dismissed dialog.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.END);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.show();
        etPostalCodeSearch = view.findViewById(R.id.et_postalCodeSearch);
        ivPostalCodeSearch = view.findViewById(R.id.iv_postalCodeSearch);
        suggestedPostalCodeList = view.findViewById(R.id.rv_suggestedPostalCodeList);
        closeSearchBox = view.findViewById(R.id.closeSearchBox);
        postalCodeSpinner = view.findViewById(R.id.postalCodeSpinner);
        // When the app name matches this value, a spinner of fixed choices replaces the free-text
        // field; for any other name the text field is used.
        if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Sample Learning Group")) {
            etPostalCodeSearch.setVisibility(View.GONE);
            postalCodeSpinner.setVisibility(View.VISIBLE);
            postalCodeArrayList.clear();
            // Entry 0 carries an empty code, and onItemSelected copies it into postalCode, so
            // searching without a real choice ends at the empty-code toast.
            postalCodeArrayList.add(new PostalCode("Select...", ""));
            postalCodeArrayList.add(new PostalCode("Hillside Junior, 1 Sample Road, Testville ZZ1 1AA", "ZZ1 1AA"));
            postalCodeArrayList.add(new PostalCode("Brookfield Junior, 2 Sample Lane, Testville ZZ1 2BB", "ZZ1 2BB"));
            postalCodeArrayList.add(new PostalCode("Meadowbank Junior, 3 Sample Avenue, Testville ZZ1 3CC", "ZZ1 3CC"));
            postalCodeArrayList.add(new PostalCode("Lakeview Junior, 4 Sample Close, Testville ZZ1 4DD", "ZZ1 4DD"));
            postalCodeSpinner.setOnItemSelectedListener(this);
            ArrayAdapter<PostalCode> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, postalCodeArrayList);
            adapter.setDropDownViewResource(R.layout.postal_code_item);
            postalCodeSpinner.setAdapter(adapter);

        } else {
            etPostalCodeSearch.setVisibility(View.VISIBLE);
            postalCodeSpinner.setVisibility(View.GONE);
        }

        // Setting openSearch back to 0 lets the search area open a fresh dialog.
        closeSearchBox.setOnClickListener(v -> {
            openSearch = 0;
            dialog.dismiss();
        });
        ivPostalCodeSearch.setOnClickListener(v -> {
            try {
                // Hides the keyboard before the lookup; if that throws, the error is printed and
                // the search still runs.
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ivPostalCodeSearch.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In spinner mode postalCode was already set by onItemSelected; otherwise it is read
            // from the text field at this point.
            if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Sample Learning Group")) {
                getDashboardData(postalCode);
            } else {
                postalCode = etPostalCodeSearch.getText().toString();
                getDashboardData(postalCode);
            }
        });
        etPostalCodeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // A change made by code right after the flag was set only clears the flag. Typed text
            // of two or more characters requests suggestions, for example "ZZ" sends one, and
            // shorter text hides the list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ON_POSTAL_CODE_SELECTED) {
                    if (s.length() > 1) {
                        // Uses ApiWebClient, not ApiClient; each qualifying keystroke sends its
                        // own request, answered under POSTAL_CODE.
                        Call<PostalResponse> call = ApiWebClient.getClient().create(ApiInterface.class).getPostalDetails(s.toString());
                        RetrofitHandler.executeRetrofit(requireActivity(), call, "POSTAL_CODE", DashBoardFragment.this, false);
                    } else {
                        suggestedPostalCodeList.setVisibility(View.GONE);
                    }
                } else {
                    ON_POSTAL_CODE_SELECTED = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reports the outcome of a wears lookup with the slug "Correct" or "Uncovered". A guest is
     * sent as user_id "0". The reply comes back under LOG, which has no case in onSuccess, so
     * nothing on screen changes.
     */
    private void sendLog(String action) {
        Log.e("TAG", "onSuccess: log call");
        HashMap<String, String> params = new HashMap<>();
        if (!SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID).isEmpty()) {
            params.put("user_id", SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID));
        } else {
            params.put("user_id", "0");
        }
        params.put("api_key", Constants.API_KEY_VALUE);
        params.put("pincode", postalCode.replace(" ", ""));
        params.put("device", Constants.MOBILE);
        params.put("platform", "Android");
        params.put("slug", action);
        params.put("order_type", "normal");
        Call<BaseResponse> call = ApiClient.getClient().create(ApiInterface.class).postLog(params);
        RetrofitHandler.executeRetrofit(requireActivity(), call, "LOG", this, false);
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

    /**
     * After unbind the bound fields are null, so replies that come later must not touch them; the
     * order branch checks getView for this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called by the suggestion adapter. Setting the flag first makes the setText below skip the
     * request that text change would otherwise send; then the list is hidden.
     */
    @Override
    public void onPostalCodeClick(String postCode) {
        ON_POSTAL_CODE_SELECTED = true;
        etPostalCodeSearch.setText(postCode);
        suggestedPostalCodeList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Hides the host's chat button whenever the dashboard comes to the front.
        super.onResume();
        ((MainActivity) requireActivity()).fabChat.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Callback for passing interactions in this fragment to the host activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Branches on the tag given to executeRetrofit; a tag with no case, such as LOG, is ignored.
     */
    @Override
    public void onSuccess(Object object, boolean isSuccess, String via) {
        switch (via) {
            case "DASHBOARD_BANNER_OFFER":
                try {
                    // The panel is shown before the response code is checked. A code other than
                    // "1" swaps it for the no-offer image, and a parse error is only printed,
                    // which leaves the panel visible.
                    offerPanel.setVisibility(View.VISIBLE);
                    noOfferAvailable.setVisibility(View.GONE);
                    DAOOffer data = (DAOOffer) object;
                    if (data.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        LinearLayoutManager offerPannerManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                        offerPanel.setLayoutManager(offerPannerManager);
                        DashboardNewOfferAdapter dashboardNewOfferAdapter = new DashboardNewOfferAdapter(requireActivity(), data.getData().getOffer_details(), true);
                        offerPanel.setAdapter(dashboardNewOfferAdapter);
                    } else {
                        offerPanel.setVisibility(View.GONE);
                        noOfferAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DASHBOARD":
                // Set so that the next text change in the field sends no suggestion request.
                ON_POSTAL_CODE_SELECTED = true;
                suggestedPostalCodeList.setVisibility(View.GONE);
                // Saved before the response code is checked, so an uncovered code is stored too.
                SessionHandler.getInstance().save(requireActivity(), Constants.DC_PINCODE, postalCode.replace(" ", ""));
                DAOWears daoWears = (DAOWears) object;
                // The VAT rate and minimum order amount are copied to MainActivity whatever the
                // response code is.
                Constants.FROM_QUICK_ORDERS = false;
                ((MainActivity) requireActivity()).VAT_PERCENTAGE = daoWears.getData().getVat_percentage();
                ((MainActivity) requireActivity()).MinimumOrderValue = daoWears.getData().getMinimum_order_amount();
                // Code "1" with at least one category means the area is served: a "Correct" log,
                // the currency and hours, then the wear screen. Code "1" with no categories only
                // shows a toast; any other code logs "Uncovered" and shows the server's message.
                if (daoWears.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    if (daoWears.getData().getCategory().size() > 0) {
                        sendLog("Correct");
                        // A pound-sign currency gives "£ " and any other value gives "$ "; the
                        // trailing space separates the symbol from the amount.
                        if (daoWears.getData().getPrice_currency().equalsIgnoreCase("£"))
                            Constants.CUR_SYM = "£ ";
                        else
                            Constants.CUR_SYM = "$ ";
                        Constants.DAILY_WORKING_HOURS = daoWears.getData().getDaily_working_hours();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("WEAR_COLLECTIONS", daoWears);
                        // Reuses a child fragment found under the tag "MY ORDERS" if one exists;
                        // otherwise MainActivity adds a new WearCollections to its container. In
                        // both cases the bundle carries the whole wears response.
                        WearCollections fragment = (WearCollections) getChildFragmentManager().findFragmentByTag("MY ORDERS");
                        if (fragment == null) {
                            ((MainActivity) requireActivity()).updateContent(new WearCollections(), "WEAR_COLLECTIONS", bundle, ((MainActivity) requireActivity()).containerId(), null);
                        } else {
                            ((MainActivity) requireActivity()).replaceFragment(fragment, "WEAR_COLLECTIONS", bundle);
                        }
                        ((MainActivity) requireActivity()).tabs.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.err_no_item_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendLog("Uncovered");
                    Toast.makeText(requireActivity(), daoWears.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }

                // Runs for every response code, so after an uncovered or empty result the user has
                // to open search again.
                openSearch = 0;
                dialog.dismiss();
                ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
                break;
            case "POSTAL_CODE":
                PostalResponse postalResponse = (PostalResponse) object;
                // Suggestions appear only for code "1" with data; otherwise the list keeps its
                // previous state.
                if (postalResponse.getResponse().getResponseCode().equalsIgnoreCase("1")) {
                    if (!postalResponse.getData().isEmpty()) {
                        suggestedPostalCodeList.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                        suggestedPostalCodeList.setLayoutManager(layoutManager);
                        PostalCodeListAdapter adapter = new PostalCodeListAdapter(requireActivity(), postalResponse, this);
                        suggestedPostalCodeList.setAdapter(adapter);
                    }
                }
                break;
            case "FETCH_MY_ORDERS":
                // A reply that comes after the view has gone (the screen was left) has no strip
                // to fill.
                if (getView() == null) {
                    break;
                }
                try {
                    DAOMyOrders daoMyOrders = (DAOMyOrders) object;
                    // On every path, including an exception, the progress dialog is dismissed; the
                    // heading is shown only when at least one order comes back.
                    if (daoMyOrders.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        if (daoMyOrders.getData().getOrders_list().size() > 0) {
                            previousOrder.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                            previousOrders.setLayoutManager(layoutManager);
                            // This fragment is passed as the ViewMore callback, so a tap on an
                            // order lands in onViewMore.
                            DashboardPreviousOrderAdapter dashboardPreviousOrderAdapter = new DashboardPreviousOrderAdapter(requireActivity(), daoMyOrders.getData().getOrders_list(), this);
                            previousOrders.setAdapter(dashboardPreviousOrderAdapter);
                        } else {
                            previousOrder.setVisibility(View.GONE);
                        }
                        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
                    } else {
                        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
                        previousOrder.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    previousOrder.setVisibility(View.GONE);
                    ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
                }
                break;

        }
    }

    /**
     * Both failure callbacks only dismiss the progress dialog; the search dialog and openSearch
     * stay as they are, so the user can search again.
     */
    @Override
    public void onResponseFailure(Object object, boolean isSuccess, String via) {
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object object, boolean isSuccess, String via) {
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
    }

    /**
     * Opens ViewOrders with the tapped order under the extra key "order_list".
     */
    @Override
    public void onViewMore(DAOMyOrders.Orders_list ordersList) {
        Intent intent = new Intent(requireContext(), ViewOrders.class);
        intent.putExtra("order_list", ordersList);
        startActivity(intent);
    }

    /**
     * Maps the spinner position into postalCodeArrayList; position 0 gives the empty placeholder
     * code.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        postalCode = postalCodeArrayList.get(position).getPostalCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
