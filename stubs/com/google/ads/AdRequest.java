/*
 * Stand-in for the ad request of the old AdMob SDK (com.google.ads), which no registry serves. It
 * only holds what the app sets; nothing is ever sent.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

	private boolean _testing;
	private Set<String> _keywords;

	public void setTesting(boolean testing) {
		_testing = testing;
	}

	public void setKeywords(Set<String> keywords) {
		_keywords = keywords;
	}
}
