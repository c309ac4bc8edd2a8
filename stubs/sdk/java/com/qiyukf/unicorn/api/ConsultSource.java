package com.qiyukf.unicorn.api;

/**
 * Stand-in for the customer-service chat SDK's description of where a consultation starts.
 */
public class ConsultSource {
    /**
     * All three arguments are dropped here, while the SDK's ConsultSource keeps them as its
     * fields.
     */
    public ConsultSource(String uri, String title, String custom) {
    }
}
