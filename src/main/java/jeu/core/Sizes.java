/*
 * Derives size constants from the MainGame world dimensions once, when the class is first
 * initialized. Those dimensions are set in MainGame.create, so the constants are correct only if
 * Sizes is first used after create; used earlier, every value here is 0. Later changes to the
 * world size are not reflected.
 */
package jeu.core;

public final class Sizes {
   /**
    * With an 18 by 32 world, unit = 50 / 115, about 0.435. That makes unit2 about 0.87, halfUnit
    * about 0.217 and unit10 about 4.35.
    */
   public static final float unit = (MainGame.worldHeight + MainGame.worldWidth) / 115.0F;
   public static final float unit2 = unit * 2.0F;
   public static final float unit3 = unit * 3.0F;
   public static final float unit4 = unit * 4.0F;
   public static final float unit5 = unit * 5.0F;
   public static final float unit6 = unit * 6.0F;
   public static final float unit8 = unit * 8.0F;
   public static final float unit10 = unit * 10.0F;
   public static final float unit12 = unit * 12.0F;
   public static final float unit15 = unit * 15.0F;
   public static final float unit20 = unit * 20.0F;
   public static final float unit50 = unit * 50.0F;
   public static final float unit90 = unit * 90.0F;
   public static final float unit270 = unit * 270.0F;
   public static final float halfUnit = unit / 2.0F;
   public static final float tinyUnit = unit / 150.0F;
   public static final float tinyUnitSixth = tinyUnit / 6.0F;
   public static final float quarterUnit = halfUnit / 2.0F;
   public static final float eighthUnit = halfUnit / 4.0F;
   public static final float sixteenthUnit = halfUnit / 8.0F;
   public static final float hairUnit = unit / 240.0F;
   /**
    * For an 18 by 32 world, smallWorld is 0.32, worldTenth 1.8, wideWorld 19.8 and tallWorld 35.2.
    */
   public static final float smallWorld = MainGame.worldHeight / 100.0F;
   public static final float worldTenth = MainGame.worldWidth / 10.0F;
   public static final float wideWorld = MainGame.worldWidth + worldTenth;
   public static final float tallWorld = MainGame.worldHeight * 1.1F;
   public static final float unit26 = 26.0F * unit;
   public static final float unit13 = 13.0F * unit;
   public static final float doubleUnit = unit * 2.0F;
}
