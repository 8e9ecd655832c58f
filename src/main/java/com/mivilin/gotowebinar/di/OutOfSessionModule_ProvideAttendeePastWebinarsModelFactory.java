/*
 * Supplies the IAttendeePastWebinarsModel from
 * OutOfSessionModule.provideAttendeePastWebinarsModel(), which takes no dependencies. get() goes
 * through provideInstance() to the null-checking proxy. This factory stores only the module and
 * calls it again on every request.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory implements Factory<IAttendeePastWebinarsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IAttendeePastWebinarsModel get() {
    return provideInstance(module);
  }

  public static IAttendeePastWebinarsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideAttendeePastWebinarsModel(module);
  }

  public static OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory(module);
  }

  public static IAttendeePastWebinarsModel proxyProvideAttendeePastWebinarsModel(
      OutOfSessionModule instance) {
    // Each call here reaches the module method, which constructs a new AttendeePastWebinarsModel;
    // a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideAttendeePastWebinarsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
