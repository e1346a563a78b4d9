package com.jay.widget;

/**
 * Stand-in for sticky-layoutmanager's StickyHeaders (com.jay.widget), which no registry serves:
 * implemented by an adapter to say which positions are section headers.
 */
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
