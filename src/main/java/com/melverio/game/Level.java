/*
 * Holds level progression: the current mode and level number as statics, with per-mode match
 * scores, point targets and time limits. Because both are static, writeObject and readObject save
 * and restore them explicitly next to the default fields.
 */
package com.melverio.game;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Level implements Serializable {
	private static final long serialVersionUID = 4663863387083236923L;
	public static final int beginBonusFireballLevel = 5;
	public static final int maxNumberFireJewel = 1;  
	public static final int fireJewelLimit = 2;  
	public static final int LevelBonusPoint = 2000;
		
	
	public static GameMode gameMode = GameMode.Classic;
	public static int level = 1;
	
	

	

	public enum GameMode implements Serializable {
		//GameMode.Action
				//Match3=30, Match4=40, Match5=50, MatchincludeFour=100, MatchIncudeFireBall=20,
		Action(new int[] { 500, 700, 800}, 30, 40, 50, 100,20),
		Classic(new int[] { 500, 650 }, 30, 40, 50, 100,20),
		resume(new int[] { 10, 10 }, 0, 0, 0, 0,0),
		Endless(new int[] { 500, 650 }, 30, 40, 50, 100,20);
		int[] _MaxPointsEachlevel;
		public int _increasePerLevel;
		public  int Match3;
		public  int Match4;
		public  int Match5;
		public  int MatchincludeFour;
		public  int HitDecreasePoint;
		
		/**
		 * Level 1 gives 21000 and level 3 gives 15000; levels 4 to 8 give 12000 down to 8000;
		 * level 9 and above give 6500.
		 */
		public int getdecreaseTotalTime(int level) {
			int result;
			if(level < 4) {
				result = (24 - level * 3) * 1000;
			} else if(level < 9) {
				result = (16 - level) * 1000;
			} else {
				result = 6500;
			}
			return result;
		}
		public int MatchIncudeFireBall;

		GameMode(int[] levelPoint, 
				int match3,  
				int match4, 
				int match5,
				int matchincludeFour, 
				int matchIncudeFireBall
				) {
			_MaxPointsEachlevel = levelPoint;
			// The step past the table is the gap between its last two targets: 800 - 700 = 100 for
			// Action and 650 - 500 = 150 for Classic. Each table therefore needs at least two
			// entries.
			_increasePerLevel = _MaxPointsEachlevel[_MaxPointsEachlevel.length - 1]
					- _MaxPointsEachlevel[_MaxPointsEachlevel.length - 2];
			  Match3=match3;
			  Match4=match4;
			  Match5=match5;
			  MatchincludeFour=matchincludeFour;
			  MatchIncudeFireBall=matchIncudeFireBall;
		}

		/**
		 * thisLevel is 1-based, and past the table the target grows linearly. Example: Action
		 * level 5 gives 800 + (5 - 3) * 100 = 1000.
		 */
		public int getThisLevelMaxPoint(int thisLevel) {
			int maxPoint = 0;
			if (thisLevel - 1 < _MaxPointsEachlevel.length) {
				maxPoint = _MaxPointsEachlevel[thisLevel - 1];
			} else {
				maxPoint = _MaxPointsEachlevel[_MaxPointsEachlevel.length - 1]
						+ (thisLevel - _MaxPointsEachlevel.length)
						* _increasePerLevel;
			}
			return maxPoint;
		}
	} 
	
	private void readObject(ObjectInputStream stream) throws IOException,ClassNotFoundException {
	    // Reads in the same order writeObject writes: the default fields, then the mode, then the
	    // level.
	    stream.defaultReadObject();
	    gameMode=(GameMode) stream.readObject();
	    level=stream.readInt();
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();  
	    stream.writeObject(gameMode);
	    stream.writeInt(level);
	}
	public static long getLevelFireJewelAwardInterval(int level) {
		// Level 1 gives 90000, and from level 8 on the floor of 25000 applies.
		return Math.max(25000, (10 - level) * 10*1000);
	}
	public static long getLevelFourJewelAwardInterval(int level) {
		// Level 1 gives 135000, and from level 7 on the floor of 45000 applies.
		return Math.max(45000, (10 - level) * 15*1000);
	}
}
