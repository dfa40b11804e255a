/*
 * Four editor events that pair undo and redo with the erase and draw actions.
 */
package com.landeza.gifmaker.ui.editor;

public enum EditorEvent {
    EVENT_UNDO_ERASE,
    EVENT_REDO_ERASE,
    EVENT_UNDO_DRAW,
    EVENT_REDO_DRAW
}
