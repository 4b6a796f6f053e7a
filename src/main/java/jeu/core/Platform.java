/*
 * Lists the operations the game hands to its host through MainGame.platform: fullscreen, ads,
 * analytics events, rating, links, sharing, sign-in, leaderboards and banners.
 */
package jeu.core;

public interface Platform {
   void setFullscreen(boolean enabled);

   void showAds();

   void logEvent(String name);

   void logEventValue(String name, int value);

   void rateApp();

   void openLink(String target);

   void shareScore();

   void signIn();

   void showLeaderboard();

   void showAchievements();

   void openTwitter();

   void hideBanner();

   void showBanner();
}
