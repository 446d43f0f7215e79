/*
 * Converts a direction in degrees and a speed into x and y speed components. The results go into
 * the static fields of RandmAgru, not into the instance, so all callers share them. A caller must
 * read them right after randomPara, before another call overwrites them.
 */
package com.melverio.game.sprite;

import java.io.Serializable;

public class BombRandomPara implements Serializable {
	private static final long serialVersionUID = -1692046517033058228L;
	
	
	private float _x;

	private float _y;

    private float _speedX;

    private float _speedY;
   

    private float _life;

    private float _delay;
    
    /**
     * Uses sin for x and cos for y, so angle 0 points along positive y and 90 along positive x;
     * angle 90 with radius 0.13 gives about (0.13, 0).
     */
    public void randomPara(float angle,float radius){
       float xPercent=(float)Math.sin(Math.toRadians(angle));
       float yPercent=(float)Math.cos(Math.toRadians(angle));
       RandmAgru._spx=radius*xPercent;
       RandmAgru._spy=radius*yPercent;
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

	public void setLife(float _life) {
		this._life = _life;
	}

	public float getDelay() {
		return _delay;
	}

	public void setDelay(float _delay) {
		this._delay = _delay;
	}
	
	public static class RandmAgru implements Serializable {
		

		public static float _spx;

		public static float _spy;
	}
}
