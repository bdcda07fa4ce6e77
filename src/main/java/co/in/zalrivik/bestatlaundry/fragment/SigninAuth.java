/*
 * Signs a user in by email and password, or through a Facebook or Google account, and copies the
 * returned user record into SessionHandler before leaving the screen. Email login goes through
 * RetrofitHandler with the flag "LOGINAUTH" and comes back in onSuccess. A social login first asks
 * the server whether the provider id is already known. If it is not, a dialog collects an email
 * and mobile and posts them with the socialLoginAPI task. Email login and social registration then
 * start pusherSubscribtion, whose "PUSHER_SUBSCRIBE" reply also returns to onSuccess. Each success
 * path either finishes the host activity, when Constants.MODULE_FROM_PAYMENT is set, or opens
 * MainActivity as a new task.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.ForgotPassword;
import co.in.zalrivik.bestatlaundry.MainActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOPusher;
import co.in.zalrivik.bestatlaundry.model.DAOSignup;
import co.in.zalrivik.bestatlaundry.model.DAOSocialLogin;
import co.in.zalrivik.bestatlaundry.model.DAOSocialLoginCheck;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotifications;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives Retrofit results through the RetrofitResHandler callbacks. It also implements
 * OnConnectionFailedListener because enableAutoManage in onCreateView needs a listener for the
 * Google client.
 */
