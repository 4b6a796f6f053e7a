package d.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import audio.SoundManager;
import core.fx.post.bloom.BloomEffect;
import game.brick.Brick;
import game.graphics.Persistence;
import jeu.core.MainGame;
import jeu.core.TouchInput;
import jeu.screen.GameScreen;
import ui.widget.MenuButton;

/**
 * Main menu: the menu buttons, a logo made of tiles that appear one after another,
 * and a hidden tap sequence that unlocks a promotion.
 *
 * The play button creates a game screen when pressed.
 * The highscores button shows the highscore list.
 * The achievements button shows the achievements.
 * The options button creates the option screen.
 * The exit button exits the game.
 * The Twitter button opens Twitter.
 */
public final class MenuScreen extends BaseMenuScreen {

    /**
     * all tiles of the logo; they are drawn in list order, one more at a time
     **/
    public static final Array<Brick> tiles = new Array<>();

    /**
     * Each column x is the previous column plus one tile step (Brick.width, Brick.height or a
     * fraction of Brick.width), so columnTwoX = Brick.width + Brick.height. Changing one step
     * shifts every column after it.
     */
    private static final float columnOneX = 0 + Brick.width;
    private static final float columnTwoX = columnOneX + Brick.height;
    private static final float columnThreeX = columnTwoX + Brick.width;
    private static final float columnFourX = columnThreeX + Brick.height;
    private static final float columnFiveX = columnFourX + Brick.height;
    private static final float columnSixX = columnFiveX + Brick.width * 0.75f;
    private static final float columnSevenX = columnSixX + Brick.width * 0.75f;
    private static final float columnEightX = columnSevenX + Brick.width;
    private static final float columnNineX = columnEightX + Brick.height;
    private static final float columnTenX = columnNineX + Brick.width;
    private static final float columnElevenX = columnTenX + Brick.width * 0.75f;
    private static final float columnTwelveX = columnElevenX + Brick.width * 0.75f;
    /**
     * Built from columnTwelveX, like columnFourteenX, so this column lies half a tile past twelve,
     * between twelve and fourteen.
     */
    private static final float columnThirteenX = columnTwelveX + Brick.width * 0.5f;
    private static final float columnFourteenX = columnTwelveX + Brick.width;
    private static final float columnFifteenX = columnFourteenX + Brick.height;
    private static final float columnSixteenX = columnFifteenX + Brick.height;
    private static final float columnSeventeenX = columnSixteenX + Brick.height;

    /** time passed since the menu was created **/
    private float elapsedTime;

    /** x position of the scroll text **/
    private float scrollX;

    /** promotion message scrolled across the top of the screen **/
    private String scrollText;

    /** time at which the next tile gets revealed **/
    private float revealThreshold;

    /** number of tiles shown so far **/
    private int revealedCount;

    /** progress in the hidden tap sequence **/
    private int menuState = 0;

    private MenuButton highscoresButton;

    private MenuButton achievementsButton;

    /**
     * lays out the menu buttons, signs in to the platform services if needed
     * and creates the tiles of the logo
     *
     * @param g the parent game class
     */
    public MenuScreen(final Game g) {
        super(g);
        elapsedTime = 0f;
        // The text starts at the right edge. It moves left by GameScreen.dtDouble each frame while
        // the promotion shows.
        scrollX = MainGame.worldWidth;
        // scrollX is never reset in this class, so the five repeats set how long the message stays
        // on screen.
        scrollText = "You have now the ads free version and 100 diamonds, thanks to App of the Day      " +
                "You have now the ads free version and 100 diamonds, thanks to App of the Day      " +
                "You have now the ads free version and 100 diamonds, thanks to App of the Day      " +
                "You have now the ads free version and 100 diamonds, thanks to App of the Day      " +
                "You have now the ads free version and 100 diamonds, thanks to App of the Day      ";
        menuState = 0;

        Persistence.load();

        elapsedTime = 0;
        // This sends the back key to render instead of the system default.
        Gdx.input.setCatchBackKey(true);

        /* menu buttons */
        addButton(new MenuButton("Play!", MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 3.8f, new StartGameAction(this)));
        addButton(new MenuButton("Options", MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 4.7f, new OptionsAction(this)));
        // Created without an action; render tests touches against this button's rectangle and calls
        // the platform itself.
        highscoresButton = new MenuButton("Highscores", MainGame.fontHuge,
                buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 5.6f);
        addButton(highscoresButton);

        achievementsButton = new MenuButton("Achievements", MainGame.fontHuge,
                buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 6.5f);
        addButton(achievementsButton);

        addButton(new MenuButton("Other games", MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 7.4f, new OpenStoreAction(this)));
        addButton(new MenuButton("RolleR", MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 8.3f, new OpenRollerStoreAction(this)));
        addButton(new MenuButton("Exit", MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * 9.218f, new ExitAction(this)));

        addButton(new MenuButton("Twitter", MainGame.fontSmall, smallButtonWidth,
                smallButtonHeight / 2f, MainGame.worldWidth - smallButtonWidth * 1.5f,
                MainGame.worldHeight - MainGame.unitY * 9.398001f, new TwitterAction(this)));

        Brick.resetAll();

        /* sign in to the platform services if not signed in yet */
        if (Gdx.app.getVersion() != 0) {
            if (!MainGame.profile.hasSignedIn()) {
                MainGame.platform.signIn();
            }
        }

        Persistence.init();
        Brick.populate(tiles);
        // tiles is static; clearing it keeps a second MenuScreen from appending a second logo onto
        // the first.
        tiles.clear();

        /* logo tiles: x position, row and group */
        for (int i = 0; i < 6; i++) {
            // Column 0, rows 3 to 8.
            tiles.add(Brick.create(0, i + 3, 1));
        }

        tiles.add(Brick.create(columnOneX, 3, 1));
        tiles.add(Brick.create(columnOneX, 5, 1));
        tiles.add(Brick.create(columnOneX, 8, 1));

        tiles.add(Brick.create(columnTwoX, 4, 1));
        tiles.add(Brick.create(columnTwoX, 6, 1));
        tiles.add(Brick.create(columnTwoX, 7, 1));

        for (int i = 0; i < 5; i++) {
            tiles.add(Brick.create(columnThreeX, i + 3, 2));
        }
        tiles.add(Brick.create(columnFourX + Brick.width * 0.25f, 8, 2));

        // Starts at 1, so these columns cover rows 4 to 7 only; rows 3 and 8 come from columnSixX.
        for (int i = 1; i < 5; i++) {
            tiles.add(Brick.create(columnFiveX, i + 3, 3));
            tiles.add(Brick.create(columnSevenX, i + 3, 3));
        }
        tiles.add(Brick.create(columnSixX, 3, 3));
        tiles.add(Brick.create(columnSixX, 8, 3));

        for (int i = 1; i < 5; i++) {
            tiles.add(Brick.create(columnEightX, i + 3, 4));
        }
        tiles.add(Brick.create(columnNineX, 3, 4));
        tiles.add(Brick.create(columnNineX, 8, 4));

        for (int i = 0; i < 5; i++) {
            tiles.add(Brick.create(columnTenX, i + 3, 5));
            tiles.add(Brick.create(columnTwelveX, i + 3, 5));
        }

        tiles.add(Brick.create(columnElevenX, 8, 5));

        tiles.add(Brick.create(columnFifteenX, 3, 6));
        tiles.add(Brick.create(columnSeventeenX, 3, 6));
        tiles.add(Brick.create(columnFourteenX, 4, 6));
        tiles.add(Brick.create(columnFifteenX, 5, 6));
        tiles.add(Brick.create(columnSixteenX, 6, 6));
        tiles.add(Brick.create(columnSixteenX, 7, 6));
        tiles.add(Brick.create(columnThirteenX, 8, 6));
        tiles.add(Brick.create(columnFifteenX, 8, 6));

        /* bottom row */
        for (int i = 0; i < 14; i++) {
            tiles.add(Brick.create(i * Brick.width, 9, 7));
        }

        // revealThreshold starts at 0, so the first frame with dt > 0 shows the first tile.
        revealedCount = 0;
    }

