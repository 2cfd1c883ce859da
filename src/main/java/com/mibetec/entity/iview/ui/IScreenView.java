/*
 * Empty interface with no methods and no parent interface.
 */
package com.mibetec.entity.iview.ui;

public interface IScreenView {
}
