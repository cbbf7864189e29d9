package com.anythink.core.api;

/**
 * Stand-in for TopOn's shown-ad description; the controller only passes it on.
 */
public class ATAdInfo {
}
