package androidx.databinding;

/**
 * The app's binding component (data binding output). Every binding adapter of the app is static, so
 * it has no getters.
 */
public interface DataBindingComponent {
}
