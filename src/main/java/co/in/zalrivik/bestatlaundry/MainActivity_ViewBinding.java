package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds MainActivity's bottom continue bar and the chat button with its badge; a tap on the chat
 * button calls onViewClicked().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View fabChatView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Ids are searched from the window's decor view, so views anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.tvMinimumOrder = Utils.findRequiredViewAsType(source, R.id.tv_minimum_order, "field 'tvMinimumOrder'", TextView.class);
    target.ivCount = Utils.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.titlePrice = Utils.findRequiredViewAsType(source, R.id.title_price, "field 'titlePrice'", TextView.class);
    target.llBottomContinue = Utils.findRequiredViewAsType(source, R.id.ll_bottom_continue, "field 'llBottomContinue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_chat, "field 'fabChat' and method 'onViewClicked'");
    target.fabChat = Utils.castView(view, R.id.fab_chat, "field 'fabChat'", FloatingActionButton.class);
    // The view is kept so that unbind can clear its listener after the fields are nulled.
    fabChatView = view;
    // A tap that follows another before it has been handled is ignored, so quick double taps call
    // onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.chatBadgeTv = Utils.findRequiredViewAsType(source, R.id.chat_badge, "field 'chatBadgeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what lets a second call be detected.
    this.target = null;

    target.btnContinue = null;
    target.tvMinimumOrder = null;
    target.ivCount = null;
    target.totalPrice = null;
    target.titlePrice = null;
    target.llBottomContinue = null;
    target.fabChat = null;
    target.chatBadgeTv = null;

    fabChatView.setOnClickListener(null);
    fabChatView = null;
  }
}
