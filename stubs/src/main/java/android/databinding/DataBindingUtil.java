// Stand-in for com.android.databinding:library (android.databinding.DataBindingUtil), which is not
// served: inflates or binds a layout and hands back its generated binding through the app's own
// DataBinderMapper (looked up by name, so that this class builds while the mapper cannot).
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    /** Key of the view tag that holds a root view's binding (any id-sized key of this app's range). */
    static final int BINDING_TAG = 0x7f7f0001;

    private static final Mapper sMapper = new Mapper();

    /** The app's android.databinding.DataBinderMapper, reached by reflection. */
    private static final class Mapper {
        private Object mapper;

        private Object get() throws ReflectiveOperationException {
            if (mapper == null) {
                // The mapper class is reached by name and only at the first bind, so a missing one
                // shows up then as an IllegalStateException; the library refers to the mapper
                // class directly.
                java.lang.reflect.Constructor<?> c = Class.forName("android.databinding.DataBinderMapper").getDeclaredConstructor();
                c.setAccessible(true);
                mapper = c.newInstance();
            }
            return mapper;
        }

        private Object call(String name, Class<?>[] types, Object... args) {
            try {
                java.lang.reflect.Method m = get().getClass().getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(get(), args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no DataBinderMapper", e);
            }
        }

        int getLayoutId(String tag) {
            return (Integer) call("getLayoutId", new Class<?>[]{String.class}, tag);
        }

        ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            return (ViewDataBinding) call("getDataBinder", new Class<?>[]{DataBindingComponent.class, View.class, int.class},
                    component, view, layoutId);
        }
    }
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // Only the first view that the inflation added is bound. When a merge layout adds
            // several views, the library binds them all together.
            return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
                                                               DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the content view's last child is bound, while the library binds all of the layout's
        // added views when there are several.
        return bind(bindingComponent, contentView.getChildAt(contentView.getChildCount() - 1), layoutId);
    }
}
