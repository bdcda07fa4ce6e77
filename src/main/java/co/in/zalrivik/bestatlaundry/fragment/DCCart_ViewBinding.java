/*
 * Binds DCCart's list and two buttons by id and routes clicks on btn_back and btn_next to its
 * single onViewClicked(View) method, which tells them apart by the view it receives.
 * ButterKnife.bind creates it; unbind clears the three fields and both listeners and throws if
 * called a second time.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.R;

public class DCCart_ViewBinding implements Unbinder {
    private DCCart target;

    /**
     * Both button views are kept so unbind can remove their listeners after the target's button
     * fields have been nulled.
     */
    private View btnBackView;
    private View btnNextView;

    public DCCart_ViewBinding(final DCCart target, View source) {
        this.target = target;

        target.rcWearCollections = Utils.findRequiredViewAsType(source, R.id.rc_wear_collections, "field 'rcWearCollections'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        btnBackView = view;
        // Both listeners call the same target method with the clicked view; debouncing drops
        // further clicks until the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DCCart target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcWearCollections = null;
        target.btnBack = null;
        target.btnNext = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
