package com.melriza.nmgjj.common;

/**
 * Marker shared by the screens; it holds no members.
 */
public interface Constant {
}
