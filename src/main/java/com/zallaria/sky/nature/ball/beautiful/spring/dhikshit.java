/*
 * Pairs a public long, lazy, with a public stared reference, venues.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

public class dhikshit {
    public long lazy;
    public stared venues;
}
