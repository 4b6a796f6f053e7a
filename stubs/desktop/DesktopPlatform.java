/*
 * Implements Platform for desktop by printing each request. Fullscreen uses the current display
 * mode, and windowed mode keeps the current width and height.
 */
package desktop;

import com.badlogic.gdx.Gdx;

import jeu.core.Platform;

/**
 * Stand-in for the platform services on the desktop. Ads, analytics, sign-in, leaderboards,
 * achievements, rating and sharing cannot be had here: each call prints one line saying what was
 * asked. openLink also hands the address to the desktop, and setFullscreen switches the window.
 */
public final class DesktopPlatform implements Platform {
   private static void say(String what) {
      System.out.println("Platform stand-in: " + what);
   }

   @Override
   public void setFullscreen(boolean enabled) {
      say("setFullscreen " + enabled);
      if (enabled) {
         Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
      } else {
         Gdx.graphics.setWindowedMode(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      }
   }

   @Override
   public void showAds() {
      say("showAds");
   }

   @Override
   public void logEvent(String name) {
      say("logEvent " + name);
   }

   @Override
   public void logEventValue(String name, int value) {
      say("logEventValue " + name + " " + value);
   }

   @Override
   public void rateApp() {
      say("rateApp");
   }

   @Override
   public void openLink(String target) {
      say("openLink " + target);
      Gdx.net.openURI(target);
   }

   @Override
   public void shareScore() {
      say("shareScore");
   }

   @Override
   public void signIn() {
      say("signIn");
   }

   @Override
   public void showLeaderboard() {
      say("showLeaderboard");
   }

   @Override
   public void showAchievements() {
      say("showAchievements");
   }

   @Override
   public void openTwitter() {
      say("openTwitter");
   }

   @Override
   public void hideBanner() {
      say("hideBanner");
   }

   @Override
   public void showBanner() {
      say("showBanner");
   }
}
