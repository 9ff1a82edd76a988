// Stand-in for the DataBindingComponent interface that the data binding compiler generates in each
// app. The app binds no instance binding adapters, so the component has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
