/*
 * The sounds and the music are static finals, created when the class is first used, so Gdx.audio
 * and the files must be ready by then. Each play reads its volume from MainGame.profile at the
 * moment of the call, so a changed profile applies to the next sound. The music only follows a
 * changed music volume after updateMusicVolume is called.
 */
package audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import jeu.core.MainGame;

/**
 * Sounds play at the profile's effects volume; the looping music follows its music volume.
 */
public final class SoundManager {
   public static final Sound unlockSound = Gdx.audio.newSound(Gdx.files.internal("unlock.wav"));
   public static final Sound volumeSound = Gdx.audio.newSound(Gdx.files.internal("volume.wav"));
   private static final Sound hitSound = Gdx.audio.newSound(Gdx.files.internal("hit.wav"));
   private static final Music music = Gdx.audio.newMusic(Gdx.files.internal("music.wav"));

   public static void play(Sound sound) {
      sound.play(MainGame.profile.effectsVolume);
   }

   /**
    * The hit sound, higher for a brick with more health.
    */
   public static void play(int health) {
      // Pitch rises by 0.2 per point of health from a base of 0.5 and is capped at 2. Health 1
      // gives 0.7, health 5 gives 1.5, and health 8 would give 2.1 but is held at 2. A pan of 0
      // keeps the sound centred.
      hitSound.play(MainGame.profile.effectsVolume, Math.min(2.0F, 0.5F + health * 0.2F), 0.0F);
   }

   /**
    * Sets the music to the profile's volume: it is stopped below 0.1 and played from there up.
    */
   public static void updateMusicVolume() {
      music.setVolume(MainGame.profile.musicVolume);
      // Profil keeps volumes on whole tenths, so the only value below 0.1 is 0, which stops the
      // music.
      if (MainGame.profile.musicVolume < 0.1F) {
         music.stop();
      } else if (!music.isPlaying()) {
         music.setLooping(true);
         music.play();
      }
   }

   public static void stopMusic() {
      music.stop();
   }
}