public class SigninAuth extends Fragment implements RetrofitHandler.RetrofitResHandler, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Keys under which newInstance stores its two strings in the argument bundle, which onCreate
     * then reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Facebook read permissions, set on the LoginButton just before each programmatic click; the
     * email permission is what lets the Graph request return an email field.
     */
    private static final String EMAIL = "email";
    private static final String PUBLIC_PROFILE = "public_profile";
    /**
     * The ButterKnife-bound views below are only valid between ButterKnife.bind in onCreateView
     * and unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.etEmailAddress)
    TextInputEditText etEmailAddress;
    @BindView(R.id.etPasswordLayout)
    TextInputLayout etPasswordLayout;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.etForgotPwd)
    TextView etForgotPwd;
    @BindView(R.id.btn_signin_auth)
    Button btnSigninAuth;
    Unbinder unbinder;
    private View signinView;
    /**
     * Progress dialog for the email login only; the Google check path uses the shared
     * CProgressDialog.getInstance() instead of this field.
     */
    CProgressDialog cProgressDialog;
    private String mParam1;
    private String mParam2;
    private Button buttonSignin, buttonCustomFb;
    /**
     * The SDK LoginButton that actually runs the Facebook flow; buttonCustomFb triggers it with
     * performClick.
     */
    private LoginButton buttonFacebook;
    private OnFragmentInteractionListener mListener;
    /**
     * Built again on every onCreateView and auto-managed by the host activity, so its connection
     * follows the activity lifecycle.
     */
    private GoogleApiClient mGoogleSignInClient;

    private SignInButton signInButton;
    /**
     * Request code that onActivityResult matches to send the Google chooser result to
     * handleSignInResult; it must differ from any other request code that reaches this fragment.
     */
    private int RC_SIGN_IN = 108;
    /**
     * Created with each view and fed from onActivityResult, so the Facebook SDK can deliver login
     * results to the callback registered on buttonFacebook.
     */
    CallbackManager callbackManager;

    public SigninAuth() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument bundle so that they survive the fragment being
     * recreated by the system.
     */
    public static SigninAuth newInstance(String param1, String param2) {
        SigninAuth fragment = new SigninAuth();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor rather than
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        signinView = inflater.inflate(R.layout.fragment_signin_auth, container, false);
        // Binding must come before any use of the @BindView fields; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, signinView);
        buttonFacebook = signinView.findViewById(R.id.login_button);
        buttonCustomFb = signinView.findViewById(R.id.fb_login);
        buttonSignin = signinView.findViewById(R.id.btn_google_sign_in);
        signInButton = signinView.findViewById(R.id.sign_in_button);
        cProgressDialog = new CProgressDialog();

        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage connects and disconnects the client with the activity and sends
        // connection failures to this fragment's onConnectionFailed.
        mGoogleSignInClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity() /* FragmentActivity */, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();


        buttonCustomFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only attached to buttonCustomFb, so this check only guards
                // against reuse of the listener.
                if (v == buttonCustomFb) {

                    // Logging out first clears any cached Facebook session, so each click goes
                    // through a fresh login and onSuccess receives a new token.
                    LoginManager.getInstance().logOut();
                    // Permissions must be set before performClick, because the LoginButton reads
                    // them when it starts the login.
                    buttonFacebook.setReadPermissions(Arrays.asList(PUBLIC_PROFILE, EMAIL));
                    buttonFacebook.performClick();
                }
            }
        });

        buttonSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == buttonSignin) {
                    // signOut is asynchronous and signIn runs right after without waiting. The
                    // cached Google account is meant to be cleared so the chooser is offered
                    // again, and the result returns through onActivityResult with RC_SIGN_IN.
                    signOut();
                    signInButton.performClick();
                    signIn();
                }
            }
        });

        buttonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {


                // The token is read from the SDK's current state and captured as final, so the
                // Graph callback below can save it and pass it on to the dialog.
                final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Profile.getCurrentProfile();

                // Asks the Graph API for the logged-in user; the callback runs after executeAsync,
                // with the fields limited to id, name and email by the parameters set below.
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                try {

                                    if (accessToken != null) {
                                        // Provider and token are stored in the session before the
                                        // server says whether this account is registered, so they
                                        // are kept even if the later steps fail.
                                        SessionHandler.getInstance().save(getActivity(), "PROVIDER", getString(R.string.txt_provider_facebook));
                                        SessionHandler.getInstance().save(getActivity(), "ACCESS_TOKEN", accessToken.getToken());
                                        if (!object.optString("email").equals(null)) {
                                            // The server is asked whether this Facebook id is
                                            // already linked. getString("id") throws JSONException
                                            // when the id is absent, which the outer catch only
                                            // prints.
                                            final Call<DAOSocialLoginCheck> check_isLogin = co.in.zalrivik.bestatlaundry.network.ApiClient.getClient().create(ApiInterface.class).checkIsLogin(Constants.API_KEY_VALUE, object.getString("id"));
                                            check_isLogin.enqueue(new Callback<DAOSocialLoginCheck>() {
                                                @Override
                                                public void onResponse(Call<DAOSocialLoginCheck> call, Response<DAOSocialLoginCheck> response) {
                                                    DAOSocialLoginCheck daoSocialLoginCheck = response.body();
                                                    // An HTTP error status has no body: handled as a failed request.
                                                    if (daoSocialLoginCheck == null) {
                                                        onFailure(call, new IOException("HTTP " + response.code()));
                                                        return;
                                                    }
                                                    // A response code of "1" is taken as an existing
                                                    // account: its user_info is copied into the session
                                                    // and the screen closes. Any other code falls
                                                    // through to the registration dialog.
                                                    if (daoSocialLoginCheck.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                                                        SessionHandler.getInstance().save(getActivity(), Constants.NAME, daoSocialLoginCheck.getData().getUser_info().getName());
                                                        SessionHandler.getInstance().save(getActivity(), Constants.USER_ID, daoSocialLoginCheck.getData().getUser_info().getId());
                                                        SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, daoSocialLoginCheck.getData().getUser_info().getMobile());
                                                        SessionHandler.getInstance().save(getActivity(), Constants.EMAIL, daoSocialLoginCheck.getData().getUser_info().getEmail());
                                                        // The static payment flag is reset before finishing,
                                                        // so later logins go to MainActivity instead of just
                                                        // closing.
                                                        if (Constants.MODULE_FROM_PAYMENT) {
                                                            Constants.MODULE_FROM_PAYMENT = false;
                                                            getActivity().finish();
                                                        } else {
                                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                                            // CLEAR_TASK together with NEW_TASK removes the
                                                            // existing task, so pressing Back in MainActivity
                                                            // cannot return to the login screens.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);
                                                            getActivity().finish();
                                                        }

                                                    } else {
                                                        try {
                                                            // Errors thrown while building the dialog, such as a
                                                            // JSONException for a missing "name", are only
                                                            // printed and the user sees nothing.
                                                            socialLoginDialog(object, accessToken);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<DAOSocialLoginCheck> call, Throwable t) {
                                                    // A failed check is only logged; no dialog or toast
                                                    // follows, so the user stays on the sign-in screen.
                                                    Log.i("TAG", t.getMessage());
                                                }
                                            });

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Email or Something is missing", Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph response to the three keys that the callback and
                // socialLoginDialog read.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                // Clears the partial session so that the next click on buttonCustomFb starts from
                // a logged-out state.
                LoginManager.getInstance().logOut();
                Log.d("LoginActivity", "cancel");


            }

            @Override
            public void onError(FacebookException e) {
                Log.d("LoginActivity", e.getCause().toString());

            }
        });
        return signinView;
    }


    /**
     * Shows a non-cancelable dialog for a Facebook user the server does not know. The email is
     * taken from the Graph object when present, otherwise typed by the user, and a mobile number
     * is always asked for. After validation it starts socialLoginAPI. The local etEmailAddress
     * hides the bound field of the same name.
     */
    private void socialLoginDialog(JSONObject object, AccessToken accessToken) throws JSONException {

        LayoutInflater liEdit = getLayoutInflater();

        // Inflated without a parent because the AlertDialog supplies the container once setView is
        // called.
        View v = liEdit.inflate(R.layout.dialog_custom_view, null);
        final TextInputEditText etEmailAddress = v.findViewById(R.id.etEmailAddress);
        final TextInputEditText etMobileNumber = v.findViewById(R.id.etMobileNumber);
        final Button action_submit = v.findViewById(R.id.action_submit);

        // With a Graph email the field is prefilled and locked against editing; without one it is
        // left editable and empty. Both branches make the field visible.
        if (!TextUtils.isEmpty(object.optString("email")) && object.get("email") != null) {
            etEmailAddress.setVisibility(View.VISIBLE);
            etEmailAddress.setText(object.getString("email"));
            etEmailAddress.setFocusable(false);
            etEmailAddress.setClickable(false);
            etEmailAddress.setFocusableInTouchMode(false);

        } else {
            etEmailAddress.setVisibility(View.VISIBLE);
            etEmailAddress.setFocusable(true);
            etEmailAddress.setClickable(true);
            etEmailAddress.setFocusableInTouchMode(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        // The dialog cannot be dismissed with Back or an outside touch, so the only way out is a
        // submit that passes validation.
        builder.setCancelable(false);

        final AlertDialog alert = builder.create();
        alert.show();

        action_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When Facebook supplied an email, the only check is that the mobile is not
                    // empty. Without one, the typed email and mobile must both be present and the
                    // mobile must pass isValidPhoneUK.
                    if (!TextUtils.isEmpty(object.optString("email"))) {
                        if (TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                            etMobileNumber.setError(getString(R.string.err_phone));
                            return;
                        }
                    } else {

                        if (TextUtils.isEmpty(etEmailAddress.getText().toString())) {
                            etEmailAddress.setError(getString(R.string.err_email_address));
                            return;

                        }

                        else if (TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                            etMobileNumber.setError(getString(R.string.err_phone));
                            return;
                        } else if (!CommonMethod.isValidPhoneUK("+44" + etMobileNumber.getText().toString())) {
                            etMobileNumber.setError(getString(R.string.err_mobile_invaild));
                            etMobileNumber.requestFocus();
                            return;
                        }
                    }

                    // Dismissed only after every check has passed; each failed check sets an error
                    // on its field and returns with the dialog still open.
                    alert.dismiss();


                    // Arguments go in the order api key, name, email, provider, provider id,
                    // token, mobile, matching indexes 0 to 6 in socialLoginAPI. Only the source of
                    // the email differs between the branches.
                    if (!TextUtils.isEmpty(object.optString("email"))) {
                        socialLoginAPI socialLoginAPI = new socialLoginAPI();
                        socialLoginAPI.execute(Constants.API_KEY_VALUE, object.getString("name"), object.getString("email"), getString(R.string.txt_provider_facebook), object.getString("id"), accessToken.getToken(), etMobileNumber.getText().toString());
                    } else {
                        socialLoginAPI socialLoginAPI = new socialLoginAPI();
                        socialLoginAPI.execute(Constants.API_KEY_VALUE, object.getString("name"), etEmailAddress.getText().toString(), getString(R.string.txt_provider_facebook), object.getString("id"), accessToken.getToken(), etMobileNumber.getText().toString());
                    }

                } catch (
                        Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Forwards the Uri to the host when it implements the listener; otherwise the call does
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
        // The listener is optional: a host that does not implement it leaves mListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment holds no activity after detaching.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound fields must not be used after this until
        // the next onCreateView.
        unbinder.unbind();
        // The client is built again with the next view, under the same auto-manage id.
        mGoogleSignInClient.stopAutoManage(getActivity());
    }

    /**
     * ButterKnife routes clicks on both ids to this method, which tells them apart by view id.
     */
    @OnClick({R.id.etForgotPwd, R.id.btn_signin_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etForgotPwd:
                startActivity(new Intent(getActivity(), ForgotPassword.class));
                break;
            case R.id.btn_signin_auth:

                // Checks run in order: empty email, empty password, then email format. The first
                // failure marks its field, moves focus to it and returns before any request is
                // made.
                if (etEmailAddress.getText().toString().isEmpty()) {
                    etEmailAddress.setError(getString(R.string.err_email_address));
                    etEmailAddress.requestFocus();
                    return;
                } else if (etPassword.getText().toString().isEmpty()) {
                    etPassword.setError(getString(R.string.err_password));
                    etPassword.requestFocus();
                    return;
                } else if (!CommonMethod.isValidEmail(etEmailAddress.getText().toString())) {
                    etEmailAddress.setError(getString(R.string.err_vaild_email));
                    etEmailAddress.requestFocus();
                    return;
                }
                // The dialog shown here is dismissed in the "LOGINAUTH" branch of onSuccess or in
                // either failure callback.
                cProgressDialog.showDialog(getActivity());
                HashMap<String, String> login = new HashMap<>();
                login.put("api_key", Constants.API_KEY_VALUE);
                login.put("email", etEmailAddress.getText().toString().trim());
                login.put("password", etPassword.getText().toString().trim());

                Call<DAOSignup> call = ApiClient.getClient().create(ApiInterface.class).loginUser(login);
                // The "LOGINAUTH" flag is the key that onSuccess switches on to pick out this
                // response.
                RetrofitHandler.executeRetrofit(getActivity(), call, "LOGINAUTH", this, false);

                break;
        }
    }

    @Override
    public void onSuccess(Object data, boolean isOfflineCall, String flag) {
        switch (flag) {
            case "LOGINAUTH":
                DAOSignup login = (DAOSignup) data;
                cProgressDialog.dismissDialog();
                // On code "1" the user fields are saved before pusherSubscribtion starts, because
                // that task reads USER_ID back from the session. Any other code only shows the
                // server's message.
                if (login.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), login.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                    SessionHandler.getInstance().save(getActivity(), Constants.USER_ID, login.getData().getUser_info().getId().toString());
                    SessionHandler.getInstance().save(getActivity(), Constants.NAME, login.getData().getUser_info().getName());
                    SessionHandler.getInstance().save(getActivity(), Constants.EMAIL, login.getData().getUser_info().getEmail());
                    SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, login.getData().getUser_info().getMobile());
                    SessionHandler.getInstance().save(getActivity(), Constants.ADDRESS, login.getData().getUser_info().getAddress());
                    pusherSubscribtion pusherSubscribtion = new pusherSubscribtion();
                    pusherSubscribtion.execute();

                    if (Constants.MODULE_FROM_PAYMENT) {
                        Constants.MODULE_FROM_PAYMENT = false;
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    Toast.makeText(getActivity(), login.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }

                break;

            case "PUSHER_SUBSCRIBE":
                DAOPusher daoPusher = (DAOPusher) data;
                if (daoPusher.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // Starts the push SDK, then sets the subscriptions to the interest list
                    // returned by the server. Building a HashSet removes repeats, so ["a","a","b"]
                    // becomes {"a","b"}.
                    PushNotifications.start(getActivity(), "YOUR_PUSHER_INSTANCE_ID");
                    Set<String> interests = new HashSet<String>(daoPusher.getData().getNotification_interest_list());
                    PushNotifications.setSubscriptions(interests);
                    // The interest list is logged as JSON, for example ["a","b"].
                    String interestsJson = new Gson().toJson(daoPusher.getData().getNotification_interest_list());
                    Log.i("TAG_PUSHER_NOTIFICATION", interestsJson);

                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object failureResponse, boolean isOfflineCall, String flag) {
        // Also reached when a "PUSHER_SUBSCRIBE" request fails, even though that request showed no
        // dialog.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object failureResponse, boolean isOfflineCall, String flag) {
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first so the LoginButton flow can
        // finish; only RC_SIGN_IN is then handled as a Google result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * getResult throws ApiException when the Google sign-in failed or was cancelled, and only its
     * status code is logged.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null) {
                try {

                    SessionHandler.getInstance().save(getActivity(), "PROVIDER", getString(R.string.txt_provider_google));
                    SessionHandler.getInstance().save(getActivity(), "ACCESS_TOKEN", account.getIdToken());

                    // Asks the server whether this Google account id is already registered, in the
                    // same way as the Facebook path.
                    final Call<DAOSocialLoginCheck> check_isLogin = co.in.zalrivik.bestatlaundry.network.ApiClient.getClient().create(ApiInterface.class).checkIsLogin(Constants.API_KEY_VALUE, account.getId());
                    // The shared dialog is dismissed at the start of onResponse and in onFailure,
                    // so it closes whatever the outcome.
                    CProgressDialog.getInstance().showDialog(getActivity());
                    check_isLogin.enqueue(new Callback<DAOSocialLoginCheck>() {
                        @Override
                        public void onResponse(Call<DAOSocialLoginCheck> call, Response<DAOSocialLoginCheck> response) {
                            CProgressDialog.getInstance().dismissDialog();
                            DAOSocialLoginCheck daoSocialLoginCheck = response.body();
                            // An HTTP error status has no body: handled as a failed request.
                            if (daoSocialLoginCheck == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // Code "1" copies the known user into the session and leaves the
                            // screen. Other codes open socialLoginCheckGA to collect the missing
                            // details.
                            if (daoSocialLoginCheck.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                                SessionHandler.getInstance().save(getActivity(), Constants.NAME, daoSocialLoginCheck.getData().getUser_info().getName());
                                SessionHandler.getInstance().save(getActivity(), Constants.USER_ID, daoSocialLoginCheck.getData().getUser_info().getId());
                                SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, daoSocialLoginCheck.getData().getUser_info().getMobile());
                                SessionHandler.getInstance().save(getActivity(), Constants.EMAIL, daoSocialLoginCheck.getData().getUser_info().getEmail());
                                if (Constants.MODULE_FROM_PAYMENT) {
                                    Constants.MODULE_FROM_PAYMENT = false;
                                    getActivity().finish();
                                } else {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    getActivity().finish();
                                }

                            } else {
                                try {
                                    socialLoginCheckGA(account);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DAOSocialLoginCheck> call, Throwable t) {
                            Log.i("TAG", t.getMessage());
                            CProgressDialog.getInstance().dismissDialog();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }


    /**
     * The Google counterpart of socialLoginDialog. It fills the dialog from the
     * GoogleSignInAccount and sends the display name, email, account id and id token through
     * socialLoginAPI, using the same argument order.
     */
    private void socialLoginCheckGA(GoogleSignInAccount object) {
        LayoutInflater liEdit = getLayoutInflater();

        View v = liEdit.inflate(R.layout.dialog_custom_view, null);
        final TextInputEditText etEmailAddress = v.findViewById(R.id.etEmailAddress);
        final TextInputEditText etMobileNumber = v.findViewById(R.id.etMobileNumber);
        final Button action_submit = v.findViewById(R.id.action_submit);
        if (!TextUtils.isEmpty(object.getEmail())) {
            etEmailAddress.setVisibility(View.VISIBLE);
            etEmailAddress.setText(object.getEmail());
            etEmailAddress.setFocusable(false);
            etEmailAddress.setClickable(false);
            etEmailAddress.setFocusableInTouchMode(false);

        } else {
            etEmailAddress.setVisibility(View.VISIBLE);
            etEmailAddress.setFocusable(true);
            etEmailAddress.setClickable(true);
            etEmailAddress.setFocusableInTouchMode(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        builder.setCancelable(false);

        final AlertDialog alert = builder.create();
        alert.show();

        action_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (!TextUtils.isEmpty(object.getEmail())) {
                        if (TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                            etMobileNumber.setError(getString(R.string.err_phone));
                            return;
                        }
                    } else {

                        if (TextUtils.isEmpty(etEmailAddress.getText().toString())) {
                            etEmailAddress.setError(getString(R.string.err_email_address));
                            return;

                        }

                        else if (TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                            etMobileNumber.setError(getString(R.string.err_phone));
                            return;
                        } else if (!CommonMethod.isValidPhoneUK(etMobileNumber.getText().toString())) {
                            etMobileNumber.setError("Mobile number is invaild");
                            etMobileNumber.requestFocus();
                            return;
                        }
                    }


                    alert.dismiss();


                    // The email sent is the account's own email when present, otherwise the typed
                    // one; the mobile is sent as typed.
                    if (!TextUtils.isEmpty(object.getEmail())) {
                        socialLoginAPI socialLoginAPI = new socialLoginAPI();
                        socialLoginAPI.execute(Constants.API_KEY_VALUE, object.getDisplayName(), object.getEmail(), getString(R.string.txt_provider_google), object.getId(), object.getIdToken(), etMobileNumber.getText().toString());
                    } else {
                        socialLoginAPI socialLoginAPI = new socialLoginAPI();
                        socialLoginAPI.execute(Constants.API_KEY_VALUE, object.getDisplayName(), etEmailAddress.getText().toString(), getString(R.string.txt_provider_google), object.getId(), object.getIdToken(), etMobileNumber.getText().toString());
                    }

                } catch (
                        Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds the account chooser intent from the auto-managed client; the result arrives in
     * onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleSignInClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * The sign-out status is ignored; the callback exists only to satisfy the pending result.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Connection failures of the auto-managed Google client arrive here and are not acted on.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Implemented by hosting activities to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The background step only builds the call and hands it to RetrofitHandler, and the result
     * comes back through onSuccess under "PUSHER_SUBSCRIBE". USER_ID is read from the session, so
     * callers must save it before execute.
     */
    private class pusherSubscribtion extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            Call<DAOPusher> pusherSubscribe = ApiClient.getClient().create(ApiInterface.class).getPusherSubscribe(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(getActivity(), Constants.USER_ID));
            RetrofitHandler.executeRetrofit(getActivity(), pusherSubscribe, "PUSHER_SUBSCRIBE", SigninAuth.this, false);
            return null;
        }
    }


    /**
     * Packs seven positional strings into the form map for the social registration call. enqueue
     * makes the request asynchronous, so doInBackground returns at once and the result is handled
     * in the callbacks below.
     */
    private class socialLoginAPI extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> socialLogin = new HashMap<>();
            // Indexes 0 to 6 must match the argument order used by both dialogs; fewer than seven
            // arguments would throw ArrayIndexOutOfBoundsException here.
            socialLogin.put("api_key", strings[0]);
            socialLogin.put("name", strings[1]);
            socialLogin.put("email", strings[2]);
            socialLogin.put("provider", strings[3]);
            socialLogin.put("provider_id", strings[4]);
            socialLogin.put("access_token", strings[5]);
            socialLogin.put("mobile", strings[6]);

            co.in.zalrivik.bestatlaundry.network.ApiClient.getClient().create(ApiInterface.class).socialLogin(socialLogin).enqueue(new Callback<DAOSocialLogin>() {
                @Override
                public void onResponse(Call<DAOSocialLogin> call, Response<DAOSocialLogin> response) {
                    // Only 2xx responses are processed; any other status ends here with no message
                    // to the user.
                    if (response.isSuccessful()) {
                        DAOSocialLogin dao = response.body();
                        if (dao.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                            // Saves email, mobile, id and name, but not the address that the email
                            // login stores. USER_ID is saved before pusherSubscribtion reads it.
                            SessionHandler.getInstance().save(getActivity(), Constants.EMAIL, dao.getData().getUser_info().getEmail());
                            SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, dao.getData().getUser_info().getMobile());
                            SessionHandler.getInstance().save(getActivity(), Constants.USER_ID, dao.getData().getUser_info().getId());
                            SessionHandler.getInstance().save(getActivity(), Constants.NAME, dao.getData().getUser_info().getName());

                            pusherSubscribtion pusherSubscribtion = new pusherSubscribtion();
                            pusherSubscribtion.execute();

                            if (Constants.MODULE_FROM_PAYMENT) {
                                Constants.MODULE_FROM_PAYMENT = false;
                                getActivity().finish();
                            } else {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(getActivity(), dao.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<DAOSocialLogin> call, Throwable t) {
                    // Network failures are only logged, so the user gets no response to the submit
                    // that closed the dialog.
                    Log.i("TAG", t.getMessage());
                }
            });


            return null;
        }
    }
}
