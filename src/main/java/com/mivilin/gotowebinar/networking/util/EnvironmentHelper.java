/*
 * Wraps the static Environment directory lookup in an instance method so Handout can be handed a
 * substitute.
 */
package com.mivilin.gotowebinar.networking.util;

import android.os.Environment;

import java.io.File;

public class EnvironmentHelper
{
    public File getExternalStoragePublicDirectory(String downloadDirectory)
    {
        return Environment.getExternalStoragePublicDirectory(downloadDirectory);
    }
}
