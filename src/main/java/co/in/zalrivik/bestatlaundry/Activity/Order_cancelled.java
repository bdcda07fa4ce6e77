/*
 * Displays a cancelled order's details, read from four string extras, and offers a way back home.
 * The layout's button calls homeClickEvents directly. BaseActivity wires the toolbar back arrow to
 * the same method, so both restart MainActivity in the same way.
 */
package co.in.zalrivik.bestatlaundry.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import co.in.zalrivik.bestatlaundry.BaseActivity;
import co.in.zalrivik.bestatlaundry.MainActivity;
import co.in.zalrivik.bestatlaundry.R;

/**
 * Shown after an order is cancelled (extras "order_id", "order_qty", "order_amt", "user_name");
 * back home starts MainActivity afresh, so the order lists show the cancellation.
 */
public class Order_cancelled extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView override also finds the toolbar views and applies Title()
        // and ScreenTag(). It must run before any findViewById below.
        setContentView(R.layout.activity_order_cancelled);
        ((TextView) findViewById(R.id.ctv_cancelled_order_id)).setText(getIntent().getStringExtra("order_id"));
        ((TextView) findViewById(R.id.ctv_cancelled_qty)).setText(getIntent().getStringExtra("order_qty"));
        ((TextView) findViewById(R.id.ctv_cancelled_amount)).setText(getIntent().getStringExtra("order_amt"));
        ((TextView) findViewById(R.id.ctv_cancelled_user)).setText(getIntent().getStringExtra("user_name"));
        findViewById(R.id.btn_cancelled_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeClickEvents();
            }
        });
    }

    @Override
    public void homeClickEvents() {
        Intent intent = new Intent(Order_cancelled.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the whole task. MainActivity starts as its
        // only activity, so back cannot return to the cancelled order's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public String Title() {
        return getString(R.string.ord_cancelled_title);
    }

    @Override
    public int ScreenTag() {
        // Toolbar mode 1 in BaseActivity shows the back arrow and the title, with no cart or
        // search.
        return 1;
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }
}
