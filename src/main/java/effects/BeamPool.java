/*
 * Supplies new Beam instances to Beam.POOL when no freed beam is available.
 */
package effects;

import com.badlogic.gdx.utils.Pool;

final class BeamPool extends Pool<Beam> {

    @Override
    protected Beam newObject() {
        return new Beam();
    }
}
