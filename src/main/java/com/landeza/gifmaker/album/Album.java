/*
 * Empty class with no fields or behaviour.
 */
package com.landeza.gifmaker.album;

public class Album {
}
