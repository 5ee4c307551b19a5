package androidx.databinding;

/**
 * The binding component interface the binding compiler generates for the app. The app declares no
 * static binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
