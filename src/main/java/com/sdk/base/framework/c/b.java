package com.sdk.base.framework.c;

/** The producer a module serves. */
public class b {
}
