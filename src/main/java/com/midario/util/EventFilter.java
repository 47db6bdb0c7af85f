package com.midario.util;

/** The log policy's event filter under the name LogManager uses. */
public class EventFilter extends com.midario.filter.EventFilter {
}
