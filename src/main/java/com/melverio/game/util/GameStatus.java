package com.melverio.game.util;

import java.io.Serializable;

public enum GameStatus implements Serializable{
	GameStart(1), GameOngoing(2), GameEnd(3);
	private int _value;
	
	private GameStatus(int value) {
		_value = value;
	}
	
	/**
	 * Returns null for an unknown value, so next(GameEnd) is null.
	 */
	private static GameStatus valueOf(int value){
		GameStatus move = null;
		GameStatus[] moves = values();
		for (int i = 0; i < moves.length; i++) {
			if (moves[i]._value == value) {
				move = moves[i];
				break;
			}
		}
		return move;
	}
	
	public static GameStatus next(GameStatus move){
		return valueOf(move._value + 1);
	}
}
