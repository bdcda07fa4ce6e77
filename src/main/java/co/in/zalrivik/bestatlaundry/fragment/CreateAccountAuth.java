/*
 * Collects sign-up details from a form, checks them one field at a time when the button is
 * clicked, and sends them to the server's registration call through RetrofitHandler, which answers
 * through the three RetrofitResHandler callbacks below. onCreateView inflates the layout, creates
 * the progress dialog and binds the views, so the click handler and the callbacks depend on it
 * having run first. A reply with code "1" saves the returned user fields through SessionHandler
 * and then either finishes the host activity or opens MainActivity, chosen by the static
 * Constants.MODULE_FROM_PAYMENT flag. Every failure path closes the dialog and shows a toast.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.MainActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOSignup;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import retrofit2.Call;

public class CreateAccountAuth extends Fragment implements RetrofitHandler.RetrofitResHandler {


    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Root of the inflated layout; ButterKnife looks up every bound field inside it, and it is
     * what onCreateView returns.
     */
    View createAccountViews;
    @BindView(R.id.etEmailAddress)
    TextInputEditText etEmailAddress;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.btn_caccount)
    Button btnCaccount;
    @BindView(R.id.etFirstName)
    TextInputEditText etFirstName;
    @BindView(R.id.etLastName)
    TextInputEditText etLastName;
    @BindView(R.id.etMobileNumber)
    TextInputEditText etMobileNumber;
    @BindView(R.id.et_have_referral_code)
    TextInputEditText etHaveReferralCode;
    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView nulls all bound view fields,
     * so they must not be used after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.til_mobile_number)
    TextInputLayout tilMobileNumber;
    @BindView(R.id.et_phone_number_code)
    CustomFontEditText etPhoneNumberCode;
    @BindView(R.id.fl_top_banner)
    FrameLayout flTopBanner;
    @BindView(R.id.etForgotPwd)
    CustomFontTextView etForgotPwd;
    /**
     * Created in onCreateView, shown just before the request is sent and dismissed in each of the
     * three callbacks.
     */
    CProgressDialog cProgressDialog;
    private String mParam1;
    private String mParam2;

    /**
     * Set only when the host implements the interface; cleared in onDetach so the fragment holds
     * no reference to a detached host.
     */
    private OnFragmentInteractionListener mListener;

    public CreateAccountAuth() {
        // Required empty public constructor
    }

    /**
     * Creating the fragment through this factory puts the two strings into the arguments Bundle,
     * which survives fragment re-creation, instead of passing them to a constructor.
     */
    public static CreateAccountAuth newInstance(String param1, String param2) {
        CreateAccountAuth fragment = new CreateAccountAuth();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor rather than
        // through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        createAccountViews = inflater.inflate(R.layout.fragment_create_account_auth, container, false);


        cProgressDialog = new CProgressDialog();

        // Binding has to follow inflation, because every lookup searches the just-inflated
        // createAccountViews.
        unbinder = ButterKnife.bind(this, createAccountViews);
        return createAccountViews;
    }

    /**
     * Forwards only when the attached host implements the listener; otherwise the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check lets hosts that do not implement the interface attach without a
        // ClassCastException.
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
        // The binding throws IllegalStateException if unbind is called a second time, so this must
        // run exactly once per created view.
        unbinder.unbind();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus
     * while no request is sent; with an empty first name and a bad email, only the first-name
     * error shows.
     */
    @OnClick(R.id.btn_caccount)
    public void onViewClicked() {


        if (etFirstName.getText().toString().isEmpty()) {

            etFirstName.setError("Please enter firstname to continue");
            etFirstName.requestFocus();

            return;

        }
        if (etEmailAddress.getText().toString().isEmpty()) {

            etEmailAddress.setError("Please enter email address to continue");
            etEmailAddress.requestFocus();

            return;

        }
        if (etPassword.getText().toString().isEmpty()) {

            etPassword.setError("Please enter password to continue");
            etPassword.requestFocus();

            return;

        }

        // The length is measured before trimming: "abc12" (5 characters) is rejected, and any
        // 6-character password passes.
        if (etPassword.getText().toString().length() < 6) {

            etPassword.setError("Please enter password max 6 characters to continue");
            etPassword.requestFocus();
            return;

        }


        // The format check comes after the emptiness check, so an empty email gets the "enter
        // email" message rather than the "valid email" one.
        if (!CommonMethod.isValidEmail(etEmailAddress.getText().toString())) {

            etEmailAddress.setError("Please enter valid email address to continue");
            etEmailAddress.requestFocus();

            return;

        }
        if (etMobileNumber.getText().toString().isEmpty()) {
            etMobileNumber.setError("Please enter mobile number to continue");
            etMobileNumber.requestFocus();

            return;
        }
        // The country-code field and the number are joined before validation, so the check sees
        // the full number with its code in front.
        if (!CommonMethod.isValidPhoneUK(etPhoneNumberCode.getText().toString() + etMobileNumber.getText().toString())) {
            etMobileNumber.setError("Mobile number is invaild");
            etMobileNumber.requestFocus();
            return;
        }

        // This minimum length applies to the number alone, without the code, and runs only after
        // the combined number has passed the check above.
        if (etMobileNumber.getText().toString().length() < 7) {

            etMobileNumber.setError("Please enter mobile number to max 7 characters");
            etMobileNumber.requestFocus();


            return;

        }

        // The dialog appears only once every check has passed; each callback dismisses it.
        cProgressDialog.showDialog(getActivity());


        // The request body has no last name, and address is always sent as an empty string.
        HashMap<String, String> param = new HashMap<>();
        param.put("api_key", Constants.API_KEY_VALUE);
        param.put("email", etEmailAddress.getText().toString().trim());
        param.put("password", etPassword.getText().toString().trim());
        param.put("name", etFirstName.getText().toString().trim());
        // Only parentheses are removed before trimming, so "(020)1234567" is sent as "0201234567"
        // while inner spaces or dashes stay; the country code is not included here.
        param.put("mobile", etMobileNumber.getText().toString().replace("(", "").replace(")", "").trim());
        param.put("tokenref", etHaveReferralCode.getText().toString().trim());
        param.put("address", "");


        Call<DAOSignup> call = ApiClient.getClient().create(ApiInterface.class).registerUser(param);

        // "SIGNINAUTH" comes back as APINAME in the callbacks, and onSuccess switches on that
        // exact string, so the two must match.
        RetrofitHandler.executeRetrofit(getActivity(), call, "SIGNINAUTH", this, false);
    }

    @Override
    public void onSuccess(Object data, boolean isOffline, String APINAME) {
        // Only the sign-up tag is handled; a reply under any other tag is ignored and leaves the
        // dialog open.
        switch (APINAME) {
            case "SIGNINAUTH":
                cProgressDialog.dismissDialog();
                DAOSignup daoSignupTemp = (DAOSignup) data;

                // Response code "1", compared ignoring case, means the account was created; any
                // other code only shows the server's message and the user stays on the form.
                if (daoSignupTemp.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    Toast.makeText(getActivity(), daoSignupTemp.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();

                    // The session fields are written before the activity is finished or replaced;
                    // the numeric id is stored as its string form, and a null address is stored as
                    // "".
                    SessionHandler.getInstance().save(getActivity(), Constants.USER_ID, daoSignupTemp.getData().getUser_info().getId().toString());

                    SessionHandler.getInstance().save(getActivity(), Constants.NAME, daoSignupTemp.getData().getUser_info().getName());
                    SessionHandler.getInstance().save(getActivity(), Constants.EMAIL, daoSignupTemp.getData().getUser_info().getEmail());
                    SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, daoSignupTemp.getData().getUser_info().getMobile());
                    SessionHandler.getInstance().save(getActivity(), Constants.ADDRESS, daoSignupTemp.getData().getUser_info().getAddress() != null ? daoSignupTemp.getData().getUser_info().getAddress() : "");

                    // When the static flag is set, the host activity is only finished, returning
                    // to the screen beneath it, and the flag is reset so a later sign-up goes to
                    // MainActivity.
                    if (Constants.MODULE_FROM_PAYMENT) {

                        getActivity().finish();

                        Constants.MODULE_FROM_PAYMENT = false;

                    } else {
                        // MainActivity is started before the host finishes, so pressing back from
                        // it does not return to the sign-up form.
                        Intent intentMain = new Intent(getActivity(), MainActivity.class);
                        startActivity(intentMain);
                        getActivity().finish();
                    }

                } else {
                    Toast.makeText(getActivity(), daoSignupTemp.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Both failure callbacks ignore failureMsg, isOffline and APINAME and show the same string
     * resource.
     */
    @Override
    public void onResponseFailure(Object failureMsg, boolean isOffline, String APINAME) {

        // The dialog is closed and the user is told that sign-up failed.
        cProgressDialog.dismissDialog();
        Toast.makeText(getActivity(), getString(R.string.err_request_failed), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRequestFailure(Object failureMsg, boolean isOffline, String APINAME) {
        // Same as onResponseFailure: the dialog closes and the user is told.
        cProgressDialog.dismissDialog();
        Toast.makeText(getActivity(), getString(R.string.err_request_failed), Toast.LENGTH_SHORT).show();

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
