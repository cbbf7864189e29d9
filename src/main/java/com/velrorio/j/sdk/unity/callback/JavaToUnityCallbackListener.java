/*
 * Receives integer action codes, such as those in JavaToUnityCallbackActionCode.
 */
package com.velrorio.j.sdk.unity.callback;

public interface JavaToUnityCallbackListener {
	
	public void actionCallback(int actionCode);

}
