/*
 * Activity screen where the user adds a pickup or billing address for the postcode stored in the
 * session. onCreate reads the intent extras, wires the address-type tiles and text watchers, and
 * requests the addresses known for that postcode. onSuccess routes each response by its tag,
 * filling a spinner whose selection splits an address string into the form fields. Submitting
 * checks the form in a fixed order, turns the fields into a Gson JSON save request, and on a
 * success code appends the saved address to the shared cached list in Constants.daoFetchedAddress
 * before finishing or opening ManageAddress. The tiles, the radio group and the checks all share
 * selectedAddressTypeStr, and dataFromStr (the "data_from" extra) chooses pickup or billing
 * throughout.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOAddNewAddress;
import co.in.zalrivik.bestatlaundry.model.DAOReferredAddress;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.EditAddressRequest;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RetrofitResHandler so both network calls made here report back to onSuccess,
 * onResponseFailure or onRequestFailure, told apart by the tag string passed to executeRetrofit.
 */
public class AddNewAddress extends BaseActivity implements RetrofitHandler.RetrofitResHandler {


    @BindView(R.id.et_name)
    CustomFontEditText etName;
    /**
     * Each address field is paired with an icon that myTextWatcher shows while the field has text
     * and hides when it is empty.
     */
    @BindView(R.id.et_address_line1)
    CustomFontEditText etAddressLine1;
    @BindView(R.id.iv_address_line1)
    ImageView ivAddressLine1;
    @BindView(R.id.et_address_line2)
    CustomFontEditText etAddressLine2;
    @BindView(R.id.iv_address_line2)
    ImageView ivAddressLine2;
    @BindView(R.id.et_address_line3)
    CustomFontEditText etAddressLine3;
    @BindView(R.id.iv_address_line3)
    ImageView ivAddressLine3;
    @BindView(R.id.et_address_line4)
    CustomFontEditText etAddressLine4;
    @BindView(R.id.iv_address_line4)
    ImageView ivAddressLine4;
    @BindView(R.id.et_locality)
    CustomFontEditText etLocality;
    @BindView(R.id.iv_locality)
    ImageView ivLocality;
    @BindView(R.id.et_city)
    CustomFontEditText etCity;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.et_county)
    CustomFontEditText etCounty;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    /**
     * The postal code is a text view, not an edit field: it is filled from the session pincode in
     * onCreate and is the pincode used for both the lookup and the save.
     */
    @BindView(R.id.et_postal_code)
    CustomFontTextView etPostalCode;
    @BindView(R.id.et_phone_number_code)
    CustomFontEditText etPhoneNumberCode;
    @BindView(R.id.et_mobile_noumber)
    CustomFontEditText etMobileNumber;
    @BindView(R.id.iv_mobile_info)
    ImageView ivMobileInfo;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_work)
    RadioButton rbWork;
    @BindView(R.id.rb_others)
    RadioButton rbOthers;
    @BindView(R.id.rg_select_type)
    RadioGroup rgAddressType;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.btn_add_new_address)
    CustomFontButton btnAddNewAddress;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.tv_home)
    CustomFontTextView tvHome;
    @BindView(R.id.imghome)
    ImageView imgHome;
    @BindView(R.id.tv_work)
    CustomFontTextView tvWork;
    @BindView(R.id.imgofz)
    ImageView imgOfz;
    @BindView(R.id.tv_others)
    CustomFontTextView tvOthers;
    @BindView(R.id.imgothrs)
    ImageView imgOthrs;
    @BindView(R.id.actv_preferred_location)
    AutoCompleteTextView actvPreferredLocation;
    @BindView(R.id.spinner_preferred_location)
    Spinner spinnerPreferredLocation;
    /**
     * Card holding the form fields; it is made visible once a real address row (not the hint) is
     * chosen in the spinner.
     */
    @BindView(R.id.card_add_new_address)
    CardView cardAddNewAddress;
    @BindView(R.id.scv_add_new_address)
    ScrollView scvAddNewAddress;
    @BindView(R.id.ll_address_type)
    LinearLayout llAddressType;

    private ToolTip.Builder builder;
    /**
     * requestReferredAddress is the postcode lookup, built once in onCreate; requestUpdate is
     * rebuilt from scratch on each submit that passes every check.
     */
    HashMap<String, String> requestReferredAddress, requestUpdate;

    /**
     * selectedAddressTypeStr holds "Home", "Work" or "Others"; its empty default means no type is
     * chosen and blocks submission. selectedPreferredStr receives the spinner row text, including
     * the hint text when position 0 is reported.
     */
    String dataFromStr, selectedAddressTypeStr = "", selectedPreferredStr = "";
    /**
     * Spinner rows: index 0 is the hint, and index i (i >= 1) is server address i - 1, so a
     * selected position maps back to the response list by subtracting one.
     */
    List<String> preferredLocValue = new ArrayList<>();
    String from;
    /**
     * Staging lists for the saved address; their contents are appended to the cached lists in
     * Constants.daoFetchedAddress after a successful save.
     */
    List<DAOUserGetAddress.Pickup_address> pickupAddresses = new ArrayList<>();
    List<DAOUserGetAddress.Billing_address> billingAddresses = new ArrayList<>();
    private ToolTipsManager mToolTipsManager = new ToolTipsManager();
    /**
     * Set to true once the save response arrives, whatever its response code.
     */
    boolean isAdded = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Binding must come before the listener setup below, which uses the bound views.
        ButterKnife.bind(this);
        // dataFromStr decides pickup or billing both when saving and after success; it is
        // compared, ignoring case, with "pickup_address" and "billing_address".
        dataFromStr = getIntent().getStringExtra("data_from");
        from = getIntent().getStringExtra("from");
        // The three tiles work as a single-choice selector: each click stores its type and
        // repaints all three, giving the chosen tile the secondary background with white text and
        // icon, and resetting the other two to white with black text and icons.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAddressTypeStr = "Home";
                llHome.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                llWork.setBackgroundColor(getResources().getColor(R.color.white));
                llOthers.setBackgroundColor(getResources().getColor(R.color.white));

                tvHome.setTextColor(getResources().getColor(R.color.white));
                tvWork.setTextColor(getResources().getColor(R.color.black));
                tvOthers.setTextColor(getResources().getColor(R.color.black));

                imgHome.setImageResource(R.drawable.home_white);
                imgOfz.setImageResource(R.drawable.work_black);
                imgOthrs.setImageResource(R.drawable.others_black);
            }


        });
        llWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAddressTypeStr = "Work";
                llWork.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                llHome.setBackgroundColor(getResources().getColor(R.color.white));
                llOthers.setBackgroundColor(getResources().getColor(R.color.white));

                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvWork.setTextColor(getResources().getColor(R.color.white));
                tvOthers.setTextColor(getResources().getColor(R.color.black));

                imgHome.setImageResource(R.drawable.home_black);
                imgOfz.setImageResource(R.drawable.work_white);
                imgOthrs.setImageResource(R.drawable.others_black);

            }

        });
        llOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAddressTypeStr = "Others";
                llOthers.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                llHome.setBackgroundColor(getResources().getColor(R.color.white));
                llWork.setBackgroundColor(getResources().getColor(R.color.white));

                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvWork.setTextColor(getResources().getColor(R.color.black));
                tvOthers.setTextColor(getResources().getColor(R.color.white));

                imgHome.setImageResource(R.drawable.home_black);
                imgOfz.setImageResource(R.drawable.work_black);
                imgOthrs.setImageResource(R.drawable.others_white);
            }

        });

        // The radio group writes the same field as the tiles, so whichever was used last decides
        // the label; any checked id other than home or work counts as "Others".
        rgAddressType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.rb_home) {
                    selectedAddressTypeStr = "Home";
                } else if (selectedId == R.id.rb_work) {
                    selectedAddressTypeStr = "Work";
                } else {
                    selectedAddressTypeStr = "Others";
                }
            }
        });

        // The pincode must be on the view before the request map is built, because the map reads
        // it back from the view.
        etPostalCode.setText(SessionHandler.getInstance().get(AddNewAddress.this, Constants.DC_PINCODE));
        requestReferredAddress = new HashMap<>();
        requestReferredAddress.put("api_key", Constants.API_KEY_VALUE);
        requestReferredAddress.put("action", "get_address_by_pincode");
        requestReferredAddress.put("pincode", etPostalCode.getText().toString());
        // An empty search term is sent, so the lookup is driven by the pincode alone.
        requestReferredAddress.put("search", "");

        // This dialog is dismissed in onSuccess under the USERADDRESS tag, or in either failure
        // callback.
        cProgressDialog.showDialog(AddNewAddress.this);
        RetrofitHandler.executeRetrofit(AddNewAddress.this, ApiClient.getClient().create(ApiInterface.class).getReferredLoc(requestReferredAddress), "USERADDRESS", this, false);
        try {
            // Reflection reaches the Spinner's private popup to cap the dropdown height; if the
            // field is missing or the popup is not a ListPopupWindow, the exception is caught and
            // printed and the spinner keeps its default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinnerPreferredLocation);

            // Set popupWindow height to 540px
            popupWindow.setHeight(540);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One watcher serves all eight fields. The mobile number and phone code fields are not
        // registered, so they get no indicator icon.
        etAddressLine1.addTextChangedListener(myTextWatcher);
        etAddressLine2.addTextChangedListener(myTextWatcher);
        etAddressLine3.addTextChangedListener(myTextWatcher);
        etAddressLine4.addTextChangedListener(myTextWatcher);
        etLocality.addTextChangedListener(myTextWatcher);
        etCity.addTextChangedListener(myTextWatcher);
        etCounty.addTextChangedListener(myTextWatcher);
        etName.addTextChangedListener(myTextWatcher);

    }


    @Override
    public String Title() {
        return getString(R.string.txt_add_new_address);
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public int ScreenTag() {
        return 1;
    }

    @Override
    public void homeClickEvents() {
        // When the screen was reached through the quick-orders flow, the flag is cleared and
        // MainActivity is started before finishing, instead of just finishing.
        if (Constants.FROM_QUICK_ORDERS) {
            Constants.FROM_QUICK_ORDERS = false;
            Intent main = new Intent(AddNewAddress.this, MainActivity.class);
            startActivity(main);
        }
        finish();
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }

    @OnClick({R.id.btn_add_new_address, R.id.iv_mobile_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_new_address:
                if (etPostalCode.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_postal_code));
                } else if (etAddressLine1.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_address_line1));
                } else if (selectedAddressTypeStr.isEmpty()) {
                    warnText(getString(R.string.err_address_type));
                } else if (etCity.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_city));
                } else if (etCounty.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_county));
                } else if (etLocality.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_locality));
                } else if (!CommonMethod.isNetworkConnected(AddNewAddress.this)) {
                    warnText(getString(R.string.err_internet_connection));
                } else if (etName.getText().toString().isEmpty()) {
                    etName.setError(getString(R.string.err_first_name));
                    etName.requestFocus();
                } else if (etName.getText().toString().length()<3){
                    etName.setError("Name should be minimum of 3 letters");
                    etName.requestFocus();
                }
                else if(!etName.getText().toString().substring(0,3).matches("^[a-zA-Z]*$")){
                    etName.setError("Name should starts with at-least three alphabets");
                    etName.requestFocus();
                }
                else if (etMobileNumber.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_phone));
                } else {
                    // Top-level parameters go straight into the map; the address itself is sent as
                    // one JSON string under address_details, built from an EditAddressRequest.
                    requestUpdate = new HashMap<>();
                    requestUpdate.put("api_key", Constants.API_KEY_VALUE);
                    requestUpdate.put("action", "save_address");
                    requestUpdate.put("user_id", SessionHandler.getInstance().get(AddNewAddress.this, Constants.USER_ID));
                    // Any data_from value other than "pickup_address" is saved as a billing
                    // address.
                    if (dataFromStr.equalsIgnoreCase("pickup_address")) {
                        requestUpdate.put("address_type", "pickup");
                    } else {
                        requestUpdate.put("address_type", "billing");
                    }

                    EditAddressRequest editAddressRequest = new EditAddressRequest();
                    editAddressRequest.setLine_1(etAddressLine1.getText().toString());
                    editAddressRequest.setLine_2(etAddressLine2.getText().toString());
                    editAddressRequest.setLine_3(etAddressLine3.getText().toString());
                    editAddressRequest.setLine_4(etAddressLine4.getText().toString());
                    editAddressRequest.setCity(etCity.getText().toString());
                    editAddressRequest.setLocality(etLocality.getText().toString());
                    editAddressRequest.setCounty(etCounty.getText().toString());
                    // The label is whichever type the tiles or the radio group set last.
                    editAddressRequest.setLabel(selectedAddressTypeStr);
                    editAddressRequest.setContact_name(etName.getText().toString());
                    editAddressRequest.setMobile_number(etMobileNumber.getText().toString());
                    editAddressRequest.setPincode(etPostalCode.getText().toString());

                    String addressData = gson.toJson(editAddressRequest);
                    requestUpdate.put("address_details", addressData);
                    cProgressDialog.showDialog(AddNewAddress.this);
                    // The response comes back to onSuccess under the ADD_NEW_ADDRESS tag.
                    RetrofitHandler.executeRetrofit(AddNewAddress.this, ApiClient.getClient().create(ApiInterface.class).addNewAddress(requestUpdate), "ADD_NEW_ADDRESS", this, false);
                }

                break;


            case R.id.iv_mobile_info:
                // Shows the mobile-number help text in a tooltip above the info icon, placed
                // inside rlAddAddress and aligned right; a new builder is made on each tap.
                builder = new ToolTip.Builder(AddNewAddress.this, ivMobileInfo, rlAddAddress, getResources().getString(R.string.txt_mobile_info), ToolTip.POSITION_ABOVE);
                builder.setAlign(ToolTip.ALIGN_RIGHT);
                builder.setBackgroundColor(getResources().getColor(R.color.clr_app_base_color));
                builder.setTextColor(getResources().getColor(android.R.color.white));
                builder.setGravity(ToolTip.GRAVITY_RIGHT);
                builder.setTextSize(12);
                mToolTipsManager.show(builder.build());

                break;


        }
    }

    @Override
    public void onSuccess(Object resObj, boolean isReRun, String tagResult) {
        // Responses are sent on by the tag given to executeRetrofit; a tag matching neither case
        // does nothing.
        switch (tagResult) {
            case "USERADDRESS":
                cProgressDialog.dismissDialog();
                DAOReferredAddress daoReferredAddress = (DAOReferredAddress) resObj;
                // Only response code "1" updates the spinner, and any other code leaves it as laid
                // out. An empty address list hides the spinner.
                if (daoReferredAddress.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    spinnerPreferredLocation.setVisibility(View.VISIBLE);
                    if (daoReferredAddress.getData().getAddress_list().size() > 0) {
                        preferredLocValue.clear();
                        // The rows are rebuilt on each response: the list is cleared, the hint
                        // goes at index 0, then each server value follows with every " ," sequence
                        // removed for display.
                        preferredLocValue.add(0, "Select preferred location");

                        for (int i = 0; i < daoReferredAddress.getData().getAddress_list().size(); i++) {
                            preferredLocValue.add(daoReferredAddress.getData().getAddress_list().get(i).getValue().replace(" ,", ""));
                        }
                        // The adapter greys the hint row in the dropdown and disables it through
                        // isEnabled, so only real addresses can be picked from the list.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.adapter_custom_referred_location, preferredLocValue) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(ContextCompat.getColor(AddNewAddress.this, android.R.color.darker_gray));
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                // Disable the first item from Spinner
                                // First item will be use for hint
                                return position != 0;
                            }
                        };
                        arrayAdapter.setDropDownViewResource(R.layout.adapter_custom_referred_location);
                        spinnerPreferredLocation.setAdapter(arrayAdapter);
                        spinnerPreferredLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selectedItemText = (String) parent.getItemAtPosition(position);
                                selectedPreferredStr = selectedItemText;
                                if (position > 0) {
                                    cardAddNewAddress.setVisibility(View.VISIBLE);
                                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                                    // Keep trailing empty parts so that an empty county still yields seven fields
                                    String address_line[] = daoReferredAddress.getData().getAddress_list().get(position - 1).getValue().split(",", -1);
                                    etAddressLine1.setText(address_line[0].trim());
                                    etAddressLine2.setText(address_line[1].trim());
                                    etAddressLine3.setText(address_line[2].trim());
                                    etAddressLine4.setText(address_line[3].trim());
                                    if (TextUtils.isEmpty(address_line[4].trim())) {
                                        etLocality.setText(address_line[5].trim());
                                    } else {
                                        etLocality.setText(address_line[4].trim());
                                    }
                                    etCity.setText(address_line[5].trim());
                                    if (TextUtils.isEmpty(address_line[6].trim())) {
                                        etCounty.setText(address_line[5].trim());
                                    } else {
                                        etCounty.setText(address_line[6].trim());
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {


                            }


                        });

                    } else {
                        spinnerPreferredLocation.setVisibility(View.GONE);
                    }
                }
                break;
            case "ADD_NEW_ADDRESS":

                // The first-time-registration flag is cleared and isAdded is set before the
                // response code is checked, so both change even when the server rejects the save.
                SessionHandler.getInstance().saveBoolean(AddNewAddress.this, "REGISTER_FIRST_TIME", false);

                cProgressDialog.dismissDialog();
                DAOAddNewAddress daoAddNewAddress = (DAOAddNewAddress) resObj;
                isAdded = true;
                if (daoAddNewAddress.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    DAOAddNewAddress.Data data = daoAddNewAddress.getData();
                // On success, the saved fields are copied from the server's response data into the
                // cached address model; only the postcode is taken from the form.
                Constants.isFromPage=false;
                    if (dataFromStr.equalsIgnoreCase("pickup_address")) {

                        DAOUserGetAddress.Pickup_address pickup_address = new DAOUserGetAddress.Pickup_address();
                        pickup_address.setPostcode(etPostalCode.getText().toString());
                        pickup_address.setMobile_number(data.getMobile_number());
                        pickup_address.setLocality(data.getLocality());
                        pickup_address.setLine_4(data.getLine_4());
                        pickup_address.setLine_3(data.getLine_3());
                        pickup_address.setLine_2(data.getLine_2());
                        pickup_address.setLine_1(data.getLine_1());
                        pickup_address.setLabel(data.getLabel());
                        pickup_address.setCounty(data.getCounty());
                        pickup_address.setContact_name(data.getContact_name());
                        pickup_address.setCity(data.getCity());
                        pickup_address.setAddress_id(data.getAddress_id());
                        pickup_address.setText_address(data.getText_address());
                        // The new pickup address is marked selected ("1") only when the cached
                        // list is null or empty. Otherwise it is added unselected ("0"), so an
                        // existing selection is kept. A null list is replaced by an empty one
                        // that the address is added to.
                        if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address() != null) {
                            if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0) {
                                pickup_address.setIs_selected("0");
                            } else {
                                pickup_address.setIs_selected("1");
                            }
                        } else {
                            pickup_address.setIs_selected("1");
                            Constants.daoFetchedAddress.getData().getAddress_list().setPickup_address(new ArrayList<>());
                        }

                        // pickupAddresses starts empty in each instance of this screen, so on a
                        // first save addAll appends just this one address to the cached list.
                        pickupAddresses.add(pickup_address);
                        Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().addAll(pickupAddresses);


                    } else {
                        DAOUserGetAddress.Billing_address billing_address = new DAOUserGetAddress.Billing_address();
                        billing_address.setPostcode(etPostalCode.getText().toString());
                        billing_address.setMobile_number(data.getMobile_number());
                        billing_address.setLocality(data.getLocality());
                        billing_address.setLine_4(data.getLine_4());
                        billing_address.setLine_3(data.getLine_3());
                        billing_address.setLine_2(data.getLine_2());
                        billing_address.setLine_1(data.getLine_1());
                        billing_address.setLabel(data.getLabel());
                        billing_address.setCounty(data.getCounty());
                        billing_address.setContact_name(data.getContact_name());
                        billing_address.setCity(data.getCity());
                        billing_address.setAddress_id(data.getAddress_id());

                        // Same selection rule as pickup: the billing address is marked selected
                        // ("1") only when the cached billing list is empty, otherwise "0".
                        if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0) {
                            billing_address.setIs_selected("0");
                        } else {
                            billing_address.setIs_selected("1");
                        }
                        billing_address.setText_address(data.getText_address());
                        billingAddresses.add(billing_address);
                        Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().addAll(billingAddresses);

                    }

                    // With Constants.NEW_ADDRESS set and a data_from of billing_address or
                    // pickup_address, the flag is cleared and ManageAddress is opened for that
                    // type before this screen finishes; otherwise the screen just finishes.
                    if (dataFromStr.equalsIgnoreCase("billing_address") && Constants.NEW_ADDRESS ||
                            dataFromStr.equalsIgnoreCase("pickup_address") && Constants.NEW_ADDRESS) {
                        Constants.NEW_ADDRESS = false;
                        Intent mapIntent = new Intent(AddNewAddress.this, ManageAddress.class);
                        mapIntent.putExtra("address_type", dataFromStr);
                        startActivity(mapIntent);
                        finish();
                    } else {
                        finish();
                    }


                } else {
                    // On a non-success code the server's message is shown and the form stays open
                    // for another try.
                    Toast.makeText(AddNewAddress.this, daoAddNewAddress.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onResponseFailure(Object resObj, boolean isReRun, String tagResult) {
        // Failures only dismiss the progress dialog; no message is shown and the form is left as
        // it was, so the user can submit again.
        if (cProgressDialog != null) {
            cProgressDialog.dismissDialog();
        }
    }

    @Override
    public void onRequestFailure(Object resObj, boolean isReRun, String tagResult) {
        if (cProgressDialog != null) {
            cProgressDialog.dismissDialog();
        }
    }

    /**
     * Finds the field that changed by comparing the Editable, by identity, with each field's own
     * Editable. It then shows that field's icon when it has text, or makes it INVISIBLE (keeping
     * its layout space) when empty. County toggles ivCountry. Text set from code, such as a
     * spinner selection, triggers it too.
     */
    public TextWatcher myTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s == etAddressLine1.getEditableText()) {
                if (etAddressLine1.getText().length() >= 1)
                    ivAddressLine1.setVisibility(View.VISIBLE);
                else
                    ivAddressLine1.setVisibility(View.INVISIBLE);
            } else if (s == etAddressLine2.getEditableText()) {
                if (etAddressLine2.getText().length() >= 1)
                    ivAddressLine2.setVisibility(View.VISIBLE);
                else
                    ivAddressLine2.setVisibility(View.INVISIBLE);
            } else if (s == etAddressLine3.getEditableText()) {
                if (etAddressLine3.getText().length() >= 1)
                    ivAddressLine3.setVisibility(View.VISIBLE);
                else
                    ivAddressLine3.setVisibility(View.INVISIBLE);
            } else if (s == etAddressLine4.getEditableText()) {
                if (etAddressLine4.getText().length() >= 1)
                    ivAddressLine4.setVisibility(View.VISIBLE);
                else
                    ivAddressLine4.setVisibility(View.INVISIBLE);
            } else if (s == etLocality.getEditableText()) {
                if (etLocality.getText().length() >= 1)
                    ivLocality.setVisibility(View.VISIBLE);
                else
                    ivLocality.setVisibility(View.INVISIBLE);
            } else if (s == etCity.getEditableText()) {
                if (etCity.getText().length() >= 1)
                    ivCity.setVisibility(View.VISIBLE);
                else
                    ivCity.setVisibility(View.INVISIBLE);
            } else if (s == etCounty.getEditableText()) {
                if (etCounty.getText().length() >= 1)
                    ivCountry.setVisibility(View.VISIBLE);
                else
                    ivCountry.setVisibility(View.INVISIBLE);
            } else if (s == etName.getEditableText()) {
                if (etName.getText().length() >= 1)
                    ivName.setVisibility(View.VISIBLE);
                else
                    ivName.setVisibility(View.INVISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /**
     * Adapter that draws DAOReferredAddress entries directly. The list is kept in a field rather
     * than passed to super, so getCount is overridden to report its size.
     */
    private class CustomReferredArrayAdapter extends ArrayAdapter<DAOReferredAddress.Address_list> {
        Context context;
        int resource;
        List<DAOReferredAddress.Address_list> address_list;

        CustomReferredArrayAdapter(Context context, int resource, List<DAOReferredAddress.Address_list> address_list) {
            super(context, resource);
            this.context = context;
            this.resource = resource;
            this.address_list = address_list;
        }

        @Override
        public int getCount() {
            return address_list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates the row layout only when no recycled view is given. The layout must contain
            // a TextView with id text1, which gets the entry's raw value on a light grey
            // background.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(resource, parent, false);
            }
            DAOReferredAddress.Address_list currentListData = address_list.get(position);

            TextView textView1 = (TextView) convertView.findViewById(R.id.text1);
            textView1.setText(currentListData.getValue());
            textView1.setBackgroundColor(ContextCompat.getColor(context, R.color.clr_lit_grey));

            return convertView;

        }
    }

    /**
     * Back finishes this screen without the quick-orders redirect to MainActivity that
     * homeClickEvents performs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.iv_mobile_info)
    public void onViewClicked() {
    }
}
