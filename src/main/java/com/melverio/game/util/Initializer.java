/*
 * Loads a registered set of bitmap resources on a low-priority background thread and keeps a
 * volatile flag that reports when loading is done. Callers register resource ids first, then call
 * startInitialize, which waits 500 ms, runs the given task, loads each id through BitmapRes and
 * sets the flag; stop interrupts and joins that thread and clears the flag.
 */
package com.melverio.game.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

public class Initializer {
	private static final long serialVersionUID = -1702752881955910672L;

	/**
	 * A set, so an id registered twice is loaded once.
	 */
	private static Set<Integer> _forLoading = new HashSet<Integer>(100);
	private static Thread _thread;
	private static volatile boolean _isInitialized = false;

	public static boolean isInitialized() {
		return _isInitialized;
	}

	public static void registerLoadingRes(int resId) {
		_forLoading.add(resId);
	}

	public static void registerLoadingRes(int[] resIds) {
		for (int i = 0; i < resIds.length; i++) {
			_forLoading.add(resIds[i]);
		}
	}

	public static synchronized void startInitialize(final Context ctx, final Runnable task) {
		_isInitialized = false;
		_thread = new Thread() {
			public void run() {
				try {
					// An interrupt here is swallowed, so the task and loads still run and stop's
					// join waits for them.
					sleep(500);
				} catch (InterruptedException e1) {
				}
				task.run();
				Resources res = ctx.getResources();
				for (int resId : _forLoading) {
					BitmapRes.load(res, resId);
				}
				_isInitialized = true;
				Runtime.getRuntime().gc();
				Runtime.getRuntime().gc();
			}
		};
		_thread.setPriority(Thread.MIN_PRIORITY);
		_thread.start();
	}

	public static synchronized void stop() {
		if (_thread != null && _thread.isAlive()) {
			_thread.interrupt();
			try {
				_thread.join();
			} catch (InterruptedException e) {
			}
		}
		_thread = null;
		_isInitialized = false;
	}

	public static void setInsTrue() {
		_isInitialized = true;
	}
}
