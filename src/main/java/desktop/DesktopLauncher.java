/*
 * Starts the game on the desktop in a 450 by 800 window, a 9:16 portrait shape, running at up to
 * 60 frames per second while in the foreground.
 */
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import jeu.core.MainGame;

/**
 * The desktop start: a portrait 9:16 window running the game with the desktop platform.
 */
public final class DesktopLauncher {
   public static void main(String[] args) {
      Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
      config.setTitle("Bricks");
      config.setWindowedMode(450, 800);
      config.setForegroundFPS(60);
      new Lwjgl3Application(new MainGame(new DesktopPlatform()), config);
   }
}
