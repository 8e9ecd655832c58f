/*
 * Declares an empty Dagger module that contributes no bindings to any component.
 */
package com.mivilin.gotowebinar.di;

import dagger.Module;

@Module
public class UiModule {}
