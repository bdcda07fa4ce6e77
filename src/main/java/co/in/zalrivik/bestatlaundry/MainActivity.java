/*
 * Runs the app's main screen. A three-tab bar swaps the home, order-history and profile fragments
 * into one container. A single continue button moves a laundry order from the item list or cart
 * through checkout to payment, and picks its action from the fragment now in that container.
 * Network replies arrive in onSuccess, which branches on the ApiName string each request was sent
 * with, so a quick order runs as a chain from "QUICK_ORDERS" to "USERADDRESS" to opening
 * PlaceOrder. Order state is shared through static Constants fields and SessionHandler flags, and
 * an embedded chat window counts unread messages on a badge.
 */
package co.in.zalrivik.bestatlaundry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.adapter.WearOrderSummaryAdapter;
import co.in.zalrivik.bestatlaundry.fragment.MyProfile;
import co.in.zalrivik.bestatlaundry.fragment.OrderHistory;
import co.in.zalrivik.bestatlaundry.model.DAOCartOrder;
import co.in.zalrivik.bestatlaundry.model.DAOQuickOrder;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOWearCollections;
import co.in.zalrivik.bestatlaundry.model.DAOWearOrderSummary;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.WearsData;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * Serves as the chat window's listener, the receiver of every Retrofit reply it starts, and the
 * delete callback of the order summary adapter. The type parameter T is used only for
 * VAT_PERCENTAGE.
 */
