/* Stand-in for RongCloud push's io.rong.push.common.ParcelUtils: the same helpers as io.rong.common.ParcelUtils. */
package io.rong.push.common;

public class ParcelUtils extends io.rong.common.ParcelUtils {
}
