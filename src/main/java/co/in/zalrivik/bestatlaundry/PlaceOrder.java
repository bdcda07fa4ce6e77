package co.in.zalrivik.bestatlaundry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.adapter.CustomOffersAdapter;
import co.in.zalrivik.bestatlaundry.adapter.DeliveryDateSlotsAdapter;
import co.in.zalrivik.bestatlaundry.adapter.DeliveryTimeSlotsAdapter;
import co.in.zalrivik.bestatlaundry.adapter.PickupDateSlotsAdapter;
import co.in.zalrivik.bestatlaundry.adapter.PickupTimeSlotsAdapter;
import co.in.zalrivik.bestatlaundry.adapter.SavedCardAdapter;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.fragment.BaseFragment;
import co.in.zalrivik.bestatlaundry.interfaces.CustomOffersClickListener;
import co.in.zalrivik.bestatlaundry.model.BaseResponse;
import co.in.zalrivik.bestatlaundry.model.DAOCartOrder;
import co.in.zalrivik.bestatlaundry.model.DAOClientSecret;
import co.in.zalrivik.bestatlaundry.model.DAODates;
import co.in.zalrivik.bestatlaundry.model.DAODeleteCard;
import co.in.zalrivik.bestatlaundry.model.DAODeliveryTimeSlots;
import co.in.zalrivik.bestatlaundry.model.DAOOffersDetails;
import co.in.zalrivik.bestatlaundry.model.DAOOrderRequest;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;
import co.in.zalrivik.bestatlaundry.model.DAOPlaceOrder;
import co.in.zalrivik.bestatlaundry.model.DAOSavedCard;
import co.in.zalrivik.bestatlaundry.model.DAOTotalPriceDetails;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.PickupDeliveryTimeSlots;
import co.in.zalrivik.bestatlaundry.model.ReferralCheckoutModel;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.shuhart.stepview.StepView;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * The fragment is its own callback target for network replies, offer-sheet clicks and saved-card
 * row events, so adapters and RetrofitHandler all report back into methods of this class.
 */
public class PlaceOrder extends BaseFragment implements RetrofitHandler.RetrofitResHandler, CustomOffersClickListener, SavedCardAdapter.itemUpdateListener {

