/*
 * Stand-in for the data-binding runtime (not served by the registry): the component that bindings
 * are made with. The project binds no custom adapters, so it carries nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
