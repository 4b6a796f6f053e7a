/*
 * A plain data object for the saved profile. Every volume change goes through step, so volumes
 * stay in tenths between 0 and 1, and normalize applies the same rule to loaded values.
 */
package jeu.core;

/**
 * The saved player profile. ProfileStore writes it as JSON, so every field is public and plain.
 */
public final class Profil {
   public float effectsVolume = 0.5F;
   public float musicVolume = 0.5F;
   public String name = "Player";
   public boolean showPromo = false;
   public boolean signedIn = false;

   /**
    * Moves a volume by steps tenths, kept within 0..1 and on a whole tenth.
    */
   private static float step(float volume, int steps) {
      // For example, 0.46 rounds to 5 tenths and one step up gives 0.6. A step up from 1.0 would
      // reach 11 and is held at 10, and a step down from 0 stays at 0.
      return Math.max(0, Math.min(10, Math.round(volume * 10.0F) + steps)) / 10.0F;
   }

   public void effectsVolumeUp() {
      effectsVolume = step(effectsVolume, 1);
   }

   public void effectsVolumeDown() {
      effectsVolume = step(effectsVolume, -1);
   }

   public void musicVolumeUp() {
      musicVolume = step(musicVolume, 1);
   }

   public void musicVolumeDown() {
      musicVolume = step(musicVolume, -1);
   }

   public boolean hasSignedIn() {
      return signedIn;
   }

   /**
    * Puts volumes read from an edited or older file back within 0..1, on a whole tenth.
    */
   public void normalize() {
      // A step of 0 only snaps the value: 0.73 becomes 0.7 and 1.4 becomes 1.0.
      effectsVolume = step(effectsVolume, 0);
      musicVolume = step(musicVolume, 0);
   }
}
