/* Stand-in for RongCloud's io.rong.imkit.DefaultExtensionModule: the input bar's default plugins. */
package io.rong.imkit;

/**
 * Empty here, whereas the kit's default module supplies input bar plugins such as the image and
 * location ones.
 */
public class DefaultExtensionModule implements b_2 {
}
