/*
 * Ordered game phases numbered 1 to 3. next returns the phase numbered one higher, or null after
 * GameEnd because no constant matches.
 */
package com.melverio.game.util;

import java.io.Serializable;

public enum GameStatus implements Serializable{
	GameStart(1), GameOngoing(2), GameEnd(3);
	private int _value;
	
	private GameStatus(int value) {
		_value = value;
	}
	
	private static GameStatus valueOf(int value){
		GameStatus status = null;
		GameStatus[] statuses = values();
		for (int i = 0; i < statuses.length; i++) {
			if (statuses[i]._value == value) {
				status = statuses[i];
				break;
			}
		}
		return status;
	}
	
	public static GameStatus next(GameStatus status){
		return valueOf(status._value + 1);
	}
}
