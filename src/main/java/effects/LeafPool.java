package effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank leaves. spawn sets every field.
 */
final class LeafPool extends Pool<Leaf> {

    @Override
    protected Leaf newObject() {
        return new Leaf();
    }
}
