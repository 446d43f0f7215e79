/*
 * Pools reusable objects by class. init registers the classes, getFromCacheCustom pops a pooled
 * instance or builds a new one, and free pushes an instance back onto its class's stack. One
 * shared instance is created lazily from the first game and resources passed in, and later
 * arguments to getInstance are ignored.
 */
package com.melverio.game.util;

import android.content.res.Resources;

import com.melverio.game.GameImplJewel;
import com.melverio.game.sprite.FlashOne;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Stack;

public class CacheFactory {
	private HashMap<Class, Stack<Object>> _allCaches = new HashMap<Class, Stack<Object>>();
	private Resources _res;
	private GameImplJewel _game;
	private CacheFactory(GameImplJewel game, Resources res) {
		_game = game;
		_res = res;
	}
	private static final long serialVersionUID = 287614956200345416L;
	private static CacheFactory _instance;
	public static CacheFactory getInstance(GameImplJewel game, Resources res) {
		if (_instance == null) {
			synchronized (CacheFactory.class) {
				
			}
			_instance = new CacheFactory(game, res);
		}
		return _instance;
	}
	/**
	 * Drops all pooled objects. A class must be registered here before getFromCacheCustom or free
	 * uses it, since only registered classes have a stack.
	 */
	public void init(Class[] types) {
		_allCaches.clear();
		for (int i = 0; i < types.length; i++) {
			Stack<Object> cache = new Stack<Object>();
			_allCaches.put(types[i], cache);
		}
	}
	
	
	public Object getFromCacheCustom(Class clazz) {
		Object o = null;
		
		Stack<Object> cache = _allCaches.get(clazz);
		if (cache.empty()) {
			if (clazz == FlashOne.Agru.class) {
				o = new FlashOne.Agru();
			} else {
				try {
					// Other classes need a public constructor taking Resources and GameImplJewel;
					// any reflection failure is rethrown unchecked.
					Constructor constr = clazz.getConstructor(new Class[]{Resources.class, GameImplJewel.class});
					o = constr.newInstance(new Object[] {_res, _game});
				} 
				catch (Throwable t) {
					throw new RuntimeException(t);
				}
			}
		} else {
			o = cache.pop();
		}
		return o;
	}
	
	public void free(Object object) {
		Stack<Object> cache = _allCaches.get(object.getClass());
		// Stored by runtime class exactly as given; no state is reset.
		cache.add(object);
	}
}
