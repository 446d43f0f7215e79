/*
 * Stand-in for the banner size of the old AdMob SDK (com.google.ads), which no registry serves.
 * Ad services are not rebuilt here; this only gives the banner its place.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int _width;
	final int _height;

	private AdSize(int width, int height) {
		_width = width;
		_height = height;
	}
}
