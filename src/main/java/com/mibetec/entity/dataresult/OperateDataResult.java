/*
 * Declares an empty class with no fields or methods, so an instance carries no data of its own.
 */
package com.mibetec.entity.dataresult;

public class OperateDataResult {

}
