/*
 * Names a view to refresh plus an optional untyped payload, keeping both private behind getters
 * and setters.
 */
package com.mibetec.entity.eventbus;

public class RefreshActivityEventBusEntity {

	public enum RefreshViewType{
		/**
		 * 秒约界面
		 * */
		FirstFriendFragment,
		
		Default,
	}

	/**
	 * Both constructors overwrite Default here, so passing null stores null rather than falling
	 * back to Default.
	 */
	private RefreshViewType refreshViewType = RefreshViewType.Default;
	/**
	 * Null unless the two-argument constructor or setData supplies it.
	 */
	private Object data;

	public RefreshActivityEventBusEntity(RefreshViewType refreshViewType){
		this.refreshViewType	= refreshViewType;
	}

	public RefreshActivityEventBusEntity(RefreshViewType refreshViewType, Object data) {
		this.refreshViewType = refreshViewType;
		this.data = data;
	}

	public RefreshViewType getRefreshViewType() {
		return refreshViewType;
	}

	public void setRefreshViewType(RefreshViewType refreshViewType) {
		this.refreshViewType = refreshViewType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
