// Stand-in for com.android.databinding:library (android.databinding.DataBindingComponent), which
// is not served: the component that generated bindings receive; this app defines no adapters.
package android.databinding;

public interface DataBindingComponent {
}