    /**
     * draw the UI and apply menu logic; reveal one more tile when its time has come.
     * If the back key is pressed after the first two seconds, exit the game.
     *
     * @param dt the time the last frame required to update in seconds
     */
    @Override
    public final void render(final float dt) {
        StartScene.reset();
        MainGame.batch.setProjectionMatrix(StartScene.projection);

        // justTouched holds only on the frame a touch starts, so a held finger asks once.
        if (Gdx.input.justTouched() && highscoresButton.button.contains(TouchInput.mouseX(), TouchInput.mouseY()))
            MainGame.platform.showLeaderboard();

        if (Gdx.input.justTouched() && achievementsButton.button.contains(TouchInput.mouseX(), TouchInput.mouseY()))
            MainGame.platform.showAchievements();

        elapsedTime += dt;

        /* hidden tap sequence for the promotion: top twice, bottom twice, then left, right, left, right */
        switch (menuState) {
            case 0:
            case 1:
                if (Gdx.input.justTouched() && TouchInput.mouseY() > MainGame.halfHeight)
                    menuState++;
                break;
            case 2:
            case 3:
                if (Gdx.input.justTouched() && TouchInput.mouseY() < MainGame.halfHeight)
                    menuState++;
                break;
            case 4:
            case 6:
                if (Gdx.input.justTouched() && TouchInput.mouseX() < MainGame.halfWidth)
                    menuState++;
                break;
            case 5:
            case 7:
                if (Gdx.input.justTouched() && TouchInput.mouseX() > MainGame.halfWidth)
                    menuState++;
                break;
        }

        // State 8 is passed only once: the increment to 9 matches no case, so the unlock runs once
        // per screen.
        if (menuState == 8) {
            SoundManager.play(SoundManager.unlockSound);
            MainGame.profileStore.unlockPromo();
            menuState++;
            MainGame.paused = true;
        }

        super.render(dt);

        /* show one more tile every 0.07 seconds */
        if (elapsedTime > revealThreshold) {
            revealedCount++;
            revealThreshold = elapsedTime + 0.07f;
        }

        MainGame.batch.begin();
        /* per-frame speeds used by the tiles */
        GameScreen.frameDelta = dt;
        GameScreen.dtTimes4 = dt * 4;
        GameScreen.pulseSpeed = dt * 15;
        GameScreen.dtDouble = dt * 2;


        // Only the first revealedCount tiles are drawn, so the order of tiles.add in the
        // constructor is the reveal order.
        int counter = 0;
        for (final Brick t : tiles) {
            counter++;
            if (counter > revealedCount)
                break;

            t.draw(MainGame.batch);
        }

        Persistence.draw(MainGame.batch);
        BloomEffect.apply(MainGame.batch, Brick.bloomMode);

        if (MainGame.profile.showPromo) {
            MainGame.fontHuge.draw(MainGame.batch, scrollText, scrollX, MainGame.worldHeight * 0.975f);
            scrollX -= GameScreen.dtDouble;
        }
        MainGame.batch.end();

        /* exit after pressing BACK */
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && elapsedTime > 2f) {
            Gdx.app.exit();
        }
    }
}