public class MainActivity<T> extends BaseActivity implements ChatWindowView.ChatWindowEventsListener, RetrofitHandler.RetrofitResHandler, WearOrderSummaryAdapter.OnDeleteClick {
    TabLayout tabs;
    /**
     * Static, so the last catalogue reply received by any instance stays reachable after this
     * activity is gone; it is assigned only in the "DASHBOARD" branch of onSuccess.
     */
    public static DAOWears daoWears;
    /**
     * Fragment found in the container on each continue tap; processSelectedItems casts it to
     * WearCollections, so it must hold one when that method runs.
     */
    Fragment currentFrag;
    /**
     * Filled by an unchecked cast of the catalogue's VAT value in the "DASHBOARD" reply; the cast
     * is not checked at run time, so a wrong T fails only where the value is read as T.
     */
    public T VAT_PERCENTAGE;
    @BindView(R.id.btn_continue)
    public Button btnContinue;
    public FrameLayout frameLayout;
    /**
     * Count label of the most recent order summary sheet; it is null until callOrderSummary first
     * runs, and removeFromCart writes the cart total into it.
     */
    TextView textViewCount;
    @BindView(R.id.tv_minimum_order)
    TextView tvMinimumOrder;
    WearOrderSummaryAdapter wearOrderSummaryAdapter;
    /**
     * Names that already have a header row; addDataToCart and processSelectedItems both clear and
     * refill it, so each selected wear name gets one header per build.
     */
    ArrayList<String> wearNames = new ArrayList<>();
    /**
     * The same one-header-per-name guard, used by prepareData while it fills daoCartOrderList.
     */
    ArrayList<String> daoWearNames = new ArrayList<>();
    TabLayout.Tab tab;
    @BindView(R.id.iv_count)
    public TextView ivCount;
    @BindView(R.id.total_price)
    public TextView totalPrice;
    @BindView(R.id.title_price)
    public TextView titlePrice;
    @BindView(R.id.ll_bottom_continue)
    public LinearLayout llBottomContinue;
    @BindView(R.id.fab_chat)
    public FloatingActionButton fabChat;
    @BindView(R.id.chat_badge)
    TextView chatBadgeTv;
    /**
     * Rows of the order summary sheet; addDataToCart clears and rebuilds this list and hands it to
     * a new adapter.
     */
    List<DAOWearOrderSummary> daoWearOrderSummaries=new ArrayList<>();
    BottomSheetDialog listSheet;
    RecyclerView recyclerViewOrderSummary;
    ViewPager viewpager;
    Handler handler;
    /**
     * Value returned by ScreenTag; it starts at 0, and nothing in this class changes it.
     */
    public int TITLE_BAR_INT=0;
    /**
     * Minimum order amount as text, taken from the catalogue reply; every continue tap from the
     * item list or cart parses it with Double.parseDouble, and the under-minimum toast shows it.
     */
    public String MinimumOrderValue = "";
    /**
     * Filled by prepareData; processSelectedItems builds its own local list with the same name and
     * leaves this one untouched.
     */
    public List<DAOCartOrder> daoCartOrderList = new ArrayList<>();
    /**
     * Unread chat message count; onNewMessage raises it while the window is hidden, and
     * discardBadge resets it to zero.
     */
    private int badgeCounter;
    Dialog dialog;
    private ChatWindowView chatWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_main);
        // Binding must come before any use of the @BindView fields below, such as titlePrice,
        // totalPrice and btnContinue.
        ButterKnife.bind(MainActivity.this);
        initChatWindow();
        handler=new Handler();
        tabs = (TabLayout) findViewById(R.id.tabs);
        frameLayout = (FrameLayout) findViewById(R.id.container);
        // Home is added already selected, before the listener below is registered, so no selection
        // event fires for it; the else branch further down loads its fragment directly.
        tabs.addTab(tabs.newTab().setIcon(R.drawable.home),true);
        tabs.addTab(tabs.newTab().setIcon(R.drawable.icon_my_orders));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.icon_menu_account));

        // Needs all three tabs to exist, because it sets a custom view on each of getTabAt(0) to
        // getTabAt(2).
        setupTabIcons();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the home tab shows the quick order label again; setupSelectedTabIcons hides
                // it for tabs 1 and 2.
                if (tab.getPosition() == 0 ) {
                    textviewQuickOrder.setVisibility(View.VISIBLE);
                }
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // After a profile edit the flag is cleared so it acts only once. Selecting tab 1 then
        // fires the listener above, which loads the orders tab through setCurrentTabFragment(1).
        if (Constants.isFromProfileEdit) {
            Constants.isFromProfileEdit = false;
            tab = tabs.getTabAt(1);
            tab.select();
        } else {
            setCurrentTabFragment(0);
        }

        // Opens the order summary sheet from the item list. The "VIEWCART" session flag stops a
        // second sheet from opening: it is set false when the sheet opens and set true again only
        // by the sheet's close button. With no items counted, this only dismisses the progress
        // dialog.
        titlePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment currentFrag = aFragmentManager.findFragmentById(containerId());
                if (currentFrag instanceof WearCollections){
                    Constants.MODULE_FROM_PAYMENT = false;
                    if (Constants.totalCount> 0) {
                    if (SessionHandler.getInstance().getBoolean(MainActivity.this, "VIEWCART")) {
                        SessionHandler.getInstance().saveBoolean(MainActivity.this, "VIEWCART", false);
                        callOrderSummary((WearCollections) currentFrag);
                    }
                    } else {
                        try {
                            cProgressDialog.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Same behaviour as the title price label, so a tap on either label opens the summary.
        totalPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment currentFrag = aFragmentManager.findFragmentById(containerId());
                if (currentFrag instanceof WearCollections){
                    Constants.MODULE_FROM_PAYMENT = false;
                    if (Constants.totalCount> 0) {
                    if (SessionHandler.getInstance().getBoolean(MainActivity.this, "VIEWCART")) {
                        SessionHandler.getInstance().saveBoolean(MainActivity.this, "VIEWCART", false);
                        callOrderSummary((WearCollections) currentFrag);
                    }
                    } else {
                        try {
                            cProgressDialog.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Close button of the search box. When a query was typed, the text is cleared, the
        // keyboard is hidden and the item list's adapter is filtered with an empty string.
        // requireNonNull throws if the container is empty, and the cast expects the item list to
        // be showing.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearchBox();
                if (!editTextSearch.getText().toString().isEmpty()) {
                    editTextSearch.getText().clear();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                    Fragment wearCollections = aFragmentManager.findFragmentById(containerId());
                    Objects.requireNonNull(wearCollections);
                    ((WearCollections) wearCollections).listAdapter.filterData("");
                }
            }
        });

        // One continue button for the whole order flow. Each branch below matches the fragment now
        // in the container; nothing happens when the container is empty or holds any other type.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFrag = aFragmentManager.findFragmentById(containerId());
                if (currentFrag != null) {
                    if (currentFrag instanceof WearCollections) {

                        // From the item list with at least one item, the checks run in this order:
                        // the total must reach MinimumOrderValue, the user must be logged in, no
                        // PlaceOrder may already be added, and the network must be up. Example: a
                        // total of 12.0 against "15" shows the minimum order toast.
                        if (Constants.totalCount >= 1) {
                            if (Constants.totalAmount >= Double.parseDouble(MinimumOrderValue)) {
                                if (!SessionHandler.getInstance().get(MainActivity.this, Constants.USER_ID).isEmpty()) {
                                    Fragment fragmentPlaceOrder = getSupportFragmentManager().findFragmentByTag("PLACE_ORDER");
                                    if (fragmentPlaceOrder == null) {
                                        if (CommonMethod.isNetworkConnected(MainActivity.this)) {
                                            if (Constants.totalCount >= 1) {
                                                Bundle bundle = new Bundle();
                                                // processSelectedItems syncs the list with its
                                                // adapter and puts the cart rows into this bundle,
                                                // which PlaceOrder receives as its arguments.
                                                processSelectedItems(bundle);
                                                updateContent(new PlaceOrder(), "PLACE_ORDER", bundle, containerId(), null);
                                            } else {
                                                updateContent(new PlaceOrder(), "PLACE_ORDER", null, containerId(), null);
                                            }
                                        } else {
                                            warnText(getString(R.string.err_internet_connection));
                                        }
                                    }
                                } else {
                                    // MODULE_FROM_PAYMENT is set true only where continue sends a
                                    // logged-out user to login; the other taps in this class set
                                    // it false.
                                    Constants.MODULE_FROM_PAYMENT = true;
                                    startActivity(new Intent(MainActivity.this, LoginSignUpActivity.class));
                                }

                            } else {
                                // With MinimumOrderValue "15" and CUR_SYM "£ ", the toast ends
                                // with "minimum of £ 15".
                                Toast.makeText(getApplicationContext(), "*Your order price must be minimum of " + Constants.CUR_SYM + MinimumOrderValue, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With an empty list, the tap acts only when the button reads the
                            // skip-to-order text, and then it starts a quick order; any other
                            // label does nothing.
                            if (btnContinue.getText().toString().equalsIgnoreCase(MainActivity.this.getString(R.string.txt_skip_to_order))) {
                                requestQuickOrder();
                            }
                        }

                    } else if (currentFrag instanceof OrderCollections) {
                        // A failure to hide the keyboard is printed and ignored, so the tap still
                        // goes on.
                        try {
                            CommonMethod.hideSoftKeyboard(MainActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Constants.MODULE_FROM_PAYMENT =false;
                        if (Constants.totalCount >= 1) {
                            // On the cart screen, a total below the minimum shows the minimum
                            // order amount, as on the item list.
                            if (Constants.totalAmount >= Double.parseDouble(MinimumOrderValue)) {
                                if (!SessionHandler.getInstance().get(MainActivity.this, Constants.USER_ID).isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    // The cart fragment's own rows go to PlaceOrder; the
                                    // Serializable cast succeeds only if that list's runtime type
                                    // implements Serializable, as ArrayList does.
                                    bundle.putSerializable(Constants.WEAR_COLLECTION_DATAS, (Serializable) ((OrderCollections) currentFrag).daoCartOrderList);
                                    Fragment fragmentPlaceOrder = getSupportFragmentManager().findFragmentByTag("PLACE_ORDER");
                                    if (fragmentPlaceOrder == null) {
                                        updateContent(new PlaceOrder(), "PLACE_ORDER", bundle, containerId(), null);
                                    }
                                } else {
                                    Constants.MODULE_FROM_PAYMENT = true;
                                    startActivity(new Intent(MainActivity.this, LoginSignUpActivity.class));
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "*Your order price must be minimum of " + Constants.CUR_SYM + MinimumOrderValue, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Your wash is empty now. Please select the items..", Toast.LENGTH_LONG).show();
                        }
                    } else if (currentFrag instanceof PlaceOrder) {

                        // Steps are counted from 0. While currentStep is within the step view's
                        // count, steps 0 and 1 run the fragment's onClickImpl and step 2 does
                        // nothing here.
                        if (((PlaceOrder) currentFrag).currentStep <= ((PlaceOrder) currentFrag).stepView.getStepCount() - 1) {
                            switch (((PlaceOrder) currentFrag).currentStep) {
                                case 0:
                                    ((PlaceOrder) currentFrag).onClickImpl();
                                    break;
                                case 1:
                                    ((PlaceOrder) currentFrag).onClickImpl();
                                    break;
                                case 2:
                                    break;
                            }
                        }

                        // isNext is read after onClickImpl runs: true shows the payment section
                        // and false shows the summary.
                        if (((PlaceOrder) currentFrag).isNext) {
                            ((PlaceOrder) currentFrag).llPayment.setVisibility(View.VISIBLE);
                            ((PlaceOrder) currentFrag).llSummary.setVisibility(View.GONE);
                        } else {
                            ((PlaceOrder) currentFrag).llPayment.setVisibility(View.GONE);
                            ((PlaceOrder) currentFrag).llSummary.setVisibility(View.VISIBLE);
                        }
                    } else if (currentFrag instanceof Payment) {
                        try {
                            CommonMethod.hideSoftKeyboard(MainActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On the payment screen the tap runs onClickPaymentImpl, but only while at
                        // least one item is counted.
                        if (Constants.totalCount >= 1) {
                            ((Payment) currentFrag).onClickPaymentImpl();
                        } else {
                            Toast.makeText(getApplicationContext(), "Your wash is empty now. Please select the items..", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        // The cart icon reloads the item catalogue for the saved postcode, and a badge reading "0"
        // only shows a warning. The reply arrives as "DASHBOARD", which adds or refreshes the item
        // list and dismisses the progress dialog shown here.
        layout_frame_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart_badge.getText().toString().equals("0")) {
                    warnText(getString(R.string.no_cart_item_pin));
                } else {
                    Constants.FROM_QUICK_ORDERS = false;
                    try {
                        CommonMethod.hideSoftKeyboard(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CommonMethod.isNetworkConnected(MainActivity.this)) {
                        Constants.PIECE = "pc";
                        cProgressDialog.showDialog(MainActivity.this);
                        HashMap<String, String> data = new HashMap<>();
                        data.put("api_key", Constants.API_KEY_VALUE);
                        data.put("pincode", SessionHandler.getInstance().get(MainActivity.this, Constants.DC_PINCODE));
                        // The same group id is sent in the request and stored in
                        // Constants.GROUP_ID.
                        data.put("group_id","1");
                        Constants.GROUP_ID = "1";
                        Constants.PIECE = "pc";
                        Call<DAOWears> callApi = ApiClient.getClient().create(ApiInterface.class).getWears(data);
                        RetrofitHandler.executeRetrofit(MainActivity.this, callApi, "DASHBOARD", MainActivity.this, false);
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.err_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    /*
     * Call order summary after choosing the items
     * */
    private void callOrderSummary(WearCollections currentFragment) {
        // Builds the summary as a bottom sheet that opens fully expanded and cannot be cancelled
        // by back or an outside tap, so its close button is the only way out. That button sets
        // "VIEWCART" back to true and calls the fragment's onResume directly.
        listSheet = new BottomSheetDialog(MainActivity.this,R.style.AppBottomSheetDialogTheme);
        View sheetView = View.inflate(MainActivity.this, R.layout.dialog_order_summary, null);
        listSheet.setContentView(sheetView);
        // BottomSheetBehavior.from needs the sheet's parent view, which setContentView has just
        // created.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        listSheet.setCancelable(false);
        listSheet.show();
        Button btnContinue;
        ImageView imageViewClose;
        btnContinue = (Button) sheetView.findViewById(R.id.btn_continue);
        // Kept in a field, not a local, so removeFromCart can later update this sheet's count.
        textViewCount = (TextView) sheetView.findViewById(R.id.iv_order_count);
        imageViewClose  = (ImageView) sheetView.findViewById(R.id.iv_close);
        recyclerViewOrderSummary  = (RecyclerView) sheetView.findViewById(R.id.rcv_order_summary);

        // Shows Constants.totalCount, not the database total that removeFromCart writes here
        // later.
        textViewCount.setText(""+Constants.totalCount);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabs.setVisibility(View.GONE);
                SessionHandler.getInstance().saveBoolean(MainActivity.this,"VIEWCART",true);
                listSheet.dismiss();
                currentFragment.onResume();
                tabs.setVisibility(View.GONE);
            }
        });
        // Rows are filled after the sheet is shown; addDataToCart sets the adapter on the
        // recyclerViewOrderSummary found above.
        addDataToCart(currentFragment);
    }

    /**
     * Builds the summary rows from the item list in two passes. First, each entry of the
     * fragment's list copies the id, name and data list from a selected adapter entry whose name
     * matches ignoring case, and is tagged "HEADER". Then each selected name gets one row built
     * with 0 and no WearsData, followed by one row built with 1 for each selected WearsData.
     * Example: "Shirts" at index 2 with its second entry selected gives a header row with 2 and an
     * item row with 2. Any exception is printed.
     */
    public void addDataToCart(WearCollections wearCollectionFragment) {

        // An empty item list leaves the rows and the sheet untouched.
        if (wearCollectionFragment.daoWearCollectionsArrayList.size()>0){
            try {
                updateToolbarItems(3);

                // The adapter is filtered with an empty query before its list is read.
                wearCollectionFragment.listAdapter.filterData("");
                daoWearOrderSummaries.clear();

                wearNames.clear();

                if (wearCollectionFragment.daoWearCollectionsArrayList != null && wearCollectionFragment.daoWearCollectionsArrayList.size() > 0) {
                    for (int index=0; index < wearCollectionFragment.daoWearCollectionsArrayList.size(); index ++){
                        //Re-setting wears item data to sync with latest
                        for (int i = 0; i < wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.size(); i++) {
                            if (wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.get(i).isSelected() && wearCollectionFragment.daoWearCollectionsArrayList.get(index).getWearName().equalsIgnoreCase(wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.get(i).getWearName())) {

                                wearCollectionFragment.daoWearCollectionsArrayList.get(index).setSelected(true);
                                wearCollectionFragment.daoWearCollectionsArrayList.get(index).setWearId(wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.get(i).getWearId());
                                wearCollectionFragment.daoWearCollectionsArrayList.get(index).setSectiontag("HEADER");
                                wearCollectionFragment.daoWearCollectionsArrayList.get(index).setWearName(wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.get(i).getWearName());
                                wearCollectionFragment.daoWearCollectionsArrayList.get(index).setWearsDataList(wearCollectionFragment.listAdapter.daoWearCollectionsArrayList.get(i).getWearsDataList());
                            }
                        }

                        //Pushing new data to ArrayList
                        DAOWearCollections eachDataObj = wearCollectionFragment.daoWearCollectionsArrayList.get(index);
                        if (eachDataObj.isSelected() && (!wearNames.contains(eachDataObj.getWearName()))) {

                            wearNames.add(eachDataObj.getWearName());
                            // A selected name with an empty data list gets no rows, though its
                            // name is still added to wearNames.
                            if (eachDataObj.getWearsDataList().size() >0) {
                                daoWearOrderSummaries.add(new DAOWearOrderSummary(eachDataObj.getImageDrawable(),eachDataObj.getWearName(),eachDataObj.getWearId(),0,eachDataObj.isSelected(),null,index,eachDataObj.getImageCategory()));
                                for (int j=0; j < eachDataObj.getWearsDataList().size(); j++) {
                                    WearsData dataObj = eachDataObj.getWearsDataList().get(j);
                                    if (dataObj.isItemSelected()){
                                        daoWearOrderSummaries.add(new DAOWearOrderSummary(eachDataObj.getImageDrawable(),eachDataObj.getWearName(),eachDataObj.getWearId(), 1,eachDataObj.isSelected(),dataObj,j +1,eachDataObj.getImageCategory()));
                                    }
                                }
                            }
                        }
                    }

                    // With no rows built, no new adapter is set and a toast says no data was
                    // found.
                    if (daoWearOrderSummaries != null && daoWearOrderSummaries.size()>0) {
                        wearOrderSummaryAdapter = new WearOrderSummaryAdapter(MainActivity.this, daoWearOrderSummaries,this,MainActivity.this);
                        recyclerViewOrderSummary.setAdapter(wearOrderSummaryAdapter);
                        recyclerViewOrderSummary.setHasFixedSize(true);
                        recyclerViewOrderSummary.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    } else {
                        Toast.makeText(MainActivity.this, "No data found..", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /*Remove from list and refresh the summary*/
    public void removeDataFromWearSummaryAdapterList(List<DAOWearOrderSummary> daoWearOrderSummaryList,int pos){
        // Removes the row at pos from the given list, then sets a fresh adapter over what remains;
        // removing the last row shows "Cart is Empty.." instead. A pos out of range throws
        // IndexOutOfBoundsException, which is caught: the delete flag is cleared and the progress
        // dialog dismissed.
        try {
            daoWearOrderSummaryList.remove(pos);
            if (daoWearOrderSummaryList != null && daoWearOrderSummaryList.size()>0) {
                wearOrderSummaryAdapter = new WearOrderSummaryAdapter(MainActivity.this, daoWearOrderSummaryList,this,MainActivity.this);
                recyclerViewOrderSummary.setAdapter(wearOrderSummaryAdapter);
                recyclerViewOrderSummary.setHasFixedSize(true);
                recyclerViewOrderSummary.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            } else {
                Toast.makeText(MainActivity.this, "Cart is Empty..", Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e){
            e.printStackTrace();
            dismissDialogActivity();
            SessionHandler.getInstance().saveBoolean(MainActivity.this,"IS_DELETE_CLICKED",false);
        }
    }

    /*Remove from Cart*/
    public void removeFromCart(String wearname,String wearId) {
        // Passes the id and name to Database.removeFromCart, then shows the database's remaining
        // total on the summary sheet's count. Any failure clears "IS_DELETE_CLICKED" and dismisses
        // the progress dialog.
        try {
            new Database(this).removeFromCart(wearId,wearname);
            String total=""+new Database(this).getTotalCountInCart();
            textViewCount.setText(total);
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialogActivity();
            SessionHandler.getInstance().saveBoolean(MainActivity.this,"IS_DELETE_CLICKED",false);
        }

    }

    @Override
    public String Title() {
        return getString(R.string.app_name);
    }

    @Override
    public void btnClickEvent() {
        // On Home, the quick order label starts a quick order as the empty cart's "Skip to order"
        // does, for the postcode searched last; the reply is handled as "QUICK_ORDERS".
        boolean isDashBoard = aFragmentManager.findFragmentById(containerId()) instanceof DashBoardFragment;
        if (isDashBoard) {
            // The quick order request sends the saved postcode, so when none is saved only a
            // warning shows.
            if (SessionHandler.getInstance().get(this, Constants.DC_PINCODE).isEmpty()) {
                warnText(getString(R.string.err_postal_code));
            } else {
                requestQuickOrder();
            }
        }
    }

    private void requestQuickOrder() {
        // The progress dialog shown here is dismissed in onSuccess or in either failure callback;
        // the reply reaches onSuccess under "QUICK_ORDERS".
        cProgressDialog.showDialog(MainActivity.this);
        Constants.PIECE = "pc";
        ApiInterface Api = ApiClient.getClient().create(ApiInterface.class);
        Call<DAOQuickOrder> responseCall = Api.getQuickOrders(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(MainActivity.this, Constants.DC_PINCODE));
        RetrofitHandler.executeRetrofit(MainActivity.this, responseCall, "QUICK_ORDERS", MainActivity.this, false);
    }

    @Override
    public void homeClickEvents() {
        // The toolbar's home action goes through the same back handling as the back key.
        fragmentBackPress();
    }

    @Override
    public int ScreenTag() {
        return TITLE_BAR_INT;
    }

    private void fragmentBackPress() {
        // With two or more back stack entries, the top entry's name sets up the tabs and toolbar
        // for the screen beneath, and then removeCurrentFragment undoes the top screen. A
        // "THANKS_FOR_ORDER" entry returns without removing anything, so back does nothing on that
        // screen. With zero or one entry, back closes the activity, but only on the home tab.
        int count = aFragmentManager.getBackStackEntryCount();
        int position = count - 1;
        // Example: 3 entries give position 2 and take the removal path; 1 entry gives position 0
        // and takes the finish path.
        if (position != 0 && position != -1) {
            if (aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName().equalsIgnoreCase("WEAR_COLLECTIONS")) {
                tabs.setVisibility(View.VISIBLE);
                updateToolbarItems(0);
            } else if (aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName().equalsIgnoreCase("ORDER_COLLECTION")) {
                updateToolbarItems(3);
            } else if (aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName().equalsIgnoreCase("PLACE_ORDER")) {
                //Place Order Page
                Constants.PAYMENT_PROCESSING = false;
                tabs.setVisibility(View.GONE);
                updateToolbarItems(3);
            } else if (aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName().equalsIgnoreCase("THANKS_FOR_ORDER")) {
                //Thank you Page
                return;
            }
            removeCurrentFragment();
        } else {
            if (tabs.getSelectedTabPosition() == 0) {
                // On tab 1 or 2 with one back stack entry or none, back does nothing.
                finish();
            }
        }
    }

    private void setCurrentTabFragment(int tabPosition) {
        // Loads the fragment for a tab. A fragment already added under the tag is reused through
        // replaceFragment; otherwise a new one is added with updateContent. Orders and profile
        // need a logged-in user; without one the login screen opens and this activity finishes.
        // Only the home call passes fabChat to updateContent.
        switch (tabPosition) {
            case 0:
                setupSelectedTabIcons(tabPosition);
                updateToolbarItems(0);
                DashBoardFragment dashBoardFragment = (DashBoardFragment) getSupportFragmentManager().findFragmentByTag("DASHBOARD");
                if (dashBoardFragment == null) {
                    updateContent(new DashBoardFragment(), "DASHBOARD", null, frameLayout.getId(), fabChat);
                } else {
                    replaceFragment(dashBoardFragment, "DASHBOARD", null);
                }
                break;
            case 1:
                if (!SessionHandler.getInstance().get(this, Constants.USER_ID).isEmpty()) {
                    setupSelectedTabIcons(tabPosition);
                    updateToolbarItems(0);
                    Fragment ordersFragment = getSupportFragmentManager().findFragmentByTag("MY ORDERS");
                    if (ordersFragment == null) {
                        updateContent(new OrderHistory(), "MY ORDERS", null, frameLayout.getId(), null);
                    } else {
                        replaceFragment(ordersFragment, "MY ORDERS", null);
                    }
                } else {
                    Intent intent = new Intent(this, LoginSignUpActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 2:
                if (!SessionHandler.getInstance().get(this, Constants.USER_ID).isEmpty()) {
                    setupSelectedTabIcons(tabPosition);
                    updateToolbarItems(5);
                    MyProfile myProfileFragment = (MyProfile) getSupportFragmentManager().findFragmentByTag("MY PROFILE");
                    if (myProfileFragment == null) {
                        updateContent(new MyProfile(), "MY PROFILE", null, frameLayout.getId(), null);
                    } else {
                        replaceFragment(myProfileFragment, "MY PROFILE", null);
                    }
                } else {
                    Intent intent = new Intent(this, LoginSignUpActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void GetUserAddressLists() {
        // Requests the user's saved addresses; the reply reaches onSuccess as "USERADDRESS", where
        // PlaceOrder opens. Without a user id nothing is sent and no progress dialog shows.
        if (!SessionHandler.getInstance().get(this, Constants.USER_ID).isEmpty()) {
            HashMap<String, String> data = new HashMap<>();
            data.put("api_key", Constants.API_KEY_VALUE);
            data.put("action", "list_of_user_address");
            data.put("user_id", SessionHandler.getInstance().get(this, Constants.USER_ID));
            cProgressDialog.showDialog(MainActivity.this);
            Call<DAOUserGetAddress> getAddressCall = ApiClient.getClient().create(ApiInterface.class).getUserAddress(data);
            RetrofitHandler.executeRetrofit(MainActivity.this, getAddressCall, "USERADDRESS", MainActivity.this, false);
        }
    }

    /**
     * Gives each of the three tabs an inflated custom_tab view with an icon and a label. Home
     * starts in the highlight colour and the other two in gray, matching tab 0 being selected at
     * start.
     */
    private void setupTabIcons() {
        //For home Menu
        View homeMenuTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ImageView homeImageView = (ImageView) homeMenuTabView.findViewById(R.id.iv_menu);
        TextView homeImageTitle = (TextView) homeMenuTabView.findViewById(R.id.tab);
        homeImageView.setImageResource(R.drawable.home);
        homeImageTitle.setText(getString(R.string.txt_home));
        homeImageTitle.setTextColor(getResources().getColor(R.color.clr_app_base_color_new));
        tabs.getTabAt(0).setCustomView(homeMenuTabView);
        //For My orders
        View myOrdersMenuTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ImageView myOrdersImageView = myOrdersMenuTabView.findViewById(R.id.iv_menu);
        TextView myOrdersImageTitle = myOrdersMenuTabView.findViewById(R.id.tab);
        myOrdersImageTitle.setText(getString(R.string.txt_my_orders));
        myOrdersImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
        myOrdersImageView.setImageResource(R.drawable.icon_my_orders);
        tabs.getTabAt(1).setCustomView(myOrdersMenuTabView);

        //For My profile Menu
        View myProfileTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ImageView myProfileImageView = (ImageView) myProfileTabView.findViewById(R.id.iv_menu);
        TextView myProfileImageTitle = (TextView) myProfileTabView.findViewById(R.id.tab);
        myProfileImageTitle.setText(getString(R.string.txt_account));
        myProfileImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
        myProfileImageView.setImageResource(R.drawable.icon_menu_account);
        tabs.getTabAt(2).setCustomView(myProfileTabView);
    }

    /**
     * Recolours the tabs for a selection: the chosen tab gets the highlight colour and its filled
     * icon, and the others get gray text and plain icons. Positions 1 and 2 also hide the quick
     * order label, while position 0 leaves it as it is. Any position outside 0 to 2 changes
     * nothing.
     */
    private void setupSelectedTabIcons(int tabPosition) {
        if (tabPosition ==0) {
            //For home Menu
            ImageView homeImageView = (ImageView) tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_menu);
            TextView homeImageTitle = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab);
            homeImageView.setImageResource(R.drawable.home);
            homeImageTitle.setText(getString(R.string.txt_home));
            homeImageTitle.setTextColor(getResources().getColor(R.color.clr_app_base_color_new));

            //For My orders
            ImageView myOrdersImageView = (ImageView) tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_menu);
            TextView myOrdersImageTitle = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab);
            myOrdersImageTitle.setText(getString(R.string.txt_my_orders));
            myOrdersImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            myOrdersImageView.setImageResource(R.drawable.icon_my_orders);

            //For My Profile
            ImageView myProfileImageView = (ImageView) tabs.getTabAt(2).getCustomView().findViewById(R.id.iv_menu);
            TextView myProfileImageTitle = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab);
            myProfileImageTitle.setText(getString(R.string.txt_account));
            myProfileImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            myProfileImageView.setImageResource(R.drawable.icon_menu_account);
        } else if (tabPosition == 1) {
            textviewQuickOrder.setVisibility(View.GONE);
            ImageView homeImageView = (ImageView) tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_menu);
            TextView homeImageTitle = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab);
            homeImageTitle.setText(getString(R.string.txt_home));
            homeImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            homeImageView.setImageResource(R.drawable.icon_home);
            //For My orders
            ImageView myOrdersImageView = (ImageView) tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_menu);
            TextView myOrdersImageTitle = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab);
            myOrdersImageTitle.setText(getString(R.string.txt_my_orders));
            myOrdersImageTitle.setTextColor(getResources().getColor(R.color.clr_app_base_color_new));
            myOrdersImageView.setImageResource(R.drawable.my_orders_with_filled);

            //For My Profile
            ImageView myProfileImageView = (ImageView) tabs.getTabAt(2).getCustomView().findViewById(R.id.iv_menu);
            TextView myProfileImageTitle = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab);
            myProfileImageTitle.setText(getString(R.string.txt_account));
            myProfileImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            myProfileImageView.setImageResource(R.drawable.icon_menu_account);
        } else if (tabPosition == 2) {
            textviewQuickOrder.setVisibility(View.GONE);
            ImageView homeImageView = (ImageView) tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_menu);
            TextView homeImageTitle = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab);
            homeImageTitle.setText(getString(R.string.txt_home));
            homeImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            homeImageView.setImageResource(R.drawable.icon_home);
            //For My orders
            ImageView myOrdersImageView = (ImageView) tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_menu);
            TextView myOrdersImageTitle = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab);
            myOrdersImageTitle.setText(getString(R.string.txt_my_orders));
            myOrdersImageTitle.setTextColor(getResources().getColor(R.color.colorTextGray));
            myOrdersImageView.setImageResource(R.drawable.icon_my_orders);

            //For My Profile
            ImageView myProfileImageView = (ImageView) tabs.getTabAt(2).getCustomView().findViewById(R.id.iv_menu);
            TextView myProfileImageTitle = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab);
            myProfileImageTitle.setText(getString(R.string.txt_account));
            myProfileImageTitle.setTextColor(getResources().getColor(R.color.clr_app_base_color_new));
            myProfileImageView.setImageResource(R.drawable.account_with_filled);
        }
    }



    /**
     * Adds the fragment back into R.id.container under the new tag, on top of the others. The
     * removal is committed on its own first: removed and added in one transaction, the two cancel
     * out and the fragment's view keeps its place under the others. The arguments are set between
     * remove and add; setArguments throws if the fragment is still attached when it runs.
     */
    public void replaceFragment(Fragment fragmentCommon, String Tag, Bundle bundle) {
        getSupportFragmentManager().beginTransaction().remove(fragmentCommon).commitNow();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        if (bundle != null) {
            fragmentCommon.setArguments(bundle);
        }
        transaction.add(R.id.container, fragmentCommon, Tag);
        // Unlike the removal's commitNow, commit only schedules the add, so the fragment is not
        // yet in the container when this method returns.
        transaction.commit();
    }

    public void removeCurrentFragment() {

        // Undoes the screen now in the container, branching on its type. Each branch resets the
        // bottom bar and the shared totals for the screen beneath, then removes the fragment and
        // pops the back stack. An empty container, or any other fragment type, changes nothing.
        FragmentManager fm = aFragmentManager;
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment currentfragment = fm.findFragmentById(containerId());
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        if (currentfragment != null) {
            currentfragment.getClass().getSimpleName();
        } else
            return;

        // Leaving the item list clears the running count, amount and offers in Constants and hides
        // the bottom bar and count badge.
        if (currentfragment instanceof WearCollections) {
            try{
                fabChat.setVisibility(View.GONE);
                tabs.setVisibility(View.VISIBLE);
                llBottomContinue.setVisibility(View.GONE);
                Constants.totalCount = 0;
                Constants.totalAmount = 0;
                Constants.offer_details.clear();
                Constants.FROM_MANAGE_ADDRESS = false;
                ivCount.setVisibility(View.GONE);
                ivCount.setText(""+Constants.totalCount);
                totalPrice.setText(""+Constants.totalAmount);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            transaction.remove(currentfragment);
            transaction.commit();
            fm.popBackStack();
            setupSelectedTabIcons(0);
        } else if (currentfragment instanceof OrderCollections) {
            Constants.totalAmount = 0;
            titlePrice.setVisibility(View.GONE);
            totalPrice.setVisibility(View.VISIBLE);
            totalPrice.setText(""+Constants.totalCount);
            btnContinue.setText(getString(R.string.txt_continue));
            transaction.remove(currentfragment);
            transaction.commit();
            fm.popBackStack();
            setupSelectedTabIcons(0);
        } else if (currentfragment instanceof PlaceOrder) {
            if (Constants.FROM_QUICK_ORDERS) {
                // Leaving the quick checkout ends the quick order; a cart chosen next is a normal one.
                // Started on Home (no item list under it), back shows Home with its tabs and toolbar.
                Constants.FROM_QUICK_ORDERS = false;
                boolean fromHome = fm.findFragmentByTag("WEAR_COLLECTIONS") == null;
                fabChat.setVisibility(View.GONE);
                llBottomContinue.setVisibility(fromHome ? View.GONE : View.VISIBLE);
                tabs.setVisibility(fromHome ? View.VISIBLE : View.GONE);
                updateToolbarItems(fromHome ? 0 : 3);
                btnContinue.setText(getString(R.string.txt_skip_to_order));
                titlePrice.setText("");
                totalPrice.setText("");
                transaction.remove(currentfragment);
                transaction.commit();
                fm.popBackStack();
            } else {
                // Inside checkout, back first moves the step view back one step, and only at step
                // 0 does it leave PlaceOrder. Going from step 1 to step 0 also swaps the payment
                // section back to the summary.
                if (((PlaceOrder) currentfragment).currentStep > 0) {
                    if (((PlaceOrder) currentfragment).currentStep == 1) {
                        ((PlaceOrder) currentfragment).llPayment.setVisibility(View.GONE);
                        ((PlaceOrder) currentfragment).llSummary.setVisibility(View.VISIBLE);
                    }
                    Constants.PAYMENT_PROCESSING = false;
                    ((PlaceOrder) currentfragment).currentStep--;
                    ((PlaceOrder) currentfragment).setVisibilityNewCard();
                    ((PlaceOrder) currentfragment).stepView.done(false);
                    ((PlaceOrder) currentfragment).stepView.go(((PlaceOrder) currentfragment).currentStep, true);
                } else {
                    // Leaving checkout at step 0 restores the item list's bar. With no items it
                    // offers skip to order; with items, every offer's coupon flag and discount
                    // amounts are cleared.
                    if (Constants.totalCount == 0) {
                        llBottomContinue.setVisibility(View.VISIBLE);
                        btnContinue.setText(getString(R.string.txt_skip_to_order));
                        titlePrice.setText("");
                        totalPrice.setText("");
                    } else {
                        ivCount.setVisibility(View.GONE);
                        btnContinue.setText(getString(R.string.txt_continue_to_order));
                        Constants.isCouponApplied = false;
                        try {
                            if (Constants.offer_details.size() > 0 && Constants.offer_details != null) {
                                for (int i = 0; i < Constants.offer_details.size(); i++) {
                                    Constants.offer_details.get(i).setCouponApply(false);
                                    Constants.offer_details.get(i).setDiscountPrice(0.0f);
                                    Constants.offer_details.get(i).setDiscountTotalPrice(0.0f);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // onResume is called directly, so the cart badge and any cart fragment's
                    // prices are recomputed before the removal.
                    onResume();
                    transaction.remove(currentfragment);
                    transaction.commit();
                    fm.popBackStack();
                    setupSelectedTabIcons(0);
                }

            }
        }
    }

    /**
     * Id of the view found as R.id.container in onCreate, the same container replaceFragment adds
     * to. It throws NullPointerException if called before onCreate sets frameLayout.
     */
    public int containerId() {
        return frameLayout.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported as handled; every other key
        // returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    public float calculateDiscountPrice(float totalAmount) {
        // Stores totalAmount in Constants. Then, for each offer whose coupon is applied, it takes
        // that offer's percentage of totalAmount as the discount, formatted to two decimals, and
        // saves the discount and the discounted total on the offer. It returns the discounted
        // total of the last applied offer, or 0 when no offer is applied. Example: 10 percent of
        // 50 gives a discount of 5.00 and returns 45.0.
        float DiscountAmount = 0.00f;
        float totalDiscountAmount = 0.00f;
        float discountTotalPrice = 0.00f;
        Constants.totalAmount = totalAmount;
        if (Constants.offer_details != null && Constants.offer_details.size() > 0) {
            for (int i = 0; i < Constants.offer_details.size(); i++) {
                if (Constants.offer_details.get(i).isCouponApply()) {
                    float discAmount = 0.00f;
                    discAmount = Float.valueOf(Constants.offer_details.get(i).getPercentage()) / 100;
                    DecimalFormat df = new DecimalFormat("#.00");
                    DiscountAmount = Float.parseFloat(df.format(discAmount * totalAmount));
                    // The second format, of the already rounded discount, rounds up; the first one
                    // used DecimalFormat's default half-even rounding.
                    df.setRoundingMode(RoundingMode.UP);
                    discountTotalPrice = totalAmount - Float.parseFloat(df.format(DiscountAmount));
                    Constants.offer_details.get(i).setCouponApply(true);
                    Constants.offer_details.get(i).setDiscountPrice(DiscountAmount);
                    Constants.offer_details.get(i).setDiscountTotalPrice(discountTotalPrice);
                }
            }
        }
        totalDiscountAmount = discountTotalPrice;

        return totalDiscountAmount;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // On every resume, including the direct calls from removeCurrentFragment, the keyboard is
        // kept hidden and the cart badge shows the database's item count.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        cart_badge.setText(String.valueOf(new Database(this).getTotalCountInCart()));
        if (aFragmentManager != null) {
            // Every OrderCollections fragment the manager holds has calculatePrice run on it.
            List<Fragment> fragments = aFragmentManager.getFragments();

            for (int i = 0; i < fragments.size(); i++) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment instanceof OrderCollections) {
                        ((OrderCollections) fragment).calculatePrice();
                    }
                }
            }
        }
    }

    @OnClick(R.id.fab_chat)
    public void onViewClicked() {
        // The floating chat button opens the chat window.
        chatWindow.showChatWindow();
    }

    public void initChatWindow() {
        // Creates the chat view attached to this activity, configures it from BaseApplication, and
        // registers this class as its listener before calling initialize.
        chatWindow = ChatWindowView.createAndAttachChatWindowInstance(this);
        chatWindow.setUpWindow(BaseApplication.getChatWindowConfiguration());
        chatWindow.setUpListener(this);
        chatWindow.initialize();
    }

    //Chat box config start
    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
        // Opening the chat clears the unread badge; hiding it leaves the count at zero until a new
        // message arrives.
        if (visible) {
            discardBadge();
        }
    }
    // Chat box config end

    private void discardBadge() {
        badgeCounter = 0;
        chatBadgeTv.setVisibility(View.GONE);
        chatBadgeTv.setText("");
    }

    @Override
    public boolean handleUri(Uri uri) {
        // Returns false for every URI; no link is handled in this class.
        return false;
    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
        // Messages that arrive while the window is hidden are counted on the badge.
        if (!windowVisible) {
            badgeCounter++;
            chatBadgeTv.setVisibility(View.VISIBLE);
            chatBadgeTv.setText(String.valueOf(badgeCounter));
        }
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // The chat's file picker is started for a result, and onActivityResult hands that result
        // back to the chat window.
        startActivityForResult(intent, requestCode);
    }
    @Override
    public void onBackPressed() {
        // The chat window gets the back press first; the fragment back handling runs only when the
        // chat window does not consume it.
        if (!chatWindow.onBackPressed()) {
            fragmentBackPress();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the chat window after the
        // superclass has seen it.
        chatWindow.onActivityResult(requestCode, resultCode, data);
    }

    private void prepareData(List<DAOWearCollections> daoWearCollectionsArrayList) {

        // Flattens the selected wear collections into daoCartOrderList with the same row layout as
        // addDataToCart: a header row for each selected name that has a non-empty data list, then
        // one row for each selected WearsData. A null or empty input leaves the list empty; an
        // exception is printed and keeps the rows built so far.
        try {
            daoCartOrderList.clear();
            daoWearNames.clear();
            if (daoWearCollectionsArrayList != null && daoWearCollectionsArrayList.size() > 0) {

                for (int i = 0; i < daoWearCollectionsArrayList.size(); i++) {
                    DAOWearCollections eachDataObj = daoWearCollectionsArrayList.get(i);
                    if (eachDataObj.isSelected() && (!daoWearNames.contains(eachDataObj.getWearName()))) {
                        daoWearNames.add(eachDataObj.getWearName());
                        if (eachDataObj.getWearsDataList().size() > 0) {
                            daoCartOrderList.add(new DAOCartOrder(eachDataObj.getImageDrawable(), eachDataObj.getWearName(), eachDataObj.getWearId(), 0, eachDataObj.isSelected(), null, i,eachDataObj.getImageCategory()));
                            for (int j = 0; j < eachDataObj.getWearsDataList().size(); j++) {
                                WearsData dataObj = eachDataObj.getWearsDataList().get(j);
                                if (dataObj.isItemSelected()) {
                                    daoCartOrderList.add(new DAOCartOrder(eachDataObj.getImageDrawable(), eachDataObj.getWearName(), eachDataObj.getWearId(), 1, eachDataObj.isSelected(), dataObj, j + 1,eachDataObj.getImageCategory()));
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object result, boolean isArray, String ApiName) {

        // Routes every reply by the ApiName its request was sent with, compared ignoring case. The
        // order of branches matters: while the "REGISTER_FIRST_TIME" session flag is set, any name
        // other than "USERADDRESS", "QUICK_ORDERS" and "DASHBOARD" opens AddNewAddress instead of
        // PlaceOrder.
        if (ApiName.equalsIgnoreCase("USERADDRESS")) {
            cProgressDialog.dismissDialog();
            // The addresses are stored in Constants.daoFetchedAddress for the checkout that opens
            // next.
            Constants.daoFetchedAddress = (DAOUserGetAddress) result;
            Fragment fragmentPlaceOrder = getSupportFragmentManager().findFragmentByTag("PLACE_ORDER");
            if (fragmentPlaceOrder == null) {
                // Checkout shows no tabs; a quick order started on Home comes here with them still shown.
                tabs.setVisibility(View.GONE);
                // With items counted, processSelectedItems casts currentFrag, so the item list
                // must still be the fragment last found by the continue button.
                if (Constants.totalCount >= 1) {
                    Bundle bundle = new Bundle();
                    processSelectedItems(bundle);
                    updateContent(new PlaceOrder(), "PLACE_ORDER", bundle, containerId(), null);
                } else {
                    updateContent(new PlaceOrder(), "PLACE_ORDER", null, containerId(), null);
                }
            }

        } else if (ApiName.equalsIgnoreCase("QUICK_ORDERS")) {
            cProgressDialog.dismissDialog();
            DAOQuickOrder daoQuickOrder = (DAOQuickOrder) result;
            // A null reply only has the progress dialog dismissed.
            if (daoQuickOrder != null) {
                // When logged in, the address request starts and the quick order state is set: the
                // shop id, the order amount taken from the returned minimum order amount, and
                // FROM_QUICK_ORDERS, which removeCurrentFragment clears when checkout is left.
                // When logged out, the login screen opens.
                if (!SessionHandler.getInstance().get(this, Constants.USER_ID).isEmpty()) {
                    GetUserAddressLists();
                    Constants.SHOP_DETAILS_ID = daoQuickOrder.getData().getShop().getId();
                    Constants.totalAmount = Float.parseFloat(daoQuickOrder.getData().getMinimum_order_amount());
                    Constants.FROM_QUICK_ORDERS = true;
                } else {
                    startActivity(new Intent(this, LoginSignUpActivity.class));
                }
            }
        } else if (!ApiName.equalsIgnoreCase("DASHBOARD") && SessionHandler.getInstance().getBoolean(MainActivity.this, "REGISTER_FIRST_TIME")) {
            Intent intentOtp = new Intent(MainActivity.this, AddNewAddress.class);
            intentOtp.putExtra("data_from", "pickup_address");
            intentOtp.putExtra("from", "PlaceOrder");
            startActivity(intentOtp);
        } else if (ApiName.equalsIgnoreCase("DASHBOARD")) {
            // VAT_PERCENTAGE and MinimumOrderValue are replaced before the response code is
            // checked, so a reply whose code is not "1" still replaces them.
            daoWears = (DAOWears) result;
            Constants.FROM_QUICK_ORDERS = false;
            VAT_PERCENTAGE = (T) daoWears.getData().getVat_percentage();
            MinimumOrderValue = daoWears.getData().getMinimum_order_amount();
            if (daoWears.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                if (daoWears.getData().getCategory().size() > 0) {
                    // The symbol shown with prices is "£ " for a "£" currency and "$ " for any
                    // other value.
                    if (daoWears.getData().getPrice_currency().equalsIgnoreCase("£")) {
                        Constants.CUR_SYM = "£ ";
                    } else {
                        Constants.CUR_SYM = "$ ";
                    }
                    Constants.DAILY_WORKING_HOURS = daoWears.getData().getDaily_working_hours();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("WEAR_COLLECTIONS", daoWears);
                    // An item list already added is reused with the new catalogue.
                    WearCollections wearCollections = (WearCollections) getSupportFragmentManager().findFragmentByTag("WEAR_COLLECTIONS");
                    if (wearCollections == null) {
                        updateContent(new WearCollections(), "WEAR_COLLECTIONS", bundle, containerId(), null);
                    } else {
                        replaceFragment(wearCollections, "WEAR_COLLECTIONS", bundle);
                    }
                    // The tab bar is hidden while the item list shows.
                    tabs.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.err_no_item_found), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), daoWears.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed on every path through this branch.
            cProgressDialog.dismissDialog();
        } else {
            // Any other name opens PlaceOrder unless one is already added.
            Fragment fragmentPlaceOrder = getSupportFragmentManager().findFragmentByTag("PLACE_ORDER");
            if (fragmentPlaceOrder == null)
                updateContent(new PlaceOrder(), "PLACE_ORDER", null, containerId(), null);
        }
    }

    private void processSelectedItems(Bundle bundle) {
        // Runs the same name-matching sync as addDataToCart between the item list fragment and its
        // adapter. It then builds the header and item rows for each selected name into a local
        // list, stored in the bundle under Constants.WEAR_COLLECTION_DATAS. If currentFrag is not
        // a WearCollections, the first cast throws ClassCastException.
        for (int index=0; index < ((WearCollections) currentFrag).daoWearCollectionsArrayList.size(); index ++){
            for (int i = 0; i < ((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.size(); i++) {
                if (((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.get(i).isSelected() && ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).getWearName().equalsIgnoreCase(((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.get(i).getWearName())) {
                    ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).setSelected(true);
                    ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).setWearId(((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.get(i).getWearId());
                    ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).setSectiontag("HEADER");
                    ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).setWearName(((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.get(i).getWearName());
                    ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(index).setWearsDataList(((WearCollections) currentFrag).listAdapter.daoWearCollectionsArrayList.get(i).getWearsDataList());
                }
            }
        }
        List<DAOCartOrder> daoCartOrderList = new ArrayList<>();
        // wearNames keeps each name to one header, as in addDataToCart.
        wearNames.clear();
        if (((WearCollections) currentFrag).daoWearCollectionsArrayList != null && ((WearCollections) currentFrag).daoWearCollectionsArrayList.size() > 0) {
            for (int i = 0; i < ((WearCollections) currentFrag).daoWearCollectionsArrayList.size(); i++) {
                DAOWearCollections eachDataObj = ((WearCollections) currentFrag).daoWearCollectionsArrayList.get(i);
                if (eachDataObj.isSelected() && (!wearNames.contains(eachDataObj.getWearName()))) {
                    wearNames.add(eachDataObj.getWearName());
                    if (eachDataObj.getWearsDataList().size() > 0) {
                        daoCartOrderList.add(new DAOCartOrder(eachDataObj.getImageDrawable(), eachDataObj.getWearName(), eachDataObj.getWearId(), 0, eachDataObj.isSelected(), null, i,eachDataObj.getImageCategory()));
                        for (int j = 0; j < eachDataObj.getWearsDataList().size(); j++) {
                            WearsData dataObj = eachDataObj.getWearsDataList().get(j);
                            if (dataObj.isItemSelected()) {
                                daoCartOrderList.add(new DAOCartOrder(eachDataObj.getImageDrawable(), eachDataObj.getWearName(), eachDataObj.getWearId(), 1, eachDataObj.isSelected(), dataObj, j + 1,eachDataObj.getImageCategory()));
                            }
                        }
                    }
                }
            }

        }
        // The local list is an ArrayList, so the Serializable cast holds.
        bundle.putSerializable(Constants.WEAR_COLLECTION_DATAS, (Serializable) daoCartOrderList);
    }

    @Override
    public void onResponseFailure(Object result, boolean isArray,String ApiName) {
        // A failed response only dismisses the progress dialog; no message is shown and no order
        // state is reset.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object result, boolean isArray,String ApiName) {
        // A failed request is handled the same way: the progress dialog is dismissed and nothing
        // else changes.
        cProgressDialog.dismissDialog();
    }

    /*
     * Dismiss Dialog
     * */
    public void dismissDialogActivity() {
        // Clears the "IS_DELETE_CLICKED" session flag and dismisses the shared progress dialog; if
        // saving the flag throws, the dialog is still dismissed.
        try {
            SessionHandler.getInstance().saveBoolean(MainActivity.this,"IS_DELETE_CLICKED",false);
            CProgressDialog.getInstance().dismissDialog();
        } catch (Exception e) {
            CProgressDialog.getInstance().dismissDialog();
            e.printStackTrace();
        }
    }

    /*
     * Show Dialog
     * */
    @Override
    public void showDialog() {
        try {
            // Shows the shared CProgressDialog instance over this activity; if showing throws, the
            // dialog is dismissed instead.
            CProgressDialog.getInstance().showDialog(MainActivity.this);
        } catch (Exception e) {
            CProgressDialog.getInstance().dismissDialog();
            e.printStackTrace();
        }
    }


    /*
     * Dismiss Dialog
     * */
    @Override
    public void dismissDialog() {
        // Clears the delete flag and dismisses the dialog, then checks whether it is still showing
        // and, if so, runs dismissDialogActivity to dismiss it again. Any exception falls back to
        // one more dismiss.
        try {
            SessionHandler.getInstance().saveBoolean(MainActivity.this,"IS_DELETE_CLICKED",false);
            CProgressDialog.getInstance().dismissDialog();
            if (CProgressDialog.getInstance().progressDialog.isShowing()) {
                dismissDialogActivity();
            }
        } catch (Exception e) {
            CProgressDialog.getInstance().dismissDialog();
            e.printStackTrace();
        }
    }

    /*Remove from DB*/
    @Override
    public void removeFromDB(String itemName, String cartKey) {
        try {
            // The adapter's cartKey goes in as removeFromCart's wearId argument, and itemName as
            // its wearname.
            removeFromCart(itemName,cartKey);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /*Remove from List*/
    @Override
    public void removeFromList(List<DAOWearOrderSummary> daoWearOrderSummaryList, int firstPosition) {
        try {
            // Delegates to removeDataFromWearSummaryAdapterList, which already catches its own
            // exceptions.
            removeDataFromWearSummaryAdapterList(daoWearOrderSummaryList,firstPosition);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
