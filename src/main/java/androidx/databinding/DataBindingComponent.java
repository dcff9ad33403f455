package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for an app with no binding
 * adapters of its own: empty. The binding classes take it in their constructors.
 */
public interface DataBindingComponent {
}
