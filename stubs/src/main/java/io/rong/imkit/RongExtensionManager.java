/*
 * Stand-in for RongCloud's io.rong.imkit.RongExtensionManager: the input bar's extension modules,
 * a DefaultExtensionModule first. a() lists them, a(module) adds one, b(module) removes one.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<b_2> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public List<b_2> a() {
        return new ArrayList<>(modules);
    }

    public void a(b_2 module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void b(b_2 module) {
        modules.remove(module);
    }
}
