/*
 * Holds six static setters, one for each of PostSessionActivity's injectable fields. Each copies
 * its argument straight into that field of the given instance. Each setter touches only its own
 * field, so the order of calls does not matter.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.pelvaro.nps.controller.NPSController;

/**
 * Sets the injectable fields of a PostSessionActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class PostSessionActivity_MembersInjector {
  public static void injectNpsEnvironment(PostSessionActivity instance, NPSController.NPSEnvironment npsEnvironment) {
    // Assigned with no null check, so a null argument leaves the field null; a second call
    // overwrites the first value.
    instance.npsEnvironment = npsEnvironment;
  }

  public static void injectNpsEventBuilder(PostSessionActivity instance, NPSEventBuilder npsEventBuilder) {
    // As with every setter here, only this one field changes and nothing else on the activity is
    // read or touched.
    instance.npsEventBuilder = npsEventBuilder;
  }

  public static void injectUninstallOldAppModel(PostSessionActivity instance, IUninstallOldAppModel uninstallOldAppModel) {
    // Overwrites any value already in the field, so the last call wins.
    instance.uninstallOldAppModel = uninstallOldAppModel;
  }

  public static void injectDeleteAppDialogEventBuilder(PostSessionActivity instance, DeleteAppDialogEventBuilder deleteAppDialogEventBuilder) {
    // No copy is made; the activity holds the same builder object that was passed in.
    instance.deleteAppDialogEventBuilder = deleteAppDialogEventBuilder;
  }

  public static void injectSurveyEventBuilder(PostSessionActivity instance, SurveyEventBuilder surveyEventBuilder) {
    // A plain field write, like the others.
    instance.surveyEventBuilder = surveyEventBuilder;
  }

  public static void injectPackageManagerUtils(PostSessionActivity instance, PackageManagerUtils packageManagerUtils) {
    // A plain field write, like the others.
    instance.packageManagerUtils = packageManagerUtils;
  }
}
