/*
 * Callback that receives a line-height value passed along as a string.
 */
package com.melrovik.richeditor;

public interface GetLineHeightListener {

    public void onLineHeightValues(String value);
}
