/*
 * Declares one no-argument calc method for implementers to update their own state.
 */
package com.melverio.game.orbit;

public interface Orbit {

	void calc();

}
