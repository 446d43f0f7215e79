/*
 * Turns match results on the jewel grid into jewel states and drives the fall that refills the
 * grid. setStatusFromMatchAndBeginMove first maps each jewel's match stats to StandBy, Disappear,
 * a starred four jewel, a fire jewel or a chained 3x3 four-bomb that scores points. It then scans
 * each column bottom-up, shifting visible jewels down over Invisible cells and spawning new ones
 * above the board. allcomleteMoveByDirecAndSetStandby and isAllStandby are polled afterwards to
 * tell when the fall has settled.
 */
package com.melverio.game;

import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.sprite.jewel.status.CommonMethod;
import com.melverio.game.sprite.jewel.status.Disappear;
import com.melverio.game.sprite.jewel.status.Invisible;
import com.melverio.game.sprite.jewel.status.MoveByDirection;
import com.melverio.game.sprite.jewel.status.MoveChangePlace;
import com.melverio.game.sprite.jewel.status.StandBy;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.util.Reso;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

public class StatusJudgeSet implements Serializable{

  private static final long serialVersionUID = 1167718032397410933L;

  public static void setStatusFromMatchAndBeginMove(Jewel[][] blocks,
      GameImplJewel game) {
    SetBombInvisableIfIncludeFourOrFiveinAll(blocks, game);
    BeginMoveBYcalcInvisable(blocks, false, game);
  }

  
  public static void SetBombInvisableIfIncludeFourOrFiveinAll(
      Jewel[][] blocks, GameImplJewel game) {
    for (int i = 0; i < blocks.length; i++) {
      for (int j = 0; j < blocks[0].length; j++) {
        Jewel jewel = blocks[i][j];
        JewelMatchStatus.MatchStats matchStats = jewel.get_matchStats();
        StatusAbstract statusjewel = jewel.get_statusJewel();
        // Jewels still moving, disappearing or invisible are left untouched.
        if (conditionReturn(game, statusjewel, jewel))
          continue;
        switch (matchStats) {
        case Uncheck:
        case UnMatch:
          jewel.setStatus(StatusAbstract.StatusType.StandBy);
          jewel.set_matchStats(JewelMatchStatus.MatchStats.Uncheck);
          break;
        case Match3:
          jewel.setStatus(StatusAbstract.StatusType.Disappear);
          jewel.set_matchStats(JewelMatchStatus.MatchStats.Uncheck);
          break;
        }

      }
    }

    // A second pass, so four and five jewels act after plain jewels have their new state: the
    // bomb's neighbour test looks for StandBy, and Match3 jewels now in Disappear are skipped.
    for (int i = 0; i < blocks.length; i++) {
      for (int j = 0; j < blocks[0].length; j++) {
        Jewel jewel = blocks[i][j];
        JewelMatchStatus.MatchStats matchStats = jewel.get_matchStats();
        StatusAbstract statusjewel = jewel.get_statusJewel();
        if (conditionReturn(game, statusjewel, jewel))
          continue;
        switch (matchStats) {
        case Four:

          if (jewel.get_judgeArgu().beginFourBomb)
            setNineNeiborJewelsToBombCountZero(blocks, jewel, i, j, game);
          else {
            // 未引爆的四连宝石保持standby并显示星标
            jewel.setStatus(StatusAbstract.StatusType.StandBy);
            jewel.set_toDrawFourStar(true);
          }
          break;
        case Five:
          // fourbomb进来的如果time到了也会在这里
          if (!jewel.get_judgeArgu().beginFourBomb) {
            jewel.setStatus(StatusAbstract.StatusType.StandBy);
            jewel.set_colorEnum(Reso.ColorResEnum.FireJewel);
          }
          break;
        }

      }
    }
  }

  /**
   * 在standbyclean动画后，如果有置为fourbomb的Invisable的jewel，就把9个Invisable周围的jewel，设置成Four消除引爆，以达到在dest时置为++bombcount，和到点-bombcount
   * 
   * @param blocks
   * @param jewel
   * @param i
   * @param j
   */
  public static void setNineNeiborJewelsToBombCountZero(Jewel[][] blocks,
      Jewel jewel, int i, int j, GameImplJewel game) {
    setNineNeiborJewelsToFourBomb(blocks, jewel, i, j, game, 0);
  }

