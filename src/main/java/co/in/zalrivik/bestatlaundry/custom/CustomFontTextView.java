package co.in.zalrivik.bestatlaundry.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app font. Also holds the font, loaded once from assets, for the other
 * CustomFont views of this package.
 */
public class CustomFontTextView extends AppCompatTextView {

    private static final String FONT_PATH = "fonts/DejaVuSans.ttf";
    /**
     * Shared by every CustomFont view. It is loaded on first use and kept for the life of the
     * process.
     */
    private static Typeface typeface;

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /** Sets the app font on the view, keeping the style (bold, italic) its layout gave it. */
    static void applyFont(TextView view) {
        // The lock keeps the asset from loading twice when views are built on several threads.
        synchronized (CustomFontTextView.class) {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(view.getContext().getApplicationContext().getAssets(), FONT_PATH);
            }
        }
        // A null typeface counts as normal style.
        Typeface current = view.getTypeface();
        view.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
    }
}
