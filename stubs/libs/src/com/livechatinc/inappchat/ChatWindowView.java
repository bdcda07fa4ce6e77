// Stand-in for LiveChat's ChatWindowView: a plain "Chat" panel over the activity, hidden until shown; no chat server.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

public class ChatWindowView extends FrameLayout {

    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);
    }

    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;

    private ChatWindowView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    /** Adds the hidden window over the activity's content. */
    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ChatWindowView view = new ChatWindowView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Kept but never read; the library loads the chat for this licence and group.
     */
    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        TextView panel = new TextView(getContext());
        panel.setText("Chat");
        panel.setTextSize(20);
        panel.setGravity(Gravity.CENTER);
        panel.setTextColor(Color.BLACK);
        panel.setBackgroundColor(Color.WHITE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showChatWindow() {
        setShown(true);
    }

    /** Back hides a shown window (true); otherwise it is not the window's (false). */
    public boolean onBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setShown(false);
        return true;
    }

    /**
     * The window starts no file picker, so no result is its own. The library answers whether it
     * took the result; here it is void, as android.view.View of the android-all jar already
     * declares this method so, and the app does not read the answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(shown);
        }
    }
}
