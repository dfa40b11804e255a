/*
 * Subclasses FileProvider without changes, so the provider can be declared under this class name.
 */
package com.landeza.gifmaker.external.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
