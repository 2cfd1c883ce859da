/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.mibetec.entity.model;

public interface IProjectDetailActivityModel {
    
}
