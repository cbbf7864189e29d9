/*
 * Stand-in for the game's native library (the Unity game's own code is not rebuilt here):
 * it takes TestNative's rewarded-video hook and counts the rewards it has been handed.
 */
#include <jni.h>
#include <stdio.h>

static int rewarded_videos = 0;

JNIEXPORT void JNICALL
Java_test_activity_TestNative_onRewardedVideoCompletedNative(JNIEnv *env, jobject self)
{
	rewarded_videos++;
	fprintf(stderr, "game native: rewarded video completed (%d)\n", rewarded_videos);
	fflush(stderr);
}
