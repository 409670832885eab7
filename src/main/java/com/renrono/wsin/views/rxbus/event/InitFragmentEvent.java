/*
 * Plain event holder carrying one boolean init flag, which stays false unless it is set through
 * the constructor or the setter.
 */
package com.renrono.wsin.views.rxbus.event;

/**
 * 初始化事件
 */
public class InitFragmentEvent {

	private boolean initFlag = false;

	public InitFragmentEvent(){
		;
	}

	public InitFragmentEvent(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public boolean getInitFlag() {
		return initFlag;
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}
	 
	 
	 

}
