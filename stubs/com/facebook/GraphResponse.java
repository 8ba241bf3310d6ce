/*
 * Stand-in for the Facebook SDK's Graph API response, handed to the request's callback.
 */
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
