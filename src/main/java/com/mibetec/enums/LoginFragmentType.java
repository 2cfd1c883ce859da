/*
 * Two login fragment kinds: writing or choosing a position, or a unit.
 */
package com.mibetec.enums;

public enum LoginFragmentType {

    WriteOrChoosePosition,
    WriteOrChooseUnit;

}
