package effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank droplets. spawn sets every field.
 */
final class DropletPool extends Pool<Droplet> {

    @Override
    protected Droplet newObject() {
        return new Droplet();
    }
}
