package effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank sparks. Callers fill them through init.
 */
final class SparkPool extends Pool<Spark> {

    @Override
    protected Spark newObject() {
        return new Spark();
    }
}
