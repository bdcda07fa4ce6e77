package co.in.zalrivik.bestatlaundry;

import android.app.Application;

import com.livechatinc.inappchat.ChatWindowConfiguration;

/**
 * The application class named in the manifest. It also gives the live chat window its settings.
 */
public class BaseApplication extends Application {

    public static ChatWindowConfiguration getChatWindowConfiguration() {
        // A new configuration is built on every call; nothing is kept here.
        return new ChatWindowConfiguration("YOUR_LIVECHAT_LICENCE_NUMBER", "0");
    }
}
