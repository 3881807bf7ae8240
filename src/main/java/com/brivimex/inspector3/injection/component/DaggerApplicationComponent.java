/*
 * Builds and holds the application-wide object graph: a Builder takes one ApplicationModule, and
 * the constructor wires a chain of providers from which the accessor methods hand out instances.
 * The wiring runs in dependency order. The Context provider and event bus come first, then
 * PreferencesUtil, then the ApiClient built from these, then the DAO providers, each fed by the
 * one shared ApiClient provider. Most providers are wrapped with DoubleCheck, so each object is
 * made on its first request and reused for the life of the component. Context and ErrorUtils are
 * the exceptions, fetched from the module or constructed anew on each call.
 */
package com.brivimex.inspector3.injection.component;

import android.content.Context;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.ApiClient_Factory;
import com.brivimex.inspector3.data.api.AssignmentDao;
import com.brivimex.inspector3.data.api.BodyTypeDao;
import com.brivimex.inspector3.data.api.CommunicationDao;
import com.brivimex.inspector3.data.api.CommunicationTemplateDao;
import com.brivimex.inspector3.data.api.CompanyDao;
import com.brivimex.inspector3.data.api.ConfigDao;
import com.brivimex.inspector3.data.api.DamageDetailsDao;
import com.brivimex.inspector3.data.api.DamageFlowTypeDao;
import com.brivimex.inspector3.data.api.EstimationDao;
import com.brivimex.inspector3.data.api.ExpertDao;
import com.brivimex.inspector3.data.api.FileDao;
import com.brivimex.inspector3.data.api.InstructionDao;
import com.brivimex.inspector3.data.api.InstructionTypeDao;
import com.brivimex.inspector3.data.api.InsurerDao;
import com.brivimex.inspector3.data.api.LanguageDao;
import com.brivimex.inspector3.data.api.LocationDao;
import com.brivimex.inspector3.data.api.MakeDao;
import com.brivimex.inspector3.data.api.MissingImagesDao;
import com.brivimex.inspector3.data.api.ModelDao;
import com.brivimex.inspector3.data.api.NotificationTokenDao;
import com.brivimex.inspector3.data.api.PersonDao;
import com.brivimex.inspector3.data.api.PersonnelDao;
import com.brivimex.inspector3.data.api.PhotoRoundDao;
import com.brivimex.inspector3.data.api.PlanManagerLogDao;
import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao;
import com.brivimex.inspector3.data.api.PricingDao;
import com.brivimex.inspector3.data.api.SubZoneDao;
import com.brivimex.inspector3.data.api.UpdateDao;
import com.brivimex.inspector3.data.api.UserTemplateDao;
import com.brivimex.inspector3.data.api.VehicleDao;
import com.brivimex.inspector3.data.api.ZoneDao;
import com.brivimex.inspector3.injection.module.ApplicationModule;
import com.brivimex.inspector3.injection.module.ApplicationModule_CommunicationDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_CommunicationTemplateDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideAssignmentDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideBodyTypeDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideCompanyDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideConfigDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideContextFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideDamageDetailsDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideDamageFlowTypeDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideEstimationDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideExpertDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideFileDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideInstructionDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideInstructionTypeDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideInsurerDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideLanguageDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideLocationDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideMakeDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideMissingImagesDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideModelDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideNotificationTokenDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePersonDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePersonnelDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePhotoRoundDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePlanManagerLogDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePlanManagerLogSettingsDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvidePricingDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideSubZoneDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideUpdateDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideVehicleDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_ProvideZoneDaoFactory;
import com.brivimex.inspector3.injection.module.ApplicationModule_UserTemplateDaoFactory;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.PreferencesUtil_Factory;
import com.brivimex.inspector3.utils.RxEventBus;
import com.brivimex.inspector3.utils.RxEventBus_Factory;
import com.brivimex.inspector3.utils.SerialUtil_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creating the component builds nothing. The DoubleCheck wrappers defer each object until the
 * first call of its accessor. From then on, every accessor backed by such a wrapper returns the
 * same cached instance, made at most once even when several threads ask at the same moment.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not wrapped in DoubleCheck, so every get() asks the module's provideContext() again. Inside
   * initialize it is only an input to the PreferencesUtil and serial-utility factories.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached, so the ApiClient, rxEventBus() callers and every ErrorUtils made by errorUtils() all
   * receive one and the same bus instance.
   */
  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<PreferencesUtil> preferencesUtilProvider;

  /**
   * Single cached ApiClient that every DAO provider below is built on. No accessor returns it
   * directly, so within this class it is reached only through the DAOs.
   */
  private Provider<ApiClient> apiClientProvider;

  /**
   * Each DAO provider field from here down wraps a module factory in DoubleCheck. The factory
   * therefore produces its DAO once per component, and later requests reuse it.
   */
  private Provider<FileDao> provideFileDaoProvider;

  private Provider<PersonDao> providePersonDaoProvider;

  private Provider<ExpertDao> provideExpertDaoProvider;

  private Provider<InsurerDao> provideInsurerDaoProvider;

  private Provider<UserTemplateDao> userTemplateDaoProvider;

  private Provider<SubZoneDao> provideSubZoneDaoProvider;

  private Provider<ZoneDao> provideZoneDaoProvider;

  private Provider<ModelDao> provideModelDaoProvider;

  private Provider<CommunicationTemplateDao> communicationTemplateDaoProvider;

  private Provider<CommunicationDao> communicationDaoProvider;

  private Provider<MakeDao> provideMakeDaoProvider;

  private Provider<PersonnelDao> providePersonnelDaoProvider;

  private Provider<InstructionTypeDao> provideInstructionTypeDaoProvider;

  private Provider<AssignmentDao> provideAssignmentDaoProvider;

  private Provider<VehicleDao> provideVehicleDaoProvider;

  private Provider<InstructionDao> provideInstructionDaoProvider;

  private Provider<PhotoRoundDao> providePhotoRoundDaoProvider;

  private Provider<UpdateDao> provideUpdateDaoProvider;

  private Provider<DamageDetailsDao> provideDamageDetailsDaoProvider;

  private Provider<LocationDao> provideLocationDaoProvider;

  private Provider<BodyTypeDao> provideBodyTypeDaoProvider;

  private Provider<PricingDao> providePricingDaoProvider;

  private Provider<EstimationDao> provideEstimationDaoProvider;

  private Provider<ConfigDao> provideConfigDaoProvider;

  private Provider<CompanyDao> provideCompanyDaoProvider;

  private Provider<PlanManagerLogDao> providePlanManagerLogDaoProvider;

  private Provider<PlanManagerLogSettingsDao> providePlanManagerLogSettingsDaoProvider;

  private Provider<LanguageDao> provideLanguageDaoProvider;

  private Provider<DamageFlowTypeDao> provideDamageFlowTypeDaoProvider;

  private Provider<MissingImagesDao> provideMissingImagesDaoProvider;

  private Provider<NotificationTokenDao> provideNotificationTokenDaoProvider;

  /**
   * Kept after initialize because context() and errorUtils() call provideContext() on it directly
   * rather than going through a provider.
   */
  private ApplicationModule applicationModule;

  /**
   * Private so that Builder.build() is the only way in, and build() has already checked that the
   * module is present. initialize runs once here and fills every provider field before any
   * accessor can be called.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on each call; applicationModule(...) must be called on it before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each factory captures the provider objects passed to it at the
   * moment it is created, so a provider field must be assigned before any factory that takes it.
   * If apiClientProvider were assigned after the DAO lines, those factories would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Stored before the providers are wired; it is the same reference that the factories below
    // receive as builder.applicationModule.
    this.applicationModule = builder.applicationModule;
    // Needs no inputs, so it can be set up first, ahead of the ApiClient that depends on it.
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
    // Left uncached, so each get() re-invokes the module. PreferencesUtil and the serial utility
    // receive this provider, not a stored Context.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // Cached, so the ApiClient built below and any preferencesUtil() caller see the same
    // PreferencesUtil instance.
    this.preferencesUtilProvider =
        DoubleCheck.provider(PreferencesUtil_Factory.create(provideContextProvider));
    // The serial-utility factory is passed in directly without DoubleCheck, so this component
    // keeps no cached serial utility of its own. It is reached only through the cached ApiClient,
    // which is built from the event bus and PreferencesUtil providers assigned just above.
    this.apiClientProvider =
        DoubleCheck.provider(
            ApiClient_Factory.create(
                SerialUtil_Factory.create(provideContextProvider),
                rxEventBusProvider,
                preferencesUtilProvider));
    // Every DAO factory takes the module plus the shared apiClientProvider. For example, calling
    // fileDao() twice yields one FileDao, and that DAO and the one from personDao() both rest on
    // the same ApiClient.
    this.provideFileDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFileDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePersonDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePersonDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideExpertDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideExpertDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideInsurerDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideInsurerDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.userTemplateDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_UserTemplateDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideSubZoneDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSubZoneDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideZoneDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideZoneDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideModelDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideModelDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.communicationTemplateDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_CommunicationTemplateDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.communicationDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_CommunicationDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideMakeDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMakeDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePersonnelDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePersonnelDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideInstructionTypeDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideInstructionTypeDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideAssignmentDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAssignmentDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideVehicleDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVehicleDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideInstructionDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideInstructionDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePhotoRoundDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePhotoRoundDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideUpdateDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideUpdateDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideDamageDetailsDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDamageDetailsDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideLocationDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLocationDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideBodyTypeDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBodyTypeDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePricingDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePricingDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideEstimationDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideEstimationDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideConfigDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideConfigDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideCompanyDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCompanyDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePlanManagerLogDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePlanManagerLogDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.providePlanManagerLogSettingsDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePlanManagerLogSettingsDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideLanguageDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLanguageDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideDamageFlowTypeDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDamageFlowTypeDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    this.provideMissingImagesDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMissingImagesDaoFactory.create(
                builder.applicationModule, apiClientProvider));
    // Last provider assigned; any DAO added later follows the same pattern and must be placed
    // after apiClientProvider is set.
    this.provideNotificationTokenDaoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNotificationTokenDaoFactory.create(
                builder.applicationModule, apiClientProvider));
  }

  /**
   * Calls the module directly on every call instead of using provideContextProvider. If
   * provideContext() returns null, checkNotNull throws a NullPointerException with the given
   * message rather than returning null.
   */
  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        applicationModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The first call makes the FileDao through the module factory and caches it, and later calls
   * return that instance. Every DAO accessor below behaves the same way.
   */
  @Override
  public FileDao fileDao() {
    return provideFileDaoProvider.get();
  }

  @Override
  public PersonDao personDao() {
    return providePersonDaoProvider.get();
  }

  @Override
  public ExpertDao expertDao() {
    return provideExpertDaoProvider.get();
  }

  @Override
  public InsurerDao insurerDao() {
    return provideInsurerDaoProvider.get();
  }

  @Override
  public UserTemplateDao userTemplateDao() {
    return userTemplateDaoProvider.get();
  }

  @Override
  public SubZoneDao subZoneDao() {
    return provideSubZoneDaoProvider.get();
  }

  @Override
  public ZoneDao zoneDao() {
    return provideZoneDaoProvider.get();
  }

  @Override
  public ModelDao modelDao() {
    return provideModelDaoProvider.get();
  }

  @Override
  public CommunicationTemplateDao communicationTemplateDao() {
    return communicationTemplateDaoProvider.get();
  }

  @Override
  public CommunicationDao communicationDao() {
    return communicationDaoProvider.get();
  }

  @Override
  public MakeDao makeDao() {
    return provideMakeDaoProvider.get();
  }

  @Override
  public PersonnelDao personnelDao() {
    return providePersonnelDaoProvider.get();
  }

  @Override
  public InstructionTypeDao instructionTypeDao() {
    return provideInstructionTypeDaoProvider.get();
  }

  /**
   * Like any DAO accessor, the first call to it also triggers creation of the shared ApiClient if
   * no earlier DAO request has done so.
   */
  @Override
  public AssignmentDao assignmentDao() {
    return provideAssignmentDaoProvider.get();
  }

  @Override
  public VehicleDao vehicleDao() {
    return provideVehicleDaoProvider.get();
  }

  @Override
  public PhotoRoundDao photoRoundDao() {
    return providePhotoRoundDaoProvider.get();
  }

  @Override
  public UpdateDao updateDao() {
    return provideUpdateDaoProvider.get();
  }

  @Override
  public DamageDetailsDao damageDetails() {
    return provideDamageDetailsDaoProvider.get();
  }

  @Override
  public LocationDao locationDao() {
    return provideLocationDaoProvider.get();
  }

  @Override
  public BodyTypeDao bodyTypeDao() {
    return provideBodyTypeDaoProvider.get();
  }

  @Override
  public PricingDao pricingDao() {
    return providePricingDaoProvider.get();
  }

  @Override
  public EstimationDao estimationDao() {
    return provideEstimationDaoProvider.get();
  }

  @Override
  public ConfigDao configDao() {
    return provideConfigDaoProvider.get();
  }

  @Override
  public CompanyDao companyDao() {
    return provideCompanyDaoProvider.get();
  }

  /**
   * Returns the same PreferencesUtil instance the ApiClient was built with, since both come from
   * preferencesUtilProvider.
   */
  @Override
  public PreferencesUtil preferencesUtil() {
    return preferencesUtilProvider.get();
  }

  /**
   * Returns the cached bus, the same instance passed to the ApiClient and to each ErrorUtils.
   */
  @Override
  public RxEventBus rxEventBus() {
    return rxEventBusProvider.get();
  }

  /**
   * Not cached: each call constructs a new ErrorUtils, though every one shares the cached event
   * bus. The Context argument gets the same null check as context(), so a null from the module
   * throws NullPointerException before any ErrorUtils is built.
   */
  @Override
  public ErrorUtils errorUtils() {
    return new ErrorUtils(
        rxEventBusProvider.get(),
        Preconditions.checkNotNull(
            applicationModule.provideContext(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Returns the cached PlanManagerLogDao; the settings DAO below has its own separate provider and
   * instance, though both sit on the same ApiClient.
   */
  @Override
  public PlanManagerLogDao planManagerLogDao() {
    return providePlanManagerLogDaoProvider.get();
  }

  @Override
  public PlanManagerLogSettingsDao planManagerLogSettingsDao() {
    return providePlanManagerLogSettingsDaoProvider.get();
  }

  @Override
  public LanguageDao languageDao() {
    return provideLanguageDaoProvider.get();
  }

  @Override
  public DamageFlowTypeDao damageFlowTypeDao() {
    return provideDamageFlowTypeDaoProvider.get();
  }

  @Override
  public MissingImagesDao missingImagesDao() {
    return provideMissingImagesDaoProvider.get();
  }

  /**
   * Last accessor; like the other DAO accessors, it returns an instance that stays fixed for the
   * life of this component.
   */
  @Override
  public NotificationTokenDao notificationTokenDao() {
    return provideNotificationTokenDaoProvider.get();
  }

  /**
   * Collects the single required module. build() refuses to proceed without it, so a component can
   * never hold a null module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming ApplicationModule if applicationModule(...) was never
     * called. Otherwise it constructs the component, which reads the module from this builder and
     * returns it as the interface type.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException from checkNotNull, so the null check in
     * build() fires only when this setter was never called. Returns this builder for chaining, and
     * a second call replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
