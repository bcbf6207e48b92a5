package com.sdk.base.framework.b;

/** The builder a module is made from. */
public class a_2<T> {
}
