package com.mivilin.gotowebinar.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Gives handout and screenshot sharing their own provider class to declare in the manifest, and
 * builds the URIs of its files under the manifest's authority.
 */
public class WebinarHandoutFileProvider extends FileProvider {

    /**
     * A content URI for a file under the provider's paths (res/xml/handout_file_paths.xml), under
     * this app's authority.
     */
    public static Uri uriFor(Context context, File file) {
        return getUriForFile(context, context.getApplicationContext().getPackageName() + ".handout_file_provider", file);
    }
}
