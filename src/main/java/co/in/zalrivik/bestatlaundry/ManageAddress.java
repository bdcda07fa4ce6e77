package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.adapter.ManageAddressAdapter;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.util.Constants;

/**
 * Lists the cached pickup or billing addresses (extra "address_type" = "pickup_address" or
 * "billing_address"). The adapter works on the cache's own list, which it edits (choose, delete)
 * and which AddNewAddress and EditAddress change while this screen waits, so the list is bound
 * again on every resume.
 */
public class ManageAddress extends BaseActivity {

    String addressType;
    RecyclerView rcvManageAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        // A missing extra, or any value other than "pickup_address", shows the billing list.
        addressType = getIntent().getStringExtra("address_type");
        rcvManageAddress = findViewById(R.id.rcv_manage_address);
        rcvManageAddress.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_manage_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddNewAddress then only adds to the cache and closes, back to this list.
                Constants.NEW_ADDRESS = false;
                Intent intent = new Intent(ManageAddress.this, AddNewAddress.class);
                // data_from tells AddNewAddress which of the two lists the new address goes into.
                intent.putExtra("data_from", addressType);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no cached addresses nothing is bound, and the list keeps whatever adapter it had.
        if (Constants.daoFetchedAddress == null) {
            return;
        }
        DAOUserGetAddress.Address_list addressList = Constants.daoFetchedAddress.getData().getAddress_list();
        // The constant comes first so that a null addressType does not throw.
        if ("pickup_address".equalsIgnoreCase(addressType)) {
            // A new adapter is made on each resume so that edits made by the other screens show.
            // Only one list is passed; the other is null.
            rcvManageAddress.setAdapter(new ManageAddressAdapter(this, addressList.getPickup_address(), null));
        } else {
            rcvManageAddress.setAdapter(new ManageAddressAdapter(this, null, addressList.getBilling_address()));
        }
    }

    @Override
    public String Title() {
        return getString(R.string.ord_manage_address);
    }

    @Override
    public int ScreenTag() {
        return 1;
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public void homeClickEvents() {
        finish();
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }
}
