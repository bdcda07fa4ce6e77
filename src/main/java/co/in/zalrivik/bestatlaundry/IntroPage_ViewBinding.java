/*
 * Connects an IntroPage activity to its layout. It stores the pager and both buttons in the
 * activity's fields and routes taps on Next and Skip through debouncing listeners to
 * onViewClicked. unbind clears the fields, removes both listeners and throws if run twice.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroPage_ViewBinding implements Unbinder {
  private IntroPage target;

  /**
   * Kept so unbind can detach this button's listener after the activity's btnNext field is nulled.
   */
  private View btnNextView;

  private View btnSkipView;

  public IntroPage_ViewBinding(IntroPage target) {
    // Searches the whole window, so the ids may sit anywhere in the content view.
    this(target, target.getWindow().getDecorView());
  }

  public IntroPage_ViewBinding(final IntroPage target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onViewClicked'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnNext = null;
    target.btnSkip = null;

    // Detaching the listeners drops their captured reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
