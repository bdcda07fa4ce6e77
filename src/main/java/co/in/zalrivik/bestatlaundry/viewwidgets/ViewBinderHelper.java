package co.in.zalrivik.bestatlaundry.viewwidgets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open / closed state of SwipeRevealLayout rows by item id, so a recycled row view shows
 * the state of the item it is bound to. With openOnlyOne, opening a row closes the others.
 */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Binds a row view to an item id and shows that item's saved open or closed state without
     * animation.
     */
    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled view leaves the id it was bound to before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        // The listener from the previous binding still holds the old id. It is dropped before the
        // state is restored so that nothing set here is recorded under that old id.
        layout.setSwipeListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onStateChanged(boolean opened) {
                if (!opened) {
                    openIds.remove(id);
                    return;
                }
                openIds.add(id);
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                        // Only rows bound now are closed, with animation. Ids of rows no longer
                        // bound are dropped below, so those rows come back closed.
                        if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                            entry.getValue().close(true);
                        }
                    }
                    // After this, openIds holds just this id, whatever it held before.
                    openIds.clear();
                    openIds.add(id);
                }
            }
        });
    }
}
