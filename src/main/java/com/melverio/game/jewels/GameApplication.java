/*
 * Sets up the score client once, when the application process starts. It registers two mode
 * titles, keeps 15 local scores and applies a light-blue title colour with white text. It also
 * maps game modes to indexes into those titles.
 */
package com.melverio.game.jewels;

import android.app.Application;
import android.graphics.Color;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.Theme;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.Level;

public class GameApplication extends Application {

    public static final String[] _modeTitles = new String[] { "Action", "Classic" };
    
    public static final String SHARE_FILE = "share.jpg";

    @Override
    public void onCreate() {
        super.onCreate();

        ScoreClientManager manager = ScoreClientManagerSingleton.init(this);

        manager.setModes(_modeTitles);

        manager.setLocalScoreListSize(15);

        int titleColor = Color.rgb(91, 192, 251);
        int textColor = Color.rgb(255, 255, 255);
        Theme theme = new Theme(titleColor, textColor);
        manager.setTheme(theme);

        UsernameEdit.setInputHint("Tap to input");
    }

    public static String getModeDesc(Level.GameMode gameMode) {
        return _modeTitles[getModeInt(gameMode)] + " Mode";
    }

    /**
     * Only Action and Classic have an index: 0 and 1, the same order as _modeTitles. Any other
     * mode, such as Endless, throws UnsupportedOperationException, so getModeDesc throws too.
     */
    public static int getModeInt(Level.GameMode gameMode) {
        switch (gameMode) {
        case Action:
            return 0;
        case Classic:
            return 1;
        }
        throw new UnsupportedOperationException();
    }
}
