/*
 * Stand-in for the Facebook Android SDK's FacebookError: an error that Facebook answered with.
 */
package com.facebook.android;

/**
 * Carries no message, type or code here, unlike the SDK's FacebookError, which holds them.
 */
public class FacebookError extends RuntimeException {
}
