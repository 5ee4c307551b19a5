/*
 * A base class whose constructor calls init before subclass fields are initialized.
 */
package graphics;

public abstract class ViewBase {
    protected abstract void init();

    public ViewBase() {
        init();
    }
}
