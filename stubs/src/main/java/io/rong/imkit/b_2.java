/* Stand-in for RongCloud's input-bar extension module interface (io.rong.imkit.IExtensionModule, shrunk to b_2). */
package io.rong.imkit;

public interface b_2 {
}
