/*
 * Declares an empty public class with no fields or methods.
 */
package com.dradavik.foxbrowser;

public class EmptyStub {

}
