package co.in.zalrivik.bestatlaundry;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import co.in.zalrivik.bestatlaundry.util.CProgressDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

/**
 * Parent of the app's activities: progress dialog, Gson, fragment manager and the shared toolbar.
 * Every subclass layout includes layout/toolbar.xml, whose views are looked up in setContentView.
 * Toolbar modes (updateToolbarItems; ScreenTag() is a screen's first mode):
 * 0 home / My orders tabs: title, quick order label and cart; 3 item list: back, title, search;
 * 5 Account tab: title only; 1, 4 (inner screens, checkout) and others: back and title.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Public so subclasses and their fragments can use them directly.
     */
    public CProgressDialog cProgressDialog;
    public Gson gson = new Gson();
    public FragmentManager aFragmentManager;
    public Toolbar toolbar;
    public TextView textviewQuickOrder;
    public EditText editTextSearch;
    public ImageView imageViewClose;
    public FrameLayout layout_frame_cart;
    public TextView cart_badge;
    private ImageView imageViewBack;
    private ImageView imageViewSearch;
    private TextView textViewTitle;
    private View layoutSearch;
    private View layoutActions;
    private int toolbarMode;

    public abstract String Title();

    public abstract int ScreenTag();

    /** Toolbar action (the quick order label). */
    public abstract void btnClickEvent();

    /** Toolbar back arrow. */
    public abstract void homeClickEvents();

    public abstract void getFragmentManagerInstance(FragmentManager fragmentManager);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getFragmentManagerInstance, so a subclass can use the dialog from that
        // callback.
        cProgressDialog = CProgressDialog.getInstance();
        aFragmentManager = getSupportFragmentManager();
        // This runs inside the subclass's super.onCreate call, before the rest of that onCreate,
        // so fields the subclass sets later are not ready yet.
        getFragmentManagerInstance(aFragmentManager);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every lookup below expects the toolbar in the layout. A missing id gives null, and the
        // setText and listener calls that follow then throw.
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        imageViewBack = findViewById(R.id.iv_toolbar_back);
        textViewTitle = findViewById(R.id.tv_toolbar_title);
        layoutSearch = findViewById(R.id.ll_toolbar_search);
        editTextSearch = findViewById(R.id.et_toolbar_search);
        imageViewClose = findViewById(R.id.iv_toolbar_close);
        imageViewSearch = findViewById(R.id.iv_toolbar_search);
        layoutActions = findViewById(R.id.ll_toolbar_actions);
        textviewQuickOrder = findViewById(R.id.tv_quick_order);
        layout_frame_cart = findViewById(R.id.fl_toolbar_cart);
        cart_badge = findViewById(R.id.tv_cart_badge);

        // Title() and ScreenTag() run here, during the subclass's onCreate. They can use the
        // intent, but not views bound after setContentView.
        textViewTitle.setText(Title());
        imageViewBack.setOnClickListener(view -> homeClickEvents());
        textviewQuickOrder.setOnClickListener(view -> btnClickEvent());
        // Opening the search box hides the title and search icon; closeSearchBox() brings them
        // back.
        imageViewSearch.setOnClickListener(view -> {
            textViewTitle.setVisibility(View.GONE);
            imageViewSearch.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.VISIBLE);
            editTextSearch.requestFocus();
        });
        updateToolbarItems(ScreenTag());
    }

    /** Shows the toolbar views of a mode (see the class comment). The quick order label's own
     * visibility is left to the caller; it shows only with the cart group of mode 0. */
    public void updateToolbarItems(int mode) {
        // Stored so that closeSearchBox() knows whether the search icon should show.
        toolbarMode = mode;
        imageViewBack.setVisibility(mode == 0 || mode == 5 ? View.GONE : View.VISIBLE);
        layoutActions.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // An open search box survives a repeat switch to mode 3. Any other mode, or a closed box,
        // resets the toolbar to its title.
        if (mode != 3 || layoutSearch.getVisibility() != View.VISIBLE) {
            closeSearchBox();
        }
    }

    /** Hides the search box (its text is kept) and shows the title again. */
    public void closeSearchBox() {
        layoutSearch.setVisibility(View.GONE);
        textViewTitle.setVisibility(View.VISIBLE);
        // The search icon shows only in mode 3, the item list.
        imageViewSearch.setVisibility(toolbarMode == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the fragment into containerId on top of the current one, with the tag as both fragment
     * tag and back stack name; the fab, if given, is shown with it.
     */
    public void updateContent(Fragment fragment, String tag, Bundle args, int containerId, FloatingActionButton fab) {
        if (args != null) {
            fragment.setArguments(args);
        }
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
        // add, not replace: the previous fragment stays underneath. The tag names the back stack
        // entry, so a pop by that name removes this one.
        aFragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void warnText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
