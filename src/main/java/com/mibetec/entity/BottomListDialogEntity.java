/*
 * Plain pair of an int id and a name, both given to the constructor and held in public fields.
 */
package com.mibetec.entity;

public class BottomListDialogEntity {
    public int id;
    public String name;
    public BottomListDialogEntity (int id,String name){
        this.id=id;
        this.name=name;
    }
}
