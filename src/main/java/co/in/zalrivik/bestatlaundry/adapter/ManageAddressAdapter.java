/*
 * Shows saved addresses in a RecyclerView, either pickup or billing: a null pickup list switches
 * every method to the billing list. Binding fills each card and wires edit and delete actions.
 * Tapping a card marks it selected in the adapter's list and in the shared fetched-address data
 * under Constants, matching the two by address id. Deleting asks for confirmation, stores the row
 * position, and sends a request through RetrofitHandler, which answers through this adapter's
 * callbacks with the tag "DELETE_ADDRESS". The context must be a BaseActivity, because its
 * progress dialog is shown before each request and dismissed when the answer or failure arrives.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.BaseActivity;
import co.in.zalrivik.bestatlaundry.EditAddress;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAODeleteAddress;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.viewwidgets.SwipeRevealLayout;
import co.in.zalrivik.bestatlaundry.viewwidgets.ViewBinderHelper;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own Retrofit response handler, so the delete request started from a row reports back
 * here rather than to the hosting screen.
 */
public class ManageAddressAdapter extends RecyclerView.Adapter<ManageAddressAdapter.ManageAddressHolder> implements RetrofitHandler.RetrofitResHandler {

    /**
     * Used for inflating dialogs, starting EditAddress and showing toasts; it is cast to
     * BaseActivity wherever the progress dialog is needed, so any other Context type throws
     * ClassCastException there.
     */
    Context context;
    /**
     * When null, the adapter works on billing_addresses instead; this null check is repeated in
     * every method rather than stored as a flag.
     */
    private List<DAOUserGetAddress.Pickup_address> pickup_address;
    private List<DAOUserGetAddress.Billing_address> billing_addresses;
    /**
     * Row index of the address whose delete request is in flight, set just before the request and
     * read in onSuccess; it is reset to -1 after a successful removal.
     */
    private int storePoistion;
    private String newline = "\n";
    /**
     * One helper for all rows, so the constructor's setOpenOnlyOne(true) setting applies across
     * the whole list.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private int clickedPosition;

    /**
     * The caller chooses the mode: pass null for pickup_address to list billing addresses, in
     * which case billing_addresses must be non-null or binding and getItemCount throw
     * NullPointerException.
     */
    public ManageAddressAdapter(Context context, List<DAOUserGetAddress.Pickup_address> pickup_address, List<DAOUserGetAddress.Billing_address> billing_addresses) {
        this.context = context;
        this.pickup_address = pickup_address;
        this.billing_addresses = billing_addresses;
        binderHelper.setOpenOnlyOne(true);
    }

