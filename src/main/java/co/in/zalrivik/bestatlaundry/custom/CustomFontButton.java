/*
 * Button that gets the app font from CustomFontTextView.applyFont in every constructor, after
 * super, so a bold or italic style set by attributes is kept.
 */
package co.in.zalrivik.bestatlaundry.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in the app font (see CustomFontTextView).
 */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        super(context);
        CustomFontTextView.applyFont(this);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontTextView.applyFont(this);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontTextView.applyFont(this);
    }
}
