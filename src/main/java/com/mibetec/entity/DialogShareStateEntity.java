/*
 * Holds a uid with an investor flag and a friendShip int; constructors that omit them leave
 * isInvestor false and friendShip 0.
 */
package com.mibetec.entity;

public class DialogShareStateEntity {
	
	public boolean isInvestor;
	public int uid;
	public int friendShip;
	
	public DialogShareStateEntity(int uid,boolean isInvestor){
		this.isInvestor = isInvestor;
		this.uid = uid;
	}
	
	public DialogShareStateEntity(int uid){
		this.uid = uid;
	}
	public DialogShareStateEntity(int uid,boolean isInvestor,int friendShip){
		this.uid = uid;
		this.isInvestor = isInvestor;
		this.friendShip = friendShip;
	}

}
