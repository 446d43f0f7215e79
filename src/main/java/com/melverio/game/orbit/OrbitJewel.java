/*
 * Implements Orbit with a calc method that does nothing.
 */
package com.melverio.game.orbit;

public class OrbitJewel implements Orbit{

	@Override
	public void calc() {
	}

}
