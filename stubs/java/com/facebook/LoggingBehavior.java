// Stand-in for the Facebook SDK: the kinds of SDK debug output.
package com.facebook;

public enum LoggingBehavior {
    REQUESTS, INCLUDE_ACCESS_TOKENS, APP_EVENTS
}
