/*
 * Loads and caches the one Profil kept in data/pompompom.json. The first getProfile call reads the
 * file, decodes it when it looks like Base64 and parses the JSON; later calls return the cached
 * object. When the file is missing or cannot be read, a default Profil replaces it and is written
 * back. save writes the cached profile as Base64-encoded JSON and does nothing before the first
 * load.
 */
package jeu.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public final class ProfileStore {
   private Profil profile;

   private static void writeProfile(Profil profile) {
      // Passing false overwrites the file instead of appending.
      Gdx.files.local("data/pompompom.json").writeString(Base64Coder.encodeString(new Json().toJson(profile)), false);
   }

   public final Profil getProfile() {
      FileHandle fileHandle = Gdx.files.local("data/pompompom.json");
      if (this.profile != null) {
         return this.profile;
      } else {
         try {
            if (fileHandle.exists()) {
               Json json = new Json();
               String content = fileHandle.readString().trim();
               // Saved profiles are Base64-encoded; plain JSON is read as is.
               if (content.matches("^[A-Za-z0-9/+=]+$")) {
                  content = Base64Coder.decodeString(content);
               }

               this.profile = json.fromJson(Profil.class, content);
            } else {
               this.profile = new Profil();
               writeProfile(this.profile);
            }
         } catch (Exception e) {
            this.profile = new Profil();
            writeProfile(this.profile);
         }

         return this.profile;
      }
   }

   /**
    * Marks the promotion as unlocked and saves the profile.
    */
   public final void unlockPromo() {
      // getProfile makes sure a profile is loaded, so save always has something to write.
      this.getProfile().showPromo = true;
      this.save();
   }

   public final void save() {
      if (this.profile != null) {
         writeProfile(this.profile);
      }
   }
}
