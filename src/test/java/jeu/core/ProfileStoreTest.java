/*
 * Checks how ProfileStore loads and writes the profile file. A missing or unparsable file yields
 * defaults that are written back. Saved files are Base64 text, and plain JSON is also accepted.
 * Each test changes the file and then reads it through a new store.
 */
package jeu.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestGame;

class ProfileStoreTest {
    private static FileHandle file;

    @BeforeAll
    static void start() {
        TestGame.start();
        file = Gdx.files.local("data/pompompom.json");
    }

    @Test
    void aMissingFileGivesADefaultProfileWrittenBack() {
        file.delete();
        Profil profile = new ProfileStore().getProfile();
        assertFalse(profile.showPromo);
        assertEquals(0.5f, profile.musicVolume);
        // The default profile must be written back, not only returned.
        assertTrue(file.exists());
    }

    @Test
    void anUnreadableFileGivesADefaultProfileWrittenOverIt() {
        file.writeString("{not json", false);
        assertEquals(0.5f, new ProfileStore().getProfile().effectsVolume);
        // Saved content is Base64; the defaults written over the bad file decode to an empty JSON
        // object.
        assertEquals("{}", Base64Coder.decodeString(file.readString()));
    }

    @Test
    void aSavedProfileIsReadBackAndPlainJsonIsReadAsIs() {
        ProfileStore store = new ProfileStore();
        store.getProfile().musicVolume = 0.8f;
        store.save();
        // A save followed by a fresh store returns 0.8.
        assertEquals(0.8f, new ProfileStore().getProfile().musicVolume);

        // Unencoded, loosely quoted JSON is parsed as it is.
        file.writeString("{effectsVolume:0.3,name:Ann}", false);
        Profil plain = new ProfileStore().getProfile();
        assertEquals(0.3f, plain.effectsVolume);
        assertEquals("Ann", plain.name);
    }
}
