/*
 * Declares a Serializable type with no fields or methods, so its instances carry no data.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class ProjectFieldEntity implements Serializable {
}
