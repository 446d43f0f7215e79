/*
 * Picks the SoundManager from a music preference: the shared SoundManagerImpl when it is enabled,
 * or a new MockSoundManager on each call when it is not.
 */
package com.melverio.game.util;

import android.content.Context;

import java.io.Serializable;

public class SoundManagerFactory implements Serializable {
    private static final long serialVersionUID = -2942721664656686430L;

    public static SoundManager getInstance(Context context) {
        if (CCPrefs.isMusicEable(context)) {
            return SoundManagerImpl.getInstance(context);
        } else {
            return new MockSoundManager();
        }
    }
}
