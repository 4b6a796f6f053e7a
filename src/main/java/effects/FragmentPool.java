package effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank fragments. Callers fill them through init.
 */
final class FragmentPool extends Pool<Fragment> {

    @Override
    protected Fragment newObject() {
        return new Fragment();
    }
}
