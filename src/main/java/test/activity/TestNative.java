/*
 * Forwards the instance method onRewardedVideoCompleted to a JNI-implemented native method.
 */
package test.activity;

public class TestNative {

	public void onRewardedVideoCompleted() {
		onRewardedVideoCompletedNative();
	}
	public static void onRewardedVideoCompletedStatic() {
		
	}
	
	private native void onRewardedVideoCompletedNative();
}