  /**
   * Scores one four-bomb and spreads it over the 3x3 block centred on (i, j): Four neighbours
   * explode in turn through recursion, and StandBy neighbours that are not Five get
   * setBombFourFromMatch. The returned count is this call's own; counts from nested calls are not
   * added back.
   */
  public static int setNineNeiborJewelsToFourBomb(Jewel[][] blocks,
      Jewel jewel, int i, int j, GameImplJewel game, int RecursionCount) {
    int neibor = 3;
    //总之是加点了，因此在这里归一算了就好了，不在其他方法里归一了。免要else
    jewel.set_toDrawFourStar(false);
    // Clearing Four on the centre before the scan stops a neighbour's recursion from finding this
    // jewel as Four again, so the chain cannot loop.
    jewel.set_matchStats(JewelMatchStatus.MatchStats.Uncheck);
    
    // In the top call the first Four neighbour is passed RecursionCount 1 and scores 10 more than
    // the base, the second 2 and 20 more.
    int bonusPoint = Level.gameMode.MatchincludeFour + RecursionCount * 10;
    float pointleft = jewel.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.X);
    float pointtop = jewel.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.Y);
    PointsCalcStati.set_collisionPoint(bonusPoint);
    game.get_pointbonusDisplayAlpha()[i][j].init(bonusPoint,
        pointleft, pointtop);

    for (int m = 0; m < neibor; m++)
      for (int n = 0; n < neibor; n++) {
        // Offsets m-1 and n-1 run from -1 to 1; cells failing the 0 to 7 range check are skipped,
        // so edge bombs cover fewer cells.
        if (ToolsStati.isBetweenDouble(i + m - 1, 0, 7)
            && ToolsStati.isBetweenDouble(j + n - 1, 0, 7)) {
          Jewel neighbour = blocks[i + m - 1][j + n - 1];
          if (neighbour.get_matchStats() == JewelMatchStatus.MatchStats.Four) {
            RecursionCount++;
            setNineNeiborJewelsToFourBomb(blocks, neighbour, neighbour.get_row(),
                neighbour.get_column(), game, RecursionCount);
          } else if (neighbour.get_statusJewel() instanceof StandBy
              && neighbour.get_matchStats() != JewelMatchStatus.MatchStats.Five)
            neighbour.setBombFourFromMatch();
        }

      }
    return RecursionCount;

  }

  private static boolean conditionReturn(GameImplJewel game,
      StatusAbstract statusjewel, Jewel jewel) {
    // && binds tighter than ||, so this is true for any of four cases: a swap not yet arrived, a
    // directional move still running, or a jewel in Disappear or Invisible.
    return statusjewel instanceof MoveChangePlace
        && !((MoveChangePlace) statusjewel).is_isreach()
        || statusjewel instanceof MoveByDirection
        && !((MoveByDirection) statusjewel).is_notInMove()
        || statusjewel instanceof Disappear
        || statusjewel instanceof Invisible;
  }
  
  public static void BeginMoveBYcalcInvisableLevelComplete(Jewel[][] blocks, GameImplJewel game){
    BeginMoveBYcalcInvisable(blocks, true, game);
  }

  public static void BeginMoveBYcalcInvisable(Jewel[][] blocks, boolean isLevelComplete, GameImplJewel game) {
    for (int j = 0; j < blocks[0].length; j++) {
      // One offset in [0, 2*Height) per column lifts all of that column's spawned jewels by the
      // same amount.
      float randomScaleEachColumn = ToolsStati.RandomUtil.nextFloat() * 2 * Jewel.Height;
      // 根据invisable的个数来确定消失的个数点，通过down来使jewel下方出现。
      int invisableCount = 0;
      double speedy = Jewel.InitSpeedy;
      float tempSpeed = 0f;
      // Bottom-up, invisableCount is the number of holes below the current row, which is exactly
      // how far a visible jewel must fall.
      for (int i = blocks.length - 1; i >= 0; i--) {
        Jewel jewel = blocks[i][j];
        StatusAbstract statusjewel = jewel.get_statusJewel();
        if (statusjewel instanceof Invisible) {
          invisableCount++;
          if (jewel.isFourBombInvisale()){
            if(jewel.get_judgeArgu().beginFourBomb){
              // setspeed keeps whichever value has the larger magnitude, so a four-bomb hole can
              // only make the column faster: -0.36 if the bomb was triggered, -0.24 otherwise.
              speedy = setspeed(speedy, -0.35999998f);
            }else{
              speedy = setspeed(speedy, -0.24f);
            }
            jewel.setFourBombInvisale(false);
          }
          if(jewel.is_isinvisableByFiveBomb()){
            // 每个被fivebomb消除的jewel都让这一列的下落速度更快
            tempSpeed -= 0.17999999f;
            // tempSpeed accumulates down the column: three five-bomb holes give -0.18, -0.36, then
            // -0.54.
            speedy = setspeed(speedy, tempSpeed);
            jewel.set_isinvisableByFiveBomb(false);
          }
        } else {
          if (invisableCount > 0) {
            // Rows below were handled first, so the target already is a hole or has been copied
            // further down; e.g. holes at rows 6 and 7 copy row 5 into 7 and row 4 into 6.
            Jewel jewelDown = blocks[i + invisableCount][j];
            desInitSpeedYCopy(jewel, jewelDown, false, 0, speedy,
                                randomScaleEachColumn, isLevelComplete, game);
          }
        }
      }

      // 在画面外面的jewel向静止状态移动
      for (int i = 0; i < blocks.length; i++) {
        Jewel jewel = blocks[i][j];
        // The top invisableCount rows are refilled from above, and row 0 gets the largest
        // outCount, so it starts highest. With 2 holes, row 0 starts at -3*Height and row 1 at
        // -1.5*Height, both minus the column offset.
        int outCount = invisableCount - i;
        if (i + 1 > invisableCount)
          break;
        desInitSpeedYCopy(null, jewel, true, outCount, speedy,
                            randomScaleEachColumn, isLevelComplete, game);
       
      }
    }

  }

  private static double setspeed(double speedy, float f) {
    return Math.abs(f) > Math.abs(speedy) ? f : speedy;
  }

  /**
   * Sets one jewel up to fall to its own row: either it takes a copy of a jewel above and starts
   * from that jewel's Y, or, when isFromOut, it is a fresh jewel placed above the board,
   * recoloured and maybe made a bonus jewel.
   */
  private static void desInitSpeedYCopy(Jewel jewel,
      Jewel jewelMoveDown, boolean isFromOut, int outCount, double speedy,
      float randomScaleEachColumn, boolean isLevelComplete, GameImplJewel game) {

    JewelMoveAgru jewelDownMoveAg = jewelMoveDown.get_MoveAgru();
    if (!isFromOut) {
      float desTop = jewelMoveDown.get_row() * Jewel.Height;
      float topInit = jewel.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.Y);
      // The Y target, start and current values are set after the copy, so they replace whatever Y
      // state the copy brought over.
      jewelMoveDown.copy(jewel);
      // 以上全是为了duili消失和那些fourbomb和fiveinvisable的支持。确实全是+的复制，。。。。
      jewelDownMoveAg.setDes(MatchJudgeSet.XOrY.Y,
          desTop);
      jewelDownMoveAg.setInit(MatchJudgeSet.XOrY.Y,
          topInit);
      // 只有Disappear开始选择initspeED;状态为initspeed的话就直接让standbyinit了。
      jewelDownMoveAg.setleftOrTop(MatchJudgeSet.XOrY.Y,
          topInit);
      // A copied Disappear state is kept rather than replaced by a move.
      if (!(jewelMoveDown.get_statusJewel() instanceof Disappear))
        jewelMoveDown.setStatus(StatusAbstract.StatusType.MoveByDirection);
      // s=vt 01执行后两个相等了，那还不fabs了
      float jewelSpeedy = jewel.get_MoveAgru().getSpeed(
          MatchJudgeSet.XOrY.Y);
      // A jewel already falling keeps its own speed; only one at rest takes the column speed.
      if (jewelSpeedy == 0) {
        jewelDownMoveAg.setSpeed(MatchJudgeSet.XOrY.Y,
            (float) speedy);
      } else
        jewelDownMoveAg.setSpeed(MatchJudgeSet.XOrY.Y,
            jewelSpeedy);
    } else {
      // 随机颜色：如果这个判定在之前有的话，fourbomb的出invisale的时候，就会先随机造成全是4的错觉。所以这里体现
      // fire是要看levelcomplete的
      if (!isLevelComplete || (jewelMoveDown.get_colorEnum() != Reso.ColorResEnum.FireJewel))
        CommonMethod.RandomColor(jewelMoveDown);
      // 加fire的原因，实际上可能有了第一个条件了。
      if (!isLevelComplete) {
        jewelMoveDown.set_toDrawFourStar(false);
        jewelMoveDown
            .set_matchStats(JewelMatchStatus.MatchStats.Uncheck);
        if (Level.gameMode == Level.GameMode.Action && Level.level >= 5) {
          long FourJewelAwardInterval = Level.getLevelFourJewelAwardInterval(Level.level);
          if (game.get_FourJewelBonustimeSnappit()
              .exceedIntetvalByGameTime(FourJewelAwardInterval, false)) {
            jewelMoveDown.set_toDrawFourStar(true);
            jewelMoveDown.set_matchStats(JewelMatchStatus.MatchStats.Four);
          }
          
          long FireJewelAwardInterval = Level.getLevelFireJewelAwardInterval(Level.level);
          if(MatchJudgeSet.isFewerThanNumberOfFireBall(game.get_jewels())){
            if (game.get_FireJewelBonustimeSnappit().exceedIntetvalByGameTime(FireJewelAwardInterval, false)) {
              jewelMoveDown.set_matchStats(JewelMatchStatus.MatchStats.Five);
              jewelMoveDown.set_colorEnum(Reso.ColorResEnum.FireJewel);
            }
            
          }else{
            //如果数目到达后了，但是又少了，那是没有消除过的。所以清零（除了出invisable时的例外，都在这里处理数目问题）
            game.get_FireJewelBonustimeSnappit().reset();
          }
          
        }
        
        
      }
      float desTop = jewelMoveDown.get_row() * Jewel.Height;
      float topInit = -outCount * 1.5f * Jewel.Height - randomScaleEachColumn;
      jewelDownMoveAg.setleftOrTop(MatchJudgeSet.XOrY.Y,
          topInit);
      jewelDownMoveAg.setDes(MatchJudgeSet.XOrY.Y,
          desTop);
      jewelDownMoveAg.setInit(MatchJudgeSet.XOrY.Y,
          topInit);
      jewelMoveDown.setStatus(StatusAbstract.StatusType.MoveByDirection);
      jewelDownMoveAg.setSpeed(MatchJudgeSet.XOrY.Y,
          (float) speedy);
    }
  }

  // 因为是一块块检索，所以不能碰上就ok 要完全在才行，
  public static boolean allcomleteMoveByDirecAndSetStandby(
      GameImplJewel game, Jewel[][] _jewels) {
    if (!game.is_JudgeIfBeginMoveBydirec())
      return false;
    int isMoveBdCount = 0;
    int isComlCount = 0;
    for (int i = 0; i < _jewels.length; i++) {
      for (int j = 0; j < _jewels[0].length; j++) {
        Jewel jewel = _jewels[i][j];
        StatusAbstract statAbs = jewel.get_statusJewel();
        boolean comlpete = false;
        if (statAbs instanceof MoveByDirection) {
          comlpete = ((MoveByDirection) statAbs).is_notInMove();
          isMoveBdCount++;
          if (comlpete) {
            // Finished jewels become StandBy at once and are not counted in later calls, so true
            // means the last jewels still moving have now arrived.
            jewel.setStatus(StatusAbstract.StatusType.StandBy);
            isComlCount++;
          }
        }
      }
    }
    // With no jewel in MoveByDirection the result is false, so an idle board never reports
    // completion here.
    if (isMoveBdCount > 0 && isMoveBdCount == isComlCount) {
      game.set_JudgeIfComleteMove(false);
      return true;
    }
    return false;
  }

  /**
   * 从invisable到下次判定match的这段时间内，并不是所有的jewel都在移动中，
   * 有新出来的下落，刚刚disappear结束开始standby，或则刚刚从moveto开始standby。
   */
  public static boolean isAllStandby(Jewel[][] _jewels) {
    for (int i = 0; i < _jewels.length; i++) {
      for (int j = 0; j < _jewels[0].length; j++) {
        if(!(_jewels[i][j].get_statusJewel() instanceof StandBy)){
          return false;
        }
      }
    }
    return true;
  }

}
