// Stand-in for the Facebook SDK: the error a failed call answers with.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
