/*
 * Shows the name, email and mobile from SessionHandler on every resume and routes six tappable
 * rows through one click handler. The server actions (notifications, referral, delete account,
 * edit profile) share one path: request shows the progress dialog and starts the call with a tag,
 * and onSuccess switches on that tag to read the matching response type. Each success and failure
 * callback dismisses the progress dialog. A successful edit writes the returned name and mobile to
 * the session, and a successful delete signs out, which clears the session and starts MainActivity
 * in a new task.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import co.in.zalrivik.bestatlaundry.CreateNewPassword;
import co.in.zalrivik.bestatlaundry.MainActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOEditProfile;
import co.in.zalrivik.bestatlaundry.model.DAONotification;
import co.in.zalrivik.bestatlaundry.model.DeleteUser;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.referral.ReferralModel;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Account tab: the signed-in user from the session, with edit profile (name and mobile), change
 * password, notifications, referral link, delete account and sign out.
 */
public class MyProfile extends Fragment implements RetrofitHandler.RetrofitResHandler, View.OnClickListener {

    /**
     * Filled from the session by showProfile, which runs on each resume and after a successful
     * edit.
     */
    private TextView tvName, tvEmail, tvMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        tvName = view.findViewById(R.id.tv_profile_name);
        tvEmail = view.findViewById(R.id.tv_profile_email);
        tvMobile = view.findViewById(R.id.tv_profile_mobile);
        for (int id : new int[]{R.id.tv_profile_edit, R.id.tv_profile_change_password, R.id.tv_profile_notifications,
                R.id.tv_profile_referral, R.id.tv_profile_delete, R.id.tv_profile_sign_out}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Reloads from the session each time the fragment resumes, so values saved while it was hidden
     * appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProfile();
    }

    private void showProfile() {
        tvName.setText(session(Constants.NAME));
        tvEmail.setText(session(Constants.EMAIL));
        tvMobile.setText(session(Constants.MOBILE));
    }

    private String session(String key) {
        // Reads a string from the session through the host activity, so the fragment must be
        // attached.
        return SessionHandler.getInstance().get(getActivity(), key);
    }

