/*
 * Keeps game-wide score state in static fields: this game's running total, the total before the
 * last bonus, the last points value pushed to the progress bar, and two match counters.
 * set_collisionPoint adds bonuses to the total, and getPoint turns a match length into points from
 * the current Level.gameMode. set_pointsNow moves a ProgressBarCus by the share of the level
 * maximum gained since its previous call. The custom serialization hooks carry these statics with
 * a saved instance, and resetStartGame zeroes all of them.
 */
package com.melverio.game;

import com.melverio.game.sprite.panel.ProgressBarCus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 计算score
 *
 */

public class PointsCalcStati  implements Serializable {
    private static final long serialVersionUID = 8925938649673119656L;
    private static int _pointlastThisGameTime = 0;
    private static int _pointsNow;
    //保存上次更新的_pointsNow;
    private static int _lastNowPoint;
    private static int _pointThisGameTimeFinal = 0;
    public static int Matchcount;
    public static int MatchountInOneClick;
    
    /**
     * Static fields are skipped by default serialization, so they are read back here as six ints;
     * the order must match writeObject exactly or values land in the wrong fields.
     */
    private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException{
        aInputStream.defaultReadObject();
        _lastNowPoint = aInputStream.readInt();
        _pointlastThisGameTime = aInputStream.readInt();
        _pointsNow = aInputStream.readInt();
        _pointThisGameTimeFinal = aInputStream.readInt();
        Matchcount = aInputStream.readInt();
        MatchountInOneClick = aInputStream.readInt();
    }
    /**
     * Adding a field means writing it here and reading it in readObject at the same position.
     */
    private void writeObject(ObjectOutputStream aOutputStream)  throws IOException{
        aOutputStream.defaultWriteObject();
        aOutputStream.writeInt(_lastNowPoint);
        aOutputStream.writeInt(_pointlastThisGameTime);
        aOutputStream.writeInt(_pointsNow);
        aOutputStream.writeInt(_pointThisGameTimeFinal);
        aOutputStream.writeInt(Matchcount);
        aOutputStream.writeInt(MatchountInOneClick);
    }
    
    
    /**
     * @return the _pointlastThisGameTime
     */
    public static int get_pointlastThisGameTime() {
        return _pointlastThisGameTime;
    }
    
    /**
     * @param pointlastThisGameTime
     *            the _pointlastThisGameTime to set
     */
    public static void set_pointlastThisGameTime(int pointlastThisGameTime) {
        _pointlastThisGameTime = pointlastThisGameTime;
    }
    
    /**
     * @return the _pointsNow
     */
    public static int get_pointsNow() {
        return _pointsNow;
    }
    
    
    /**
     * 如果改变了PointNow的值，则进度框变化
     * @param pointsNow
     *            the _pointsNow to set
     */
    public static void set_pointsNow(int pointsNow, ProgressBarCus pbc) {
      set_pointsNow(pointsNow, true, pbc);
    }
    
    /**
     * 如果改变了PointNow的值，根据ChangeProgress,来决定是否移动进度框覆盖。
     */
    public static void set_pointsNow(int pointsNow,boolean changeProgress, ProgressBarCus pbc) {
        // Only a change against the last stored value does anything, so repeating the same number
        // adds progress once.
        if (pointsNow != _lastNowPoint) {
            _pointsNow = pointsNow;
            if (changeProgress) {
                // The cast comes before the division, so the gain is not truncated: going from 100
                // to 150 points with a maximum of 1000 and width 400 gives 50/1000*400 = 20. A
                // drop in points gives a negative step.
                float pro = (float) (_pointsNow - _lastNowPoint)
                        / Level.gameMode.getThisLevelMaxPoint(Level.level)
                        * ProgressBarCus.ProgressTotalWidth;
                pbc.plusFinalProgress(pro);
            }
            // The baseline is updated even when changeProgress is false, so a later progressing
            // call measures only gains made after this one.
            _lastNowPoint = pointsNow;
        }
    }
    
    public static void set_PointNowNotChangeProgressBar(int pointsNow, ProgressBarCus pbc) {
        set_pointsNow(pointsNow, false, pbc);
    }
    
    /**
     * @return the _pointThisGameTimeFinal
     */
    public static int get_pointThisGameTimeFinal() {
        return _pointThisGameTimeFinal;
    }
    
    /**
     * @param pointThisGameTimeFinal
     *            the _pointThisGameTimeFinal to set
     */
    public static void set_pointThisGameTimeFinal(int pointThisGameTimeFinal) {
        _pointThisGameTimeFinal = pointThisGameTimeFinal;
    }
    
    public static void set_collisionPoint(int matchPoint) {
        // The old total is kept before adding; a negative matchPoint that would go below zero is
        // clamped, e.g. 30 plus -50 gives 0.
        _pointlastThisGameTime = _pointThisGameTimeFinal;
        // 最终= 上一次的+碰撞的
        _pointThisGameTimeFinal += matchPoint;
        if (_pointThisGameTimeFinal <= 0) {
            _pointThisGameTimeFinal = 0;
        }
    }

    
    /**
     * Lengths 6 to 8 extend Match5 by +20, +50 and +90; any other count, including below 3, scores
     * 0.
     */
    public static int getPoint(int matchCount) {
        int result = 0;
        switch (matchCount) {
            case 3:
                result = Level.gameMode.Match3;
                break;
            case 4:
                result = Level.gameMode.Match4;
                break;
            case 5:
                result = Level.gameMode.Match5;
                break;
            case 6:
                result = Level.gameMode.Match5 + 20;
                break;
            case 7:
                result = Level.gameMode.Match5 + 50;
                break;
            case 8:
                result = Level.gameMode.Match5 + 90;
            break;
            default:
                break;
        }
        return result;
    }
    
    public static void NextLvelOneTime() {
        Matchcount = 0;
        MatchountInOneClick = 0;
    }
    
    public static void resetPerLevel() {
    }

    /**
     * The progress baseline is cleared too, so the first set_pointsNow of a new game measures from
     * 0.
     */
    public static void resetStartGame() {
        _pointsNow = 0;
        _lastNowPoint = 0;
        set_pointThisGameTimeFinal(0);
        set_pointlastThisGameTime(0);
        Matchcount = 0;
        MatchountInOneClick = 0;
    }
    
    
}
