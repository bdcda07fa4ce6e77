// Stand-in for the FeatureCoverFlow carousel: a plain horizontal row (the app only binds it).
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FeatureCoverFlow extends LinearLayout {

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain row; the real carousel scrolls its covers.
        setOrientation(HORIZONTAL);
    }
}
