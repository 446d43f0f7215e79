/*
 * Holds the random starting values for one star particle: position, speed, start delay and
 * lifetime. randomPara fills them, and the getters and setters read and adjust them afterwards.
 */
package com.melverio.game.util;

import com.melverio.game.GameImplJewel;

import java.io.Serializable;
import java.util.Random;

public class StarRandomPara implements Serializable {
	private static final long serialVersionUID = -1110466357019267724L;

	public StarRandomPara(GameImplJewel game) {
		
	}

	private float _life;
	private float _speedY;
	private float _speedX;
	private float _x;
	private float _y;
	private float _delay;

	/**
	 * speedX is uniform in [0, height*tan(angle/2)) with a random sign, and speedY is height, so
	 * the motion stays within a cone that is angle degrees wide. Both nextInt calls need a
	 * positive bound, so life must be large enough that (int)(life*0.4) is at least 1. For
	 * example, life 100 gives a delay in [0,120) and a lifetime in [60,100).
	 */
	public void randomPara(final double angle, final float x, final float y, final float height, final float life) {
		final double max = Math.tan(Math.toRadians(angle / 2));
		final Random random = ToolsStati.RandomUtil;
		_x = x;
		_y = y;
		_speedX = random.nextFloat() * (float) (height * max);
		if (random.nextBoolean()) {
			_speedX = -_speedX;
		}
		_speedY = height;
		_delay = random.nextInt((int) (life * 1.2));
		int min = (int) (life * 0.4);
		int max2 = (int) (life - min);
		_life = random.nextInt(min) + max2;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public float getSpeedX() {
		return _speedX;
	}

	public float getSpeedY() {
		return _speedY;
	}

	public float getLife() {
		return _life;
	}

	public void setLife(float life) {
		_life = life;
	}

	public float getDelay() {
		return _delay;
	}

	public void setDelay(float delay) {
		this._delay = delay;
	}


}