    @Override
    public ManageAddressHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View convertView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_manage_address, parent, false);
        ManageAddressHolder viewHolder = new ManageAddressHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ManageAddressHolder holder, final int position) {

        // The two branches fill the same widgets, one from a Billing_address and one from a
        // Pickup_address record.
        if (pickup_address == null) {
            final DAOUserGetAddress.Billing_address daoUserGetAddress = billing_addresses.get(position);

            //for displaying selected address
            if (daoUserGetAddress.getIs_selected().equalsIgnoreCase("1")) {
                holder.rbChooseAddr.setChecked(true);
            } else {
                holder.rbChooseAddr.setChecked(false);
            }

            // Links this row's swipe layout to the helper under the address id rather than the
            // position.
            binderHelper.bind(holder.swipeLayout,daoUserGetAddress.getAddress_id());

            // Must run before the contact-name check: bind resets username to VISIBLE for a
            // recycled holder, and the check below may then hide it again; in the reverse order an
            // empty name would stay visible.
            holder.bind(position);
            holder.textViewAddressType.setText(daoUserGetAddress.getLabel());

            // An empty contact name hides the name view instead of showing a blank line; a null
            // name would throw here.
            if (!daoUserGetAddress.getContact_name().isEmpty())
                holder.username.setText(daoUserGetAddress.getContact_name());
            else
                holder.username.setVisibility(View.GONE);

            holder.mobileNumber.setText("Phone: " + daoUserGetAddress.getMobile_number());

            // Splits on commas and appends each part with a comma and line break, so "A,B" becomes
            // "A,\nB,\n"; the text view below is set from the unsplit address text instead.
            String addr[] = daoUserGetAddress.getText_address().split(",");
            StringBuilder address_with_new_line = new StringBuilder();
            for (int i = 0; i < addr.length; i++) {
                address_with_new_line.append(addr[i]).append(",").append(newline);
            }

            holder.fullAddr.setText(daoUserGetAddress.getText_address());

            // Sets the same fields again from the same record; the builder gets a second copy of
            // the split parts appended to it.
            holder.textViewAddressType.setText(daoUserGetAddress.getLabel());

            if (!daoUserGetAddress.getContact_name().isEmpty()) {
                holder.username.setText(daoUserGetAddress.getContact_name());
            } else {
                holder.username.setVisibility(View.GONE);
            }
            holder.mobileNumber.setText("Phone: " + daoUserGetAddress.getMobile_number());

            String addBill[] = daoUserGetAddress.getText_address().split(",");
            for (int i = 0; i < addBill.length; i++) {
                address_with_new_line.append(addBill[i]).append(",").append(newline);
            }

            holder.fullAddr.setText(daoUserGetAddress.getText_address());
        } else {
            // Pickup mode follows the same steps as the billing branch, with a single pass over
            // the fields.
            final DAOUserGetAddress.Pickup_address pickup_address_details = pickup_address.get(position);

            //for displaying selected address
            if (pickup_address_details.getIs_selected().equalsIgnoreCase("1")) {
                holder.rbChooseAddr.setChecked(true);
            } else {
                holder.rbChooseAddr.setChecked(false);
            }

            binderHelper.bind(holder.swipeLayout,pickup_address_details.getAddress_id());

            holder.bind(position);
            holder.textViewAddressType.setText(pickup_address_details.getLabel());

            if (!pickup_address_details.getContact_name().isEmpty()) {
                holder.username.setText(pickup_address_details.getContact_name());
            } else {
                holder.username.setVisibility(View.GONE);
            }

            holder.mobileNumber.setText("Phone: " + pickup_address_details.getMobile_number());

            String addr[] = pickup_address_details.getText_address().split(",");
            StringBuilder address_with_new_line = new StringBuilder();
            for (int i = 0; i < addr.length; i++) {
                address_with_new_line.append(addr[i]).append(",").append(newline);
            }

            holder.fullAddr.setText(pickup_address_details.getText_address());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the current mode uses, matching the list
        // onBindViewHolder reads by position.
        if (pickup_address == null) {
            return billing_addresses.size();
        } else {
            return pickup_address.size();
        }
    }

    @Override
    public void onSuccess(Object response, boolean isLocal, String TAGCALL) {
        // Only the delete request is routed here; any other tag falls through without dismissing
        // the progress dialog.
        switch (TAGCALL) {
            case "DELETE_ADDRESS":
                ((BaseActivity) context).cProgressDialog.dismissDialog();
                DAODeleteAddress deleteAddress = ((DAODeleteAddress) response);
                String response_code = deleteAddress.getResponse().getResponse_code();
                // A response code other than "1" leaves the list and storePoistion unchanged, and
                // no toast is shown.
                if (response_code.equalsIgnoreCase("1")) {
                    if (pickup_address == null) {
                        // Removes the entry from the shared fetched-address data at the stored row
                        // index, which assumes the shared list and this adapter's list are in the
                        // same order.
                        Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().remove(storePoistion);
                        // notifyItemRemoved animates the row out; notifyItemRangeChanged then
                        // rebinds the rows from that index on, so their click listeners capture
                        // their new shifted positions.
                        notifyItemRemoved(storePoistion);
                        notifyItemRangeChanged(storePoistion, billing_addresses.size());

                        Toast.makeText(context, deleteAddress.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                        // Cleared so a stale index is not reused; the next delete sets it again
                        // before sending.
                        storePoistion = -1;
                    } else {
                        Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().remove(storePoistion);
                        notifyItemRemoved(storePoistion);
                        notifyItemRangeChanged(storePoistion, pickup_address.size());

                        Toast.makeText(context, deleteAddress.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                        storePoistion = -1;
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean isLocal, String TAG_CALL) {
        ((BaseActivity) context).cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object error, boolean isLocal, String TAG_CALL) {
        ((BaseActivity) context).cProgressDialog.dismissDialog();
    }

    /**
     * Holds the widgets of one address card; the selection click listener is attached once here,
     * while edit and delete listeners are attached anew on each bind.
     */
    class ManageAddressHolder extends RecyclerView.ViewHolder {

        TextView username, mobileNumber, fullAddr, ivEdit, ivDelete, textViewAddressType;
        ImageView imageViewAddressType, menuImageView;
        CardView cardViewAddressCard;
        RadioButton rbChooseAddr;
        SwipeRevealLayout swipeLayout;
        LinearLayout llProvEdit, llProvDelete, llModifyAddress;
        FrameLayout flManageAddr;

        ManageAddressHolder(View view) {
            super(view);
            username = view.findViewById(R.id.ctv_user_name);
            cardViewAddressCard = view.findViewById(R.id.cv_address_card);
            mobileNumber = view.findViewById(R.id.ctv_mobile_number);
            fullAddr = view.findViewById(R.id.ctv_full_address);
            ivEdit = view.findViewById(R.id.iv_edit);
            ivDelete = view.findViewById(R.id.iv_delete);
            imageViewAddressType = view.findViewById(R.id.iv_address_type);
            textViewAddressType = view.findViewById(R.id.ctv_address_type);
            menuImageView = view.findViewById(R.id.iv_menus);
            rbChooseAddr = view.findViewById(R.id.rb_choose_addr);
            swipeLayout = view.findViewById(R.id.swipe_layout_1);
            llProvEdit = view.findViewById(R.id.ll_edit);
            llProvDelete = view.findViewById(R.id.ll_delete);
            llModifyAddress = view.findViewById(R.id.ll_modify_address);
            flManageAddr = view.findViewById(R.id.fl_manage_addr);

            // The mode is checked once when the holder is created, so the listener chosen here
            // stays fixed for this holder's lifetime.
            if (pickup_address == null) {
                flManageAddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets a shared flag that other screens can read to tell that the address
                        // choice came from this list.
                        Constants.FROM_MANAGE_ADDRESS = true;
                        // Walks every row: the tapped row is set to "1" and all others to "0", and
                        // each row is redrawn. Example: with three rows and the middle one tapped,
                        // rows 0 and 2 become "0" and row 1 becomes "1". If getAdapterPosition
                        // returns NO_POSITION (-1), no row matches, so every row is cleared and
                        // the shared data is left untouched.
                        for (int i = 0; i < billing_addresses.size(); i++) {
                            if (i == getAdapterPosition()) {
                                billing_addresses.get(i).setIs_selected("1");

                                // Mirrors the choice into the shared billing list by address id:
                                // the entry with the matching id becomes "1" and every other entry
                                // "0", since the two lists are not matched by index here.
                                for (int j = 0; j < Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().size(); j++) {
                                    if (Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(j).getAddress_id().equalsIgnoreCase(billing_addresses.get(i).getAddress_id())) {
                                        Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(j).setIs_selected("1");
                                    }  else {
                                        Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(j).setIs_selected("0");
                                    }
                                }
                            }  else {
                                billing_addresses.get(i).setIs_selected("0");
                            }
                            // Called for each row, not just the tapped one, so the previously
                            // checked radio button is redrawn as unchecked.
                            notifyItemChanged(i);
                        }
                    }
                });
            } else {
                flManageAddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constants.FROM_MANAGE_ADDRESS = true;
                        for (int i = 0; i < pickup_address.size(); i++) {
                            if (i == getAdapterPosition()) {
                                pickup_address.get(i).setIs_selected("1");

                                // Same id-based sync as the billing branch, applied to the shared
                                // pickup list.
                                for (int j = 0; j < Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().size(); j++) {
                                    if (Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(j).getAddress_id().equalsIgnoreCase(pickup_address.get(i).getAddress_id())) {
                                        Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(j).setIs_selected("1");
                                    }  else {
                                        Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(j).setIs_selected("0");
                                    }
                                }
                            }  else {
                                pickup_address.get(i).setIs_selected("0");
                            }
                            notifyItemChanged(i);
                        }
                    }
                });
            }
        }

        /**
         * Called from onBindViewHolder with the current position; the edit and delete listeners
         * capture that position, so they act on whatever row sat there at the last bind.
         */
        public void bind(final int position) {
            // When the app name resource equals this specific value (compared ignoring case), the
            // modify controls, label, name and phone are hidden; otherwise all four are made
            // visible again, undoing any hiding left over from a recycled holder.
            if (context.getString(R.string.app_name).equalsIgnoreCase("Attigo Academy Trust")) {
                llModifyAddress.setVisibility(View.GONE);
                textViewAddressType.setVisibility(View.GONE);
                username.setVisibility(View.GONE);
                mobileNumber.setVisibility(View.GONE);
            } else {
                llModifyAddress.setVisibility(View.VISIBLE);
                textViewAddressType.setVisibility(View.VISIBLE);
                username.setVisibility(View.VISIBLE);
                mobileNumber.setVisibility(View.VISIBLE);
            }

            llProvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pickup_address == null) {
                        // Opens the editor with the source list name, the row position and the
                        // record itself; the cast throws ClassCastException at runtime if the
                        // record type is not Serializable.
                        Intent intentEditAddress = new Intent(context, EditAddress.class);
                        intentEditAddress.putExtra("data_from", "BILLING");
                        intentEditAddress.putExtra("position", position);
                        intentEditAddress.putExtra("edit_address", (Serializable) billing_addresses.get(position));
                        context.startActivity(intentEditAddress);
                    } else {
                        Intent intentEditAddress = new Intent(context, EditAddress.class);
                        intentEditAddress.putExtra("data_from", "PICKUP");
                        intentEditAddress.putExtra("position", position);
                        intentEditAddress.putExtra("edit_address", (Serializable) pickup_address.get(position));
                        context.startActivity(intentEditAddress);
                    }
                }
            });

            llProvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the active-address check, so the flag is raised even when the
                    // delete is refused.
                    Constants.FROM_MANAGE_ADDRESS = true;
                    if (pickup_address == null) {
                        // The currently selected address cannot be deleted; the user gets a notice
                        // and no request is sent.
                        if (billing_addresses.get(position).getIs_selected().equalsIgnoreCase("1")) {
                            CommonMethod.showAlertDialog(context, "Active address cannot be deleted.");
                        }  else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            builder.setCancelable(false);
                            builder.setMessage(context.getString(R.string.txt_delete_address));
                            builder.setPositiveButton(context.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ((BaseActivity) context).cProgressDialog.showDialog(context);
                                    // The position is stored before the request starts because
                                    // onSuccess relies on it to know which row to remove.
                                    storePoistion = position;
                                    // The request carries the API key, the action name
                                    // "delete_address" and the address id; the tag passed next is
                                    // what onSuccess switches on.
                                    Call<DAODeleteAddress> daoDeleteAddressCall = ApiClient.getClient().create(ApiInterface.class).deleteAddress(Constants.API_KEY_VALUE, "delete_address", billing_addresses.get(position).getAddress_id());
                                    RetrofitHandler.executeRetrofit(context, daoDeleteAddressCall, "DELETE_ADDRESS", ManageAddressAdapter.this, false);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }  else {
                        // Pickup counterpart of the billing delete flow, with the same refusal for
                        // the active address.
                        if (pickup_address.get(position).getIs_selected().equalsIgnoreCase("1")) {
                            CommonMethod.showAlertDialog(context, "Active address cannot be deleted.");
                        }  else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage(context.getString(R.string.txt_delete_address));
                            builder.setPositiveButton(context.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ((BaseActivity) context).cProgressDialog.showDialog(context);
                                    storePoistion = position;
                                    Call<DAODeleteAddress> daoDeleteAddressCall = ApiClient.getClient().create(ApiInterface.class).deleteAddress(Constants.API_KEY_VALUE, "delete_address", pickup_address.get(position).getAddress_id());
                                    RetrofitHandler.executeRetrofit(context, daoDeleteAddressCall, "DELETE_ADDRESS", ManageAddressAdapter.this, false);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows an edit/delete popup for one row; the selection flag only decides which menu resource
     * is inflated.
     */
    private void showPopup(View v, final int position) {
        final PopupMenu popup = new PopupMenu(context, v);
        final MenuInflater inflater = popup.getMenuInflater();

        // A selected address gets menu_edit_address_list and any other gets menu_address_list; the
        // menu items handled below are told apart by id.
        if (pickup_address != null) {
            if (pickup_address.get(position).getIs_selected().equalsIgnoreCase("1")) {
                inflater.inflate(R.menu.menu_edit_address_list, popup.getMenu());
            } else {
                inflater.inflate(R.menu.menu_address_list, popup.getMenu());
            }
        }  else {
            if (billing_addresses.get(position).getIs_selected().equalsIgnoreCase("1")) {
                inflater.inflate(R.menu.menu_edit_address_list, popup.getMenu());
            } else {
                inflater.inflate(R.menu.menu_address_list, popup.getMenu());
            }
        }

        // The listener is attached after show, which still works because it is needed only when an
        // item is tapped.
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_edit) {
                    popup.dismiss();

                    // Same editor launch as the edit row in bind, with the same extras.
                    if (pickup_address == null) {
                        Intent intentEditAddress = new Intent(context, EditAddress.class);
                        intentEditAddress.putExtra("data_from", "BILLING");
                        intentEditAddress.putExtra("position", position);
                        intentEditAddress.putExtra("edit_address", (Serializable) billing_addresses.get(position));
                        context.startActivity(intentEditAddress);
                    } else {
                        Intent intentEditAddress = new Intent(context, EditAddress.class);
                        intentEditAddress.putExtra("data_from", "PICKUP");
                        intentEditAddress.putExtra("position", position);
                        intentEditAddress.putExtra("edit_address", (Serializable) pickup_address.get(position));
                        context.startActivity(intentEditAddress);
                    }

                } else if (item.getItemId() == R.id.menu_delete) {
                    // Unlike the delete row in bind, this branch does no active-address check of
                    // its own and goes straight to the confirmation dialog.
                    Constants.FROM_MANAGE_ADDRESS = true;
                    popup.dismiss();

                    if (pickup_address == null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage(context.getString(R.string.txt_delete_address));
                        builder.setPositiveButton(context.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((BaseActivity) context).cProgressDialog.showDialog(context);
                                // Stores the position before the request, as onSuccess removes the
                                // row at this index.
                                storePoistion = position;
                                Call<DAODeleteAddress> daoDeleteAddressCall = ApiClient.getClient().create(ApiInterface.class).deleteAddress(Constants.API_KEY_VALUE, "delete_address", billing_addresses.get(position).getAddress_id());
                                RetrofitHandler.executeRetrofit(context, daoDeleteAddressCall, "DELETE_ADDRESS", ManageAddressAdapter.this, false);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage(context.getString(R.string.txt_delete_address));
                        builder.setPositiveButton(context.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((BaseActivity) context).cProgressDialog.showDialog(context);
                                storePoistion = position;
                                Call<DAODeleteAddress> daoDeleteAddressCall = ApiClient.getClient().create(ApiInterface.class).deleteAddress(Constants.API_KEY_VALUE, "delete_address", pickup_address.get(position).getAddress_id());
                                RetrofitHandler.executeRetrofit(context, daoDeleteAddressCall, "DELETE_ADDRESS", ManageAddressAdapter.this, false);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }
}