    @BindView(R.id.ctv_delivery_date_time_title)
    CustomFontTextView ctvDeliveryDateTimeTitle;
    @BindView(R.id.ctv_delivery_date_time_title_layout)
    LinearLayout ctvDeliveryDateTimeTitleLayout;
    @BindView(R.id.ctv_delivery_title)
    CustomFontTextView ctvDeliveryTitle;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and the bound
     * views must not be touched after that.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_change_edit_addr)
    CustomFontButton btnChangeEditAddr;
    @BindView(R.id.ctv_user_name)
    CustomFontTextView ctvUserName;
    @BindView(R.id.ctv_mobile_number)
    CustomFontTextView ctvMobileNumber;
    @BindView(R.id.ctv_full_address)
    CustomFontTextView ctvFullAddress;
    @BindView(R.id.cv_saved_cards)
    CardView cvSavedCards;
    @BindView(R.id.label_add_new_card)
    CustomFontTextView labelAddNewCard;
    @BindView(R.id.btn_delivery_change_edit_addr)
    CustomFontButton btnDeliveryChangeEditAddr;
    @BindView(R.id.iv_address_type)
    ImageView ivAddressType;
    @BindView(R.id.iv_delivery_address_type)
    ImageView ivDeliveryAddressType;
    @BindView(R.id.iv_change_pickup_addr)
    ImageView ivChangePickupAddr;
    @BindView(R.id.iv_change_billing_addr)
    ImageView ivChangeBillingAddr;
    @BindView(R.id.cftv_address_title)
    CustomFontTextView cftvAddressTitle;
    @BindView(R.id.cftv_item_total)
    CustomFontTextView cftvItemTotal;
    @BindView(R.id.cftv_item_discount)
    CustomFontTextView cftvItemDiscount;
    @BindView(R.id.cftv_item_with_dis)
    CustomFontTextView cftvItemWithDis;
    @BindView(R.id.cftv_vat_cost)
    CustomFontTextView cftvVatCost;
    @BindView(R.id.cftv_total_pay)
    CustomFontTextView cftvTotalPay;
    @BindView(R.id.cet_enter_card_number)
    CustomFontEditText cetEnterCardNumber;
    @BindView(R.id.cet_expiry_date)
    CustomFontEditText cetExpiryDate;
    @BindView(R.id.cet_cvv)
    CustomFontEditText cetCvv;
    @BindView(R.id.ctv_saved_card)
    CustomFontTextView ctvSavedCard;
    @BindView(R.id.rb_cash_on_delivery)
    RadioButton rbCashOnDelivery;
    @BindView(R.id.rb_debit_credit_cards)
    RadioButton rbDebitCreditCards;
    @BindView(R.id.rb_wallet)
    RadioButton rbWallet;
    @BindView(R.id.rg_card_details)
    RadioGroup rgCardDetails;
    @BindView(R.id.rcv_saved_cards)
    RecyclerView rcvSavedCards;
    @BindView(R.id.ll_payment)
    public LinearLayout llPayment;
    @BindView(R.id.ll_card_panel)
    LinearLayout llCardPanel;
    @BindView(R.id.rv_deliverydateslots)
    public RecyclerView rvDeliverydateslots;
    @BindView(R.id.ctv_delivery_user_name)
    CustomFontTextView ctvDeliveryUserName;
    @BindView(R.id.ctv_delivery_mobile_number)
    CustomFontTextView ctvDeliveryMobileNumber;
    @BindView(R.id.ctv_delivery_full_address)
    CustomFontTextView ctvDeliveryFullAddress;
    @BindView(R.id.rv_deliverytimeslots)
    RecyclerView rvDeliverytimeslots;
    @BindView(R.id.rv_pickupdateslots)
    public RecyclerView rvPickupdateslots;
    @BindView(R.id.bt_apply)
    CustomFontButton buttonApply;
    @BindView(R.id.cftv_view_all_offers)
    CustomFontTextView cftvViewAllOffers;
    @BindView(R.id.cftv_view_all_offer)
    CustomFontTextView cftvViewAllOffer;
    @BindView(R.id.rv_pickuptimeslots)
    RecyclerView rvPickuptimeslots;
    @BindView(R.id.couponLayout)
    LinearLayout couponLayout;
    @BindView(R.id.tv_coupon_code)
    CustomFontEditText tvCouponCode;
    @BindView(R.id.ll_loading_layout)
    LinearLayout llLoadingLayout;
    @BindView(R.id.cb_same_delivery_address)
    CheckBox cbSameDeliveryAddress;
    @BindView(R.id.cftv_coupon_applied)
    CustomFontTextView cftvCouponApplied;
    @BindView(R.id.cftv_vat_percentage)
    CustomFontTextView cftvVatPercentage;
    @BindView(R.id.scv_checkout_layout)
    NestedScrollView scvCheckoutLayout;
    @BindView(R.id.cv_delivery_address)
    CardView cvDeliveryAddress;
    @BindView(R.id.tv_referral_code)
    CustomFontEditText tvReferralCode;
    /**
     * Separator that cardNumberPattern puts after every fourth digit of the card number.
     */
    private final static char space = ' ';

    @BindView(R.id.linear_referral)
    RelativeLayout linearReferral;
    Gson gson;
    @BindView(R.id.step_view)
    public StepView stepView;
    @BindView(R.id.ll_summary)
    public LinearLayout llSummary;
    /**
     * Keys under which newInstance stores its two strings in the fragment arguments; onCreate
     * reads a different key, Constants.WEAR_COLLECTION_DATAS.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Cart entries passed in through the arguments; stripePay reads them for process times and
     * prepareOrderRequestImpl turns their selected options into order items.
     */
    public List<DAOCartOrder> daoCartOrderList;
    private OnFragmentInteractionListener mListener;
    /**
     * The last USERADDRESS reply; the same object is also stored in Constants.daoFetchedAddress,
     * which the rest of the screen reads.
     */
    DAOUserGetAddress daoUserGetAddress;
    /**
     * Built by prepareOrderRequestImpl in step one; the payment stage writes cod and card fields
     * onto this same object, so it relies on step one having run first.
     */
    public DAOOrderRequest daoOrderRequest;
    DAOOrderRequest.Order_item order_item;
    SimpleDateFormat simpleDateFormat;
    public PickupDeliveryTimeSlots pickupDeliveryTimeSlots;
    public DAOPickupDates daoPickupDateSlots;
    /**
     * Candidate pickup dates from CommonMethod.getDatesBetween with any shop leave dates removed
     * in stripePay.
     */
    List<DAODates> daoPickupDates;
    /**
     * Latest price reply from either pricing request; its amounts fill the summary labels, the
     * bottom price text and the totals in the order request.
     */
    DAOTotalPriceDetails daoTotalPriceDetails;
    /**
     * Bottom sheet that lists offers; onItemClick and onApplyClick dismiss it, so they depend on a
     * CHECKOFFERS reply having created it.
     */
    BottomSheetDialog dialog;
    public DAODeliveryTimeSlots daoDeliveryTimeSlots;
    DAOOffersDetails daoOffersDetails;
    /**
     * Slot and address choices for the order; an empty string means nothing is chosen yet, and
     * onClickImpl will not leave step one while any of them is empty.
     */
    public String deliveryTimeStr = "", deliveryDateStr = "", pickupDateStr = "", pickupTimeStr = "", pickupAddresstr = "", deliveryAddressStr = "";
    /**
     * Server ids of the chosen slots; the pickup slot id is also sent when delivery time slots are
     * requested, so a pickup time must be picked before delivery times.
     */
    public String pickupTimeSlotID = "", deliveryTimeSlotID = "";
    /**
     * Offers from the last CHECKOFFERS reply; stays null until offers are listed, and the apply
     * button needs it non-empty before it will price a coupon.
     */
    public List<DAOOffersDetails.OfferDetail> offerDetails = null;
    /**
     * Set to true at the start of each step-one attempt and to false when a required choice is
     * missing.
     */
    public boolean isNext = true;
    /**
     * Step index handed to stepView.go: it becomes 1 when moving to payment and 2 once the order
     * is placed.
     */
    public int currentStep = 0;
    /**
     * Whole-number form of getTotalProcessTime, sent as the process time when pickup time slots
     * are requested for a normal order.
     */
    int totalProcessTime;
    DAOClientSecret daoClientSecret;
    /**
     * clientSecret and paymentMethodID come from the CLIENTSECRET reply; cardIdStr is the chosen
     * saved card, sent with the client secret request and cleared to empty for a new card or cash
     * on delivery.
     */
    String clientSecret = "", paymentMethodID = "", cardIdStr;
    /**
     * isPayment is true while a Stripe setup confirmation is in flight; isClear is set when
     * setVisibilityNewCard clears the payment radio group so the radio listener skips its client
     * secret request until the next CLIENTSECRET reply resets it.
     */
    private boolean isPayment = false, isClear;
    /**
     * Created in stripePay from stripeKey; onClickImpl and onActivityResult call it, so stripePay
     * must have run before any card payment.
     */
    Stripe stripe;
    /**
     * True only while the cash-on-delivery radio button is the checked one; onClickImpl uses it to
     * skip card handling.
     */
    private boolean isCod = false;
    /**
     * Publishable key taken from the REFERRAL_BONUS reply and used both to build the Stripe client
     * and to initialise PaymentConfiguration.
     */
    String stripeKey = "";
    private SavedCardAdapter savedCardAdapter;
    /**
     * previousLength is the expiry text length before an edit; currentClickedPosition is the offer
     * row picked in the sheet; clickedPosition is the saved card row awaiting deletion.
     */
    int previousLength, currentClickedPosition, clickedPosition;
    /**
     * Counts calls to getTotalPriceDetails; its reply dismisses the progress dialog only from the
     * second call onward, e.g. the first call makes it 1 and leaves the dialog up, the next makes
     * it 2 and closes it.
     */
    int priceSplit = 0;

    public PlaceOrder() {
        // Required empty public constructor
    }
    /**
     * Builds the fragment with the two strings stored under ARG_PARAM1 and ARG_PARAM2; the cart
     * list that the screen needs is expected under Constants.WEAR_COLLECTION_DATAS instead.
     */
    public static PlaceOrder newInstance(String param1, String param2) {
        PlaceOrder fragment = new PlaceOrder();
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
            // The serializable argument is cast to a raw List, so its element type is not checked
            // here; a wrong type would only fail later when an entry is read as DAOCartOrder.
            daoCartOrderList = (List) getArguments().getSerializable(Constants.WEAR_COLLECTION_DATAS);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        // Views are bound first because every listener set below touches bound fields; the
        // referral button is looked up by id rather than through a binding annotation.
        unbinder = ButterKnife.bind(this, view);
        btnApplyReferral = view.findViewById(R.id.bt_referral_apply);

        // Set a listener for the radio group
        rgCardDetails.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change of the radio group first clears isCod and only the cash branch sets
                // it again; clearCheck reports id -1, which matches no branch, so clearing the
                // group only resets isCod.
                isCod = false;
                if (group.getCheckedRadioButtonId() == rbDebitCreditCards.getId()) {


                    // Entering new-card mode un-defaults every saved card and empties cardIdStr,
                    // so the client secret fetched next is requested without a saved card id.
                    Constants.isFromWhichCard = 0;
                    llCardPanel.setVisibility(View.VISIBLE);
                    if (savedCardAdapter != null) {

                        List<DAOSavedCard.Datum> itemList = savedCardAdapter.getItem();
                        for (int indexOfItemList = 0; indexOfItemList < itemList.size(); indexOfItemList++) {
                            DAOSavedCard.Datum existingData = itemList
                                    .get(indexOfItemList);
                            existingData.setIs_default("0");

                        }
                        cardIdStr = "";
                        savedCardAdapter.notifyDataSetChanged();

                    }
                    // Skipped while isClear is set by setVisibilityNewCard, so a saved-card pick
                    // does not also trigger a secret request from this listener.
                    if (isClear == false) {
                        getClientSecret();


                        isClear = false;
                    }
                } else if (group.getCheckedRadioButtonId() == rbWallet.getId()) {
                    // Wallet hides the card form, wipes any typed card data and unselects saved
                    // cards, but leaves Constants.isFromWhichCard and the client secret unchanged.
                    llCardPanel.setVisibility(View.GONE);

                    try {
                        cetEnterCardNumber.setText("");
                        cetExpiryDate.setText("");
                        cetCvv.setText("");
                        if (savedCardAdapter != null) {

                            List<DAOSavedCard.Datum> itemList = savedCardAdapter.getItem();
                            for (int indexOfItemList = 0; indexOfItemList < itemList.size(); indexOfItemList++) {
                                DAOSavedCard.Datum existingData = itemList
                                        .get(indexOfItemList);
                                existingData.setIs_default("0");

                            }
                            cardIdStr = "";
                            savedCardAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (group.getCheckedRadioButtonId() == rbCashOnDelivery.getId()) {

                    // Handle the selection for RadioButton 3
                    isCod = true;
                    llCardPanel.setVisibility(View.GONE);

                    // Cash on delivery resets the card mode to 0 and unselects saved cards;
                    // onClickImpl checks isCod before it looks at the card mode at all.
                    Constants.isFromWhichCard = 0;
                    if (savedCardAdapter != null) {

                        List<DAOSavedCard.Datum> itemList = savedCardAdapter.getItem();
                        for (int indexOfItemList = 0; indexOfItemList < itemList.size(); indexOfItemList++) {
                            DAOSavedCard.Datum existingData = itemList
                                    .get(indexOfItemList);
                            existingData.setIs_default("0");

                        }
                        cardIdStr = "";
                        savedCardAdapter.notifyDataSetChanged();

                    }
                    if (isClear == false) {
                        getClientSecret();


                        isClear = false;
                    }
                    // Typed card data is wiped so nothing entered for a card lingers once cash is
                    // chosen.
                    try {
                        cetEnterCardNumber.setText("");
                        cetExpiryDate.setText("");
                        cetCvv.setText("");
                        if (isClear == false) {
                            getClientSecret();


                            isClear = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //Auto filling spaces for the card number

        cetEnterCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the edit begins, so 18 means the nineteenth character was just
                // typed; with the spacing applied that is the last of 16 digits, e.g. "1234 5678
                // 9012 345" plus one digit, and focus moves to the expiry field.
                if (start == 18) {
                    cetExpiryDate.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reformatting edits the Editable and fires this watcher again; the second pass
                // finds spaces already at indexes 4, 9 and 14 and changes nothing, so the
                // recursion stops.
                cardNumberPattern(editable);
            }
        });


        // Mobile number rows are hidden when app_name equals one specific name and shown
        // otherwise; setAddressVisiblity repeats this check because it changes these rows again.
        if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Northfield Learning Partnership")) {
            ctvMobileNumber.setVisibility(View.GONE);
            ctvDeliveryMobileNumber.setVisibility(View.GONE);
        } else {
            ctvMobileNumber.setVisibility(View.VISIBLE);
            ctvDeliveryMobileNumber.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Runs from the REFERRAL_BONUS reply, after stripeKey has been set, and starts the step-one
     * loading: pickup dates, step labels, saved cards, process time and the filtered pickup date
     * list.
     */
    public void stripePay() {
        stripe = new Stripe(getActivity(), stripeKey);
        gson = new Gson();
        getPickupSlots();
        // Two labels give the step view an address step (index 0) and a payment step (index 1),
        // matching the two branches of onResume.
        List<String> steps = new ArrayList<>();
        steps.add(0, "Address");
        steps.add(1, "Payment");
        stepView.setSteps(steps);
        // Saved cards are requested now so the payment step can show them; the reply also picks
        // the first card and fetches its client secret.
        getSavedCards();

        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ((MainActivity) getActivity()).llBottomContinue.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).ivCount.setVisibility(View.GONE);
            ((MainActivity) getActivity()).btnContinue.setText(getString(R.string.text_pay_now));
            ((MainActivity) getActivity()).titlePrice.setVisibility(View.GONE);
            ((MainActivity) getActivity()).totalPrice.setVisibility(View.VISIBLE);
            try {
                // onResume reaches stripePay again on each step-zero return, so the list is
                // emptied first to avoid counting the cart twice.
                processTimeArray.clear();
                if (daoCartOrderList != null && daoCartOrderList.size() > 0) {
                    for (int indexOfCartItem = 0; indexOfCartItem < daoCartOrderList.size(); indexOfCartItem++) {
                        DAOCartOrder daoCartOrder = daoCartOrderList.get(indexOfCartItem);
                        // Only entries that are selected, carry item data flagged as selected and
                        // have at least one option contribute a process time.
                        if (daoCartOrder.isSelected() && daoCartOrder.getWearsData() != null && daoCartOrder.getWearsData().isItemSelected() && daoCartOrder.getWearsData().getOptionsList() != null && daoCartOrder.getWearsData().getOptionsList().size() > 0) {
                            for (int i = 0; i < daoCartOrder.getWearsData().getOptionsList().size(); i++) {
                                if (daoCartOrder.getWearsData().getOptionsList().get(i).isOptionSelected()) {
                                    // Each selected option adds quantity times the item's process
                                    // time; e.g. quantity 3, process time "4" and two selected
                                    // options add 12 twice, so getTotalProcessTime later returns
                                    // 24. A non-numeric process time throws, and the catch below
                                    // keeps only the entries gathered before it.
                                    processTimeArray.add(daoCartOrder.getWearsData().getQty() * Integer.parseInt(daoCartOrder.getWearsData().getProcessTime()));
                                }
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Total process time divided by the daily working hours, rounded up; e.g. 20 hours
            // over an 8-hour day gives 2.5, which becomes 3.
            double maxProcessTime = Math.ceil(getTotalProcessTime() / Integer.parseInt(Constants.DAILY_WORKING_HOURS));

            // The cast truncates, so a total of 24.0 becomes 24; this is the value sent with
            // pickup time slot requests.
            totalProcessTime = (int) getTotalProcessTime();

            //Pickup Leave
            daoPickupDates = CommonMethod.getDatesBetween();

            // Any date in the shop's leave list is taken out of the candidate pickup dates,
            // matched by comparing date strings ignoring case.
            if (Constants.SHOP_DETAILS.getShop_leaves() != null) {
                DAOWears.Shop_leave daoShopLeave;
                for (int i = 0; i < Constants.SHOP_DETAILS.getShop_leaves().size(); i++) {
                    daoShopLeave = Constants.SHOP_DETAILS.getShop_leaves().get(i);
                    if (daoPickupDates != null && daoPickupDates.size() > 0) {
                        for (int j = 0; j < daoPickupDates.size(); j++) {
                            if (daoShopLeave.getDate().equalsIgnoreCase(daoPickupDates.get(j).getDates())) {
                                daoPickupDates.remove(daoPickupDates.get(j));
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each checkout pass starts with no coupon applied, so the next price reply shows the
        // apply button rather than an applied state.
        Constants.isCouponApplied = false;
    }

    @Override
    public void itemUpdate(int position, View view) {
        setVisibilityNewCard();
        Constants.isFromWhichCard = 1;

        for (int index = 0; index < savedCardAdapter.getItem().size(); index++) {
            DAOSavedCard.Datum existingData = savedCardAdapter.getItem().get(index);

            if (index == position) {

                existingData.setIs_default("1");
                existingData.setCvvStr("");
                cardIdStr = existingData.getId();
            } else {
                existingData.setIs_default("0");
                existingData.setCvvStr("");

            }

        }
        savedCardAdapter.notifyDataSetChanged();

        // A fresh client secret is fetched for the newly chosen card, because confirming a saved
        // card needs the payment method id that comes back with it.
        getClientSecret();


    }

    /**
     * Posts an event with its message to the log endpoint; user_id falls back to "0" when nobody
     * is logged in, and the "LOG" reply matches no case in onSuccess, so nothing happens when it
     * returns.
     */
    private void sendLog(String slug, String message) {

        HashMap<String, String> params = new HashMap<>();
        if (!SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID).isEmpty()) {
            params.put("user_id", SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID));
        } else {
            params.put("user_id", "0");

        }
        params.put("api_key", Constants.API_KEY_VALUE);
        params.put("pincode", SessionHandler.getInstance().get(requireActivity(), Constants.DC_PINCODE));
        params.put("device", Constants.MOBILE);
        params.put("platform", "Android");
        params.put("slug", slug);
        params.put("message", message);

        // A cart count of zero marks a quick order here, the same test prepareOrderRequestImpl
        // uses to set order type "1".
        if (Constants.totalCount == 0) {
            params.put("order_type", "quick");

        } else {
            params.put("order_type", "normal");
        }


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BaseResponse> call = apiInterface.postLog(params);
        RetrofitHandler.executeRetrofit(requireActivity(), call, "LOG", this, false);

    }

    /**
     * Builds a fresh DAOOrderRequest from the latest price reply, the chosen slots and addresses,
     * and the cart; it dereferences daoTotalPriceDetails, so a price reply must have arrived
     * before this runs.
     */
    private void prepareOrderRequestImpl() {
        sendLog("place_order_clicked", "");
        daoOrderRequest = new DAOOrderRequest();
        daoOrderRequest.setApi_key(Constants.API_KEY_VALUE.trim());


        try {
            daoOrderRequest.setGroup_id("1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a coupon applied, discount and discounted price come from the offer flagged by the
        // last CALPRICEDETAILS reply, and the original price from the price reply.
        if (Constants.isCouponApplied) {
            daoOrderRequest.setTotal_amount(daoTotalPriceDetails.getData().getFinalPayableAmount());
            if (offerDetails != null) {
                for (int i = 0; i < offerDetails.size(); i++) {
                    // CALPRICEDETAILS flags one offer at a time, so normally one entry matches; if
                    // several were flagged, the last one's values would remain.
                    if (offerDetails.get(i).isCouponApply()) {
                        daoOrderRequest.setApplied_offer_id(offerDetails.get(i).getId());

                        daoOrderRequest.setDiscount_price(offerDetails.get(i).getDiscountPrice());
                        daoOrderRequest.setPrice(offerDetails.get(i).getDiscountTotalPrice());
                        daoOrderRequest.setOriginal_price(daoTotalPriceDetails.getData().getTotalPriceAmount());

                    }
                }
            }


        } else {
            // Without a coupon, offer id, discount, price and original price are all zeroed and
            // only the total is sent.
            daoOrderRequest.setApplied_offer_id("");
            daoOrderRequest.setDiscount_price(0);
            daoOrderRequest.setPrice(0);
            daoOrderRequest.setOriginal_price(0);
            daoOrderRequest.setTotal_amount("" + daoTotalPriceDetails.getData().getFinalPayableAmount());
        }
        // The referral block runs after the coupon block, so its discount, original price and
        // final price overwrite whatever the coupon branch set; applying a referral also clears
        // isCouponApplied, so that branch takes the no-coupon path.
        if (referalApplied) {
            daoOrderRequest.setDiscount_price(daoTotalPriceDetails.getData().getOfferAmount());
            daoOrderRequest.setOriginal_price(daoTotalPriceDetails.getData().getTotalPriceAmount());
            daoOrderRequest.setPrice(Float.parseFloat(daoTotalPriceDetails.getData().getFinalPayableAmount()));
            daoOrderRequest.setApplied_referral_id("yes");
        }


        // The selections from step one go in as chosen; onClickImpl has already refused to get
        // here while any of them was empty.
        daoOrderRequest.setVat_amount(daoTotalPriceDetails.getData().getVatAmount());
        daoOrderRequest.setPickup_date(pickupDateStr);
        daoOrderRequest.setDelivery_date(deliveryDateStr);
        daoOrderRequest.setPickup_time_slot_id(pickupTimeSlotID);
        daoOrderRequest.setDelivery_time_slot_id(deliveryTimeSlotID);
        daoOrderRequest.setPickup_address(pickupAddresstr);
        daoOrderRequest.setBilling_address(deliveryAddressStr);

        DAOOrderRequest.DeviceInfo deviceInfo = new DAOOrderRequest.DeviceInfo();
        deviceInfo.setDevice("Mobile");
        deviceInfo.setPlatform("Android");
        deviceInfo.setBrowser("App");
        daoOrderRequest.setDevice_info(deviceInfo);

        if (SessionHandler.getInstance().get(getActivity(), Constants.DC_PINCODE) != null) {
            daoOrderRequest.setPostal_code(SessionHandler.getInstance().get(getActivity(), Constants.DC_PINCODE));
        }

        // Order type "1" with group "1" marks a quick order (cart count zero); otherwise order
        // type is "0".
        if (Constants.totalCount == 0) {
            daoOrderRequest.setOrder_type("1");
            daoOrderRequest.setGroup_id("1");

        } else {
            daoOrderRequest.setOrder_type("0");

        }

        // Card details start as "0" placeholders; the payment stage in onClickImpl overwrites them
        // for new or saved cards, and onActivityResult adds the setup intent id.
        DAOOrderRequest.Card_details cardDetails = new DAOOrderRequest.Card_details();
        cardDetails.setCard_id("0");
        cardDetails.setCard_status("0");
        cardDetails.setCard_token("0");
        cardDetails.setCard_cvc("0");
        daoOrderRequest.setCard_details(cardDetails);
        daoOrderRequest.setShop_id(Constants.SHOP_DETAILS_ID);
        daoOrderRequest.setUser_id(SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));
        if (daoCartOrderList != null && daoCartOrderList.size() > 0) {
            // order_items is a field reused across calls, so it is emptied before the cart is
            // walked again.
            order_items.clear();
            for (int indexOfCartItem = 0; indexOfCartItem < daoCartOrderList.size(); indexOfCartItem++) {

                if (daoCartOrderList.get(indexOfCartItem).getWearsData() != null && daoCartOrderList.get(indexOfCartItem).getWearsData().getOptionsList() != null && daoCartOrderList.get(indexOfCartItem).getWearsData().getOptionsList().size() > 0) {
                    for (int i = 0; i < daoCartOrderList.get(indexOfCartItem).getWearsData().getOptionsList().size(); i++) {
                        // Each selected option with a non-zero quantity becomes its own order item
                        // holding one sub-category; e.g. an entry with quantity 2 and option A
                        // selected but B not yields one item whose sub-category has quantity "2"
                        // and option A's id. Unlike the process-time loop, entries are not
                        // filtered on isSelected here.
                        order_item = new DAOOrderRequest.Order_item();
                        sub_categories = new ArrayList<>();
                        if (daoCartOrderList.get(indexOfCartItem).getWearsData().getOptionsList().get(i).isOptionSelected() && daoCartOrderList
                                .get(indexOfCartItem).getWearsData().getQty() != 0) {
                            order_item.setMain_category_id(daoCartOrderList
                                    .get(indexOfCartItem).getWearId());
                            DAOOrderRequest.Sub_category sub_category = new DAOOrderRequest.Sub_category();

                            sub_category.setSub_category_id(daoCartOrderList
                                    .get(indexOfCartItem).getWearsData().getCatid());
                            // The category price is trimmed before parsing, so surrounding spaces
                            // in the price string do not break Float.parseFloat.
                            sub_category.setPrice(Float.parseFloat(daoCartOrderList.get(indexOfCartItem).getWearsData().getCatPrice().trim()));
                            sub_category.setQuantity(String.valueOf(daoCartOrderList.get(indexOfCartItem).getWearsData().getQty()));
                            sub_category.setOption_selected(daoCartOrderList.get(indexOfCartItem).getWearsData().getOptionsList().get(i).getOptionsId());
                            sub_categories.add(sub_category);

                            order_item.setSub_categories(sub_categories);

                            order_items.add(order_item);

                        }
                    }
                }

                daoOrderRequest.setOrder_items(order_items);
            }
        } else {
            daoOrderRequest.setOrder_items(order_items);
        }
    }

    /**
     * Forwards a URI to the attached activity only when onAttach found it implementing
     * OnFragmentInteractionListener; otherwise the call does nothing.
     */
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
    public void onResume() {
        super.onResume();
        if (stepView.getCurrentStep() == 0) {
            try {

                ((MainActivity) getActivity()).llBottomContinue.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).ivCount.setVisibility(View.GONE);
                ((MainActivity) getActivity()).btnContinue.setText(getString(R.string.text_pay_now));
                ((MainActivity) getActivity()).titlePrice.setVisibility(View.GONE);
                ((MainActivity) getActivity()).totalPrice.setVisibility(View.VISIBLE);
                // The same-address box is unticked and the shared flag cleared on every step-zero
                // return, so delivery starts from the selected delivery address again.
                cbSameDeliveryAddress.setChecked(false);
                Constants.SAME_AS_PICKUP_ADDRESS = false;
                // The coupon row only shows when the cart has items; a quick order (count zero)
                // has no coupon entry.
                if (Constants.totalCount > 0) {
                    // Show the coupon layout
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hide the coupon layout
                    couponLayout.setVisibility(View.GONE);
                }

                // With items, the bottom bar shows the payable amount and piece count, e.g. a
                // symbol, "42.50" and " (3pc)"; for a quick order it shows the shop's minimum
                // order value instead.
                if (Constants.totalCount > 0) {
                    if (daoTotalPriceDetails != null)
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount() + " (" + Constants.totalCount + "pc)");
                } else {
                    ((MainActivity) requireActivity()).titlePrice.setVisibility(View.GONE);
                    ((MainActivity) requireActivity()).totalPrice
                            .setText(Constants.CUR_SYM + ((MainActivity) getActivity()).MinimumOrderValue);

                }
                // When the isFromPage flag is set, this fragment removes itself from the back
                // stack and resets the flag instead of redrawing.
                if (Constants.isFromPage) {
                    ((MainActivity) getActivity()).aFragmentManager.popBackStack();
                    Constants.isFromPage = false;


                } else {
                    ((MainActivity) getActivity()).fabChat.setVisibility(View.GONE);
                    ((BaseActivity) getActivity()).updateToolbarItems(4);

                    Constants.MODULE_FROM_PAYMENT = true;

                    // The address list is fetched only on a fresh entry; coming back from address
                    // management or from a payment in flight, the cached
                    // Constants.daoFetchedAddress is redrawn instead.
                    if (!Constants.FROM_MANAGE_ADDRESS && !isPayment) {
                        GetUserAddressLists();

                    } else {
                        try {
                            Constants.FROM_MANAGE_ADDRESS = false;
                            llLoadingLayout.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The selected pickup entry (is_selected "1") supplies the pickup id and
                        // card text; with no pickup entries the pickup id is emptied so step one
                        // will ask for one.
                        if (Constants.daoFetchedAddress != null && Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0) {
                            setAddressVisiblity();
                            for (int index = 0; index < Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size(); index++) {
                                if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getIs_selected().equalsIgnoreCase("1")) {
                                    // With "same as pickup", the pickup address id is used for
                                    // both pickup and delivery. Otherwise the selected billing
                                    // address, found by the loop below, is the delivery one.
                                    if (Constants.SAME_AS_PICKUP_ADDRESS) {
                                        pickupAddresstr = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getAddress_id();
                                        deliveryAddressStr = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getAddress_id();

                                    } else {
                                        pickupAddresstr = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getAddress_id();
                                    }
                                    ctvUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getContact_name());
                                    ctvMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getMobile_number());
                                    ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                    ctvMobileNumber.setTextSize(14);

                                    String[] address = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getText_address().split(",");
                                    StringBuilder builder = new StringBuilder();
                                    for (int addrIndex = 0; addrIndex < address.length; addrIndex++) {
                                        builder.append(address[addrIndex])
                                                .append(",")
                                                .append("\n");
                                    }

                                    ctvFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(index).getText_address());

                                }
                            }

                        } else {
                            pickupAddresstr = "";
                            setAddressVisiblity();

                        }

                        // The selected delivery entry supplies the delivery id and card; with
                        // none, the card shows an add-address prompt and the delivery id keeps
                        // whatever value it had.
                        if (Constants.daoFetchedAddress != null && Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0) {
                            setAddressVisiblity();
                            for (int index = 0; index < Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size(); index++) {
                                if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getIs_selected().equalsIgnoreCase("1")) {
                                    deliveryAddressStr = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getAddress_id();
                                    ctvDeliveryUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getContact_name());
                                    ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getMobile_number());
                                    ctvDeliveryMobileNumber.setTextSize(14);
                                    ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                    ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                    ctvMobileNumber.setTextSize(14);
                                    String[] address = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getText_address().split(",");
                                    StringBuilder builder = new StringBuilder();
                                    for (int addrIndex = 0; addrIndex < address.length; addrIndex++) {
                                        builder.append(address[addrIndex])
                                                .append(",")
                                                .append("\n");
                                    }
                                    ctvDeliveryFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(index).getText_address());
                                }
                            }

                        } else {

                            ctvDeliveryFullAddress.setText("");
                            ctvDeliveryMobileNumber.setText("Add Delivery Address");
                            ctvDeliveryMobileNumber.setTextSize(14);
                            ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                            setAddressVisiblity();

                        }


                    }
                    // Ticking the box copies the selected pickup address into the delivery card
                    // and id; unticking restores the selected delivery address, or empties the id
                    // and shows the delivery card when there is none.
                    cbSameDeliveryAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            try {
                                if (isChecked) {
                                    Constants.SAME_AS_PICKUP_ADDRESS = true;
                                    for (DAOUserGetAddress.Pickup_address daoPickupAddr : Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address()) {
                                        if (daoPickupAddr.getIs_selected().equalsIgnoreCase("1")) {
                                            deliveryAddressStr = daoPickupAddr.getAddress_id();
                                            cftvAddressTitle.setText(getString(R.string.txt_address));
                                            ctvDeliveryFullAddress.setText(daoPickupAddr.getText_address());
                                            ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + daoPickupAddr.getMobile_number());
                                            ctvDeliveryMobileNumber.setTextSize(14);
                                            ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));

                                        }
                                    }
                                } else {
                                    Constants.SAME_AS_PICKUP_ADDRESS = false;
                                    if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0) {
                                        for (DAOUserGetAddress.Billing_address daoBillingAddr : Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address()) {
                                            if (daoBillingAddr.getIs_selected().equalsIgnoreCase("1")) {
                                                deliveryAddressStr = daoBillingAddr.getAddress_id();
                                                cvDeliveryAddress.setVisibility(View.VISIBLE);
                                                cftvAddressTitle.setText(getString(R.string.txt_address));
                                                ctvDeliveryTitle.setVisibility(View.VISIBLE);
                                                ctvDeliveryFullAddress.setText(daoBillingAddr.getText_address());
                                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + daoBillingAddr.getMobile_number());
                                                ctvDeliveryMobileNumber.setTextSize(14);
                                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));

                                            }
                                        }
                                    } else {
                                        deliveryAddressStr = "";
                                        cvDeliveryAddress.setVisibility(View.VISIBLE);
                                        cftvAddressTitle.setText(getString(R.string.txt_address));
                                        ctvDeliveryTitle.setVisibility(View.VISIBLE);

                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Requested on every step-zero pass; its reply sets the Stripe key, referral
                    // and cash-on-delivery options, then calls stripePay, so slots and saved cards
                    // reload each time.
                    getReferralBonusCheckoutAPI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (stepView.getCurrentStep() == 1) {

            // On the payment step only the bottom bar, toolbar and price text are restored;
            // address and slot state are left as they are.
            try {
                ((MainActivity) getActivity()).llBottomContinue.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).ivCount.setVisibility(View.GONE);
                ((MainActivity) getActivity()).btnContinue.setText(getString(R.string.text_pay_now));
                ((MainActivity) getActivity()).titlePrice.setVisibility(View.GONE);
                ((MainActivity) getActivity()).totalPrice.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).updateToolbarItems(4);

                if (Constants.totalCount > 0) {
                    if (daoTotalPriceDetails != null)
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount() + " (" + Constants.totalCount + "pc)");
                } else {
                    ((MainActivity) requireActivity()).titlePrice.setVisibility(View.GONE);
                    ((MainActivity) requireActivity()).totalPrice
                            .setText(Constants.CUR_SYM + ((MainActivity) getActivity()).MinimumOrderValue);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only a logged-in user has saved cards to fetch; otherwise no request is made and
     * Constants.isFromWhichCard is left unchanged.
     */
    private void getSavedCards() {
        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {

            if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<DAOSavedCard> call = apiInterface
                    .getsavedCards(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));
            RetrofitHandler.executeRetrofit(getActivity(), call, "GET_SAVED_CARDS", this, false);
        }
    }

    /**
     * Picks one of five layouts from the cached address data, checked in order: last-used
     * addresses available, both lists filled, pickup only, delivery only, or neither, which shows
     * two add-address prompts.
     */
    private void setAddressVisiblity() {
        try {
            // A last-used pair counts as both addresses being present, even before the lists are
            // checked.
            if (Constants.daoFetchedAddress.getData().getIs_last_used_address_available().equalsIgnoreCase("1")) {
                btnDeliveryChangeEditAddr.setText(getString(R.string.txt_change));
                btnChangeEditAddr.setText(getString(R.string.txt_change));
                ctvUserName.setVisibility(View.GONE);
                if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Northfield Learning Partnership")) {
                    ctvMobileNumber.setVisibility(View.GONE);
                    ctvDeliveryMobileNumber.setVisibility(View.GONE);
                } else {
                    ctvMobileNumber.setVisibility(View.VISIBLE);
                    ctvDeliveryMobileNumber.setVisibility(View.VISIBLE);
                }
                ctvFullAddress.setVisibility(View.VISIBLE);
                ctvDeliveryUserName.setVisibility(View.GONE);
                ctvDeliveryFullAddress.setVisibility(View.VISIBLE);
                cbSameDeliveryAddress.setVisibility(View.VISIBLE);
                scvCheckoutLayout.setVisibility(View.VISIBLE);
            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0
                    && Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0) {
                btnDeliveryChangeEditAddr.setText(getString(R.string.txt_change));
                btnChangeEditAddr.setText(getString(R.string.txt_change));
                ctvUserName.setVisibility(View.GONE);
                if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Northfield Learning Partnership")) {
                    ctvMobileNumber.setVisibility(View.GONE);
                    ctvDeliveryMobileNumber.setVisibility(View.GONE);
                } else {
                    ctvMobileNumber.setVisibility(View.VISIBLE);
                    ctvDeliveryMobileNumber.setVisibility(View.VISIBLE);
                }
                ctvFullAddress.setVisibility(View.VISIBLE);
                ctvDeliveryUserName.setVisibility(View.GONE);
                ctvDeliveryFullAddress.setVisibility(View.VISIBLE);
                cbSameDeliveryAddress.setVisibility(View.VISIBLE);
                scvCheckoutLayout.setVisibility(View.VISIBLE);
            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0
                    && Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() == 0) {
                btnDeliveryChangeEditAddr.setText(getString(R.string.txt_add_new_address));
                btnChangeEditAddr.setText(getString(R.string.txt_change));
                ctvUserName.setVisibility(View.GONE);
                if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Northfield Learning Partnership")) {
                    ctvMobileNumber.setVisibility(View.GONE);
                    ctvDeliveryMobileNumber.setVisibility(View.GONE);
                } else {
                    ctvMobileNumber.setVisibility(View.VISIBLE);
                    ctvDeliveryMobileNumber.setVisibility(View.GONE);
                }
                ctvFullAddress.setVisibility(View.VISIBLE);
                cbSameDeliveryAddress.setVisibility(View.VISIBLE);
                ctvDeliveryUserName.setVisibility(View.GONE);
                ctvDeliveryFullAddress.setVisibility(View.GONE);
                scvCheckoutLayout.setVisibility(View.VISIBLE);
            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() == 0
                    && Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0) {
                btnChangeEditAddr.setText(getString(R.string.txt_add_new_address));
                btnDeliveryChangeEditAddr.setText(getString(R.string.txt_change));
                ctvUserName.setVisibility(View.GONE);
                if (requireActivity().getString(R.string.app_name).equalsIgnoreCase("Northfield Learning Partnership")) {
                    ctvMobileNumber.setVisibility(View.GONE);
                    ctvDeliveryMobileNumber.setVisibility(View.GONE);
                } else {
                    ctvMobileNumber.setVisibility(View.GONE);
                    ctvDeliveryMobileNumber.setVisibility(View.VISIBLE);
                }
                ctvFullAddress.setVisibility(View.GONE);
                cbSameDeliveryAddress.setVisibility(View.GONE);
                ctvDeliveryUserName.setVisibility(View.GONE);
                ctvDeliveryFullAddress.setVisibility(View.VISIBLE);
                scvCheckoutLayout.setVisibility(View.VISIBLE);
            } else {
                btnChangeEditAddr.setText(getString(R.string.txt_add_new_address));
                btnDeliveryChangeEditAddr.setText(getString(R.string.txt_add_new_address));
                ctvFullAddress.setVisibility(View.GONE);
                ctvDeliveryFullAddress.setVisibility(View.GONE);
                ctvDeliveryMobileNumber.setText("Add Delivery Address");
                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorPrimary));
                ctvDeliveryMobileNumber.setTextSize(20);
                ctvMobileNumber.setText("Add Pickup Address");
                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorPrimary));
                ctvMobileNumber.setTextSize(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPayment) {
            if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, after which no bound view may be used.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles a continue press: a logged-out user is sent to sign in; before payment mode it
     * validates step one and moves to payment; in payment mode it pays by cash, new card or saved
     * card depending on isCod and Constants.isFromWhichCard.
     */
    public void onClickImpl() {
        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
            if (Constants.PAYMENT_PROCESSING) {
                // Cash on delivery rebuilds the request from current state, marks cod "1", takes
                // the discount from the price reply's offer amount and submits at once; the reply
                // comes back as "PAYMENT".
                if (isCod) {
                    prepareOrderRequestImpl();
                    daoOrderRequest.setCod("1");
                    daoOrderRequest.setDiscount_price(Float.parseFloat("" + daoTotalPriceDetails.getData().getOfferAmount()));
                    if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                    }
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<DAOPlaceOrder> call = apiInterface.submitOrder(daoOrderRequest);
                    RetrofitHandler.executeRetrofit(getActivity(), call, "PAYMENT", this, false);


                } else {
                    // Card payments reuse the request built in step one; only the cod flag and
                    // card details are changed on it.
                    daoOrderRequest.setCod("0");
                    // Mode -1 means no saved cards exist and no card choice has been made, so the
                    // user is asked to pick or add a card.
                    if (Constants.isFromWhichCard == -1) {
                        ((BaseActivity) getActivity()).warnText(getString(R.string.err_select_card_or_new_card));
                        return;
                    } else if (Constants.isFromWhichCard == 0) {
                        // A new card needs all three fields, checked in order number, expiry, CVV;
                        // the first empty one is reported and the press ends.
                        if (cetEnterCardNumber.getText().toString().isEmpty()) {
                            ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_card_number));
                            return;
                        } else if (cetExpiryDate.getText().toString().isEmpty()) {
                            ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_expiry_date));
                            return;

                        } else if (cetCvv.getText().toString().isEmpty()) {
                            ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_cvv));
                            return;

                        }
                        if (!CommonMethod.isNetworkConnected(getActivity())) {
                            ((BaseActivity) getActivity()).warnText(getActivity().getString(R.string.err_internet_connection));
                            return;
                        }

                        String expStr = cetExpiryDate.getText().toString();
                        // Expects "MM/YY". Example: "07/27" gives month 7 and year 27. Input with
                        // no slash, or with parts that are not numbers, is rejected.
                        String[] expDate = expStr.split("/");
                        if (expDate.length < 2 || !expDate[0].matches("\\d+") || !expDate[1].matches("\\d+")) {
                            ((BaseActivity) getActivity()).warnText(getString(R.string.err_please_valid_card_details));
                            return;
                        }

                        // Both parts passed the digit check above, so parsing cannot fail here;
                        // e.g. "07/27" gives month 7 and year 27.
                        int expMonth = Integer.parseInt(expDate[0]);
                        int expYear = Integer.parseInt(expDate[1]);

                        // Stripe's Card model is built from the typed number (spaces included),
                        // month, year and CVV, and validated below before anything is sent.
                        Card card = Card.create(
                                cetEnterCardNumber.getText().toString(),
                                expMonth,
                                expYear,
                                cetCvv.getText().toString());

                        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                        }
                        // A new card is sent with status "0" and id "0"; the setup intent id added
                        // after confirmation identifies it instead.
                        daoOrderRequest.getCard_details().setCard_status("0");
                        daoOrderRequest.getCard_details().setCard_id("0");

                        if (card != null) {
                            // Number, CVC and expiry must all pass Stripe's checks; failing any
                            // one dismisses the dialog and shows the invalid-details warning
                            // without contacting Stripe.
                            if (card.validateCard() && card.validateCVC() && card.validateExpiryDate()) {
                                // Card details are valid.
                                PaymentMethodCreateParams.Card cardParams = card.toPaymentMethodParamsCard();
                                // Set before confirming so onPause and onResume know a payment is
                                // in flight while the confirmation is running.
                                isPayment = true;
                                if (card != null) {
                                    PaymentMethodCreateParams paymentMethodCreateParams = PaymentMethodCreateParams.create(cardParams, new PaymentMethod.BillingDetails.Builder().build());
                                    // Stripe is configured with the publishable key, and the
                                    // setup is confirmed with the client secret from the last
                                    // CLIENTSECRET reply. The result arrives in `onActivityResult`.
                                    PaymentConfiguration.init(requireActivity(), stripeKey);

                                    ConfirmSetupIntentParams confirmSetupIntentParams = ConfirmSetupIntentParams.create(paymentMethodCreateParams, clientSecret);

                                    // The fragment is passed as host, so the outcome comes back
                                    // through onActivityResult rather than a return value.
                                    stripe.confirmSetupIntent(this, confirmSetupIntentParams);
                                }
                            } else {
                                if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                                    ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                                }
                                ((BaseActivity) getActivity()).warnText(getString(R.string.err_please_valid_card_details));
                            }
                        }


                    } else if (Constants.isFromWhichCard == 1) {
                        // A saved card is sent with status "1", its id and empty token and CVC,
                        // and is confirmed using the stored payment method id.
                        if (!CommonMethod.isNetworkConnected(getActivity())) {
                            ((BaseActivity) getActivity()).warnText(getActivity().getString(R.string.err_internet_connection));
                            return;
                        }
                        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                        }
                        daoOrderRequest.getCard_details().setCard_cvc("");
                        daoOrderRequest.getCard_details().setCard_token("");
                        daoOrderRequest.getCard_details().setCard_status("1");
                        daoOrderRequest.getCard_details().setCard_id(cardIdStr);
                        Log.d("ContentValues", "onClickImpl: " + cardIdStr);
                        isPayment = true;
                        Log.d("ContentValues", "onClickImpl: " + paymentMethodID + "  " + clientSecret);
                        // Both values come from the CLIENTSECRET reply for the chosen card; if
                        // either is missing the press ends with a declined message and nothing is
                        // sent to Stripe.
                        if (!TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(paymentMethodID)) {
                            ConfirmSetupIntentParams confirmSetupIntentParams = ConfirmSetupIntentParams.create(paymentMethodID, clientSecret);
                            stripe.confirmSetupIntent(this, confirmSetupIntentParams);
                        } else {
                            Toast.makeText(requireActivity(), "This card was declined ", Toast.LENGTH_LONG).show();
                            if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                            }
                        }

                    }
                }

            } else {
                // Step-one checks run in a fixed order, pickup address, delivery address, pickup
                // date, pickup time, delivery date, delivery time, and only the first missing item
                // is reported.
                isNext = true;
                if (pickupAddresstr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_pickup_address));
                    isNext = false;
                    return;
                } else if (deliveryAddressStr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_delivery_address));
                    isNext = false;
                    return;
                } else if (pickupDateStr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_pickup_date_time));
                    isNext = false;
                    return;
                } else if (pickupTimeStr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_pickup_time));
                    isNext = false;
                    return;
                } else if (deliveryDateStr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_delivery_date_time));
                    isNext = false;
                    return;
                } else if (deliveryTimeStr.isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_delivery_time));
                    isNext = false;
                    return;
                }


                // The request is built now, while the step-one selections are fresh; the payment
                // stage only adds cod and card fields to it.
                prepareOrderRequestImpl();
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.ORDER_REQUEST, daoOrderRequest);

                // Advances only when no child fragment tagged "PAYMENT" exists; otherwise the
                // press changes nothing further.
                Payment showPayment = (Payment) getChildFragmentManager().findFragmentByTag("PAYMENT");
                if (showPayment == null) {
                    // Setting the shared flag makes the next continue press take the payment
                    // branch above; the PAYMENT reply clears it again once the order is placed.
                    Constants.PAYMENT_PROCESSING = true;
                    currentStep = currentStep + 1;
                    stepView.go(currentStep, true);
                    llPayment.setVisibility(View.VISIBLE);
                    llSummary.setVisibility(View.GONE);
                    // The secret is requested for the current cardIdStr, which is the first saved
                    // card if the saved-card reply found any, or empty otherwise.
                    getClientSecret();


                }
            }
        } else {
            // Logged-out users are sent to sign in, with the flag set so the flow can tell they
            // came from payment.
            Constants.MODULE_FROM_PAYMENT = true;

            startActivity(new Intent(getActivity(), LoginSignUpActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final WeakReference<Activity> weakActivity = new WeakReference<Activity>(getActivity());
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult setupIntentResult) {

                // The confirmation has finished either way, so the in-flight flag is cleared
                // before the status is checked.
                isPayment = false;
                SetupIntent setupIntent = setupIntentResult.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();

                // Only a succeeded setup leads to placing the order; RequiresPaymentMethod shows a
                // failure toast, and any other status does nothing further.
                if (status == StripeIntent.Status.Succeeded) {


                    // Setup completed successfully

                    sendLog("card_success", "Succeeded");
                    if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                    }

                    String setupId = setupIntent.getId();
                    Log.d("success", setupId);
                    // The setup intent id is the link between this order and the confirmed card,
                    // so it is attached before submitting; the reply comes back as "PAYMENT".
                    daoOrderRequest.getCard_details().setSetup_intent_id(setupId);

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<DAOPlaceOrder> call = apiInterface.submitOrder(daoOrderRequest);
                    RetrofitHandler.executeRetrofit(getActivity(), call, "PAYMENT", PlaceOrder.this, false);

                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    // Setup failed - allow retrying using a different payment method
                    sendLog("card_success", "RequiresPaymentMethod");
                    // The setup failed and the card needs replacing; the order is not submitted
                    // and the user can try again.
                    Toast.makeText(requireActivity(), "Payment Failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Exception e) {
                // Errors are logged with Stripe's message, and a new client secret is fetched so a
                // retry confirms against a fresh setup intent.
                sendLog("card_success", e.getMessage());

                getClientSecret();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onSuccess(Object data, boolean isCached, String requestId) {
        switch (requestId) {
            case "USERADDRESS":
                try {

                    llLoadingLayout.setVisibility(View.GONE);

                    daoUserGetAddress = (DAOUserGetAddress) data;
                    // The reply is stored globally too; onResume, setAddressVisiblity, the address
                    // buttons and the same-address listeners all read Constants.daoFetchedAddress.
                    Constants.daoFetchedAddress = (DAOUserGetAddress) data;
                    Constants.daoUserGetAddress = daoUserGetAddress.getData().getAddress_list();


                    // Response code "1" means success; any other code shows the server message and
                    // skips the price request at the end.
                    if (daoUserGetAddress.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        if (daoUserGetAddress.getData() != null) {
                            // Last-used addresses are preferred: their ids, names, phones and
                            // texts fill both cards and the label picks the home or work icon.
                            if (daoUserGetAddress.getData().getIs_last_used_address_available().equalsIgnoreCase("1")) {
                                setAddressVisiblity();
                                if (daoUserGetAddress.getData().getLast_pickup_address().getLabel().equalsIgnoreCase("Home")) {
                                    ivAddressType.setImageResource(R.drawable.ic_home_grey_500_24dp);
                                } else {
                                    ivAddressType.setImageResource(R.drawable.ic_work_grey_500_24dp);

                                }
                                ctvUserName.setText(daoUserGetAddress.getData().getLast_pickup_address().getContact_name());
                                ctvMobileNumber.setText(getString(R.string.txt_phone) + " " + daoUserGetAddress.getData().getLast_pickup_address().getMobile_number());
                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                pickupAddresstr = daoUserGetAddress.getData().getLast_pickup_address().getAddress_id();
                                String[] address = daoUserGetAddress.getData().getLast_pickup_address().getText_address().split(",");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < address.length; i++) {
                                    builder.append(address[i])
                                            .append(",")
                                            .append("\n");
                                }

                                ctvFullAddress.setText(daoUserGetAddress.getData().getLast_pickup_address().getText_address());

                                if (daoUserGetAddress.getData().getLast_billing_address().getLabel().equalsIgnoreCase("Home")) {
                                    ivDeliveryAddressType.setImageResource(R.drawable.ic_home_grey_500_24dp);
                                } else {
                                    ivDeliveryAddressType.setImageResource(R.drawable.ic_work_grey_500_24dp);

                                }
                                ctvDeliveryUserName.setText(daoUserGetAddress.getData().getLast_billing_address().getContact_name());
                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + daoUserGetAddress.getData().getLast_billing_address().getMobile_number());
                                ctvDeliveryMobileNumber.setTextSize(14);
                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                // With the same-address box ticked, the delivery id is already the
                                // pickup id and is not replaced by the last billing address.
                                if (!Constants.SAME_AS_PICKUP_ADDRESS)
                                    deliveryAddressStr = daoUserGetAddress.getData().getLast_billing_address().getAddress_id();
                                String[] billingAddress = daoUserGetAddress.getData().getLast_billing_address().getText_address().split(",");
                                StringBuilder builder1 = new StringBuilder();
                                for (int addrIndex = 0; addrIndex < billingAddress.length; addrIndex++) {
                                    builder1.append(billingAddress[addrIndex])
                                            .append(",")
                                            .append("\n");
                                }
                                ctvDeliveryFullAddress.setText(daoUserGetAddress.getData().getLast_billing_address().getText_address());


                            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0 &&
                                    Constants.daoFetchedAddress.getData().getAddress_list() != null && Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0 && Constants.daoFetchedAddress.getData().getAddress_list() != null) {
                                // With both lists filled but no last-used pair, the first entry of
                                // each is marked selected ("1") so later loops that look for the
                                // selected entry find it.
                                setAddressVisiblity();

                                Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).setIs_selected("1");
                                Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).setIs_selected("1");
                                ctvUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getContact_name());
                                ctvMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getMobile_number());

                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                pickupAddresstr = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getAddress_id();
                                String[] address = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getText_address().split(",");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < address.length; i++) {
                                    builder.append(address[i])
                                            .append(",")
                                            .append("\n");
                                }

                                ctvFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getText_address());
                                if (!Constants.SAME_AS_PICKUP_ADDRESS)
                                    deliveryAddressStr = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getAddress_id();
                                ctvDeliveryUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getContact_name());
                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getMobile_number());
                                ctvDeliveryMobileNumber.setTextSize(14);
                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                String[] billingAddress = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getText_address().split(",");
                                StringBuilder builder1 = new StringBuilder();
                                for (int addrIndex = 0; addrIndex < billingAddress.length; addrIndex++) {
                                    builder1.append(billingAddress[addrIndex])
                                            .append(",")
                                            .append("\n");
                                }
                                ctvDeliveryFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getText_address());

                            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() > 0 &&
                                    Constants.daoFetchedAddress.getData().getAddress_list() != null) {
                                // Only pickup entries exist: the first is marked selected and
                                // shown, and the delivery id is left as it was.
                                setAddressVisiblity();

                                Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).setIs_selected("1");
                                ctvUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getContact_name());
                                ctvMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getMobile_number());

                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                pickupAddresstr = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getAddress_id();
                                String[] address = Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getText_address().split(",");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < address.length; i++) {
                                    builder.append(address[i])
                                            .append(",")
                                            .append("\n");
                                }

                                ctvFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getText_address());



                            } else if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() > 0 &&
                                    Constants.daoFetchedAddress.getData().getAddress_list() != null) {
                                // Only delivery entries exist: the first is marked selected and
                                // becomes the delivery id unless the same-address box is ticked.
                                setAddressVisiblity();

                                Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).setIs_selected("1");
                                if (!Constants.SAME_AS_PICKUP_ADDRESS)
                                    deliveryAddressStr = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getAddress_id();
                                ctvDeliveryUserName.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getContact_name());
                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getMobile_number());
                                ctvDeliveryMobileNumber.setTextSize(14);
                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
                                ctvMobileNumber.setTextSize(14);
                                String[] billingAddress = Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getText_address().split(",");
                                StringBuilder builder1 = new StringBuilder();
                                for (int addrIndex = 0; addrIndex < billingAddress.length; addrIndex++) {
                                    builder1.append(billingAddress[addrIndex])
                                            .append(",")
                                            .append("\n");
                                }
                                ctvDeliveryFullAddress.setText(Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0).getText_address());

                            } else {
                                // No addresses at all: both ids are emptied so step one stops at
                                // the pickup address check.
                                pickupAddresstr = "";
                                deliveryAddressStr = "";
                                setAddressVisiblity();

                            }


                            // Same behaviour as the listener in onResume, except that unticking
                            // with no delivery entries leaves the delivery id unchanged here.
                            cbSameDeliveryAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    if (isChecked) {
                                        Constants.SAME_AS_PICKUP_ADDRESS = true;
                                        for (DAOUserGetAddress.Pickup_address daoPickupAddr : Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address()) {
                                            if (daoPickupAddr.getIs_selected().equalsIgnoreCase("1")) {
                                                deliveryAddressStr = daoPickupAddr.getAddress_id();
                                                cftvAddressTitle.setText(getString(R.string.txt_address));
                                                ctvDeliveryFullAddress.setText(daoPickupAddr.getText_address());
                                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + daoPickupAddr.getMobile_number());
                                                ctvDeliveryMobileNumber.setTextSize(14);
                                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));

                                            }
                                        }
                                    } else {
                                        Constants.SAME_AS_PICKUP_ADDRESS = false;
                                        for (DAOUserGetAddress.Billing_address daoBillingAddr : Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address()) {
                                            if (daoBillingAddr.getIs_selected().equalsIgnoreCase("1")) {
                                                deliveryAddressStr = daoBillingAddr.getAddress_id();
                                                cftvAddressTitle.setText(getString(R.string.txt_address));
                                                cvDeliveryAddress.setVisibility(View.VISIBLE);
                                                ctvDeliveryTitle.setVisibility(View.VISIBLE);
                                                ctvDeliveryFullAddress.setText(daoBillingAddr.getText_address());
                                                ctvDeliveryMobileNumber.setText(getString(R.string.txt_phone) + " " + daoBillingAddr.getMobile_number());
                                                ctvDeliveryMobileNumber.setTextSize(14);
                                                ctvDeliveryMobileNumber.setTextColor(getResources().getColor(R.color.colorTextDarkGray));

                                            }
                                        }
                                    }


                                }
                            });

                        }
                        // Prices are requested only after a successful address load; the reply
                        // fills the summary and the bottom price text.
                        getTotalPriceDetails();
                    } else {
                        ((BaseActivity) getActivity()).warnText(daoUserGetAddress.getResponse().getResponse_message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "PICKUPDATESLOTS":
                try {

                    // A new pickup date list invalidates every later choice, so all slot lists
                    // below pickup dates are hidden and their selections cleared.
                    rvPickuptimeslots.setVisibility(View.GONE);
                    rvDeliverydateslots.setVisibility(View.GONE);
                    rvPickuptimeslots.setVisibility(View.GONE);
                    rvDeliverytimeslots.setVisibility(View.GONE);
                    ctvDeliveryDateTimeTitleLayout.setVisibility(View.GONE);
                    rvDeliverydateslots.setVisibility(View.GONE);

                    pickupDateStr = "";
                    pickupTimeStr = "";
                    pickupTimeSlotID = "";
                    deliveryDateStr = "";
                    deliveryTimeStr = "";
                    daoPickupDateSlots = (DAOPickupDates) data;

                    // The dates are also kept in Constants.pickupDates for use outside this
                    // fragment.
                    Constants.pickupDates = daoPickupDateSlots.getData().getPickupDates();
                    if (daoPickupDateSlots.getData().getPickupDates().size() > 0) {


                        // Each date records its index in the server list, so the adapter can map
                        // back to it even when it works on a changed list.
                        for (int i = 0; i < daoPickupDateSlots.getData().getPickupDates().size(); i++) {
                            daoPickupDateSlots.getData().getPickupDates().get(i).setOriginalPosition(i);
                        }

                        // The slot adapters are built with this fragment, which exposes the slot
                        // fields and request methods they work with.
                        PickupDateSlotsAdapter pickupDateSlotsAdapter = new PickupDateSlotsAdapter(this, getActivity(), daoPickupDateSlots.getData().getPickupDates());
                        pickupDateSlotsAdapter.setOriginalData(daoPickupDateSlots.getData().getPickupDates());
                        LinearLayoutManager pickupDateSlotsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvPickupdateslots.setLayoutManager(pickupDateSlotsLayoutManager);
                        rvPickupdateslots.setAdapter(pickupDateSlotsAdapter);

                    }

                    // A second price request follows the address one; with priceSplit now above 1
                    // its reply closes the progress dialog.
                    getTotalPriceDetails();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DELIVERYTIMESLOTS":
                if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                    ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                }
                try {

                    daoDeliveryTimeSlots = (DAODeliveryTimeSlots) data;

                    // Any code other than "-1" shows the delivery time slots; "-1" hides them,
                    // clears the delivery time and shows the server message.
                    if (!daoDeliveryTimeSlots.getResponse().getResponse_code().equalsIgnoreCase("-1")) {

                        rvDeliverytimeslots.setVisibility(View.VISIBLE);
                        DeliveryTimeSlotsAdapter deliveryTimeSlotsAdapter = new DeliveryTimeSlotsAdapter(this, getActivity(), daoDeliveryTimeSlots.getData().getDeliveryTimeslots());
                        LinearLayoutManager deliveryTimeSlotsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvDeliverytimeslots.setLayoutManager(deliveryTimeSlotsLayoutManager);
                        rvDeliverytimeslots.setAdapter(deliveryTimeSlotsAdapter);

                    } else {

                        rvDeliverytimeslots.setVisibility(View.GONE);
                        deliveryTimeStr = "";
                        CommonMethod.showAlertDialog(getActivity(), daoDeliveryTimeSlots.getResponse().getResponse_message());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "CHECKOFFERS":
                if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                    ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                }
                try {
                    daoOffersDetails = (DAOOffersDetails) data;
                    // An empty offer list only shows a "No Offers Available" alert; otherwise the
                    // offers open in a bottom sheet.
                    offerDetails = daoOffersDetails.getData().getOfferDetails();
                    if (offerDetails.size() > 0) {
                        View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_custom_offers, null);
                        RecyclerView offers = bottomSheetView.findViewById(R.id.rcv_custom_offers);
                        dialog = new BottomSheetDialog(getActivity());
                        dialog.setContentView(bottomSheetView);
                        dialog.show();
                        CustomOffersAdapter customOffersAdapter = new CustomOffersAdapter(getActivity(), daoOffersDetails.getData().getOfferDetails());
                        offers.setLayoutManager(new LinearLayoutManager(getActivity()));
                        offers.setHasFixedSize(true);
                        // The adapter gets this fragment so a tap on an offer reaches onItemClick
                        // or onApplyClick, which remember the offer for the next price request.
                        customOffersAdapter.setPlaceOrder(PlaceOrder.this);
                        offers.setAdapter(customOffersAdapter);
                    } else {
                        CommonMethod.showAlertDialog(getActivity(), "No Offers Available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "CALPRICEDETAILS":

                try {
                    // The first price reply leaves the progress dialog showing; from the second
                    // request on, the reply closes it.
                    if (priceSplit > 1) {
                        if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                            ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                        }
                    }
                    daoTotalPriceDetails = (DAOTotalPriceDetails) data;


                    // The summary shows item total, discount with a leading minus, price after
                    // discount, VAT percentage and amount, and the payable total.
                    cftvItemTotal.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getTotalPriceAmount());
                    cftvItemDiscount.setText("-" + Constants.CUR_SYM + daoTotalPriceDetails.getData().getOfferAmount());
                    cftvItemWithDis.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getActualPrice());
                    cftvVatPercentage.setText(" (" + daoTotalPriceDetails.getData().getVatPercentage() + "%)");
                    cftvVatCost.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getVatAmount());
                    cftvTotalPay.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount());

                    // When offers are loaded and no coupon is applied yet, the offer at
                    // currentClickedPosition becomes the applied one and the referral is dropped;
                    // the others are cleared with zero discounts.
                    if (!Constants.isCouponApplied) {
                        if (offerDetails != null && offerDetails.size() > 0) {
                            Constants.isCouponApplied = true;
                            referalApplied = false;
                            for (int i = 0; i < offerDetails.size(); i++) {
                                if (i == currentClickedPosition) {
                                    cftvCouponApplied.setVisibility(View.VISIBLE);
                                    buttonApply.setText("Applied");
                                    tvCouponCode.setText(offerDetails.get(i).getOfferCode());
                                    // The discount and final total from this reply are stored on
                                    // the offer, because prepareOrderRequestImpl reads them from
                                    // there rather than from the price reply.
                                    offerDetails.get(currentClickedPosition).setCouponApply(true);
                                    offerDetails.get(currentClickedPosition).setDiscountPrice(daoTotalPriceDetails.getData().getOfferAmount());
                                    offerDetails.get(currentClickedPosition).setDiscountTotalPrice(Float.parseFloat(daoTotalPriceDetails.getData().getFinalPayableAmount()));


                                } else {
                                    offerDetails.get(i).setCouponApply(false);
                                    offerDetails.get(i).setDiscountPrice(0f);
                                    offerDetails.get(i).setDiscountTotalPrice(0f);
                                }
                            }
                        } else {
                            // With no offers loaded the coupon button is set back to "Apply" and
                            // the applied note hidden.
                            buttonApply.setText("Apply");
                            cftvCouponApplied.setVisibility(View.GONE);
                        }
                    }
                    if (Constants.totalCount > 0) {
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount() + " (" + Constants.totalCount + "pc)");
                    } else {
                        ((MainActivity) requireActivity()).titlePrice.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + ((MainActivity) getActivity()).MinimumOrderValue);

                    }
                    // Every plain price reply resets the referral button label, since this pricing
                    // came without a referral.
                    btnApplyReferral.setText("Apply Referral");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            // Referral pricing fills the same summary labels, hides the coupon note and marks the
            // referral applied, so prepareOrderRequestImpl sends the referral totals.
            case "CALPRICEDETAILSREFERRAL":

                try {

                    daoTotalPriceDetails = (DAOTotalPriceDetails) data;


                    cftvItemTotal.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getTotalPriceAmount());
                    cftvItemDiscount.setText("-" + Constants.CUR_SYM + daoTotalPriceDetails.getData().getOfferAmount());
                    cftvItemWithDis.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getActualPrice());
                    cftvVatPercentage.setText(" (" + daoTotalPriceDetails.getData().getVatPercentage() + "%)");
                    cftvVatCost.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getVatAmount());
                    cftvTotalPay.setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount());

                    if (Constants.totalCount > 0) {
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + daoTotalPriceDetails.getData().getFinalPayableAmount() + " (" + Constants.totalCount + "pc)");
                    } else {
                        ((MainActivity) requireActivity()).titlePrice.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).totalPrice
                                .setText(Constants.CUR_SYM + ((MainActivity) getActivity()).MinimumOrderValue);

                    }
                    cftvCouponApplied.setVisibility(View.GONE);

                    referalApplied = true;
                    btnApplyReferral.setText("Applied");
                    buttonApply.setText("Apply");
                    if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                    }
                }


                break;

            case "PICKUPTIMESLOTS":

                try {
                    pickupDeliveryTimeSlots = (PickupDeliveryTimeSlots) data;

                    // Any code other than "-1" shows pickup times and the delivery date list;
                    // delivery times stay hidden until a delivery date is chosen.
                    if (!pickupDeliveryTimeSlots.getResponse().getResponse_code().equalsIgnoreCase("-1")) {
                        rvPickuptimeslots.setVisibility(View.VISIBLE);
                        rvDeliverytimeslots.setVisibility(View.GONE);
                        PickupTimeSlotsAdapter pickupTimeSlotsAdapter = new PickupTimeSlotsAdapter(this, getActivity(), pickupDeliveryTimeSlots.getData().getPickupTimeslots());
                        LinearLayoutManager pickupTimeSlotsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvPickuptimeslots.setLayoutManager(pickupTimeSlotsLayoutManager);
                        rvPickuptimeslots.setAdapter(pickupTimeSlotsAdapter);

                        ctvDeliveryDateTimeTitleLayout.setVisibility(View.VISIBLE);
                        rvDeliverydateslots.setVisibility(View.VISIBLE);
                        DeliveryDateSlotsAdapter deliveryDateSlotsAdapter = new DeliveryDateSlotsAdapter(this, getActivity(), pickupDeliveryTimeSlots.getData().getDeliveryDates());
                        LinearLayoutManager deliveryDateSlotsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvDeliverydateslots.setLayoutManager(deliveryDateSlotsLayoutManager);
                        rvDeliverydateslots.setAdapter(deliveryDateSlotsAdapter);

                    } else {

                        // On "-1" every choice after the pickup date is hidden and cleared, and
                        // the server message is shown.
                        rvPickuptimeslots.setVisibility(View.GONE);
                        rvDeliverytimeslots.setVisibility(View.GONE);
                        ctvDeliveryDateTimeTitleLayout.setVisibility(View.GONE);
                        rvDeliverydateslots.setVisibility(View.GONE);
                        pickupTimeStr = "";
                        pickupTimeSlotID = "";
                        deliveryDateStr = "";
                        deliveryTimeStr = "";
                        CommonMethod.showAlertDialog(getActivity(), pickupDeliveryTimeSlots.getResponse().getResponse_message());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "GET_SAVED_CARDS":
                try {
                    DAOSavedCard daoSavedCard = (DAOSavedCard) data;

                    // With at least one saved card, the first one's id is preselected, the list is
                    // shown, the mode becomes saved card and its client secret is fetched; with
                    // none, or on a failed response, the list is hidden and the mode becomes -1.
                    if (daoSavedCard.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        if (daoSavedCard.getData().size() > 0) {
                            cardIdStr = daoSavedCard.getData().get(0).getId();
                            ctvSavedCard.setVisibility(View.VISIBLE);
                            rcvSavedCards.setVisibility(View.VISIBLE);
                            cvSavedCards.setVisibility(View.VISIBLE);
                            rcvSavedCards.setNestedScrollingEnabled(false);

                            savedCardAdapter = new SavedCardAdapter(getActivity(), daoSavedCard.getData());
                            savedCardAdapter.setFragmentInstance(PlaceOrder.this);
                            rcvSavedCards.setAdapter(savedCardAdapter);
                            rcvSavedCards.setHasFixedSize(true);

                            rcvSavedCards.setLayoutManager(new LinearLayoutManager(getActivity()));
                            Constants.isFromWhichCard = 1;
                            getClientSecret();


                        } else {
                            ctvSavedCard.setVisibility(View.GONE);
                            rcvSavedCards.setVisibility(View.GONE);
                            cvSavedCards.setVisibility(View.GONE);
                            Constants.isFromWhichCard = -1;
                        }
                    } else {
                        ctvSavedCard.setVisibility(View.GONE);
                        rcvSavedCards.setVisibility(View.GONE);
                        cvSavedCards.setVisibility(View.GONE);
                        Constants.isFromWhichCard = -1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "CLIENTSECRET":
                // The reply resets isClear so the radio listener fetches secrets again on later
                // changes.
                isClear = false;
                try {
                    if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                    }
                    daoClientSecret = (DAOClientSecret) data;

                    // Both values replace the previous ones; a saved-card payment in onClickImpl
                    // needs both to be non-empty.
                    clientSecret = daoClientSecret.getData().getIntentClientSecret();

                    paymentMethodID = daoClientSecret.getData().getPaymentMethod();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "PAYMENT":

                try {
                    if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                    }
                    DAOPlaceOrder daoPlaceOrder = (DAOPlaceOrder) data;


                    // Code "1" means the order was created: payment mode ends, the step becomes 2
                    // and a ThanksForOrder screen opens with the order id, with the bottom bar,
                    // toolbar and tabs hidden.
                    if (daoPlaceOrder.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), daoPlaceOrder.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();


                        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", daoPlaceOrder.getData().getOrder_details().getOrder_id());


                            Constants.PAYMENT_PROCESSING = false;
                            currentStep = 2;
                            // The thanks screen is only opened when no child fragment with that
                            // tag exists.
                            ThanksForOrder thanksForOrder = (ThanksForOrder) getChildFragmentManager().findFragmentByTag("THANKS_FOR_ORDER");
                            if (thanksForOrder == null) {
                                try {


                                    ((MainActivity) requireActivity()).llBottomContinue.setVisibility(View.GONE);
                                    ((MainActivity) requireActivity()).tvMinimumOrder.setVisibility(View.GONE);
                                    ((BaseActivity) requireActivity()).toolbar.setVisibility(View.GONE);
                                    ((MainActivity) getActivity()).tabs.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((MainActivity) getActivity()).updateContent(new ThanksForOrder(), "THANKS_FOR_ORDER", bundle, ((MainActivity) getActivity()).containerId(), null);

                            }

                        } else {
                            // A success for a logged-out user sends them to sign in instead of the
                            // thanks screen.
                            Constants.MODULE_FROM_PAYMENT = true;

                            Intent intent = new Intent(getActivity(), LoginSignUpActivity.class);
                            startActivity(intent);
                        }


                    } else {

                        // A rejected order is logged with the server message and the message is
                        // shown; the payment step stays open for another try.
                        sendLog("place_order_generation_failed", daoPlaceOrder.getResponse().getResponse_message());

                        Toast.makeText(getActivity(), daoPlaceOrder.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "DELETE_CARD":
                try {


                    if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                        Log.d("DELETE", "onSuccess: DELETED ");
                    }
                    DAODeleteCard daoDeleteCard = (DAODeleteCard) data;
                    if (daoDeleteCard.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                        // clickedPosition was set when the delete was confirmed, so the row
                        // removed is the one the user chose; later rows are rebound so their
                        // positions stay right.
                        savedCardAdapter.getItem().remove(clickedPosition);
                        savedCardAdapter.notifyItemRemoved(clickedPosition);
                        savedCardAdapter.notifyItemRangeChanged(clickedPosition, savedCardAdapter.getItem().size());

                        // When the last card goes, the list is hidden and the mode becomes 0 (new
                        // card), so the next payment asks for typed card details.
                        if (savedCardAdapter.getItem().size() == 0) {
                            rcvSavedCards.setVisibility(View.GONE);
                            ctvSavedCard.setVisibility(View.GONE);
                            cvSavedCards.setVisibility(View.GONE);
                            Constants.isFromWhichCard = 0;
                        }
                    } else {
                        ((MainActivity) getActivity()).warnText(daoDeleteCard.getResponse().getResponse_message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "REFERRAL_BONUS":
                try {
                    referralCheckoutModel = (ReferralCheckoutModel) data;

                    // The key is stored before stripePay runs below, because stripePay builds the
                    // Stripe client from it.
                    stripeKey = referralCheckoutModel.getData().getPublic_key();


                    if (referralCheckoutModel != null && referralCheckoutModel.getData().getReferralActive()) {
                        // Rounding down keeps the shown referral amount from exceeding the real
                        // one; e.g. 3.999 shows as "3.99" and 7.5 as "7.50". The filled text also
                        // makes the referral field non-empty, which the referral apply button
                        // requires.
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        // Format the amount with two digits after the decimal point

                        tvReferralCode.setText("Referral Amount - " + decimalFormat
                                .format(Float.parseFloat(referralCheckoutModel.getData().getReferralDiscount())));
                        linearReferral.setVisibility(View.VISIBLE);
                    } else {
                        tvReferralCode.setText("");
                        linearReferral.setVisibility(View.GONE);
                    }


                    // The cash-on-delivery option is only offered when the reply enables it.
                    if (referralCheckoutModel.getData().getCodActive()) {
                        rbCashOnDelivery.setVisibility(View.VISIBLE);
                    } else {
                        rbCashOnDelivery.setVisibility(View.GONE);
                    }


                    stripePay();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Two-decimal pattern used for the referral amount; REFERRAL_BONUS sets its rounding mode to
     * DOWN before formatting.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public void onResponseFailure(Object errorResponse, boolean isCached, String requestId) {
        if (requestId.equalsIgnoreCase("DELIVERYTIMESLOTS")) {
            DAODeliveryTimeSlots daoDeliveryTimeSlots = (DAODeliveryTimeSlots) errorResponse;

            Toast.makeText(getActivity(), daoDeliveryTimeSlots.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
        }
        if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
        }
    }

    @Override
    public void onRequestFailure(Object errorResponse, boolean isCached, String requestId) {
        if (((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
        }
    }

    @OnClick({R.id.bt_apply, R.id.bt_referral_apply, R.id.iv_change_pickup_addr, R.id.iv_change_billing_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_apply:

                // The coupon is priced only when a code is present, offers have been loaded, and
                // no coupon is applied yet; a second press after applying does nothing until a
                // referral resets the flag.
                if (TextUtils.isEmpty(tvCouponCode.getText().toString())) {

                    Toast.makeText(getActivity(), getString(R.string.err_coupon_code), Toast.LENGTH_SHORT).show();

                } else {

                    if (offerDetails == null || offerDetails.size() == 0) {
                        Toast.makeText(getActivity(), getString(R.string.no_offers_avaiable), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Constants.isCouponApplied) {
                            getTotalPriceDetails();
                        }
                    }
                }
                break;

            case R.id.bt_referral_apply:
                // Applying the referral clears the coupon code and flag first, so the referral
                // price replaces any coupon discount.
                if (TextUtils.isEmpty(tvReferralCode.getText().toString())) {
                    tvReferralCode.setError(getString(R.string.err_coupon_code));


                } else {
                    tvCouponCode.setText("");
                    Constants.isCouponApplied = false;
                    getTotalPriceDetailsReferral();

                }

                break;
            case R.id.iv_change_pickup_addr:

                // With no pickup addresses the add-address screen opens for a pickup address;
                // otherwise the pickup list opens so another entry can be selected.
                if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size() == 0) {
                    Constants.NEW_ADDRESS = true;
                    Intent newIntent = new Intent(getActivity(), AddNewAddress.class);
                    newIntent.putExtra("data_from", "pickup_address");
                    startActivity(newIntent);
                } else {
                    listPickupAddress();
                }
                break;
            case R.id.iv_change_billing_addr:

                // Same choice for the delivery side, using billing_address as the type passed on.
                if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size() == 0) {
                    Constants.NEW_ADDRESS = true;
                    Intent newIntent = new Intent(getActivity(), AddNewAddress.class);
                    newIntent.putExtra("data_from", "billing_address");
                    startActivity(newIntent);
                } else {
                    listBillingAddress();
                }
                break;
        }
    }

    /**
     * Opens address management for the pickup list; on return onResume redraws from the cached
     * selection.
     */
    private void listPickupAddress() {
        Intent intent = new Intent(getActivity(), ManageAddress.class);
        intent.putExtra("address_type", "pickup_address");
        startActivity(intent);
    }

    private void listBillingAddress() {
        Intent intent = new Intent(getActivity(), ManageAddress.class);
        intent.putExtra("address_type", "billing_address");
        startActivity(intent);
    }


    @OnClick(R.id.cftv_view_all_offer)
    public void onViewClicked() {
        checkOfferDetails();
    }

    @Override
    public void onItemClick(int position, DAOOffersDetails.OfferDetail data) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        currentClickedPosition = position;

        tvCouponCode.setText(data.getOfferCode());
        this.data = data;

    }

    @Override
    public void onApplyClick(int position, DAOOffersDetails.OfferDetail data) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        currentClickedPosition = position;
        tvCouponCode.setText(data.getOfferCode());
        this.data = data;

    }

    @Override
    public void deletCard(int clickedPosition, View view) {

        if (savedCardAdapter.getItem().size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
// set Dialog Title
            builder.setTitle("Warning");
// Dialog Messages
            builder.setMessage("Are you sure want to delete the card?");

            // alert dialog yes button
            builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The row position is kept in the field because the reply handler needs it
                    // after this dialog is gone.
                    PlaceOrder.this.clickedPosition = clickedPosition;

                    DAOSavedCard.Datum existingData = savedCardAdapter.getItem()
                            .get(PlaceOrder.this.clickedPosition);
                    if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                        ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                    }
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<DAODeleteCard> call = apiInterface
                            .deleteSavedCards(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(getActivity(), Constants.USER_ID), existingData.getId());
                    RetrofitHandler.executeRetrofit(getActivity(), call, "DELETE_CARD", PlaceOrder.this, false);


                }
            });

            // alert dialog No button
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            builder.show();
        }
    }

    /**
     * Resets the new-card form when a saved card is chosen: typed fields are emptied and, if the
     * card or cash button is checked, the group is cleared with isClear set so the radio listener
     * does not fetch a second client secret.
     */
    public void setVisibilityNewCard() {
        try {

            cetEnterCardNumber.getText().clear();
            cetExpiryDate.getText().clear();
            cetCvv.getText().clear();

            // Children are taken by index in the radio group: index 0 is used as the card button,
            // 1 as the card panel and 5 as the cash button, so this depends on the layout's child
            // order.
            LinearLayout cardPanel = (LinearLayout) rgCardDetails.getChildAt(1);
            RadioButton debitCreditCards = (RadioButton) rgCardDetails.getChildAt(0);
            RadioButton cashOnDelivery = (RadioButton) rgCardDetails.getChildAt(5);

            if (debitCreditCards.isChecked()) {
                isClear = true;
                rgCardDetails.clearCheck();
                cardPanel.setVisibility(View.GONE);

            }
            if (cashOnDelivery.isChecked()) {

                isClear = true;
                rgCardDetails.clearCheck();
                cardPanel.setVisibility(View.GONE);

            }


            llCardPanel.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the sum of the entries. Example: entries 12 and 5 give 17.
     */
    public double getTotalProcessTime() {
        double total = 0;
        for (int i = 0; i < processTimeArray.size(); i++) {
            total = total + processTimeArray.get(i);
        }
        return total;
    }

    /**
     * Requests the user's addresses when a user id is stored; the reply under "USERADDRESS" fills
     * both address cards and then requests prices.
     */
    private void GetUserAddressLists() {
        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
            HashMap<String, String> body = new HashMap<>();
            body.put("api_key", Constants.API_KEY_VALUE);
            body.put("action", "list_of_user_address");
            body.put("user_id", SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));

            if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<DAOUserGetAddress> call = apiInterface.getUserAddress(body);
            RetrofitHandler.executeRetrofit(getActivity(), call, "USERADDRESS", this, false);
        }
    }

    /**
     * Asks the server which offers apply to this shop and user; the reply under "CHECKOFFERS"
     * opens the offer sheet.
     */
    public void checkOfferDetails() {
        HashMap<String, String> body = new HashMap<>();
        body.put("api_key", Constants.API_KEY_VALUE);
        body.put("shop_id", Constants.SHOP_DETAILS_ID);
        body.put("user_id", SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));

        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOOffersDetails> call = apiInterface.offerDetails(body);
        RetrofitHandler.executeRetrofit(getActivity(), call, "CHECKOFFERS", this, false);

    }

    /**
     * The offer last picked in the sheet; its id is sent as offer_id by getTotalPriceDetails, and
     * it stays set until another offer is picked.
     */
    DAOOffersDetails.OfferDetail data;

    /**
     * Requests the price breakdown for the cart total and the picked offer; every call bumps
     * priceSplit, which decides whether the reply closes the progress dialog.
     */
    public void getTotalPriceDetails() {
        HashMap<String, String> body = new HashMap<>();
        body.put("api_key", Constants.API_KEY_VALUE);
        // A total of zero means a quick order, so the shop's minimum order value is priced
        // instead; e.g. total 0.0 sends MinimumOrderValue, total 42.5 sends "42.5".
        if (Constants.totalAmount == 0.0) {
            body.put("total_price_amount", ((MainActivity) requireActivity()).MinimumOrderValue);
        } else {
            body.put("total_price_amount", String.valueOf(Constants.totalAmount));
        }
        // With no offer picked an empty offer_id is sent, which prices the cart without a coupon.
        if (data != null)
            body.put("offer_id", data.getId());
        else body.put("offer_id", "");

        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
        }
        priceSplit = priceSplit + 1;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOTotalPriceDetails> call = apiInterface.getTotalPriceDetails(body);
        RetrofitHandler.executeRetrofit(getActivity(), call, "CALPRICEDETAILS", this, false);
    }

    /**
     * Same amount rule as getTotalPriceDetails but sends the user id instead of an offer, and
     * replies under "CALPRICEDETAILSREFERRAL".
     */
    public void getTotalPriceDetailsReferral() {
        HashMap<String, String> body = new HashMap<>();
        body.put("api_key", Constants.API_KEY_VALUE);
        if (Constants.totalAmount == 0.0) {
            body.put("total_price_amount", ((MainActivity) requireActivity()).MinimumOrderValue);
        } else {
            body.put("total_price_amount", String.valueOf(Constants.totalAmount));
        }
        body.put("user_id", SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));

        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOTotalPriceDetails> call = apiInterface.getTotalPriceDetailsReferral(body);
        RetrofitHandler.executeRetrofit(getActivity(), call, "CALPRICEDETAILSREFERRAL", this, false);
    }

    /**
     * Requests pickup dates for the shop; the reply resets all slot choices and builds the pickup
     * date list.
     */
    public void getPickupSlots() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOPickupDates> call = apiInterface.getPickupDates(Constants.API_KEY_VALUE, Constants.SHOP_DETAILS_ID);
        RetrofitHandler.executeRetrofit(getActivity(), call, "PICKUPDATESLOTS", this, false);
    }

    /**
     * Requests a setup client secret for cardIdStr, which may be empty for a new card; the reply
     * replaces clientSecret and paymentMethodID, and any error from the progress dialog is caught
     * so the request is still sent.
     */
    public void getClientSecret() {

        try {
            if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
                ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOClientSecret> call = apiInterface.getClientSecret(Constants.API_KEY_VALUE, cardIdStr);
        RetrofitHandler.executeRetrofit(getActivity(), call, "CLIENTSECRET", this, false);
    }

    /**
     * Requests pickup times and delivery dates for the chosen pickup date, or shows a prompt when
     * no date is chosen yet.
     */
    public void getPickupTimeSlots() {
        if (!pickupDateStr.isEmpty()) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<PickupDeliveryTimeSlots> call;
            // Quick orders send a process time of "0" with the flag "1"; normal orders send
            // totalProcessTime with "0", e.g. 24 hours of work goes as "24".
            if (Constants.FROM_QUICK_ORDERS) {
                call = apiInterface.getPickupDeliveryTimeSlots(Constants.API_KEY_VALUE, Constants.SHOP_DETAILS_ID, "0", "1", pickupDateStr);

            } else {
                call = apiInterface.getPickupDeliveryTimeSlots(Constants.API_KEY_VALUE, Constants.SHOP_DETAILS_ID, String.valueOf(totalProcessTime), "0", pickupDateStr);

            }
            RetrofitHandler.executeRetrofit(getActivity(), call, "PICKUPTIMESLOTS", this, false);
        } else {
            Toast.makeText(getActivity(), "Choose pickup date", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a delivery date, and sends the chosen pickup slot id and pickup date alongside it; the
     * reply builds the delivery time list.
     */
    public void getDeliveryTimeSlots() {
        if (!deliveryDateStr.isEmpty()) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<DAODeliveryTimeSlots> call = apiInterface.getDeliveryTimeSlots(Constants.API_KEY_VALUE, Constants.SHOP_DETAILS_ID, pickupTimeSlotID, deliveryDateStr, pickupDateStr);
            RetrofitHandler.executeRetrofit(getActivity(), call, "DELIVERYTIMESLOTS", this, false);
        } else {
            Toast.makeText(getActivity(), "Choose delivery date", Toast.LENGTH_SHORT).show();
        }
    }

    @OnTextChanged(value = R.id.cet_expiry_date, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeExpireEtChanged() {
        // Records the length before each edit so the handler below can tell typing from deleting.
        previousLength = cetExpiryDate.getText().toString().length();
    }

    @OnTextChanged(R.id.cet_expiry_date)
    void autoFixAndMoveToNext() {

        int currentLength = cetExpiryDate.getText().toString().trim().length();

        // Formatting only happens while typing forward into the first two characters, so deleting
        // back over the slash is not undone.
        if (previousLength <= currentLength && currentLength < 3) {
            int month = Integer.parseInt(cetExpiryDate.getText().toString());
            // A first digit of 2 to 9 can only be a single-digit month, so it is padded and the
            // slash added, e.g. "3" becomes "03/"; "0" and "1" wait for a second digit.
            if (currentLength == 1 && month >= 2) {
                String date = 0 + "" + month + "/";
                cetExpiryDate.setText(date);
                cetExpiryDate.setSelection(3);
            } else if (currentLength == 2 && month <= 12) {
                String date = cetExpiryDate.getText().toString() + "/";
                cetExpiryDate.setText(date);
                cetExpiryDate.setSelection(3);
            } else if (currentLength == 2 && month > 12) {
                cetExpiryDate.setText("1");
                cetExpiryDate.setSelection(1);
            }
        } else if (currentLength == 5) {
            cetCvv.requestFocus();
        }
    }


    /**
     * Callback the host activity may implement to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Reused list of order items; prepareOrderRequestImpl clears and refills it when the cart has
     * entries.
     */
    List<DAOOrderRequest.Order_item> order_items = new ArrayList<>();
    List<DAOOrderRequest.Sub_category> sub_categories;
    /**
     * One entry per selected option holding quantity times process time; stripePay fills it and
     * getTotalProcessTime sums it.
     */
    List<Integer> processTimeArray = new ArrayList<>();


    /**
     * Normalises the card number so a space sits after every four digits: misplaced or trailing
     * spaces are removed first, then spaces are inserted at indexes 4, 9, 14 and so on before a
     * digit.
     */
    void cardNumberPattern(Editable s) {
        int i = 0;
        while (i < s.length()) {
            if (space == s.charAt(i)) {
                // A space survives only at an index where (i + 1) is a multiple of 5, i.e. 4, 9,
                // 14, and not as the last character; e.g. "1234 " loses its trailing space, and
                // "12 34" loses the space at index 2.
                if (((i + 1) % (4 + 1) != 0) || (i + 1) == s.length()) {
                    s.delete(i, i + 1);
                    continue;
                }
            }
            i++;
        }
        // Insertions step by five because each inserted space shifts the rest right; e.g.
        // "12345678" gets a space at 4 giving "1234 5678", and the loop ends at index 9.
        for (i = 4; i < s.length(); i += (4 + 1)) {
            if (space != s.charAt(i) && "0123456789".indexOf(s.charAt(i)) >= 0) {
                s.insert(i, " ");
            }
        }
    }

    /**
     * Asks for the user's referral bonus against the cart total, using the minimum order value
     * when the total is zero; the reply sets the Stripe key and the referral and cash options,
     * then calls stripePay.
     */
    public void getReferralBonusCheckoutAPI() {
        if (!((BaseActivity) getActivity()).cProgressDialog.progressDialog.isShowing()) {
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        String totalAmount;

        if (Constants.totalAmount == 0.0) {
            totalAmount = ((MainActivity) requireActivity()).MinimumOrderValue;
        } else {
            totalAmount = String.valueOf(Constants.totalAmount);
        }

        Call<ReferralCheckoutModel> call = apiInterface.postReferralBonusCheckout(Constants.API_KEY_VALUE,
                SessionHandler.getInstance().get(getActivity(), Constants.USER_ID), totalAmount);
        RetrofitHandler.executeRetrofit(getActivity(), call, "REFERRAL_BONUS", this, false);
    }

    /**
     * Referral apply button, looked up with findViewById in onCreateView; price replies set its
     * label to "Apply Referral" or "Applied".
     */
    CustomFontButton btnApplyReferral;
    ReferralCheckoutModel referralCheckoutModel;
    /**
     * True once a referral price reply has arrived; prepareOrderRequestImpl then sends the
     * referral totals and referral flag, and an applied coupon sets it back to false.
     */
    private boolean referalApplied = false;

}
