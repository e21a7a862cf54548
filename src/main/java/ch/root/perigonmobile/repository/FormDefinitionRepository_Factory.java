/*
 * Dagger factory for FormDefinitionRepository, which has no dependencies. create always returns
 * one shared factory held lazily by InstanceHolder, while every get() builds a new repository.
 */
package ch.root.perigonmobile.repository;

import dagger.internal.Factory;

public final class FormDefinitionRepository_Factory implements Factory<FormDefinitionRepository> {
  @Override
  public FormDefinitionRepository get() {
    return newInstance();
  }

  public static FormDefinitionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormDefinitionRepository newInstance() {
    return new FormDefinitionRepository();
  }

  private static final class InstanceHolder {
    private static final FormDefinitionRepository_Factory INSTANCE = new FormDefinitionRepository_Factory();
  }
}
