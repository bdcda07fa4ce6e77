/*
 * Order-confirmation fragment hosted in MainActivity. It hides the activity's bottom bar,
 * minimum-order text and toolbar, shows the order number from the "order_id" argument, and empties
 * the local cart whenever its view is built. Both buttons reset the shared checkout state held in
 * static Constants. They then restart the task with either StatusMyOrder for this order or
 * MainActivity. The track button is shown only while Constants.totalCount is nonzero at view
 * creation.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.util.Constants;

public class ThanksForOrder extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private String mOrderId;

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.btn_track_my_order)
    CustomFontButton btnTrackMyOrder;
    @BindView(R.id.cfv_back_to_home)
    CustomFontTextView cfvBackToHome;
    @BindView(R.id.ll_content_panel)
    LinearLayout llContentPanel;
    Context context;
    Unbinder unbinder;
    @BindView(R.id.ctv_order_no)
    CustomFontTextView ctvOrderNo;
    @BindView(R.id.iv_tick_img)
    ImageView ivTickImg;
    Handler handler;

    public ThanksForOrder() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ThanksForOrder.
     */
    public static ThanksForOrder newInstance(String param1, String param2) {
        ThanksForOrder fragment = new ThanksForOrder();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Only the "order_id" key is read. This value is shown on screen and passed on to
            // StatusMyOrder.
            mOrderId = getArguments().getString("order_id");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The same hiding is repeated from onCreateView so the bars are hidden again each time the
        // fragment resumes. If the host is not a MainActivity, the cast fails and the exception is
        // only printed.
        try {
            ((MainActivity)requireActivity()).llBottomContinue.setVisibility(View.GONE);
            ((MainActivity)getActivity()).tvMinimumOrder.setVisibility(View.GONE);
            ((BaseActivity)getActivity()).toolbar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ((MainActivity)getActivity()).llBottomContinue.setVisibility(View.GONE);
            ((MainActivity)getActivity()).tvMinimumOrder.setVisibility(View.GONE);
            ((BaseActivity)getActivity()).toolbar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_thanks_for_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding must come first; before this line ctvOrderNo and the other bound fields are
        // still null.
        ctvOrderNo.setText(getString(R.string.txt_order_no) + mOrderId);
        handler = new Handler();
        // This reads the cart count before either button resets it to 0. For example, a count of 3
        // shows the track button and 0 hides it.
        if (Constants.totalCount == 0) {
            btnTrackMyOrder.setVisibility(View.GONE);
        } else {
            btnTrackMyOrder.setVisibility(View.VISIBLE);
        }
        // Runs on every view creation, so a recreated view clears the cart again.
        new Database(getActivity()).cleanCart("0");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener is optional. A host that does not implement the interface leaves mListener
        // null, and onButtonPressed then does nothing.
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
        // After unbind the bound view fields are null, so nothing may touch them until the next
        // onCreateView.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @OnClick({R.id.btn_track_my_order, R.id.cfv_back_to_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_track_my_order:
                // Resets the cart totals, coupon and address state to their starting values; the
                // Back to Home case applies the same reset.
                Constants.totalCount = 0;
                Constants.totalAmount = 0;
                Constants.isCoupountotalAmount = 0;
                Constants.isCouponApplied = false;
                Constants.FROM_MANAGE_ADDRESS = false;
                Constants.SAME_AS_PICKUP_ADDRESS = false;
                Constants.pickupAddress = null;
                Constants.billingAddress = null;
                Constants.daoFetchedAddress = null;
                Constants.isFromWhichCard = 1;
                try {
                    clearFragmentTransactionStack();
                    // Tells StatusMyOrder to start MainActivity when the user leaves it, since
                    // this launch clears the task behind it.
                    Constants.isFromProfileEdit=true;
                    Intent intent = new Intent(requireActivity(), StatusMyOrder.class);
                    intent.putExtra("order_id", mOrderId);
                    // CLEAR_TASK together with NEW_TASK finishes every activity in the task,
                    // including this fragment's MainActivity, and makes the new activity the root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.cfv_back_to_home:
                Constants.totalCount = 0;
                Constants.totalAmount = 0;
                Constants.isCoupountotalAmount = 0;
                Constants.isCouponApplied = false;
                Constants.FROM_MANAGE_ADDRESS = false;
                Constants.SAME_AS_PICKUP_ADDRESS = false;
                Constants.pickupAddress = null;
                Constants.billingAddress = null;
                Constants.daoFetchedAddress = null;
                Constants.isFromWhichCard = 1;
                // Unlike the track case, this call is outside the try, so an exception here is not
                // caught.
                clearFragmentTransactionStack();
                try {
                    Intent intent = new Intent(requireActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void clearFragmentTransactionStack() {
        // Uses the child fragment manager, so only this fragment's own nested back stack is
        // popped, not the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();

        // The count is read once before the loop, because each immediate pop shrinks the stack at
        // once. A count of 3, for example, gives exactly three pops.
        int backStackCount = fragmentManager.getBackStackEntryCount();

        for (int i = 0; i < backStackCount; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
