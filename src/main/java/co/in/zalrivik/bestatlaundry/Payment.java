/*
 * Runs the payment step of an order: it reads a DAOOrderRequest from its arguments, loads the
 * user's saved cards into a SavedCardAdapter, and formats card-number and expiry input as the user
 * types. In onClickPaymentImpl it either sends the order as cash on delivery or checks the chosen
 * card first. Network replies come back through onSuccess and the two failure callbacks, told
 * apart by the tags "GET_SAVED_CARDS", "PAYMENT" and "DELETE_CARD" passed to
 * RetrofitHandler.executeRetrofit. The static Constants.isFromWhichCard is shared state that picks
 * the card path: -1 nothing chosen, 0 a new card typed in, 1 a saved card. The radio group,
 * itemUpdate and the callbacks all set it.
 */
package co.in.zalrivik.bestatlaundry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.adapter.SavedCardAdapter;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAODeleteCard;
import co.in.zalrivik.bestatlaundry.model.DAOOrderRequest;
import co.in.zalrivik.bestatlaundry.model.DAOPlaceOrder;
import co.in.zalrivik.bestatlaundry.model.DAOSavedCard;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Payment Fragment.
 */

public class Payment extends Fragment implements RetrofitHandler.RetrofitResHandler, SavedCardAdapter.itemUpdateListener {
    @BindView(R.id.rb_debit_credit_cards)
    RadioButton rbDebitCreditCards;
    @BindView(R.id.rb_wallet)
    RadioButton rbWallet;
    @BindView(R.id.rb_cash_on_delivery)
    RadioButton rbCashOnDelivery;
    @BindView(R.id.rcv_saved_cards)
    RecyclerView rcvSavedCards;
    @BindView(R.id.ctv_saved_card)
    CustomFontTextView ctvSavedCard;
    @BindView(R.id.cv_saved_cards)
    CardView cvSavedCards;

    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.cet_enter_card_number)
    public CustomFontEditText cetEnterCardNumber;
    @BindView(R.id.cet_cvv)
    public CustomFontEditText cetCvv;
    @BindView(R.id.cet_expiry_date)
    public CustomFontEditText cetExpiryDate;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the view
     * fields and detach the expiry-date watcher.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_card_panel)
    public LinearLayout llCardPanel;
    @BindView(R.id.rg_card_details)
    public RadioGroup rgCardDetails;

    private String mParam1;
    private String mParam2;

    /**
     * The order to submit, read from the arguments in onCreate; onClickPaymentImpl sets its cod
     * flag and, for a saved card, its card details before sending it. It stays null when the
     * fragment has no arguments.
     */
    public DAOOrderRequest daoOrderRequest;

    String tokenStr;
    /**
     * Id of the saved card marked default, found in onClickPaymentImpl and copied into the order's
     * card details.
     */
    String cardIdStr;

    /**
     * Length of the expiry text just before an edit, set by beforeExpireEtChanged;
     * autoFixAndMoveToNext compares it with the new length so it only auto-formats while the text
     * grows, not while the user deletes.
     */
    int previousLength;

    /**
     * Created in onSuccess when saved cards arrive; it stays null for a guest, an empty list or a
     * failed call, which is why the radio listener and the saved-card path check it.
     */
    private SavedCardAdapter savedCardAdapter;

    /**
     * Host activity, kept only when it implements OnFragmentInteractionListener, and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Separator that cardNumberPattern places between groups of four digits.
     */
    private static final char space = ' ';

    public Payment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Payment.
     */
    public static Payment newInstance(String param1, String param2) {
        Payment fragment = new Payment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order travels as a Serializable under Constants.ORDER_REQUEST; newInstance stores
        // only its two strings, so callers supply the order in their own Bundle.
        if (getArguments() != null) {
            daoOrderRequest = (DAOOrderRequest) getArguments().getSerializable(Constants.ORDER_REQUEST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment, container, false);
        // Binding has to happen before any bound field is touched below; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        ((MainActivity) getActivity()).fabChat.setVisibility(View.GONE);
        // Sets up the host's shared bottom bar for this step, with the continue button reading Pay
        // Now and the total shown. All of this sits in one try, so an exception here skips
        // attaching the listeners below, but the view is still returned.
        try {
            ((MainActivity) getActivity()).llBottomContinue.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).ivCount.setVisibility(View.GONE);
            ((MainActivity) getActivity()).btnContinue.setText("Pay Now");
            ((MainActivity) getActivity()).titlePrice.setVisibility(View.GONE);
            ((MainActivity) getActivity()).totalPrice.setVisibility(View.VISIBLE);
            // Starts the saved-card request; its result arrives later in onSuccess under
            // GET_SAVED_CARDS.
            getSavedCards();
            rgCardDetails.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonID = group.getCheckedRadioButtonId();
                    // A new card sets the flag to 0, shows the entry panel and clears the default
                    // mark on every saved card, so a saved card and a new card are never both
                    // selected.
                    if (radioButtonID == rbDebitCreditCards.getId()) {
                        Constants.isFromWhichCard = 0;
                        llCardPanel.setVisibility(View.VISIBLE);
                        if (savedCardAdapter != null) {
                            List<DAOSavedCard.Datum> stList = savedCardAdapter.getItem();
                            for (int i = 0; i < stList.size(); i++) {
                                stList.get(i).setIs_default("0");
                            }
                            savedCardAdapter.notifyDataSetChanged();
                        }
                    } else if (radioButtonID == rbWallet.getId()) {
                        // Wallet and cash on delivery hide the panel and wipe any typed card data;
                        // the flag is left as it was.
                        llCardPanel.setVisibility(View.GONE);
                        try {
                            cetEnterCardNumber.setText("");
                            cetExpiryDate.setText("");
                            cetCvv.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (radioButtonID == rbCashOnDelivery.getId()) {
                        llCardPanel.setVisibility(View.GONE);
                        try {
                            cetEnterCardNumber.setText("");
                            cetExpiryDate.setText("");
                            cetCvv.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            cetEnterCardNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // start is the index where the edit begins. Index 18 is the nineteenth
                    // character, the last of 16 digits plus three spaces (for example 4111 1111
                    // 1111 1111), so focus moves on to the expiry field.
                    if (start == 18) {
                        cetExpiryDate.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reformats in place. The edits made by cardNumberPattern fire this watcher
                    // again, and that second pass finds nothing left to change.
                    cardNumberPattern(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /*
     * Loads the logged-in user's saved cards.
     * */
    private void getSavedCards() {
        // A guest has an empty stored user id and gets no request, so the adapter stays null and
        // the saved-card views keep their layout visibility.
        if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<DAOSavedCard> daoSavedCardCall = api.getsavedCards(Constants.API_KEY_VALUE,
                    SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));
            // The tag routes the reply to the matching case in onSuccess; the progress dialog
            // shown above is dismissed there or in a failure callback.
            RetrofitHandler.executeRetrofit(getActivity(), daoSavedCardCall, "GET_SAVED_CARDS",
                    this, false);
        }
    }

    /**
     * Forwards a Uri to the host; does nothing when the host does not implement the interface.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Checks the selected payment choice and submits the order. Each failed check shows a warning
     * through BaseActivity.warnText and returns without sending a request.
     */
    public void onClickPaymentImpl() {
        // Cash on delivery needs no card: the order is sent as it stands, marked cod "1".
        if (rgCardDetails.getCheckedRadioButtonId() == rbCashOnDelivery.getId()) {
            daoOrderRequest.setCod("1");
            ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
            Call<DAOPlaceOrder> codOrderCall = ApiClient.getClient().create(ApiInterface.class).submitOrder(daoOrderRequest);
            RetrofitHandler.executeRetrofit(getActivity(), codOrderCall, "PAYMENT", this, false);
            return;
        }
        // -1 means nothing is chosen, for example after saved cards came back empty or a request
        // failed.
        if (Constants.isFromWhichCard == -1) {
            ((BaseActivity) getActivity()).warnText(getString(R.string.err_select_card_or_new_card));
        } else {
            // Fields are checked in the order number, expiry, CVV, and only the first empty one is
            // reported.
            if (Constants.isFromWhichCard == 0) {
                if (cetEnterCardNumber.getText().toString().isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_card_number));
                    return;
                } else if (cetExpiryDate.getText().toString().isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_expiry_date));
                    return;
                } else if (cetCvv.getText().toString().isEmpty()) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_cvv));
                    return;
                } else {
                    // Only the new-card path parses the expiry here. It expects "MM/YY": text
                    // without a slash, or with a part that is not a number, is refused.
                    String exp = cetExpiryDate.getText().toString();
                    String[] expSpt = exp.split("/");
                    // For example, 07/26 splits into 07 and 26 and passes. 0726 gives one part,
                    // and so does 07/, because split drops trailing empty strings, so both are
                    // refused.
                    if (expSpt.length < 2 || !expSpt[0].matches("\\d+") || !expSpt[1].matches("\\d+")) {
                        ((BaseActivity) getActivity()).warnText(getString(R.string.err_please_valid_card_details));
                        return;
                    }
                    // The digit-only checks above keep parseInt from seeing non-numeric text.
                    int month = Integer.parseInt(expSpt[0]);
                    int year = Integer.parseInt(expSpt[1]);
                }
            } else if (Constants.isFromWhichCard == 1) {
                // The flag can be left at 1 by another screen while this one has loaded no cards.
                List<DAOSavedCard.Datum> stList = savedCardAdapter != null ? savedCardAdapter.getItem() : new ArrayList<>();
                // Reset so that a card id from an earlier attempt is never reused; if several
                // cards are marked default, the last one wins.
                cardIdStr = null;
                for (int i = 0; i < stList.size(); i++) {
                    if (stList.get(i).getIs_default().equalsIgnoreCase("1")) {
                        // A missing CVV or an unverified card stops the payment, and an exception
                        // here, such as a null CVV, is reported the same way.
                        try {
                            if (stList.get(i).getCvvStr().isEmpty()) {
                                ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_cvv) + " / " +
                                        getString(R.string.err_verify_cvv));
                                return;
                            } else if (!stList.get(i).isVerify()) {
                                ((BaseActivity) getActivity()).warnText(getString(R.string.err_verify_cvv));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseActivity) getActivity()).warnText(getString(R.string.err_enter_cvv) + " / " +
                                    getString(R.string.err_verify_cvv));
                            return;
                        }
                        cardIdStr = stList.get(i).getId();
                    }
                }
                // No card is flagged default (none loaded, or the chosen one was deleted).
                if (cardIdStr == null) {
                    ((BaseActivity) getActivity()).warnText(getString(R.string.err_select_card_or_new_card));
                    return;
                }
                ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                // A saved card is sent by id only, with CVV and token blank and card_status "1";
                // cod "0" marks a card payment.
                daoOrderRequest.setCod("0");
                daoOrderRequest.getCard_details().setCard_cvc("");
                daoOrderRequest.getCard_details().setCard_token("");
                daoOrderRequest.getCard_details().setCard_status("1");
                daoOrderRequest.getCard_details().setCard_id(cardIdStr);

                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<DAOPlaceOrder> daoPlaceOrderCall = apiInterface.submitOrder(daoOrderRequest);
                // The reply lands in onSuccess under PAYMENT.
                RetrofitHandler.executeRetrofit(getActivity(), daoPlaceOrderCall, "PAYMENT", this, false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null for any other host, and onButtonPressed then does nothing.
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
    public void onSuccess(Object successObj, boolean isOffline, String apiName) {
        // apiName is the tag given to executeRetrofit, so each case casts successObj to the type
        // its own request returns.
        switch (apiName) {
            case "GET_SAVED_CARDS":
                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                DAOSavedCard daoSavedCards = (DAOSavedCard) successObj;
                // Response code "1" means success. Any other code, or an empty list, hides the
                // saved-card section and resets the flag to -1, so payment then asks for a choice.
                if (daoSavedCards.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    if (daoSavedCards.getData().size() > 0) {
                        ctvSavedCard.setVisibility(View.VISIBLE);
                        rcvSavedCards.setVisibility(View.VISIBLE);
                        cvSavedCards.setVisibility(View.VISIBLE);
                        rcvSavedCards.setNestedScrollingEnabled(false);
                        // A new adapter replaces any earlier one each time the list loads.
                        savedCardAdapter = new SavedCardAdapter(getActivity(), daoSavedCards.getData());
                        rcvSavedCards.setAdapter(savedCardAdapter);
                        rcvSavedCards.setHasFixedSize(true);
                        rcvSavedCards.setLayoutManager(new LinearLayoutManager(getActivity()));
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
                break;
            case "PAYMENT":
                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                DAOPlaceOrder daoPlaceOrder = (DAOPlaceOrder) successObj;
                if (daoPlaceOrder.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), daoPlaceOrder.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                    // A logged-in user goes to the thank-you screen with the order id; a guest
                    // gets MODULE_FROM_PAYMENT set to true and is sent to LoginSignUpActivity.
                    if (!SessionHandler.getInstance().get(getActivity(), Constants.USER_ID).isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", daoPlaceOrder.getData().getOrder_details().getOrder_id());
                        // Looks in this fragment's child manager for an existing thank-you
                        // fragment, and only asks MainActivity to show a new one when none is
                        // found there.
                        ThanksForOrder thanksForOrder = (ThanksForOrder) this.getChildFragmentManager().findFragmentByTag(
                                "THANKS_FOR_ORDER");
                        if (thanksForOrder == null) {
                            ((MainActivity) getActivity()).updateContent(new ThanksForOrder(), "THANKS_FOR_ORDER",
                                    bundle, ((MainActivity) getActivity()).containerId(), null);
                        }
                    } else {
                        Constants.MODULE_FROM_PAYMENT = true;
                        Intent intent = new Intent(getActivity(), LoginSignUpActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // On a non-success code the server's message is simply shown and the order
                    // stays on this screen.
                    Toast.makeText(getActivity(), daoPlaceOrder.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "DELETE_CARD":
                ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
                DAODeleteCard daoDeleteCard = (DAODeleteCard) successObj;
                if (daoDeleteCard.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // clickedPosition was set when the user confirmed the deletion in deletCard.
                    // The row is removed, then the rows after it are refreshed so they rebind with
                    // their new indexes.
                    savedCardAdapter.getItem().remove(clickedPosition);
                    savedCardAdapter.notifyItemRemoved(clickedPosition);
                    savedCardAdapter.notifyItemRangeChanged(clickedPosition, savedCardAdapter.getItem().size());
                    // Deleting the last card hides the section and resets the flag to -1.
                    if (savedCardAdapter.getItem().size() == 0) {
                        rcvSavedCards.setVisibility(View.GONE);
                        ctvSavedCard.setVisibility(View.GONE);
                        cvSavedCards.setVisibility(View.GONE);
                        Constants.isFromWhichCard = -1;
                    }
                } else {
                    ((MainActivity) getActivity()).warnText(daoDeleteCard.getResponse().getResponse_message());
                }
                break;
        }
    }

    /**
     * A failed response only closes the progress dialog; the card flag is kept.
     */
    @Override
    public void onResponseFailure(Object failureObj, boolean fromOffline, String apiName) {
        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
    }

    /**
     * A failed request also resets the flag to -1, so the next payment attempt asks the user to
     * choose again.
     */
    @Override
    public void onRequestFailure(Object failureObj, boolean fromOffline, String apiName) {
        ((BaseActivity) getActivity()).cProgressDialog.dismissDialog();
        Constants.isFromWhichCard = -1;
    }

    /**
     * Implemented by a hosting activity that wants to receive interaction
     * events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and removes the expiry watcher; the fields stay null until
        // onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Called by the adapter when a saved card is picked. It clears the new-card entry, sets the
     * flag to 1 and marks only the card at position as default. Every card's typed CVV is wiped,
     * so the chosen card needs a fresh CVV before onClickPaymentImpl accepts it.
     */
    @Override
    public void itemUpdate(int position, View view) {
        setVisibilityNewCard();
        Constants.isFromWhichCard = 1;
        for (int i = 0; i < savedCardAdapter.getItem().size(); i++) {
            DAOSavedCard.Datum savedCard = savedCardAdapter.getItem().get(i);

            if (i == position) {
                savedCard.setIs_default("1");
                savedCard.setCvvStr("");
            } else {
                savedCard.setIs_default("0");
                savedCard.setCvvStr("");
            }
        }
        savedCardAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation first, and only the delete button stores the position and sends the
     * request, whose reply is handled under DELETE_CARD. Nothing happens when the adapter's list
     * is empty.
     */
    @Override
    public void deletCard(int clickedPostions, View view) {
        if (savedCardAdapter.getItem().size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Warning");
            builder.setMessage("Are you sure want to delete the card?");
            builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Kept in a field because the reply arrives later in onSuccess, which removes
                    // this row.
                    clickedPosition = clickedPostions;
                    ((BaseActivity) getActivity()).cProgressDialog.showDialog(getActivity());
                    DAOSavedCard.Datum daoSavedCard = savedCardAdapter.getItem().get(clickedPosition);
                    ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                    Call<DAODeleteCard> daoDeleteCardCall =
                            api.deleteSavedCards(Constants.API_KEY_VALUE,
                                    SessionHandler.getInstance().get(getActivity(), Constants.USER_ID), daoSavedCard.getId());
                    RetrofitHandler.executeRetrofit(getActivity(), daoDeleteCardCall, "DELETE_CARD",
                            Payment.this, false);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Position of the card being deleted, shared between the dialog's delete button and the
     * DELETE_CARD reply.
     */
    int clickedPosition;

    /**
     * Runs before each edit of the expiry field, through the watcher that Payment_ViewBinding
     * attaches.
     */
    @OnTextChanged(value = R.id.cet_expiry_date, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeExpireEtChanged() {
        previousLength = cetExpiryDate.getText().toString().length();
    }

    /**
     * While the text grows and is at most two characters long, it completes the month. Typing 5
     * gives 05/, typing 11 gives 11/, and 13 is cut back to 1; a lone 0 or 1 is left alone because
     * the next digit decides. Each setText fires the watcher again, but by then the text is three
     * characters long, so this branch no longer applies.
     */
    @OnTextChanged(R.id.cet_expiry_date)
    void autoFixAndMoveToNext() {
        int digits = cetExpiryDate.getText().toString().trim().length();
        String input = cetExpiryDate.getText().toString();
        if (previousLength <= digits && digits < 3) {
            // parseInt runs on the raw text; the length test above limits it to one or two
            // characters.
            int valueInput = Integer.parseInt(cetExpiryDate.getText().toString());
            if (digits == 1 && valueInput >= 2) {
                input = "0" + valueInput + '/';
                cetExpiryDate.setText(input);
                cetExpiryDate.setSelection(3);
            } else if (digits == 2 && valueInput <= 12) {
                input = cetExpiryDate.getText().toString() + '/';
                cetExpiryDate.setText(input);
                cetExpiryDate.setSelection(3);
            } else if (digits == 2 && valueInput > 12) {
                input = "1";
                cetExpiryDate.setText(input);
                cetExpiryDate.setSelection(1);
            }
        } else if (digits == 5) {
            cetCvv.requestFocus();
        }
    }

    /**
     * Normalises the text in place to groups of four separated by single spaces. The first pass
     * removes misplaced spaces and the second inserts one before each digit at index 4, 9, 14 and
     * so on. For example, 12345678 has no spaces to remove, then gets one at 4 and becomes 1234
     * 5678.
     */
    void cardNumberPattern(Editable s) {
        int index = 0;
        while (index < s.length()) {
            if (space == s.charAt(index)) {
                int next = index + 1;
                // next is the position after the space, and a multiple of 5 only for index 4, 9,
                // 14 and so on. In 12 34 the space at index 2 gives next 3, so it is deleted and
                // the text becomes 1234.
                if (next % 5 != 0 || next == s.length()) {
                    // Spaces are kept only at every fifth position and never at the end
                    s.delete(index, next);
                    // Stays on the same index, since the deletion shifted the following character
                    // into it.
                    continue;
                }
            }
            index++;
        }
        // Insert char where needed.
        index = 4;
        // Steps by 5 because each group is four digits plus one separator, whether the separator
        // was already there or was just inserted.
        while (index < s.length()) {
            final char c = s.charAt(index);
            // Only if its a digit where there should be a space we insert a space
            if ("0123456789".indexOf(c) >= 0) {
                s.insert(index, "" + space);
            }
            index += 5;
        }
    }

    /**
     * Empties the new-card fields. When the radio group's first child is checked, it clears the
     * selection and hides the group's second child. clearCheck fires the group's listener with no
     * checked id, which matches none of its branches, so the flag that itemUpdate sets afterwards
     * is not overwritten.
     */
    public void setVisibilityNewCard() {
        try {
            cetEnterCardNumber.getText().clear();
            cetExpiryDate.getText().clear();
            cetCvv.getText().clear();

            LinearLayout staticLayout = (LinearLayout) rgCardDetails.getChildAt(1);
            RadioButton rb = (RadioButton) rgCardDetails.getChildAt(0);
            if (rb.isChecked()) {
                rgCardDetails.clearCheck();
                staticLayout.setVisibility(View.GONE);
            }
            llCardPanel.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
