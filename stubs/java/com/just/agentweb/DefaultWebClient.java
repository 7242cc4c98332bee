/*
 * Stand-in for AgentWeb (not served by the registry): how other apps' links are opened.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
