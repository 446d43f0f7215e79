/*
 * No-op SoundManager: playing a pooled sound and releasing both do nothing.
 */
package com.melverio.game.util;

public class MockSoundManager implements SoundManager {

	@Override
	public void playPool(int soundId) {
	}

	@Override
	public void release() {
	}

}
