package app.di2;

/**
 * What ScopedComponent.getActivityInjector hands out: the builder that activity-level injection
 * starts from. BuilderInjectorBase implements it over the component.
 */
public interface ComponentBuilder {
}
