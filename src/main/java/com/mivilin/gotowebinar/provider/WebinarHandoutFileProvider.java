package com.mivilin.gotowebinar.provider;

import androidx.core.content.FileProvider;

/**
 * Empty subclass, giving handout sharing its own provider class to declare in the manifest.
 */
public class WebinarHandoutFileProvider extends FileProvider {
}
