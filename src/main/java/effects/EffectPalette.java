/*
 * Precomputed tables of packed colors that the effect classes play one entry per frame, plus a
 * small Color palette. The seven frame tables come from buildFrames, which steps a value s from 1
 * down past 0.15 and packs a color whose channels follow s in a pattern chosen by the mode; the
 * fade, glow and flash tables are built in static blocks. getFrames and getColor map a health or
 * index to a table or color, and cover out-of-range input. Static fields initialize in textual
 * order, so the frame-count constants work because they are declared after framesOne, which they
 * read.
 */
package effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public final class EffectPalette {

    // ===== size =====
    public static final float SCALE = jeu.core.Sizes.unit * 2.7f / 8f;
    public static final float HALF_SCALE = SCALE / 2f;

    // ===== frames =====
    public static final float[] framesOne = buildFrames(1);
    public static final float[] framesTwo = buildFrames(2);
    public static final float[] framesThree = buildFrames(3);
    public static final float[] framesFour = buildFrames(4);
    public static final float[] framesFive = buildFrames(5);
    public static final float[] framesSix = buildFrames(6);
    public static final float[] framesSeven = buildFrames(7);

    // fade frames
    public static final float[] fadeFrames;
    static {
        Array<Float> list = new Array<>();
        // Same start, step and bound as buildFrames, so fadeFrames has as many entries as
        // framesOne (33); s is only a counter here, because fadeColor takes no argument.
        for (float s = 1f; s > 0.15f; s -= 0.025999999f) {
            list.add(assets.Assets.fadeColor());
        }
        fadeFrames = jeu.core.MainGame.toFloatArray(list);
    }

    // glow frames
    public static final float[] glowFrames;
    static {
        Array<Float> list = new Array<>();

        // Three fixed white entries whose alpha drops from 0.95 to 0.25, before the tinted tail.
        list.add(assets.Assets.packColor(1f, 1f, 1f, 0.95f));
        list.add(assets.Assets.packColor(1f, 1f, 1f, 0.55f));
        list.add(assets.Assets.packColor(1f, 1f, 1f, 0.25f));

        // s takes 1, 0.675 and 0.35, and 0.025 stops the loop, so three entries are added for six
        // in all; at s = 0.35 the second channel is 0.7.
        for (float s = 1f; s > 0.15f; s -= 0.325f) {
            list.add(assets.Assets.packColor(s, Math.min(1f, 2f * s), 1f, 0.25f));
        }

        glowFrames = jeu.core.MainGame.toFloatArray(list);
    }

    // flash frames
    public static final float[] flashFrames;
    static {
        Array<Float> list = new Array<>();

        list.add(assets.Assets.packColor(1f, 0.95f, 1f, 1f));
        list.add(assets.Assets.packColor(1f, 0.55f, 1f, 1f));
        list.add(assets.Assets.packColor(1f, 0.25f, 1f, 1f));

        // s takes 1 and then 0.35, and -0.3 ends the loop: two entries, five in all, with the last
        // argument following s.
        for (float s = 1f; s > 0.15f; s -= 0.65f) {
            list.add(assets.Assets.packColor(s, 0.25f, 1f, s));
        }

        flashFrames = jeu.core.MainGame.toFloatArray(list);
    }

    /**
     * 33 entries with this step, so midFrame is int(21.45) = 21, halfFrame 16, lateFrame
     * int(21.78) = 21 and tailFrame int(24.75) = 24.
     */
    public static final int FRAME_COUNT = framesOne.length;

    public static final int midFrame =
            (int) (FRAME_COUNT * 0.65f);

    public static final int halfFrame =
            framesOne.length / 2;

    public static final int lateFrame =
            (int) (framesOne.length * 0.66f);

    public static final int tailFrame =
            (int) (framesOne.length * 0.75f);

    // ===== active frame =====
    public static final float[] frames = framesOne;

    // ===== utils =====
    private static float ramp(float s) {
        // Rises from 0.5 at s = 0 to 1 at s = 0.25 and stays at 1 above that; for example s = 0.2
        // gives 0.9.
        return Math.min(1f, 2f * s + 0.5f);
    }

    // ===== frame accessor =====
    public static float[] getFrames(int health) {
        // The health-to-table mapping is not in order. 0, negatives and anything above 6 get
        // framesSix.
        switch (health) {
            case 1:  return framesFour;
            case 2:  return framesFive;
            case 3:  return framesTwo;
            case 4:  return framesOne;
            case 5:  return framesThree;
            case 6:  return framesSeven;
            default: return framesSix;
        }
    }

    // ===== builder =====
    private static float[] buildFrames(int mode) {
        Array<Float> list = new Array<>();

        // The loop does not depend on mode, so every table has the same length: 33 entries, from s
        // = 1 down to about 0.168.
        for (float s = 1f; s > 0.15f; s -= 0.025999999f) {
            float c;

            // In every mode the first packed argument is max(s, 0.35), so it never goes below
            // 0.35; the modes differ in which of the other three arguments follow s, follow
            // ramp(s) or stay fixed.
            switch (mode) {
                case 1:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            0.25f,
                            Math.min(0.9f, s),
                            ramp(s)
                    );
                    break;

                case 2:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            0.25f,
                            ramp(s),
                            Math.min(0.9f, s)
                    );
                    break;

                case 3:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            ramp(s),
                            0.25f,
                            Math.min(0.9f, s)
                    );
                    break;

                case 4:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            ramp(s),
                            Math.min(0.9f, s),
                            0.25f
                    );
                    break;

                case 5:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            Math.min(1f, s),
                            Math.min(1f, 0.5f + s),
                            0.05f
                    );
                    break;

                case 6:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            0.95f,
                            Math.min(0.9f, s),
                            ramp(s)
                    );
                    break;

                case 7:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            ramp(s),
                            0.95f,
                            Math.min(0.9f, s)
                    );
                    break;

                // Repeats mode 1, so any other mode value yields the same colors as framesOne.
                default:
                    c = assets.Assets.packColor(
                            Math.max(s, 0.35f),
                            0.25f,
                            Math.min(0.9f, s),
                            ramp(s)
                    );
                    break;
            }

            list.add(c);
        }

        return jeu.core.MainGame.toFloatArray(list);
    }

    // ===== color palette =====
    public static final Color[] PALETTE = new Color[]{
            new Color(0.99f, 0.65f, 0.01f, 0.95f),
            new Color(0.75f, 0.99f, 0.05f, 0.95f),
            new Color(0.01f, 0.99f, 0.65f, 0.95f),
            new Color(0.01f, 0.65f, 0.99f, 0.95f),
            new Color(0.99f, 0.01f, 0.65f, 0.95f),
            new Color(0.99f, 0.9f, 0.65f, 0.95f),
            new Color(0.9f, 0.65f, 0.99f, 0.95f)
    };

    /**
     * The index is 1-based and clamped: 0 or less gives PALETTE[0], 8 or more gives PALETTE[6],
     * and 3 gives PALETTE[2].
     */
    public static Color getColor(int index) {
        if (index <= 0) index = 1;
        else if (index > PALETTE.length) index = PALETTE.length;
        return PALETTE[index - 1];
    }
}
