/*
 * Pairs the editor state before and after an edit, and counts it as changed when the two states
 * are not equal.
 */
package com.landeza.gifmaker.diff;

import com.landeza.gifmaker.ui.editor.stickers.EditState;

public final class EditorDataDiff implements Changeable
{
	private final EditState oldData, newData;
	
	public EditorDataDiff(EditState oldData, EditState newData)
	{
		this.oldData = oldData;
		this.newData = newData;
	}
	
	@Override public boolean isChanged()
	{
		// Calls equals on oldData, so oldData must not be null.
		return ! oldData.equals(newData);
	}
	
	public final EditState getNewData()
	{
		return newData;
	}
	
	public final EditState getOldData()
	{
		return oldData;
	}
}
