/*
 * Looks up fourteen views of LiveTracking_Activity and stores them in its fields; unbind() sets
 * the same fields back to null. Each lookup uses Utils.findRequiredViewAsType, which throws at
 * once if the id is missing or the view has another type. The layout, these ids and the activity's
 * field types must therefore change together. No listeners are attached here, so unbind has none
 * to remove.
 */
package co.in.zalrivik.bestatlaundry.Activity.live_track;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

/**
 * Binds the LiveTracking_Activity views to its fields (the screen sets its click listeners
 * itself); unbind() clears them again.
 */
public class LiveTracking_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards is how a second unbind is detected.
   */
  private LiveTracking_Activity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public LiveTracking_Activity_ViewBinding(LiveTracking_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveTracking_Activity_ViewBinding(LiveTracking_Activity target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message, naming the field whose view
    // could not be bound.
    target.rcvOrdersStatus_live_tracking = Utils.findRequiredViewAsType(source, R.id.rcvOrdersStatus_live_tracking, "field 'rcvOrdersStatus_live_tracking'", RecyclerView.class);
    target.get_order_id = Utils.findRequiredViewAsType(source, R.id.get_order_id, "field 'get_order_id'", CustomFontTextView.class);
    target.get_item_number = Utils.findRequiredViewAsType(source, R.id.get_item_number, "field 'get_item_number'", CustomFontTextView.class);
    target.get_item_amount = Utils.findRequiredViewAsType(source, R.id.get_item_amount, "field 'get_item_amount'", CustomFontTextView.class);
    target.get_order_reason = Utils.findRequiredViewAsType(source, R.id.get_order_reason, "field 'get_order_reason'", CustomFontTextView.class);
    target.driver_img = Utils.findRequiredViewAsType(source, R.id.driver_img, "field 'driver_img'", ImageView.class);
    target.txt_driver_name = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field 'txt_driver_name'", CustomFontTextView.class);
    target.img_map = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'img_map'", ImageView.class);
    target.star_rating_driver = Utils.findRequiredViewAsType(source, R.id.star_rating_driver, "field 'star_rating_driver'", RatingBar.class);
    target.btn_order_completed = Utils.findRequiredViewAsType(source, R.id.btn_order_completed, "field 'btn_order_completed'", CustomFontButton.class);
    target.btn_order_cancel = Utils.findRequiredViewAsType(source, R.id.btn_order_cancel, "field 'btn_order_cancel'", CustomFontButton.class);
    // Both the driver card and its empty counterpart are bound; their visibility is not touched
    // here.
    target.driver_card_view = Utils.findRequiredViewAsType(source, R.id.driver_card_view, "field 'driver_card_view'", CardView.class);
    target.driver_card_view_empty = Utils.findRequiredViewAsType(source, R.id.driver_card_view_empty, "field 'driver_card_view_empty'", CardView.class);
    target.txt_driver_name_empty = Utils.findRequiredViewAsType(source, R.id.txt_driver_name_empty, "field 'txt_driver_name_empty'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    LiveTracking_Activity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity afterwards.
    this.target = null;

    target.rcvOrdersStatus_live_tracking = null;
    target.get_order_id = null;
    target.get_item_number = null;
    target.get_item_amount = null;
    target.get_order_reason = null;
    target.driver_img = null;
    target.txt_driver_name = null;
    target.img_map = null;
    target.star_rating_driver = null;
    target.btn_order_completed = null;
    target.btn_order_cancel = null;
    target.driver_card_view = null;
    target.driver_card_view_empty = null;
    target.txt_driver_name_empty = null;
  }
}
