/*
 * Fills a NotificationService's fields from an ApplicationComponent: inject passes the service to
 * injectNotificationService, which sets the preferences util taken straight from the application
 * component and two repositories built around DAOs that component supplies. The component is made
 * through Builder, whose build throws IllegalStateException unless applicationComponent was set
 * first. A null from any of the three component methods raises NullPointerException during
 * injection.
 */
package com.brivimex.inspector3.injection.component;

import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository;
import com.brivimex.inspector3.injection.module.ServiceModule;
import com.brivimex.inspector3.notifications.NotificationService;
import com.brivimex.inspector3.notifications.NotificationService_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerServiceComponent implements ServiceComponent {
  private final ApplicationComponent applicationComponent;

  /**
   * Only the application component is copied from the builder; build has already rejected a
   * missing one.
   */
  private DaggerServiceComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }

  /**
   * The three injections run in this order, so if a later component method returns null, the
   * earlier fields are already set when the NullPointerException propagates.
   */
  private NotificationService injectNotificationService(NotificationService instance) {
    NotificationService_MembersInjector.injectPreferencesUtil(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.preferencesUtil(),
            "Cannot return null from a non-@Nullable component method"));
    // A new NotificationTokenRepository is built on each injection rather than kept in this
    // component.
    NotificationService_MembersInjector.injectNotificationTokenRepository(
        instance,
        new NotificationTokenRepository(
            Preconditions.checkNotNull(
                applicationComponent.notificationTokenDao(),
                "Cannot return null from a non-@Nullable component method")));
    NotificationService_MembersInjector.injectPlanManagerLogSettingsRepository(
        instance,
        new PlanManagerLogSettingsRepository(
            Preconditions.checkNotNull(
                applicationComponent.planManagerLogSettingsDao(),
                "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * ServiceModule provides nothing to this component, so the module is only checked for null.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ServiceComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }
  }
}
