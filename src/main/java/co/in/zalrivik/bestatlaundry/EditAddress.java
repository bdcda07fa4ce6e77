/*
 * Lets the user edit one saved pickup or billing address. The intent gives the mode, the address
 * used to prefill the form, and that address's index in the shared address cache. A postcode
 * lookup fills a spinner of suggested addresses, and picking one splits it into the line,
 * locality, city and county fields. The update button checks the form and sends an update_address
 * request with the fields as JSON. On success the server's copy of the address is written into
 * Constants.daoFetchedAddress at that index and the screen finishes. Both requests return through
 * RetrofitHandler to onSuccess, which tells them apart by the tag passed with each call.
 */
package co.in.zalrivik.bestatlaundry;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import co.in.zalrivik.bestatlaundry.custom.CustomAutoCompleteView;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOEditAddress;
import co.in.zalrivik.bestatlaundry.model.DAOReferredAddress;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.EditAddressRequest;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;

import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Implements RetrofitResHandler so that the postcode lookup and the update both report their
 * parsed responses and failures back to this activity's callbacks.
 */
public class EditAddress extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    /**
     * Created in onCreate on the main thread; onSuccess posts its delayed progress-dialog
     * dismissals through it.
     */
    Handler handler;

    @BindView(R.id.iv_name)
    ImageView ivName;

    @BindView(R.id.iv_mobile_info)
    ImageView ivMobileInfo;
    @BindView(R.id.imgofz)
    ImageView imgOfz;
    @BindView(R.id.imgothrs)
    ImageView imgOthrs;
    @BindView(R.id.imghome)
    ImageView imgHome;
    @BindView(R.id.et_name)
    CustomFontEditText etName;
    @BindView(R.id.et_address_line3)
    CustomFontEditText etAddressLine3;
    @BindView(R.id.et_address_line4)
    CustomFontEditText etAddressLine4;
    @BindView(R.id.et_mobile_noumber)
    CustomFontEditText etMobileNumber;
    @BindView(R.id.et_locality)
    CustomFontEditText etLocality;
    @BindView(R.id.et_city)
    CustomFontEditText etCity;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.iv_locality)
    ImageView ivLocality;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    /**
     * The postal code is a text view rather than an edit text; onCreate switches its enabled,
     * clickable and focus flags per mode, and its own watcher starts lookups.
     */
    @BindView(R.id.et_postal_code)
    CustomFontTextView etPostalCode;
    @BindView(R.id.ll_address_type)
    LinearLayout llAddressType;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.tv_home)
    CustomFontTextView tvHome;
    @BindView(R.id.tv_work)
    CustomFontTextView tvWork;
    @BindView(R.id.tv_others)
    CustomFontTextView tvOthers;
    @BindView(R.id.rg_select_type)
    RadioGroup rgAddressType;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_work)
    RadioButton rbWork;
    @BindView(R.id.rb_others)
    RadioButton rbOthers;
    @BindView(R.id.et_address_line1)
    CustomFontEditText etAddressLine1;
    @BindView(R.id.et_address_line2)
    CustomFontEditText etAddressLine2;
    @BindView(R.id.et_preferred_location)
    CustomFontEditText etPreferredLocation;
    @BindView(R.id.actv_preferred_location)
    CustomAutoCompleteView actvPreferredLocation;
    @BindView(R.id.btn_add_new_address)
    CustomFontButton btnUpdateAddress;
    @BindView(R.id.card_add_new_address)
    CardView cvEditAddress;
    @BindView(R.id.scv_add_new_address)
    ScrollView scvAddNewAddress;
    @BindView(R.id.et_phone_number_code)
    CustomFontEditText etPhoneNumberCode;
    @BindView(R.id.et_county)
    CustomFontEditText etCounty;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.iv_address_line1)
    ImageView ivAddressLine1;
    @BindView(R.id.iv_address_line2)
    ImageView ivAddressLine2;
    @BindView(R.id.iv_address_line3)
    ImageView ivAddressLine3;
    @BindView(R.id.iv_address_line4)
    ImageView ivAddressLine4;
    /**
     * Read from the data_from extra. A case-insensitive match with PICKUP selects pickup mode and
     * any other value selects billing mode, both when prefilling and when writing the result back.
     */
    String dataFrom;
    /**
     * Index of the edited address in the pickup or billing list of Constants.daoFetchedAddress,
     * taken from the position extra with -1 when absent; read only after a successful update.
     */
    int position;
    /**
     * One of these two is filled from the edit_address extra, chosen by dataFrom. The update takes
     * its address_id from billing_address whenever pickup_address is null.
     */
    DAOUserGetAddress.Pickup_address pickup_address = null;
    DAOUserGetAddress.Billing_address billing_address = null;
    /**
     * Label sent with the update. An empty value blocks the update with a warning. Prefill, panel
     * clicks and the radio group all set it, and whichever runs last wins.
     */
    String selectedAddressTypeStr = "";
    /**
     * Set to the text of the spinner item last selected, which is the hint text while item 0 is
     * selected.
     */
    String selectedPreferredStr = "";
    @BindView(R.id.spinner_preferred_location)
    Spinner spinnerPreferredLocation;

    /**
     * Backing list for the spinner adapter: index 0 is the hint and index n holds address_list
     * entry n - 1. It is cleared and refilled on each lookup that returns entries.
     */
    List<String> preferredLocValue = new ArrayList<>();

    /**
     * Rebuilt on each tap of the mobile info icon; mToolTipsManager then shows the built tooltip.
     */
    private ToolTip.Builder builder;
    private ToolTipsManager mToolTipsManager = new ToolTipsManager();
    /**
     * Rebuilt for every update request, so no key from an earlier submit carries over.
     */
    HashMap<String, String> requestUpdate;
    /**
     * Rebuilt for every postcode lookup. In both places it is built, pincode is the trimmed
     * postal-code text and search is empty.
     */
    HashMap<String, String> requestReferredAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);

        // Binds the @BindView fields and the @OnClick handler; every view access below depends on
        // this running right after setContentView.
        ButterKnife.bind(this);

        handler = new Handler();
        dataFrom = getIntent().getStringExtra("data_from");
        position = getIntent().getIntExtra("position", -1);
        // The card holding the form is made visible explicitly before any field is filled.
        cvEditAddress.setVisibility(View.VISIBLE);

        // Each of the three panels works as a type picker. It sets the label and restyles all
        // three panels so that only the clicked one has the secondary background, white text and
        // white icon. Panel clicks leave the radio buttons unchanged.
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

        // Same pattern as the Home panel, with Work highlighted and the other two reset to white
        // backgrounds and black text and icons.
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

        // Same pattern again, with Others highlighted.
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

        // Pickup mode locks the postal code against clicks and focus, so the prefilled postcode
        // stays fixed and the watcher below never fires from typing. Billing mode unlocks it so
        // that typing a new postcode can start a lookup.
        if (dataFrom.equalsIgnoreCase("PICKUP")) {
            etPostalCode.setEnabled(false);
            etPostalCode.setClickable(false);
            etPostalCode.setFocusable(false);
            etPostalCode.setFocusableInTouchMode(false);
            // Fields are filled before any text watcher is attached, so these setText calls start
            // no lookup and no icon update.
            pickup_address = (DAOUserGetAddress.Pickup_address) getIntent().getSerializableExtra("edit_address");
            if (pickup_address != null) {
                etPostalCode.setText(pickup_address.getPostcode());
                etAddressLine1.setText(pickup_address.getLine_1());
                etAddressLine2.setText(pickup_address.getLine_2());
                etAddressLine3.setText(pickup_address.getLine_3());
                etAddressLine4.setText(pickup_address.getLine_4());
                etLocality.setText(pickup_address.getLocality());
                etName.setText(pickup_address.getContact_name());
                etMobileNumber.setText(pickup_address.getMobile_number());
                etCity.setText(pickup_address.getCity());
                etCounty.setText(pickup_address.getCounty());

                // Checks the matching radio button and keeps the raw label. Matching ignores case,
                // and a label other than Home or Work checks Others but keeps its own text; for
                // example, Office stays Office.
                if (pickup_address.getLabel().equalsIgnoreCase("Home")) {
                    rbHome.setChecked(true);
                    selectedAddressTypeStr = pickup_address.getLabel();
                } else if (pickup_address.getLabel().equalsIgnoreCase("Work")) {
                    rbWork.setChecked(true);
                    selectedAddressTypeStr = pickup_address.getLabel();
                } else {
                    rbOthers.setChecked(true);
                    selectedAddressTypeStr = pickup_address.getLabel();
                }

                // Restyles the panels and normalizes the label's case, for example home becomes
                // Home. A label outside the three names leaves all panels unstyled and keeps the
                // raw label set by the block above.
                if (pickup_address.getLabel().equalsIgnoreCase("Home")) {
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
                } else if(pickup_address.getLabel().equalsIgnoreCase("Work")) {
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
                } else if(pickup_address.getLabel().equalsIgnoreCase("Others")) {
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

            }
        } else {
            // Billing mode repeats the pickup prefill and panel styling, but leaves the postal
            // code editable.
            billing_address = (DAOUserGetAddress.Billing_address) getIntent().getSerializableExtra("edit_address");
            etPostalCode.setEnabled(true);
            etPostalCode.setClickable(true);
            etPostalCode.setFocusable(true);
            etPostalCode.setFocusableInTouchMode(true);
            if (billing_address != null) {
                etPostalCode.setText(billing_address.getPostcode());
                etAddressLine1.setText(billing_address.getLine_1());
                etAddressLine2.setText(billing_address.getLine_2());
                etAddressLine3.setText(billing_address.getLine_3());
                etAddressLine4.setText(billing_address.getLine_4());
                etLocality.setText(billing_address.getLocality());
                etCity.setText(billing_address.getCity());
                etName.setText(billing_address.getContact_name());
                etMobileNumber.setText(billing_address.getMobile_number());
                etCounty.setText(billing_address.getCounty());

                if (billing_address.getLabel().equalsIgnoreCase("Home")) {
                    rbHome.setChecked(true);
                    selectedAddressTypeStr = billing_address.getLabel();
                } else if (billing_address.getLabel().equalsIgnoreCase("Work")) {
                    rbWork.setChecked(true);
                    selectedAddressTypeStr = billing_address.getLabel();
                } else {
                    rbOthers.setChecked(true);
                    selectedAddressTypeStr = billing_address.getLabel();
                }

                if (billing_address.getLabel().equalsIgnoreCase("Home")) {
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
                } else if (billing_address.getLabel().equalsIgnoreCase("Work")) {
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
                } else if (billing_address.getLabel().equalsIgnoreCase("Others")) {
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
            }
        }


        // Attached after the prefill, so the setChecked calls above do not overwrite the raw
        // label. Later radio changes map to Home, Work, or Others for any other button.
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

        // One shared watcher serves these eight fields and tells them apart by comparing Editable
        // references. The mobile number and postal code are not watched here.
        etAddressLine1.addTextChangedListener(myTextWatcher);
        etAddressLine2.addTextChangedListener(myTextWatcher);
        etAddressLine3.addTextChangedListener(myTextWatcher);
        etAddressLine4.addTextChangedListener(myTextWatcher);
        etLocality.addTextChangedListener(myTextWatcher);
        etCity.addTextChangedListener(myTextWatcher);
        etCounty.addTextChangedListener(myTextWatcher);
        etName.addTextChangedListener(myTextWatcher);

        // The prefilled postcode never passes through the postcode watcher, so a non-empty one
        // starts the lookup here once. The request matches the one built in the watcher and is
        // handled under the USERADDRESS tag.
        if (!etPostalCode.getText().toString().isEmpty()) {
            requestReferredAddress = new HashMap<>();
            requestReferredAddress.put("api_key", Constants.API_KEY_VALUE);
            requestReferredAddress.put("action", "get_address_by_pincode");
            requestReferredAddress.put("pincode", etPostalCode.getText().toString().trim());
            requestReferredAddress.put("search", "");

            // Shown before each call. onSuccess dismisses it after a delay, and the failure
            // callbacks dismiss it at once.
            cProgressDialog.showDialog(EditAddress.this);
            Call<DAOReferredAddress> refAddressCall = ApiClient.getClient().create(ApiInterface.class)
                    .getReferredLoc(requestReferredAddress);
            RetrofitHandler.executeRetrofit(EditAddress.this, refAddressCall,
                    "USERADDRESS", EditAddress.this, false);
        }

        // Starts a fresh lookup as the postcode is typed; results replace the spinner contents
        // through onSuccess.
        etPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lookup starts on every change while the text is longer than five characters,
                // so typing a sixth and then a seventh character starts two lookups. Shorter text
                // sends nothing, and deleting back below six leaves the last results in place.
                if (s.toString().length() > 5) {
                    requestReferredAddress = new HashMap<>();
                    requestReferredAddress.put("api_key", Constants.API_KEY_VALUE);
                    requestReferredAddress.put("action", "get_address_by_pincode");
                    requestReferredAddress.put("pincode", etPostalCode.getText().toString().trim());
                    requestReferredAddress.put("search", "");
                    cProgressDialog.showDialog(EditAddress.this);
                    Call<DAOReferredAddress> refAddressCall = ApiClient.getClient().create(ApiInterface.class)
                            .getReferredLoc(requestReferredAddress);
                    RetrofitHandler.executeRetrofit(EditAddress.this, refAddressCall,
                            "USERADDRESS", EditAddress.this, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Limit the spinner dropdown height through its internal popup
        try {
            // Reads the spinner's private mPopup field through reflection and sets its
            // ListPopupWindow height to 540 pixels. If the field is missing or has another type,
            // the exception is printed and the dropdown keeps its default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinnerPreferredLocation);
            popupWindow.setHeight(540);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Left empty; this screen's button is handled through onViewClicked instead.
     */
    @Override
    public void btnClickEvent() {

    }

    @Override
    public String Title() {
        // Supplies the screen title from the title_update_address string.
        return getString(R.string.title_update_address);
    }

    @Override
    public void homeClickEvents() {
        // The home action only closes the screen; nothing in the form is saved.
        finish();
    }

    @Override
    public int ScreenTag() {
        // Returns the fixed value 1 to the base class.
        return 1;
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fm) {
    }

    /**
     * Handles the update button and the mobile info icon, both wired through ButterKnife.
     */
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
                } else if (etLocality.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_locality));
                } else if (etCity.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_city));
                } else if (etCounty.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_county));
                } else if (!CommonMethod.isNetworkConnected(EditAddress.this)) {
                    warnText(getString(R.string.err_internet_connection));
                } else if (etMobileNumber.getText().toString().isEmpty()) {
                    warnText(getString(R.string.err_phone));
                } else {
                    requestUpdate = new HashMap<>();
                    requestUpdate.put("api_key", Constants.API_KEY_VALUE);
                    requestUpdate.put("action", "update_address");
                    // The address_id comes from whichever address object was passed in. In billing
                    // mode pickup_address stays null, so billing_address supplies it.
                    if(pickup_address == null) {
                        requestUpdate.put("address_id", billing_address.getAddress_id());
                    }
                    else {
                        requestUpdate.put("address_id", pickup_address.getAddress_id());
                    }
                    // All form fields go into one object, which gson turns into a JSON string sent
                    // under address_details beside the flat api_key, action and address_id keys.
                    // The postal code is sent as pincode.
                    EditAddressRequest editAddressRequest = new EditAddressRequest();
                    editAddressRequest.setLine_1(etAddressLine1.getText().toString());
                    editAddressRequest.setLine_2(etAddressLine2.getText().toString());
                    editAddressRequest.setLine_3(etAddressLine3.getText().toString());
                    editAddressRequest.setLine_4(etAddressLine4.getText().toString());
                    editAddressRequest.setCity(etCity.getText().toString());
                    editAddressRequest.setLocality(etLocality.getText().toString());
                    editAddressRequest.setCounty(etCounty.getText().toString());
                    editAddressRequest.setLabel(selectedAddressTypeStr);
                    editAddressRequest.setContact_name(etName.getText().toString());
                    editAddressRequest.setMobile_number(etMobileNumber.getText().toString());
                    editAddressRequest.setPincode(etPostalCode.getText().toString());
                    String strAddressDetails = gson.toJson(editAddressRequest);
                    requestUpdate.put("address_details",strAddressDetails);
                    cProgressDialog.showDialog(EditAddress.this);
                    Call<DAOEditAddress> daoAddNewAddressCall = ApiClient.getClient().create(ApiInterface.class)
                            .updateAddress(requestUpdate);
                    // The result arrives in onSuccess under the EDIT_ADDRESS tag.
                    RetrofitHandler.executeRetrofit(EditAddress.this, daoAddNewAddressCall,
                            "EDIT_ADDRESS", EditAddress.this, false);
                }
                break;
            case R.id.iv_mobile_info:
                // A new tooltip is built on every tap, anchored above the info icon inside
                // rlAddAddress, aligned right and drawn in the app base color with white 12 sp
                // text.
                builder = new ToolTip.Builder(this,
                        ivMobileInfo, rlAddAddress,
                        getResources().getString(R.string.txt_mobile_info), ToolTip.POSITION_ABOVE);
                builder.setAlign(ToolTip.ALIGN_RIGHT);
                builder.setBackgroundColor(getResources().getColor(R.color.clr_app_base_color));
                builder.setTextColor(getResources().getColor(android.R.color.white));
                builder.setGravity(ToolTip.GRAVITY_RIGHT);
                builder.setTextSize(12);
                mToolTipsManager.show(builder.build());
                break;
        }
    }

    /**
     * Routes by the tag given to executeRetrofit: USERADDRESS for the postcode lookup and
     * EDIT_ADDRESS for the update. In both cases a response code of 1 counts as success.
     */
    @Override
    public void onSuccess(Object response, boolean success, String msg) {

        // The dialog is dismissed two seconds after any response arrives rather than at once,
        // through the handler created in onCreate.
        Runnable dismissRunnable = new Runnable() {
            public void run() {
                cProgressDialog.dismissDialog();
            }
        };
        handler.postDelayed(dismissRunnable, 2000);
        switch (msg) {
            case "USERADDRESS":
                // The lookup case posts one more dismissal with the same two-second delay.
                Runnable lookupDismissRunnable = new Runnable() {
                    public void run() {
                        cProgressDialog.dismissDialog();
                    }
                };
                handler.postDelayed(lookupDismissRunnable, 2000);
                DAOReferredAddress daoReferredAddress = (DAOReferredAddress) response;
                // With any other response code, the spinner, fields and icons stay as they were
                // and no warning is shown.
                if (daoReferredAddress.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // The spinner is shown as soon as the lookup succeeds, before the list size is
                    // checked.
                    spinnerPreferredLocation.setVisibility(View.VISIBLE);
                    if (daoReferredAddress.getData().getAddress_list().size() > 0) {
                        // The list is rebuilt from scratch so entries from an earlier lookup do
                        // not remain.
                        preferredLocValue.clear();
                        preferredLocValue.add(0, "Select preferred location");
                        for (int i = 0; i < daoReferredAddress.getData().getAddress_list().size(); i++) {
                            // Every space-comma pair is removed from the display text, so empty
                            // parts drop out; for example, 10 Road, , , Town is shown as 10 Road,
                            // Town.
                            preferredLocValue.add(daoReferredAddress.getData().
                                    getAddress_list().get(i).getValue().replace(" ,", ""));
                        }
                        // The overrides make item 0 a grey, unselectable hint and show every other
                        // entry in black.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                R.layout.adapter_custom_referred_location, preferredLocValue) {

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Both branches set a color because dropdown rows can be reused,
                                // so a row once drawn grey must be set back to black.
                                View mView = super.getDropDownView(position, convertView, parent);
                                TextView mTextView = (TextView) mView;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    mTextView.setTextColor(
                                            ContextCompat.getColor(EditAddress.this, android.R.color.darker_gray));
                                } else {
                                    mTextView.setTextColor(Color.BLACK);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };

                        // Set dropdown layout style
                        adapter.setDropDownViewResource
                                (R.layout.adapter_custom_referred_location);
                        // The spinner can report item 0, the hint, as selected; the i > 0 check
                        // below keeps that from touching the form.
                        spinnerPreferredLocation.setAdapter(adapter);
                        spinnerPreferredLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // For i > 0 the form is overwritten from the raw server value,
                                // which replaces any lines, locality, city or county the user
                                // typed. The name, mobile number and postal code are left
                                // unchanged.
                                selectedPreferredStr = (String) adapterView.getItemAtPosition(i);
                                if (i > 0) {
                                    ((TextView) adapterView.getChildAt(0))
                                            .setTextColor(Color.BLACK);
                                    // Spinner index i maps to address_list index i - 1 because the
                                    // hint sits at 0; for example, picking the third suggestion, i
                                    // = 3, reads entry 2.
                                    String addressBreaker = daoReferredAddress.getData().
                                            getAddress_list().get(i - 1).getValue();
                                    // The raw server value is split here, not the display text in
                                    // the list, because the list entries had " ," removed and so
                                    // no longer keep the same comma positions. Each field's place
                                    // is fixed by its index: 0 to 3 are lines 1 to 4, 4 is
                                    // locality, 5 is city and 6 is county. The limit -1 keeps empty
                                    // trailing parts, so an empty county still gives seven parts.
                                    String splitValues[] = addressBreaker.split(",", -1);

                                    // Indices 0 to 6 are read directly, so each server value needs
                                    // at least seven comma-separated parts.
                                    etAddressLine1.setText(splitValues[0].trim());
                                    etAddressLine2.setText(splitValues[1].trim());
                                    etAddressLine3.setText(splitValues[2].trim());
                                    etAddressLine4.setText(splitValues[3].trim());
                                    // An empty locality part falls back to the city part. For
                                    // example, parts ending in , , Town, give locality Town, city
                                    // Town and, by the county rule below, county Town.
                                    if (TextUtils.isEmpty(splitValues[4].trim())) {
                                        etLocality.setText(splitValues[5].trim());
                                    }
                                    else {
                                        etLocality.setText(splitValues[4].trim());
                                    }

                                    // City always takes part 5, even when locality also used it.
                                    etCity.setText(splitValues[5].trim());
                                    // An empty county part falls back to the city part, just as
                                    // locality does.
                                    if (TextUtils.isEmpty(splitValues[6].trim())) {
                                        etCounty.setText(splitValues[5].trim());
                                    }
                                    else {
                                        etCounty.setText(splitValues[6].trim());
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        // An empty list hides the spinner and shows a warning; the form fields are
                        // not cleared.
                        spinnerPreferredLocation.setVisibility(View.GONE);
                        warnText(getString(R.string.no_data_found));
                    }
                    // Refreshes the check icons for all eight fields, since the prefill text was
                    // set before the watcher was attached and no watcher event covered it.
                    updateViews();
                }
                break;
            case "EDIT_ADDRESS":
                DAOEditAddress daoEditAddress = (DAOEditAddress) response;
                // On success the server's returned copy of the address, not the form text, is
                // written into the shared cache.
                if (daoEditAddress.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Toast.makeText(EditAddress.this, daoEditAddress.getResponse().
                            getResponse_message(), Toast.LENGTH_SHORT).show();
                    // Holds the address_id and an address_details object with the sent fields plus
                    // text_address.
                    DAOEditAddress.Data editAddrData = daoEditAddress.getData();

                    // Writes into the pickup or billing list using the same mode test as the
                    // prefill, at the index from the position extra. The entry must already exist
                    // at that index. The postcode is filled from the response's pincode field.
                    if (dataFrom.equalsIgnoreCase("PICKUP")) {
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setPostcode(editAddrData.getAddress_details().getPincode());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setMobile_number(editAddrData.getAddress_details().getMobile_number());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLocality(editAddrData.getAddress_details().getLocality());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLine_4(editAddrData.getAddress_details().getLine_4());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLine_3(editAddrData.getAddress_details().getLine_3());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLine_2(editAddrData.getAddress_details().getLine_2());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLine_1(editAddrData.getAddress_details().getLine_1());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setLabel(editAddrData.getAddress_details().getLabel());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setCounty(editAddrData.getAddress_details().getCounty());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setContact_name(editAddrData.getAddress_details().getContact_name());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setCity(editAddrData.getAddress_details().getCity());
                        // The address_id is also replaced with the one the server returned.
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setAddress_id(editAddrData.getAddress_id());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).setText_address(editAddrData.getAddress_details().getText_address());
                        // Keeps is_selected at 0 when it was 0 and sets any other value to 1; for
                        // example, a stored true becomes 1.
                        if(Constants.daoFetchedAddress.getData().getAddress_list().
                                getPickup_address().get(position).getIs_selected().equalsIgnoreCase("0")) {
                            Constants.daoFetchedAddress.getData().getAddress_list().
                                    getPickup_address().get(position).setIs_selected("0");
                        }
                        else {
                            Constants.daoFetchedAddress.getData().getAddress_list().
                                    getPickup_address().get(position).setIs_selected("1");
                        }
                    }
                    else {
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setPostcode(editAddrData.getAddress_details().getPincode());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setMobile_number(editAddrData.getAddress_details().getMobile_number());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLocality(editAddrData.getAddress_details().getLocality());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLine_4(editAddrData.getAddress_details().getLine_4());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLine_3(editAddrData.getAddress_details().getLine_3());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLine_2(editAddrData.getAddress_details().getLine_2());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLine_1(editAddrData.getAddress_details().getLine_1());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setLabel(editAddrData.getAddress_details().getLabel());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setCounty(editAddrData.getAddress_details().getCounty());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setContact_name(editAddrData.getAddress_details().getContact_name());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setCity(editAddrData.getAddress_details().getCity());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setAddress_id(editAddrData.getAddress_id());
                        Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).setText_address(editAddrData.getAddress_details().getText_address());
                        // Same is_selected handling as in the pickup branch.
                        if(Constants.daoFetchedAddress.getData().getAddress_list().
                                getBilling_address().get(position).getIs_selected().equalsIgnoreCase("0")) {
                            Constants.daoFetchedAddress.getData().getAddress_list().
                                    getBilling_address().get(position).setIs_selected("0");
                        }
                        else {
                            Constants.daoFetchedAddress.getData().getAddress_list().
                                    getBilling_address().get(position).setIs_selected("1");
                        }
                    }
                    // The screen closes only after a successful update; on failure it stays open
                    // and shows the server message.
                    finish();
                } else {
                    Toast.makeText(EditAddress.this, daoEditAddress.getResponse().
                            getResponse_message(), Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean success, String tag) {
        // Dismisses the dialog at once and shows the user no message; the form stays as it was.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object response, boolean success, String tag) {
        // Same handling as onResponseFailure.
        cProgressDialog.dismissDialog();
    }

    /**
     * Shows a watched field's check icon while the field holds at least one character, and hides
     * it when empty while keeping its space. The county field drives ivCountry.
     */
    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Comparing references with each field's Editable picks out the field that fired, and
            // the first match wins.
            if (s == etAddressLine1.getEditableText()) {
                if (etAddressLine1.getText().length() >= 1) {
                    ivAddressLine1.setVisibility(View.VISIBLE);
                } else {
                    ivAddressLine1.setVisibility(View.INVISIBLE);
                }
            } else if (s == etAddressLine2.getEditableText()) {
                if (etAddressLine2.getText().length() >= 1) {
                    ivAddressLine2.setVisibility(View.VISIBLE);
                } else {
                    ivAddressLine2.setVisibility(View.INVISIBLE);
                }
            } else if (s == etAddressLine3.getEditableText()) {
                if (etAddressLine3.getText().length() >= 1) {
                    ivAddressLine3.setVisibility(View.VISIBLE);
                } else {
                    ivAddressLine3.setVisibility(View.INVISIBLE);
                }
            } else if (s == etAddressLine4.getEditableText()) {
                if (etAddressLine4.getText().length() >= 1) {
                    ivAddressLine4.setVisibility(View.VISIBLE);
                } else {
                    ivAddressLine4.setVisibility(View.INVISIBLE);
                }
            } else if (s == etLocality.getEditableText()) {
                if (etLocality.getText().length() >= 1) {
                    ivLocality.setVisibility(View.VISIBLE);
                } else {
                    ivLocality.setVisibility(View.INVISIBLE);
                }
            } else if (s == etCity.getEditableText()) {
                if (etCity.getText().length() >= 1) {
                    ivCity.setVisibility(View.VISIBLE);
                } else {
                    ivCity.setVisibility(View.INVISIBLE);
                }
            } else if (s == etCounty.getEditableText()) {
                if (etCounty.getText().length() >= 1) {
                    ivCountry.setVisibility(View.VISIBLE);
                } else {
                    ivCountry.setVisibility(View.INVISIBLE);
                }
            } else if (s == etName.getEditableText()) {
                if (etName.getText().length() >= 1) {
                    ivName.setVisibility(View.VISIBLE);
                } else {
                    ivName.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen ends, for example while a request is in
        // flight.
        cProgressDialog.dismissDialog();
    }

    /**
     * Applies the same visibility rule as myTextWatcher to all eight fields at once, for text that
     * was set while no watcher event covered it.
     */
    public void updateViews() {
        if (etAddressLine1.getText().length() >= 1) {
            ivAddressLine1.setVisibility(View.VISIBLE);
        } else {
            ivAddressLine1.setVisibility(View.INVISIBLE);
        }

        if (etAddressLine2.getText().length() >= 1) {
            ivAddressLine2.setVisibility(View.VISIBLE);
        } else {
            ivAddressLine2.setVisibility(View.INVISIBLE);
        }

        if (etAddressLine3.getText().length() >= 1) {
            ivAddressLine3.setVisibility(View.VISIBLE);
        } else {
            ivAddressLine3.setVisibility(View.INVISIBLE);
        }

        if (etAddressLine4.getText().length() >= 1) {
            ivAddressLine4.setVisibility(View.VISIBLE);
        } else {
            ivAddressLine4.setVisibility(View.INVISIBLE);
        }

        if (etLocality.getText().length() >= 1) {
            ivLocality.setVisibility(View.VISIBLE);
        } else {
            ivLocality.setVisibility(View.INVISIBLE);
        }

        if (etCity.getText().length() >= 1) {
            ivCity.setVisibility(View.VISIBLE);
        } else {
            ivCity.setVisibility(View.INVISIBLE);
        }
        if (etCounty.getText().length() >= 1) {
            ivCountry.setVisibility(View.VISIBLE);
        } else {
            ivCountry.setVisibility(View.INVISIBLE);
        }
        if (etName.getText().length() >= 1) {
            ivName.setVisibility(View.VISIBLE);
        } else {
            ivName.setVisibility(View.INVISIBLE);
        }
    }
}