    @Override
    public void onClick(View view) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        switch (view.getId()) {
            case R.id.tv_profile_edit:
                editProfileDialog();
                break;
            case R.id.tv_profile_change_password:
                startActivity(new Intent(getActivity(), CreateNewPassword.class).putExtra("change_password", true));
                break;
            case R.id.tv_profile_notifications:
                request(api.getNotificationList(Constants.API_KEY_VALUE, session(Constants.USER_ID)), "NOTIFICATIONS");
                break;
            case R.id.tv_profile_referral:
                request(api.postReferral(Constants.API_KEY_VALUE, session(Constants.USER_ID)), "REFERRAL");
                break;
            case R.id.tv_profile_delete:
                // The delete request is sent only after the user confirms; cancel just closes the
                // dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.auth_delete_account_confirm)
                        .setPositiveButton(R.string.txt_delete, (dialog, which) ->
                                request(api.postDeleteUser(Constants.API_KEY_VALUE, session(Constants.USER_ID)), "DELETE_USER"))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case R.id.tv_profile_sign_out:
                signOut();
                break;
        }
    }

    private void request(Call<?> call, String tag) {
        // Shown before the call; every callback below dismisses it.
        CProgressDialog.getInstance().showDialog(getActivity());
        // The tag given here is what onSuccess switches on, so each tag must match a case there.
        RetrofitHandler.executeRetrofit(getActivity(), call, tag, this, false);
    }

    /**
     * Sends edit_profile with the name, and the mobile only when it changed; every part is a
     * text RequestBody and no image goes.
     */
    private void editProfileDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);
        final TextInputEditText etName = view.findViewById(R.id.et_profile_name);
        final TextInputEditText etMobile = view.findViewById(R.id.et_profile_mobile);
        etName.setText(session(Constants.NAME));
        etMobile.setText(session(Constants.MOBILE));
        // The positive button gets a null listener here and its own listener after show(), because
        // a builder listener closes the dialog even on invalid input; getButton returns the button
        // only once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.auth_edit_profile)
                .setView(view)
                .setPositiveButton(R.string.auth_save, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            if (name.isEmpty()) {
                etName.setError(getString(R.string.auth_err_name));
                return;
            }
            // The mobile is validated only when it differs from the session value, so an unchanged
            // number is never checked again.
            boolean mobileChanged = !mobile.equals(session(Constants.MOBILE));
            if (mobileChanged && !CommonMethod.isValidPhoneUK(mobile)) {
                etMobile.setError(getString(R.string.err_mobile_invaild));
                return;
            }
            dialog.dismiss();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            if (mobileChanged) {
                request(api.editProfileWithPhoneNumber(text(Constants.API_KEY_VALUE), text(session(Constants.USER_ID)), text(name), null, text(mobile)), "EDIT_PROFILE");
            } else {
                request(api.editProfile(text(Constants.API_KEY_VALUE), text(session(Constants.USER_ID)), text(name), null), "EDIT_PROFILE");
            }
        });
    }

    private static RequestBody text(String value) {
        // Wraps a string as a text/plain part for the multipart edit calls.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Forgets the user and opens home afresh.
     */
    private void signOut() {
        SessionHandler.getInstance().clearSession(getActivity());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity of the task, so back cannot
        // return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The current activity is finished too; getActivity must not be null here.
        getActivity().finish();
    }

    @Override
    public void onSuccess(Object data, boolean isOffline, String tag) {
        CProgressDialog.getInstance().dismissDialog();
        switch (tag) {
            case "EDIT_PROFILE":
                DAOEditProfile daoEditProfile = (DAOEditProfile) data;
                // The session and the screen change only on response code "1", while the server
                // message is toasted in either case.
                if (daoEditProfile.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    SessionHandler.getInstance().save(getActivity(), Constants.NAME, daoEditProfile.getData().getName());
                    SessionHandler.getInstance().save(getActivity(), Constants.MOBILE, daoEditProfile.getData().getMobile());
                    showProfile();
                }
                Toast.makeText(getActivity(), daoEditProfile.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                break;
            case "NOTIFICATIONS":
                DAONotification daoNotification = (DAONotification) data;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.auth_notifications)
                        .setPositiveButton(R.string.txt_ok, null);
                List<DAONotification.Datum> notes = daoNotification.getData();
                // Each note becomes one row holding its title, message and date on separate lines;
                // a failing code or a null or empty list shows the no-data message instead.
                if (daoNotification.getResponse().getResponse_code().equalsIgnoreCase("1") && notes != null && !notes.isEmpty()) {
                    String[] rows = new String[notes.size()];
                    for (int i = 0; i < rows.length; i++) {
                        rows[i] = notes.get(i).getTitle() + "\n" + notes.get(i).getMessage() + "\n" + notes.get(i).getDate();
                    }
                    builder.setItems(rows, null);
                } else {
                    builder.setMessage(R.string.no_data_found);
                }
                builder.show();
                break;
            case "REFERRAL":
                ReferralModel referral = (ReferralModel) data;
                if (referral.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // The code and the link both go into the dialog message, but only the link is
                    // shared as plain text.
                    final String link = referral.getData().getReferral_link();
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.auth_refer_friend)
                            .setMessage(getString(R.string.auth_referral_info, referral.getData().getReferral_code(), link))
                            .setPositiveButton(R.string.auth_share, (dialog, which) -> startActivity(Intent.createChooser(
                                    new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), getString(R.string.auth_share))))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    Toast.makeText(getActivity(), referral.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "DELETE_USER":
                DeleteUser deleteUser = (DeleteUser) data;
                Toast.makeText(getActivity(), deleteUser.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                // The toast is shown first, because on success signOut finishes the activity.
                if (deleteUser.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    signOut();
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean isOffline, String tag) {
        // A failed response only closes the progress dialog; no message is shown here.
        CProgressDialog.getInstance().dismissDialog();
    }

    @Override
    public void onRequestFailure(Object response, boolean isOffline, String tag) {
        // A failed request is handled the same way, with no message to the user.
        CProgressDialog.getInstance().dismissDialog();
    }
}
