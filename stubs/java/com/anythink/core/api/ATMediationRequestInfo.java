package com.anythink.core.api;

/**
 * Stand-in for TopOn's mediation request settings; the controller passes none.
 */
public class ATMediationRequestInfo {
}
