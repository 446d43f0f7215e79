/*
 * Defines a contract for playing a sound by id and for freeing sound resources.
 */
package com.melverio.game.util;

public interface SoundManager {
    void playPool(int type);
    void release();
}
