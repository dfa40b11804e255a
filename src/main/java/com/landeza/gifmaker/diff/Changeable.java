/*
 * Marks a diff object that can report whether it makes any change.
 */
package com.landeza.gifmaker.diff;

public interface Changeable
{
	boolean isChanged();
}
