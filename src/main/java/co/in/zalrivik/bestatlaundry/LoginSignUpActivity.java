package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import co.in.zalrivik.bestatlaundry.fragment.CreateAccountAuth;
import co.in.zalrivik.bestatlaundry.fragment.SigninAuth;

import com.google.android.material.tabs.TabLayout;

/**
 * Sign in and create account, two tabs over SigninAuth and CreateAccountAuth (both added once,
 * one shown). The fragments finish this screen after signing in.
 */
public class LoginSignUpActivity extends BaseActivity {

    private static final String TAG_SIGN_IN = "SIGN_IN";
    private static final String TAG_CREATE_ACCOUNT = "CREATE_ACCOUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sign_up);
        // Only on first creation. After recreation the FragmentManager restores both fragments
        // with their tags and hidden state, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            Fragment createAccount = new CreateAccountAuth();
            // Both fragments stay added and one is hidden, so switching tabs keeps what was typed
            // in each form.
            aFragmentManager.beginTransaction()
                    .add(R.id.fl_login_sign_up, new SigninAuth(), TAG_SIGN_IN)
                    .add(R.id.fl_login_sign_up, createAccount, TAG_CREATE_ACCOUNT)
                    .hide(createAccount)
                    .commit();
        }
        TabLayout tabs = findViewById(R.id.tl_login_sign_up);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The fragments are looked up by tag each time because after recreation they are
                // new instances, not the ones created above.
                Fragment signIn = aFragmentManager.findFragmentByTag(TAG_SIGN_IN);
                Fragment createAccount = aFragmentManager.findFragmentByTag(TAG_CREATE_ACCOUNT);
                // Tab 0 is sign in; any other position shows create account.
                if (tab.getPosition() == 0) {
                    aFragmentManager.beginTransaction().show(signIn).hide(createAccount).commit();
                } else {
                    aFragmentManager.beginTransaction().show(createAccount).hide(signIn).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The Facebook LoginButton starts its login screen from this activity, and fragments only get
     * the results of their own startActivityForResult, so every result goes on to SigninAuth
     * (its CallbackManager and Google sign-in look at the request code).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code; SigninAuth decides whether it is
        // one of its own.
        Fragment signIn = aFragmentManager.findFragmentByTag(TAG_SIGN_IN);
        if (signIn != null) {
            signIn.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String Title() {
        return getString(R.string.auth_sign_in);
    }

    @Override
    public int ScreenTag() {
        return 1;
    }

    @Override
    public void btnClickEvent() {
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {
    }

    @Override
    public void homeClickEvents() {
        finish();
    }
}
