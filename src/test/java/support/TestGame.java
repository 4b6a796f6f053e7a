/*
 * Every test calls start(), which builds MainGame on the first call only and returns the same
 * instance after that. Screens, statics and mock stubbing therefore carry over between tests. The
 * other methods need start() to have run, since frame() renders game's current screen. Input is
 * faked by stubbing the static Input mock: press() turns world coordinates into screen pixels,
 * frame() renders, and release() wipes the stubs so the next frame sees no touch or key.
 */
package support;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import jeu.core.MainGame;
import jeu.core.Platform;

/**
 * Starts MainGame once for the whole test run on the headless backend, with a Mockito GL20 that
 * reports shaders compiled and frame buffers complete, a 180x320 screen, mock audio and an input
 * that the tests drive.
 */
public final class TestGame {
    public static final int WIDTH = 180;
    public static final int HEIGHT = 320;
    public static final Platform platform = mock(Platform.class);
    public static final Input input = mock(Input.class);
    public static final Music music = mock(Music.class);
    public static MainGame game;

    public static synchronized MainGame start() {
        if (game == null) {
            // The headless backend sets up Gdx.files and the other globals. The lines below then
            // overwrite gl, graphics, audio and input with mocks.
            new HeadlessApplication(new ApplicationAdapter() { });
            GL20 gl = mock(GL20.class);
            // Handles of 1 replace the mock's default 0, which libGDX takes as a failed shader or
            // program.
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            // Status 1 is written into the result buffer so that compile and link checks pass.
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            Graphics graphics = mock(Graphics.class);
            // The back buffer matches the window size, so press()'s pixel conversion fits whatever
            // the game reads.
            when(graphics.getWidth()).thenReturn(WIDTH);
            when(graphics.getHeight()).thenReturn(HEIGHT);
            when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
            when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
            when(graphics.getDeltaTime()).thenReturn(1 / 60f);
            when(graphics.getFramesPerSecond()).thenReturn(60);
            Gdx.graphics = graphics;
            Audio audio = mock(Audio.class);
            // Each sound is a new mock, while all music is the one shared mock that tests can
            // inspect.
            when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
            when(audio.newMusic(any())).thenReturn(music);
            Gdx.audio = audio;
            Gdx.input = input;
            // The save file is deleted so the first game starts without saved data.
            Gdx.files.local("data/pompompom.json").delete();
            game = new MainGame(platform);
            game.create();
            game.render();
        }
        return game;
    }

    /** Touches the world point (x, y) for one frame of dt seconds, then lets go. */
    public static void tap(float x, float y, float dt) {
        press(x, y);
        frame(dt);
        release();
    }

    public static void press(float x, float y) {
        // The x is scaled to 180 pixels and y is flipped, since screen y grows downward. For
        // example, the world's centre gives pixels (90, 160), and y = worldHeight gives 0. The int
        // cast truncates.
        when(input.getX()).thenReturn((int) (x / MainGame.worldWidth * WIDTH));
        when(input.getY()).thenReturn((int) ((MainGame.worldHeight - y) / MainGame.worldHeight * HEIGHT));
        when(input.justTouched()).thenReturn(true);
        when(input.isTouched()).thenReturn(true);
    }

    public static void release() {
        // Resetting clears every stub on input, including key stubs from key(). Touch and key
        // flags then read false, and the coordinates read 0.
        reset(input);
    }

    /** One frame of the screen showing. */
    public static void frame(float dt) {
        // This renders with the given dt rather than Gdx.graphics' delta and calls the screen
        // directly, not MainGame.render.
        game.getScreen().render(dt);
    }

    /** Holds the key down for one frame. */
    public static void key(int key) {
        when(input.isKeyJustPressed(key)).thenReturn(true);
        when(input.isKeyPressed(key)).thenReturn(true);
        frame(1 / 60f);
        release();
    }
}
