package com.mibetec.refresh.helper;

/**
 * Load views of the project screening list: the footer and the loading, failed and empty states
 * of the default factory.
 */
public class ScreeningProjectLoadViewFactory extends DeFaultLoadViewFactory {
}
