package effects;

import com.badlogic.gdx.utils.Pool;

final class OrbPool extends Pool<Orb> {
    /**
     * Supplies new Orb instances to Orb.POOL when none are free.
     */
    @Override
    protected Orb newObject() {
        return new Orb();
    }
}
