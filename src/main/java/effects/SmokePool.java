package effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank smoke instances for POOL.
 */
final class SmokePool extends Pool<Smoke> {

    @Override
    protected Smoke newObject() {
        return new Smoke();
    }
}
