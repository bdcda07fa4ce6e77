/*
 * Autocomplete text field that applies the app font right after the super call in each of the
 * three standard View constructors, so views inflated from XML and views made in code look the
 * same and keep their layout text style.
 */
package co.in.zalrivik.bestatlaundry.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * AutoCompleteTextView in the app font (see CustomFontTextView).
 */
public class CustomAutoCompleteView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteView(Context context) {
        super(context);
        CustomFontTextView.applyFont(this);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontTextView.applyFont(this);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontTextView.applyFont(this);
    }
}
